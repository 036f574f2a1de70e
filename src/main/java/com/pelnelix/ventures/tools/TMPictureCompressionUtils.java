/*
 * Maps a picture style type to a URL suffix through one lazily created shared instance;
 * getImageSuffix reads the sparse array and turns an absent entry into an empty string, so callers
 * can always append the result.
 */
package com.pelnelix.ventures.tools;

import android.util.SparseArray;

/**
 * URL suffixes that ask the image server for a compressed rendition of a picture, by style type
 * (1 = original/large, 2..6 = list thumbnails of decreasing size). A type without a suffix gives
 * "", so callers fall back to the image styles of their own configuration.
 */
public class TMPictureCompressionUtils {

    private static TMPictureCompressionUtils instance;

    private final SparseArray<String> suffixes = new SparseArray<>();

    public static TMPictureCompressionUtils getInstance() {
        if (instance == null) {
            instance = new TMPictureCompressionUtils();
        }
        return instance;
    }

    private TMPictureCompressionUtils() {
    }

    public String getImageSuffix(int type) {
        String suffix = suffixes.get(type);
        // SparseArray.get yields null for an unknown key, which is mapped to "" here so the result
        // is never null.
        return suffix == null ? "" : suffix;
    }
}
