/*
 * RSA-encrypts text with the public key held in this class, through the FileEncryptionManager
 * singleton, and returns the ciphertext as lowercase hexadecimal. getToken applies this to the
 * stored user's employee number.
 */
package com.zentetra.orisoft.common;

import com.blakequ.rsa.FileEncryptionManager;
import com.zentetra.orisoft.MyApplication;

import java.math.BigInteger;

public class EncryptionUtil {
    private static String RSAPublic = "MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgHkdQ2osnaQO3sxCnvHveT9MNTO/z0ecaim4C/SrVBlPTCkmhxcQObL0bNYLEMXf+jOAIQzrchgUVXqb6S6/ukcfM0XOLjhZnBZSdp1qN1qQeFJgt0iGeZk/1lbKNoM8/Ne1CXWAaHtwo69m2ljkSNnnM27Y9BcGvwqYxcaXh9nfAgMBAAE=";

    public static String encrypt(String textRequest) {
        String encryptedData = "";
        FileEncryptionManager fileEncryptionManager = FileEncryptionManager.getInstance();
        try {
            fileEncryptionManager.setRSAKey(RSAPublic, "", true);
            // The bytes use the platform default charset. BigInteger with signum 1 reads the
            // ciphertext as unsigned, so leading zero bytes do not appear in the hex.
            encryptedData = new BigInteger(1, fileEncryptionManager.encryptByPublicKey(textRequest.getBytes())).toString(16);
        } catch (Exception e) {
            // Any failure is printed, and the empty string set above is returned.
            e.printStackTrace();
        }
        return encryptedData;
    }

    public static String getToken() {
        return encrypt(PreferencesUtils.getUser(MyApplication.getContext()).getEmployeeNo());
    }
}
