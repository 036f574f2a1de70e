/*
 * Holds the single Gson, with default settings, that callers share.
 */
package com.pelnelix.ventures.tools;

import com.google.gson.Gson;

/**
 * One shared Gson instance for the whole app. Gson is thread-safe, so callers use it directly.
 */
public class GsonUtil {

    public static final Gson gson = new Gson();
}
