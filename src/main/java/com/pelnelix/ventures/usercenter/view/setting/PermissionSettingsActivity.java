/*
 * Shows one row per permission in PERMISSIONS, each giving its name and whether the app currently
 * holds it. The rows are rebuilt in onResume rather than onCreate. This way, after the user taps
 * any row and changes a permission on the system's app details page, coming back refreshes the
 * states.
 */
package com.pelnelix.ventures.usercenter.view.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the app uses and whether each is granted; a tap opens the system settings of
 * the app to change them.
 */
public class PermissionSettingsActivity extends UCBaseActivity {

    /**
     * PERMISSIONS and NAMES are parallel arrays: the entry at index i of NAMES labels the
     * permission at the same index, so both must keep the same length and order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    private static final int[] NAMES = {R.string.tm_uc_permission_camera, R.string.tm_uc_permission_audio,
            R.string.tm_uc_permission_storage, R.string.tm_uc_permission_location};

    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_list_page);
        setPageTitle(getString(R.string.tm_uc_permission_title));
        ListView listView = findViewById(R.id.lv_uc_page);
        // The adapter starts empty; onResume, which always runs after onCreate, fills it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // Every row opens the same page: the system details screen of this app's package, where
        // each permission can be changed.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        });
    }

    /**
     * Runs on every return to the page, so states changed in the system settings show at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            boolean granted = ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) == PackageManager.PERMISSION_GRANTED;
            // Each row is the permission's name, two spaces, then the on or off string.
            rows.add(getString(NAMES[i]) + "  " + getString(granted ? R.string.tm_uc_permission_on : R.string.tm_uc_permission_off));
        }
        adapter.clear();
        adapter.addAll(rows);
    }
}
