/*
 * Walks signed-in member 2 from the video tab's create popup into the graphic live screen of a
 * live, then posts text with one picture. Before posting, the test waits for the getLiveConfig
 * request and for the activity's private mUploader field, read by reflection, to be set. The
 * picture is injected by calling onActivityResult directly with the path list a picker would
 * return. The server's liveXmUploads and liveXmLivePosts arrays are then checked against each
 * other, and the post is reopened for editing.
 */
package com.pelbelio.news.mobile.live_xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

import stubserver.StubServer;

/** L6 + C2: a live creator posts text and a picture to a graphic live; the picture goes up through the OOS uploader. */
@RunWith(RobolectricTestRunner.class)
public class GraphicLiveTest {

    @Test
    public void postWithPictureUploadsAndShows() throws Exception {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            LiveXmTesting.openVideoTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("推荐") != null, 10000));
            LiveXmTesting.signIn(app, server, 2);
            assertTrue(app.waitFor(() -> app.find("create_btn") != null && app.find("create_btn").isShown(), 10000));
            app.click(app.find("create_btn"));
            // The create menu is a popup window.
            android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(androidx.test.core.app.ApplicationProvider.<android.app.Application>getApplicationContext()).getLatestPopupWindow();
            app.click(menu.getContentView().findViewById(R.id.linear_img_txt));
            assertTrue(app.waitFor(() -> app.findText("春耕图文直播") != null, 10000));
            app.clickText("添加");
            assertTrue(app.waitFor(() -> app.top() instanceof CreateGraphicLiveActivity, 10000));
            CreateGraphicLiveActivity create = (CreateGraphicLiveActivity) app.top();
            // The upload settings come from the site's live config (V2).
            assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("getLiveConfig")), 10000));
            // The field is private, so reflection opens it; it is read inside the wait because it
            // is set only after the config request has been answered.
            java.lang.reflect.Field uploader = CreateGraphicLiveActivity.class.getDeclaredField("mUploader");
            uploader.setAccessible(true);
            assertTrue(app.waitFor(() -> {
                try {
                    return uploader.get(create) != null;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }, 10000));

            app.clickText("发布");
            // Publishing with nothing entered must store nothing: the array is expected to still
            // hold exactly one post, so size - 1 stays 0.
            assertEquals(0, server.stateArray("liveXmLivePosts").size() - 1);

            app.type(app.find("edit_review"), "秧苗已经下田");
            File picture = new File(create.getCacheDir(), "field.png");
            // The decoded bytes are written to the activity's cache directory, and their length is
            // later compared with what the server received.
            byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                out.write(png);
            }
            // What the picker hands back for the picture chosen.
            ArrayList<String> paths = new ArrayList<>();
            paths.add(picture.getAbsolutePath());
            // REQUEST_IMAGE with RESULT_OK and the extra_result_selection_path list is what the
            // activity takes as a picked image; the delete button showing on the next line proves
            // it was accepted.
            create.onActivityResult(CreateGraphicLiveActivity.REQUEST_IMAGE, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
            assertTrue(app.find("image_delete").isShown());
            app.clickText("发布");

            assertTrue(app.waitFor(() -> create.isFinishing(), 10000));
            JsonObject upload = LiveXmTesting.last(server, "liveXmUploads");
            // The stored path must be /oos/live/ followed by digits whose last one is 2, for
            // example /oos/live/1234562; the uploaded base64 must decode to exactly as many bytes
            // as were written.
            assertTrue(upload.get("path").getAsString().matches("/oos/live/\\d+2"));
            assertEquals(png.length, Base64.getDecoder().decode(upload.get("base64").getAsString()).length);
            JsonObject post = LiveXmTesting.last(server, "liveXmLivePosts");
            assertEquals(601, post.get("liveId").getAsInt());
            // Entry 1 of contentList is read as the picture block; its first contentStr must end
            // with the uploaded path, which ties the post to the upload.
            String url = post.getAsJsonArray("contentList").get(1).getAsJsonObject().getAsJsonArray("contentStr").get(0).getAsString();
            assertTrue(url.endsWith(upload.get("path").getAsString()));

            // Editing opens a list that shows the new text together with text already stored on
            // the server.
            app.clickText("编辑");
            assertTrue(app.waitFor(() -> app.findText("秧苗已经下田") != null, 10000));
            assertNotNull(app.findText("田间的拖拉机已经开始忙碌"));
        }
    }
}
