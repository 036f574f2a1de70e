/*
 * Wraps SharedPreferences so that each call names both the file and the key. Every accessor
 * resolves the file through getSharedPreferences on the application context. Each put method opens
 * its own editor and applies it, so several puts are separate asynchronous writes rather than one
 * batch.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to named SharedPreferences files (private mode). Missing values read as "", 0
 * or false unless a default is given. Writes are applied asynchronously.
 */
public class TMSharedP {

    public static SharedPreferences getSharedPreferences(Context context, String spName) {
        // Going through the application context keeps the returned preferences from holding on to
        // an activity; the same name always yields the same file.
        return context.getApplicationContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /** Editor of the file; the caller applies or commits it. */
    public static SharedPreferences.Editor getEditor(Context context, String spName) {
        // Each call returns a fresh editor; changes made on it are lost unless apply or commit is
        // called on that same editor.
        return getSharedPreferences(context, spName).edit();
    }

    public static String getString(Context context, String spName, String key) {
        return getSharedPreferences(context, spName).getString(key, "");
    }

    public static void putString(Context context, String spName, String key, String value) {
        getEditor(context, spName).putString(key, value).apply();
    }

    public static int getInt(Context context, String spName, String key) {
        return getSharedPreferences(context, spName).getInt(key, 0);
    }

    public static void putInt(Context context, String spName, String key, int value) {
        getEditor(context, spName).putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String spName, String key) {
        // Delegates with false as the default, so a missing key and a stored false read the same.
        return getBoolean(context, spName, key, false);
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defValue) {
        return getSharedPreferences(context, spName).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String spName, String key, boolean value) {
        getEditor(context, spName).putBoolean(key, value).apply();
    }
}
