package com.quavovik.tm_new_time.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelnelix.ventures.testing.AppDriver;
import com.quavovik.tm_new_time.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FileDisplayTest {

    /** An attachment is downloaded from the server into Download/ and then offered to other apps. */
    @Test
    public void attachmentDownloadsAndOpensWithAnotherApp() throws Exception {
        StubServer server = AppDriver.server();
        JsonObject file = server.state.getAsJsonArray("files").get(0).getAsJsonObject();
        String path = file.get("path").getAsString();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Application app = ApplicationProvider.getApplicationContext();
        // The device's shared storage, with its Download/ folder under it as on a device.
        File storage = ShadowEnvironment.addExternalDir("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // FileDownloader's download service runs in its own process on a device; here it answers
        // the app's bind in-process.
        Intent serviceIntent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, serviceIntent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(serviceIntent));

        Intent intent = new Intent(app, FileDisplayActivity.class)
                .putExtra("fileUrl", server.baseUrl() + path.substring(1))
                .putExtra("fileName", name)
                .putExtra("fileSuffix", name.substring(name.lastIndexOf('.')));
        try (AppDriver driver = new AppDriver().start(FileDisplayActivity.class, intent)) {
            TextView button = (TextView) driver.find("stv_download");
            assertEquals(name, ((TextView) driver.find("tv_file_name")).getText().toString());
            assertEquals(app.getString(R.string.tm_web_file_display_download), button.getText().toString());

            driver.click(button);
            String open = app.getString(R.string.tm_web_file_display_open_other_app);
            // FileDownloader hands its messages to the UI in 10 ms batches: let that time pass.
            assertTrue(driver.waitFor(() -> {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                return open.contentEquals(button.getText());
            }, 10000));
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
            assertEquals(file.get("text").getAsString(), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

            button.performClick();
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("text/plain", view.getType());
            assertEquals(app.getPackageName() + ".AnnexFileProvider", view.getData().getAuthority());
        }
    }
}
