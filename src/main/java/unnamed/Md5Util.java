/*
 * Turns a string into its MD5 digest as 32 lowercase hex characters, taking its bytes with the
 * platform default charset.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5(String info) {
        String result ="";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(info.getBytes());
            byte[] buff = digest.digest();
            StringBuffer sb = new StringBuffer();

            int buff_len = buff.length;
            int z = 256;
            for (int i = 0; i < buff_len; i++) {
                // Java bytes are signed, so negative values get 256 added: -1 becomes 255, written
                // "ff". Values below 16 get a leading zero, so 10 becomes "0a".
                int k = (buff[i] < 0) ? (buff[i] + z) : buff[i];
                if (k < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(k));
            }
            result = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static void main( String[] args) {
        System.out.println(md5(""));
        System.out.println(md5("1"));
        System.out.println(md5("1"));
    }

}
