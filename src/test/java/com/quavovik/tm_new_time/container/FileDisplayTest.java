/*
 * Walks a Discover item through FileDisplayActivity: the download button fetches the server's
 * first seeded file into the public Download directory, and a second tap sends an ACTION_VIEW
 * intent for it. The file's name, content and path all come from server.state.
 */
package com.quavovik.tm_new_time.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.testing.AppDriver;
import com.quavovik.tm_new_time.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FileDisplayTest {

    /** A Discover item naming an attachment downloads it from the server into Download/, then offers it to other apps. */
    @Test
    public void attachmentDownloadsAndOpensWithAnotherApp() throws Exception {
        StubServer server = AppDriver.server();
        JsonObject file = server.state.getAsJsonArray("files").get(0).getAsJsonObject();
        String path = file.get("path").getAsString();
        // Takes the text after the last slash, e.g. "docs/a.txt" gives "a.txt"; with no slash,
        // lastIndexOf returns -1 and the whole path is used.
        String name = path.substring(path.lastIndexOf('/') + 1);
        Application app = ApplicationProvider.getApplicationContext();
        try (AppDriver driver = new AppDriver().start()) {
            assertTrue(driver.waitFor(() -> driver.find("ll_bottom_tabs") != null, 10000));
            driver.tab(1); // Discover
            assertTrue(driver.waitFor(() -> driver.findText("办事须知") != null, 10000));
            driver.clickText("办事须知");
            assertTrue(driver.waitFor(() -> driver.top() instanceof FileDisplayActivity, 10000));
            TextView button = (TextView) driver.find("stv_download");
            assertEquals(name, ((TextView) driver.find("tv_file_name")).getText().toString());
            // The label is compared with the string resource, so the test follows the app's own
            // translations.
            assertTrue(driver.waitFor(() -> app.getString(R.string.tm_web_file_display_download).contentEquals(button.getText()), 5000));

            driver.click(button);
            String open = app.getString(R.string.tm_web_file_display_open_other_app);
            assertTrue(driver.waitFor(() -> open.contentEquals(button.getText()), 10000));
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
            // The saved bytes are decoded as UTF-8 and must equal the seed's text field.
            assertEquals(file.get("text").getAsString(), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

            button.performClick();
            // Robolectric's shadow records started intents instead of launching them; this takes
            // the one the second tap sent.
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("text/plain", view.getType());
            // The content URI's authority is the package name plus ".AnnexFileProvider".
            assertEquals(app.getPackageName() + ".AnnexFileProvider", view.getData().getAuthority());
        }
    }
}
