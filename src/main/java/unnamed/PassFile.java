/*
 * File names produced or read when building a pass: the JSON content file, the signature file and
 * the path of an SDK configuration properties file.
 */
package unnamed;

/**
 * 产生pass时，生成的文件
 */
public enum PassFile {
    /**
     * pass内容描述文件
     */
    pass("pass.json"),
    /**
     * 签名文件
     */
    sign("signature"),

    /**
     * 支付宝sdk配置文件
     */
    alipass_config_file("/alipass_sdk_config.properties");

    private String fileName;

    PassFile() {

    }

    PassFile(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
