// Stand-in for the Tencent SDK log helpers (com.tencent.b.a), not the real SDK: only the members the app calls; names are its obfuscated ones.
package com.tencent.b.a;

import java.io.File;

/** Log files named "<number><suffix>" in log directories. */
public class b {
	private final String suffix;

	public b(String suffix) {
		this.suffix = suffix;
	}

	/** The log file suffix, e.g. ".log". */
	public String j() {
		return suffix;
	}

	/** The number a log file's name starts with, or -1. */
	public static int d(File file) {
		String name = file.getName();
		int end = name.indexOf('.');
		try {
			return Integer.parseInt(end < 0 ? name : name.substring(0, end));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Bytes held by the files in a directory. */
	public static long a(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += files[i].length();
		}
		return size;
	}
}
