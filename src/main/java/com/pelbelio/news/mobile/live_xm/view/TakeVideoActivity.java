/*
 * onCreate picks a new JPEG file in the app's external pictures folder and gives the camera app a
 * content URI to write it to. onActivityResult returns the file's absolute path under EXTRA_PATH
 * only when the camera reports success and the file exists. The path is saved across recreation,
 * so a result that arrives after the activity was rebuilt still finds the file.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the device's camera app (the camera itself is outside the app) and returns
 * the file's path; start() opens it for a result, obtain() reads the path from that result.
 */
public class TakeVideoActivity extends Activity {

    /**
     * Used both as the result extra and as the saved-state key.
     */
    private static final String EXTRA_PATH = "take_video_path";
    private static final int REQUEST_CAPTURE = 1;

    private File output;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TakeVideoActivity.class), requestCode);
    }

    /**
     * data must be the non-null Intent of a RESULT_OK return; a cancelled return has none.
     */
    public static String obtain(Intent data) {
        return data.getStringExtra(EXTRA_PATH);
    }

    /**
     * Decides by extension alone, ignoring case, and a null path counts as not a picture.
     */
    public static boolean isPicture(String path) {
        String lower = path == null ? "" : path.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When rebuilt with a saved path, the camera request is already out, so only the file is
        // restored and no second capture starts.
        if (savedInstanceState != null && savedInstanceState.getString(EXTRA_PATH) != null) {
            output = new File(savedInstanceState.getString(EXTRA_PATH));
            return;
        }
        // Named by the current time in milliseconds, so each capture gets a fresh file.
        output = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
        // The app's file provider that shares its external files.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".AnnexFileProvider", output);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Without this grant the camera app could not write into the file behind the content URI.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the path the camera will write to, so the check on return still refers to that
        // file.
        outState.putString(EXTRA_PATH, output.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In every other case no result is set, so the caller gets RESULT_CANCELED, and an OK from
        // a camera that wrote no file is not reported.
        if (resultCode == RESULT_OK && output.exists()) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, output.getAbsolutePath()));
        }
        finish();
    }
}
