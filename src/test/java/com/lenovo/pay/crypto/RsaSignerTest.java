/*
 * Checks request signing and the Base64 helper. One test makes an RSA key pair, registers the
 * public half for app-1 and signs a pay with the private half's PKCS#8 encoding, expecting result
 * 0. The other compares Base64Codec with java.util.Base64 on inputs of 0 to 3 bytes.
 */
package com.lenovo.pay.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lenovo.pay.request.PayServerTestBase;
import com.lenovo.pay.request.RequestManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsaSignerTest extends PayServerTestBase {

    @Test
    public void payIsSignedWithThePkcs8KeyAndTheServerChecksIt() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        server.addApp("app-1", "Star Game", Base64Codec.encode(pair.getPublic().getEncoded()));
        server.addGoods("app-1", 5, "Gold", 300, 2);
        // Goods at 300 and a 300 balance for st-1 let the pay go through on balance alone.
        server.topUp("st-1", 300);

        RequestManager.getInstance().setSignKey(Base64Codec.encode(pair.getPrivate().getEncoded()));
        assertEquals(0, call(cb -> RequestManager.getInstance().pay(activity, goodsPay("cp-1"), cb)).getResultCode());
    }

    @Test
    public void base64RoundTripsEveryTailLength() {
        // A fixed seed keeps the bytes the same on every run.
        Random random = new Random(7);
        // Lengths 0 to 3 give each remainder mod 3, so every padding case of the encoder is met.
        for (int n = 0; n < 4; n++) {
            byte[] bytes = new byte[n];
            random.nextBytes(bytes);
            String text = Base64Codec.encode(bytes);
            assertEquals(Base64.getEncoder().encodeToString(bytes), text);
            assertArrayEquals(bytes, Base64Codec.decode(text));
        }
    }
}
