/*
 * Opens the system content picker with the type and multiple-choice setting taken from its own
 * starting intent. It then hands the picker's result code and data straight back to its caller and
 * closes, so it never shows UI of its own.
 */
package com.pelnelix.ventures.matisse.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's picture picker: hands the pick to the system's content picker (with the type and
 * multiple-choice extras it was started with) and returns its answer as is.
 */
public class TMMatisseActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreate the pending picker result still arrives in
        // onActivityResult, and launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            String type = getIntent().getType();
            // With no type on the starting intent, images are offered.
            pick.setType(type != null ? type : "image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                    getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, a cancel included, is copied back unchanged before closing. The request code
        // is not checked, since only one request is ever made.
        setResult(resultCode, data);
        finish();
    }
}
