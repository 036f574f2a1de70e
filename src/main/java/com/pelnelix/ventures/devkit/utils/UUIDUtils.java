/*
 * Returns a per-installation id: from the memory cache if set, else from private
 * SharedPreferences, else newly generated and stored.
 */
package com.pelnelix.ventures.devkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random device id made once per installation and kept in SharedPreferences, so it stays the
 * same across starts without reading any hardware identifier.
 */
public class UUIDUtils {

    private static final String SP_NAME = "tm_devkit";
    private static final String KEY_UUID = "device_uuid";

    private static String cached;

    /** 32 lower-case hex characters. */
    public static synchronized String getDeviceUUID(Context context) {
        // The static cache lets later calls skip the preference read. Synchronization stops two
        // first callers from generating different ids.
        if (cached != null) {
            return cached;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null || uuid.isEmpty()) {
            // A random UUID string has 36 characters; removing its four hyphens leaves 32 hex
            // digits.
            uuid = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is stored before it is returned.
            sp.edit().putString(KEY_UUID, uuid).commit();
        }
        cached = uuid;
        return uuid;
    }
}
