package com.evmelin.Telecarecloud.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA half of the key exchange with the cloud. The server encrypts its AES key with the private key
 * of the key pair and hands it out (hcgetthekey, Base64); the app opens it with the public key here.
 */
public class RSAEncryptor {
    // 公钥 (X.509, Base64), RSA 1024
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDZ+y8ThmsWHePEu0c2AnNkbnnq6er3tyFqDysUU73vOOrXZBX1hTKFEjEjpTDjE5akoqGKCnEbZ1AnBvswoD5QXObHJQGjArcQjsslA3YJBXqnyMk4RAwIALe2CQLhf04CrpQYGdL47UPynVn6ZdFOorVUJvwiguq0aBSa0jMpFwIDAQAB";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String charset = "UTF-8";

    /**
     * Decrypts a Base64 text that the private key encrypted. A value that is not Base64 or was not
     * made with this key pair throws (IllegalArgumentException, BadPaddingException ...); the
     * callers catch it and keep their key.
     */
    public static String rsaDecrypt(String source) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getPublicKey());
        byte[] bs = cipher.doFinal(Base64.decode(source, Base64.DEFAULT));
        return new String(bs, charset);
    }

    private static PublicKey getPublicKey() throws Exception {
        byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }
}
