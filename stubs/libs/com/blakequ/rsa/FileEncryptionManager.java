/*
 * Stand-in for FileEncryptionManager of the blakequ RSA library (com.blakequ.rsa), which is not
 * served here. Written from the app's callers: RSA encryption with a Base64 X.509 public key,
 * RSA/ECB/PKCS1Padding, through the JDK's javax.crypto.
 */
package com.blakequ.rsa;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class FileEncryptionManager {
    private static FileEncryptionManager sInstance;

    private PublicKey mPublicKey;

    public static synchronized FileEncryptionManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileEncryptionManager();
        }
        return sInstance;
    }

    /**
     * The keys are Base64 text. The private key is not read: the app only encrypts, so the
     * callers pass "" for it.
     */
    public void setRSAKey(String publicKey, String privateKey, boolean isBase64) throws Exception {
        byte[] encoded = Base64.getMimeDecoder().decode(publicKey);
        mPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * One RSA block: data must fit the key (117 bytes for a 1024-bit key).
     */
    public byte[] encryptByPublicKey(byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, mPublicKey);
        return cipher.doFinal(data);
    }
}
