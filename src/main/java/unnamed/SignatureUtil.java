/*
 * Signs text with a private key and checks signatures with a public key, using the java.security
 * Signature and KeyFactory classes. Keys arrive as Base64 text. Private keys decode to PKCS#8
 * bytes and public keys to X.509 encoded bytes. Content is signed as its GBK bytes, so the signing
 * and checking sides must encode the text the same way. Algorithm names come from BizKey. Any
 * failure is printed and becomes a null signature or false.
 */
package unnamed;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureUtil {

    /**
     * Used for both the key text and the content. Non-ASCII content yields different bytes, and so
     * a different signature, than under UTF-8.
     */
    private static final String CHARSET = "GBK";

    private static PublicKey loadPublicKey(String aPublicKey,
                                           String aKeyAlgorithm) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(aKeyAlgorithm);
        byte[] keyBytes = Base64.decode(aPublicKey.getBytes(CHARSET),
                Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        return keyFactory.generatePublic(keySpec);
    }

    private static PrivateKey loadPrivateKey(String aPrivateKey,
                                             String aKeyAlgorithm) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(aKeyAlgorithm);

        byte[] keyBytes = Base64.decode(aPrivateKey.getBytes(CHARSET),
                Base64.DEFAULT);

        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * Returns null for blank content or on any failure, so callers have to check for null before
     * using the result.
     */
    public static byte[] sign(String aContent, String aPrivateKey) {
        byte[] data = null;
        if (StringUtils.isBlank(aContent) == false) {

            try {
                Signature sign = Signature.getInstance(BizKey.SIGNATURE_ALGORITHM
                        .getValue());

                sign.initSign(loadPrivateKey(aPrivateKey,
                        BizKey.KEY_ALGORITHM.getValue()));

                sign.update(aContent.getBytes(CHARSET));

                data = sign.sign();

            } catch (NoSuchAlgorithmException neae) {
                neae.printStackTrace();
            } catch (InvalidKeyException ike) {
                ike.printStackTrace();
            } catch (SignatureException se) {
                se.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }

    public static boolean verify(String aContent, byte[] aSign,
                                 String aPublicKey, String aKeyAlgorithm) {
        try {
            String sginAlgorithm = aKeyAlgorithm;
            // If the caller passes BizKey's key algorithm name, it is swapped for BizKey's
            // signature algorithm, since Signature and KeyFactory take different names. Any other
            // name is used unchanged for both.
            if (StringUtils.isEqual(sginAlgorithm, BizKey.KEY_ALGORITHM.getValue())) {
                sginAlgorithm = BizKey.SIGNATURE_ALGORITHM.getValue();
            }

            Signature sign = Signature.getInstance(sginAlgorithm);

            sign.initVerify(loadPublicKey(aPublicKey, aKeyAlgorithm));

            sign.update(aContent.getBytes(CHARSET));

            // A mismatch returns false. A malformed signature throws SignatureException, which
            // also ends as false.
            return sign.verify(aSign);

        } catch (NoSuchAlgorithmException neae) {
            neae.printStackTrace();
        } catch (InvalidKeyException ike) {
            ike.printStackTrace();
        } catch (SignatureException se) {
            se.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
