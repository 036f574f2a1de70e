/*
 * get builds a fresh instance on every call, but every instance points at the same folder, so
 * instances share data and hold no other state. put replaces any earlier file for the key, and
 * getAsJsonObject reads it back.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small file cache of JSON answers (config, channels, the last page of each list) in the app's
 * cache folder, one file a key, so screens can show them before the network answers.
 */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Creates the folder if needed; an existing folder is left as it is.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, JsonObject value) {
        // A null value leaves any earlier file untouched.
        if (value == null) {
            return;
        }
        try {
            Files.write(file(key).toPath(), GsonUtil.gson.toJson(value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a cache that can't be written is only a cache miss later
        }
    }

    /** The cached object, or null when there is none or it can't be read. */
    public JsonObject getAsJsonObject(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return GsonUtil.gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private File file(String key) {
        // The file is named by the key's hashCode in decimal, possibly with a minus sign.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
