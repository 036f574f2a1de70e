/*
 * Turns a laid-out view into a bitmap, and writes a bitmap to the app's own picture storage, then
 * registers it with the system gallery where possible. A screen can capture a view with the first
 * method and save the result with the second.
 */
package com.pelnelix.ventures.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Captures a view as a bitmap and saves bitmaps to the picture album.
 */
public class BitmapUtil {

    /** Draws the view as it is laid out now onto a white bitmap of its size. */
    public static Bitmap createBitmapByView(View view) {
        // A view not yet laid out is 0 wide or high, and createBitmap rejects 0; the clamp yields
        // a 1x1 white bitmap instead.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling white first makes transparent parts of the view come out white once saved as
        // JPEG, which has no alpha channel.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the pictures folder and registers it with the album.
     * Returns the file's path, or "" when it could not be written.
     */
    public static String saveBitmapToAlbum(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        // This is null when external storage is unavailable, and internal files storage is then
        // used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        // The millisecond timestamp in the name keeps repeated saves from overwriting each other.
        File file = new File(dir, "share_poster_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (Exception ignored) {
            // The file is saved even when the album does not take it.
        }
        return file.getAbsolutePath();
    }
}
