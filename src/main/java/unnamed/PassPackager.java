/*
 * Packs the collected pass files plus the sign file into one pass file, then turns that file into
 * a Base64 result. packFiles lists the sign file without checking it, so signPassFiles must have
 * written it. encodeResult returns null unless rc is SUCCESS and a path was produced.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * 钱包文件内容打包
 */
public final class PassPackager {

    /**
     * 打包钱包内容文件
     */
    public static String packFiles(PassDocument pd,
                                   TreeMap<String, File> files) {

        String prefPath = FileUtils.getPathPrefix(pd.getTempDir());

        // 拼装好文件
        Collection<File> valueCollection = files.values();
        List<File> passFiles = new ArrayList<File>();
        Iterator iter = valueCollection.iterator();
        while (iter.hasNext()) {
            passFiles.add((File) iter.next());
        }

        // The sign file goes last, after the map's files in key order.
        passFiles.add(new File(prefPath + PassFile.sign.getFileName()));

        return FileUtils.createPassFile(passFiles,
                pd);
    }

    /**
     * 打包成结果集
     */
    public static String encodeResult(String passFilePath, ResultCode rc) {
        String result = null;
        if (rc.equals(ResultCode.SUCCESS) && StringUtils.isNotBlank(passFilePath)) {
            byte[] passBytes = FileUtils.readBytes(passFilePath);
            result = Base64.encodeToString(passBytes, Base64.DEFAULT);
            //清理临时文件
            FileUtils.deleteFile(PassFile.pass.getFileName());
            FileUtils.deleteFile(PassFile.sign.getFileName());
            FileUtils.deleteFile(PassImageType.logo.getFileName());
            FileUtils.deleteFile(PassImageType.strip.getFileName());
            FileUtils.deleteFile(passFilePath);
        }

        return result;
    }
}
