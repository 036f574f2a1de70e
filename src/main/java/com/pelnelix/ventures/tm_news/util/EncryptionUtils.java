/*
 * Gives the news module an MD5 digest of a string by passing it straight to Encrypt.MD5.
 */
package com.pelnelix.ventures.tm_news.util;

import com.pelnelix.ventures.tools.encrypt.Encrypt;

/**
 * 摘要工具，交给 tools.encrypt.Encrypt
 */
public class EncryptionUtils {
    public static String MD5(String text) {
        return Encrypt.MD5(text);
    }
}
