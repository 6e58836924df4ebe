/*
 * Static helpers for building a pass package. They read streams and files into byte arrays through
 * readFully, write text or byte copies, Base64-encode a file, and zip a list of files into
 * pass.alipass inside the PassDocument's temp directory. Every read closes its stream in
 * readFully's finally block, so callers hand over fresh streams and never close them. Errors are
 * logged under one tag and reported only through the return value.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 钱包临时文件的读写、打包。I/O failures are logged and give null / false.
 */
public final class FileUtils {

	private static final String TAG = "Alipass SDK FileUtils";

	public static String readAsString(InputStream in, String charset) {
		try {
			// new String with a charset name throws UnsupportedEncodingException, which is an
			// IOException, so an unknown charset also gives null.
			return new String(readFully(in), charset);
		} catch (IOException e) {
			Log.e(TAG, "read failed", e);
			return null;
		}
	}

	public static void writeFile(String path, String text) {
		try {
			OutputStream out = new FileOutputStream(path);
			// Text is always encoded as UTF-8, and an existing file at path is overwritten.
			out.write(text.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			Log.e(TAG, "write failed: " + path, e);
		}
	}

	/**
	 * The directory with a trailing separator, so getPathPrefix(d) + name is the file name in d.
	 */
	public static String getPathPrefix(String dir) {
		// Example: with / as the separator, /tmp/pass becomes /tmp/pass/, and /tmp/pass/ is
		// returned unchanged.
		return dir.endsWith(File.separator) ? dir : dir + File.separator;
	}

	public static String encodeBase64(File file) {
		byte[] bytes = readBytes(file.getPath());
		// NO_WRAP keeps the result on one line without line breaks. An unreadable file gives null.
		return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/**
	 * False when the source is null or cannot be read.
	 */
	public static boolean copyFile(File src, String dest) {
		byte[] bytes = src == null ? null : readBytes(src.getPath());
		if (bytes == null) {
			return false;
		}
		try {
			OutputStream out = new FileOutputStream(dest);
			// The whole source is held in memory before the copy is written.
			out.write(bytes);
			out.close();
			return true;
		} catch (IOException e) {
			Log.e(TAG, "copy failed: " + dest, e);
			return false;
		}
	}

	/**
	 * Zips the files, each under its own name, into pass.alipass beside them; returns its path.
	 */
	public static String createPassFile(List<File> files, PassDocument pd) {
		// The archive always has the same name in the temp directory, so a second call replaces
		// the previous archive.
		String path = getPathPrefix(pd.getTempDir()) + "pass.alipass";
		try {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path));
			for (File file : files) {
				// Entries are flat, named only by file name. Two files with the same name make
				// ZipOutputStream throw a ZipException, which is an IOException, so the method
				// returns null.
				zip.putNextEntry(new ZipEntry(file.getName()));
				zip.write(readFully(new FileInputStream(file)));
				zip.closeEntry();
			}
			zip.close();
			return path;
		} catch (IOException e) {
			Log.e(TAG, "zip failed: " + path, e);
			return null;
		}
	}

	public static byte[] readBytes(String path) {
		try {
			return readFully(new FileInputStream(path));
		} catch (IOException e) {
			Log.e(TAG, "read failed: " + path, e);
			return null;
		}
	}

	public static void deleteFile(String path) {
		// The boolean result of delete is dropped, so a missing or undeletable file gives no
		// signal.
		new File(path).delete();
	}

	private static byte[] readFully(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads in 8 KB chunks until read returns -1. Example: a 20000-byte file takes reads
			// of up to 8192, 8192 and 3616 bytes.
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			// The stream is closed even when a read throws.
			in.close();
		}
	}
}
