/*
 * Writes each tracked event as a debug line under the MatrixTrack tag via LogUtils; nothing is
 * stored or sent.
 */
package com.ixnevex.matrixnum.utils;

import com.pelnelix.ventures.devkit.utils.LogUtils;

/** Behaviour tracking of the matrix screens (items shown, details opened and left, likes). */
public class Track {

    private static final String TAG = "MatrixTrack";

    /**
     * Only the plate id is logged, not which item was shown.
     */
    public static void showItem(int plateId) {
        LogUtils.d(TAG, "show item of plate " + plateId);
    }

    public static void like(int id) {
        LogUtils.d(TAG, "like " + id);
    }

    public static void disLike(int id) {
        LogUtils.d(TAG, "dislike " + id);
    }

    /** A detail page (infoId) was opened; uuid names this visit. */
    public static void showDetail(int infoId, String uuid) {
        LogUtils.d(TAG, "show detail " + infoId + " " + uuid);
    }

    /** The visit uuid of detail page infoId ended. */
    public static void disDetail(int infoId, String uuid) {
        // The same uuid passed to showDetail pairs the two lines of one visit.
        LogUtils.d(TAG, "leave detail " + infoId + " " + uuid);
    }
}
