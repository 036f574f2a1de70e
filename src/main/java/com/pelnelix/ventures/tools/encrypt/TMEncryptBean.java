/*
 * Builds the request headers and AES key material for one request. Each instance fixes a
 * millisecond timestamp and a 16-character random string when it is created, and both the headers
 * and the encrypt/decrypt calls derive their keys from that same pair. Encryption runs only when
 * the static global switch or the per-instance flag is set. Otherwise the string methods return
 * their input unchanged and the old header reports tmencrypt 0.
 */
package com.pelnelix.ventures.tools.encrypt;

import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.log.TMLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class TMEncryptBean {

    /**
     * 全局加密开关
     * */
    public static boolean encrypt;
    /**
     * true: 仅该接口加密
     */
    public boolean tempEncrypt = false;
    private static final int randomStringLength = 16;
    /**
     * Captured once per instance, so the headers sent and the keys used for the body always share
     * the same timestamp and random string.
     */
    private final String tmTimestamp = String.valueOf(System.currentTimeMillis());
    private final String randomString = Encrypt.getRandomString(randomStringLength);

    private static final String TAG = TMEncryptBean.class.getSimpleName();


    /**
     * 加密请求头参数
     * */
    public Map<String, String> getEncryptHeader() {
        Map<String, String> map = new HashMap<>();
        // Either flag enables encryption. With both off, only the flag header is returned, with no
        // timestamp, random string, key or language.
        if (!(encrypt || tempEncrypt)) {
            map.put("tmencrypt", String.valueOf(0));
            return map;
        }
        map.put("tmencrypt", String.valueOf(1));
        map.put("tmtimestamp", tmTimestamp);
        map.put("tmrandomnum", randomString);
        map.put("tmencryptkey", getEncryptKey());
        // Only the language code "bo" is passed through as is; any other value, including null,
        // sends zh-cn.
        if(Objects.equals(TMConstant.CURRENT_LANGUAGE,"bo")){
            map.put("lang", "bo");
        }else{
            map.put("lang", "zh-cn");
        }
        return map;
    }


    /**
     * 新加密请求头参数
     * */
    public Map<String, String> getEncryptHeaderNew() {
        // Unlike getEncryptHeader, these headers are always filled, whatever the encryption flags
        // say.
        Map<String, String> map = new HashMap<>();
        map.put("tmtimestampnew", tmTimestamp);
        map.put("tmrandomnumnew", randomString);
        map.put("tmencryptkeynew", getEncryptKey());

        if(Objects.equals(TMConstant.CURRENT_LANGUAGE,"bo")){
            map.put("lang", "bo");
        }else{
            map.put("lang", "zh-cn");
        }

        return map;
    }


    /**
     * 获取请求头加密key
     * */
    private String getEncryptKey() {
        // Two rounds: Base64 of the timestamp's MD5 followed by the random string, then MD5 of
        // that result followed by the random string again.
        String firstEncryptKey = Encrypt.encryptBASE64(Encrypt.MD5(tmTimestamp) + randomString);
        return Encrypt.MD5(firstEncryptKey + randomString);
    }

    public String encrypt(String encryptStr) {
        return encrypt(encryptStr, tmTimestamp, randomString);
    }

    public String decrypt(String encryptStr) {
        return decrypt(encryptStr, tmTimestamp, randomString);
    }

    /**
     * AES加密
     * */
    public String encrypt(String encryptStr, String tmTimestamp, String randomString) {
        if (!(encrypt || tempEncrypt)) {
            return encryptStr;
        }
        // Key and IV are each the first 16 characters of a digest that mixes both values in
        // opposite orders.
        String key = Encrypt.MD5(Encrypt.encryptBASE64(tmTimestamp) + Encrypt.MD5(randomString))
                .substring(0, 16);
        String iv = Encrypt.MD5(Encrypt.encryptBASE64(randomString) + Encrypt.MD5(tmTimestamp))
                .substring(0, 16);
        TMLog.i(TAG, "encrypt: " + Encrypt.AESEncrypt(encryptStr, key, iv));
        return Encrypt.AESEncrypt(encryptStr, key, iv);
    }


    /**
     * AES解密
     * */
    public String decrypt(String decryptStr, String tmTimestamp, String randomString) {
        if (!(encrypt || tempEncrypt)) {
            return decryptStr;
        }
        // Decryption takes its key from the timestamp alone and its IV from the random string
        // alone, which differ from the formulas in encrypt.
        String key = Encrypt.MD5(Encrypt.encryptBASE64(tmTimestamp) + Encrypt.MD5(tmTimestamp))
                .substring(0, 16);
        String iv = Encrypt.MD5(randomString).substring(0, 16);
        String result = Encrypt.AESDecrypt(decryptStr, key, iv);
        return result;
    }

}
