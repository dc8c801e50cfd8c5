/*
 * Signs text with SHA1withRSA. The Base64 PKCS#8 private key is decoded into an RSA key, the
 * text's bytes in the given charset are signed, and the signature comes back as Base64. Any
 * exception is printed and null is returned.
 */
package com.lenovo.pay.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public final class RsaSigner {
    public static String sign(String source, String privateKey, String charset) {
        try {
            PKCS8EncodedKeySpec ks = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PrivateKey priKey = kf.generatePrivate(ks);

            Signature s = Signature.getInstance("SHA1WithRSA");
            s.initSign(priKey);
            s.update(source.getBytes(charset));
            byte[] sourceBuf = s.sign();

            return Base64Codec.encode(sourceBuf);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }
}
