/*
 * Supplies string-level crypto building blocks: random alphanumeric strings from one shared
 * SecureRandom, MD5 hex digests, Base64 without line wrapping, and AES whose cipher text travels
 * as Base64. Every text input passes through bytes, which treats null as empty and encodes as
 * UTF-8, so the encrypt and decrypt sides agree on byte layout.
 */
package com.pelnelix.ventures.tools.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Primitives of the request-header protocol used by {@link TMEncryptBean}: random strings, MD5 as
 * lower-case hex, Base64 text and AES/CBC/PKCS5Padding with Base64 cipher text. All text is UTF-8.
 */
public class Encrypt {

    private static final String RANDOM_CHARS =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * One generator is shared by all calls to getRandomString.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String AES_MODE = "AES/CBC/PKCS5Padding";

    /** Random string of the given length made of ASCII letters and digits. */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt with the alphabet length (62) yields 0..61, so every character of the
            // alphabet is reachable and none lies outside it.
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** MD5 of the UTF-8 bytes as 32 lower-case hex digits; null input is hashed as "". */
    public static String MD5(String text) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(bytes(text));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so toHexString prints
                // "ff" rather than a negative value.
                int v = b & 0xff;
                // Values below 16 need a leading zero to keep two digits per byte, e.g. 10 becomes
                // "0a"; this keeps the output at exactly 32 characters.
                if (v < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (Exception e) {
            // Failures are rethrown unchecked, so callers never get a partial or null digest.
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    /** Base64 of the UTF-8 bytes, without line breaks. */
    public static String encryptBASE64(String text) {
        return Base64.encodeToString(bytes(text), Base64.NO_WRAP);
    }

    /** Decodes Base64 text back to a UTF-8 string. */
    public static String decryptBASE64(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * AES/CBC/PKCS5Padding with the UTF-8 bytes of key and iv (16 characters each for AES-128).
     * Returns the cipher text as Base64, or null when encryption fails.
     */
    public static String AESEncrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(bytes(key), "AES"),
                    new IvParameterSpec(bytes(iv)));
            return Base64.encodeToString(cipher.doFinal(bytes(data)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a key or iv of the wrong byte length, yields null, so callers
            // must check the result.
            return null;
        }
    }

    /**
     * Reverses {@link #AESEncrypt}: Base64 cipher text in, UTF-8 plain text out. Returns null when
     * the text cannot be decrypted with this key and iv.
     */
    public static String AESDecrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(AES_MODE);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes(key), "AES"),
                    new IvParameterSpec(bytes(iv)));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64 input, a wrong key or iv, or broken padding all end here as null.
            return null;
        }
    }

    private static byte[] bytes(String text) {
        return (text == null ? "" : text).getBytes(StandardCharsets.UTF_8);
    }
}
