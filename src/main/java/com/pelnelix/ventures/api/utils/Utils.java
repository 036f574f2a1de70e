/*
 * Builds JSON request bodies with a UTF-8 JSON media type.
 */
package com.pelnelix.ventures.api.utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request helpers.
 */
public class Utils {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** JSON request body from a JSON string; null or empty text sends "{}". */
    public static RequestBody createJson(String json) {
        // Whitespace-only text also becomes "{}"; any other text is sent as given, untrimmed.
        String body = (json == null || json.trim().isEmpty()) ? "{}" : json;
        return RequestBody.create(JSON, body);
    }
}
