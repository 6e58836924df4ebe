/*
 * Gathers a pass's files and signs their contents. collectPassFiles copies the logo and any strip
 * and icon images into the document's temp directory and returns them with the pass JSON file,
 * keyed by file name in a TreeMap. signPassFiles turns that map into a JSON object of file name to
 * Base64 content and signs it with the configured private key. It then writes the Base64 signature
 * to the sign file in the same directory. Problems with the key, files or signing come back as
 * ResultCode values.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;
import java.util.TreeMap;

/**
 * 签名文件函数
 *
 */
public final class PassFileSigner {

    /**
     * Skips all signing and returns rc as given unless rc is SUCCESS on entry. The TreeMap's
     * sorted keys fix the entry order, so the same set of files always produces the same signed
     * text.
     */
    public static ResultCode signPassFiles(PassDocument pd, TreeMap<String, File> files, ResultCode rc, Properties prop) {
        String result = null;

        String prefPath = FileUtils.getPathPrefix(pd.getTempDir());
        String privateKey = null;

        try {
            // A missing key yields null, which the blank check below turns into PRIVETE_DATA_NULL.
            privateKey = prop.getProperty(PassConfig.PRIVATE_KEY_PROPERTY, null);
        } catch (Exception e) {
            Log.e("获取RSA私钥信息出错", e.getMessage());
            rc = ResultCode.CONFIG_NOT_EXIST;
        }

        if (rc.equals(ResultCode.SUCCESS)) {
            //对文件内容签名
            //1、读取文件列表文件内容，形成字符串
            //{"file1":"base64_content_file1", "file2":"base64_content_file2",...}

            if (files == null || files.isEmpty()) {
                //图片文件不存在
                rc = ResultCode.PIC_FILE_NOT_EXIST;
            } else {

                StringBuffer priData = new StringBuffer("{");
                int fileCount = files.size();
                int fileIndex = 0;

                for (String fileName : files.keySet()) {
                    String fileBase64Content = FileUtils.encodeBase64(files.get(fileName));
                    priData.append("\"").append(fileName).append("\":\"").append(fileBase64Content).append("\"");
                    // Commas go only between entries: with 3 files they follow indices 0 and 1.
                    if (fileIndex < fileCount - 1) {
                        priData.append(",");
                    }
                    fileIndex++;
                }
                priData.append("}");

                // get sign
                if (StringUtils.isBlank(privateKey)) {
                    rc = ResultCode.PRIVETE_DATA_NULL;
                } else {
                    try {
                        //sign
                        byte[] resultBytes = SignatureUtil.sign(priData.toString(), privateKey);
                        //bytes encode
                        result = Base64.encodeToString(resultBytes, Base64.DEFAULT);
                    } catch (Exception e) {
                        Log.e("Alipass文件内容签名异常", e.getMessage());
                        rc = ResultCode.SIGN_ERROR;
                    }

                    //write sign file
                    if (StringUtils.isNotBlank(result)) {
                        FileUtils.writeFile(prefPath + PassFile.sign.getFileName(), result);
                    }

                }

            }

        }

        return rc;
    }

    /**
     * 收集钱包各个文件
     */
    public static TreeMap<String, File> collectPassFiles(PassDocument pd, HashMap<PassImageType, File> imagesFileMap) {
        TreeMap<String, File> _files = new TreeMap<String, File>();

        File _logoFile;
        File _stripFile;
        File _iconFile;
        File _passFile;

        String prefPath = FileUtils.getPathPrefix(pd.getTempDir());
        String logoPath = prefPath + PassImageType.logo.getFileName();
        if (FileUtils.copyFile(imagesFileMap.get(PassImageType.logo), logoPath)) {
            _logoFile = new File(logoPath);
        } else {
            _logoFile = null;
        }
        if (_logoFile != null) {
            _files.put(PassImageType.logo.getFileName(), _logoFile);
        }

        String stripPath = prefPath + PassImageType.strip.getFileName();
        if (imagesFileMap.containsKey(PassImageType.strip)) {
            if (FileUtils.copyFile(imagesFileMap.get(PassImageType.strip), stripPath)) {
                _stripFile = new File(stripPath);
            } else {
                _stripFile = null;
            }
            if (_stripFile != null) {
                _files.put(PassImageType.strip.getFileName(), _stripFile);
            }
        }

        String iconPath = prefPath + PassImageType.icon.getFileName();
        if (imagesFileMap.containsKey(PassImageType.icon)) {
            if (FileUtils.copyFile(imagesFileMap.get(PassImageType.icon), iconPath)) {
                _iconFile = new File(iconPath);
            } else {
                _iconFile = null;
            }
            if (_iconFile != null) {
                _files.put(PassImageType.icon.getFileName(), _iconFile);
            }
        }

        _passFile = new File(prefPath + PassFile.pass.getFileName());
        _files.put(PassFile.pass.getFileName(), _passFile);

        return _files;
    }

}
