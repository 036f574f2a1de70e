/*
 * Packs the url list and start index under the extra keys ImageBrowseActivity reads, then starts
 * it.
 */
package com.ixnevex.matrixnum.photo_browse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/** Opens the full-screen image browser. */
public class ImageBrowseIntent {

    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_INDEX = "index";

    /** Shows urls one a page, starting at index. */
    public static void showUrlImageBrowse(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putStringArrayListExtra(EXTRA_URLS, urls);
        intent.putExtra(EXTRA_INDEX, index);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
