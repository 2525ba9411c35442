/*
 * Stand-in (server side) for the cloud's keys: part of the stand-in cloud server (CloudServer).
 * Holds the private half of the project's own RSA key pair (the app's RSAEncryptor holds the public
 * half) and the AES protocol the app speaks (utils/AES: AES/CBC/PKCS5Padding, the key filled up to
 * 32 characters with '0', hex text). The server's AES key is handed out RSA-encrypted by
 * hcgetthekey; fields the app sends are opened with whichever known key made them.
 */
package com.evmelin.Telecarecloud.stub;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CloudKeys {
    /** Private key (PKCS#8, Base64) of the project's own RSA 1024 key pair. */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANn7LxOGaxYd48S7RzYCc2Rueerp6ve3IWoPKxRTve846tdkFfWFMoUSMSOlMOMTlqSioYoKcRtnUCcG+zCgPlBc5sclAaMCtxCOyyUDdgkFeqfIyThEDAgAt7YJAuF/TgKulBgZ0vjtQ/KdWfpl0U6itVQm/CKC6rRoFJrSMykXAgMBAAECgYAf8LlmMAUS+ZA9bH+zv0ovRizhKiN+5rujsdNLKDYljn6CzyyUjE7pxs+ifHscWutw9k+bTYpjTJEnFtPJvUFD+efdJav1dh6P2G4WrqPARVUQgo5VoNiSLj8StmXyql0THEOnmcLyxuPbABQO/nha5UNh9iJHSsnPnrWHIo6X8QJBAPxRdP8poB/tYy8Xcmx85w6TN+TRJ9D2Jr5wkOu1mPGUwYjtzjDLuGDDosMnVoybyx0ogaifzR7cgyhtS6yoOC8CQQDdKXW48REKFOGf1/oDwRlnqO1vSiPulpXtZBjWzLVkK5RWtQjMrQamt1ZwTzBuMXOyYcoplK2MVVv31QF2RXuZAkEA10ntqRZsUTGtMm4wLM86G16UD4JDFfIhxtanYOd3E5JYvCwkhdAdhzsGMrvrBlicK0n3r9iCHbYLl0AClNSH8wJANOn2gIksyny0fsntx3gr2+FO7ZGPh0YAGQwZ5UqVG6JRm2007cN4E+tJgxVvQO4UAFnlRI2N+EVz+5e7AdEeAQJBAMZR/0etW0akx2dLD+1ey9VSeNG5Bm8Gg2znRpr5EBfuwaORzR8WgGCYGPtOiRDcoMlrDylSyV402E0OToaiKqQ=";
    private static final String IV = "8888777766665544";
    /** The app's own key when R.string.sk can't be decrypted (HC1Application.getDefaultKey). */
    static final String APP_FALLBACK_KEY = "YOUR_DEFAULT_SK";

    private final String serverKey;
    private final List<String> keys = new ArrayList<>();

    CloudKeys(String serverKey) {
        this.serverKey = serverKey;
        keys.add(serverKey);
        keys.add(APP_FALLBACK_KEY);
        keys.add("");
    }

    /** The AES key this server hands out and answers with. */
    public String serverKey() {
        return serverKey;
    }

    /** Accepts one more AES key that the app may use (e.g. its decrypted R.string.sk). */
    public synchronized void addKey(String key) {
        if (key != null && !keys.contains(key)) {
            keys.add(keys.size() - 2, key);
        }
    }

    /** The server key encrypted with the private key, Base64: what hcgetthekey hands out. */
    public String handOut() {
        return rsaEncrypt(serverKey);
    }

    /** Encrypts a text with the private key (PKCS#1), Base64; RSAEncryptor.rsaDecrypt opens it. */
    public static String rsaEncrypt(String plain) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens a field the app encrypted: returns {plain, key} for the first known key that opens it, or
     * null when the value is no AES hex text of a known key (then it is taken as sent).
     */
    public synchronized String[] open(String value) {
        if (value == null || value.length() < 32 || value.length() % 32 != 0 || !value.matches("[0-9A-Fa-f]+")) {
            return null;
        }
        for (String key : keys) {
            String plain = aesDecrypt(value, key);
            if (plain != null) {
                return new String[]{plain, key};
            }
        }
        return null;
    }

    /** AES as the app does it; null when the key is unusable. */
    public static String aesEncrypt(String plain, String key) {
        byte[] bs = cipher(plain.getBytes(StandardCharsets.UTF_8), key, Cipher.ENCRYPT_MODE);
        if (bs == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bs) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Strict: null unless the padding is right and the text is valid UTF-8. */
    public static String aesDecrypt(String hex, String key) {
        byte[] src = new byte[hex.length() / 2];
        for (int i = 0; i < src.length; i++) {
            src[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        byte[] bs = cipher(src, key, Cipher.DECRYPT_MODE);
        if (bs == null) {
            return null;
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bs)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] cipher(byte[] src, String key, int mode) {
        StringBuilder k = new StringBuilder(key);
        while (k.length() < 32) {
            k.append('0');
        }
        byte[] keyBytes = k.toString().getBytes(StandardCharsets.UTF_8);
        if (keyBytes.length != 32) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(src);
        } catch (Exception e) {
            return null;
        }
    }
}
