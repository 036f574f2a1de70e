/*
 * Writes a bitmap as a JPEG at quality 90 into the given folder. If that folder cannot be created,
 * it writes to the app's external files folder instead, or to the internal one when external
 * storage is unavailable.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a picture (a screenshot of the player) as a JPEG file.
 */
public class BitmapUtils {

    /** The file's path, or null when it can't be written. */
    public static String saveBitmap(Context context, String dir, String fileName, Bitmap bitmap) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            folder = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        }
        File file = new File(folder, fileName);
        // An existing file of that name is truncated and overwritten, and any write failure is
        // logged and becomes a null result.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
