/*
 * Robolectric tests of the publish forms reached from the matrix tab's popup menu, reusing the
 * sign-in, tab and menu helpers of MatrixDoubleFragmentTest. Each test signs a member in, opens a
 * form through openForm, types into media_title and edit_comtent and taps the publish text. It
 * then reads the manuscript that the StubServer stored, found by its title. Two of the tests
 * remove or restore the records they touch in finally blocks.
 */
package com.ixnevex.matrixnum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnevex.matrixnum.ui.activity.ManuscriptActivity;
import com.ixnevex.matrixnum.ui.activity.PostMediaActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** Writing an article from the media tab's publish menu. */
@RunWith(RobolectricTestRunner.class)
public class MediaArticleFragmentTest {

    @After
    public void signOut() {
        // Clears the user that signIn stored, after each test.
        TMSharedPUtil.clearTMUser(ApplicationProvider.getApplicationContext());
    }

    /** "文章" opens the form; title and text published are stored as the user's manuscript. */
    @Test
    public void publishedArticleIsStored() {
        StubServer server = AppDriver.server();
        // Member 1 is the member whose account the stored record must show as matrix_id 501.
        MatrixDoubleFragmentTest.signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            Activity form = openArticleForm(app, server);
            app.type(app.find("media_title"), "纳木错湖畔的春天");
            app.type(app.find("edit_comtent"), "湖面开始解冻，候鸟陆续归来。");
            // Ticks the original option, which is checked below as is_original 1.
            app.click(app.find("original"));
            app.clickText("发布");
            // The form finishing signals that the publish went through; the record is read only
            // after that.
            assertTrue(app.waitFor(form::isFinishing, 10000));
            JsonObject stored = manuscript(server, "纳木错湖畔的春天");
            assertEquals(1, stored.get("member_id").getAsInt());
            assertEquals(501, stored.get("matrix_id").getAsInt());
            assertEquals("湖面开始解冻，候鸟陆续归来。", stored.get("content").getAsString());
            assertEquals(1, stored.get("is_original").getAsInt());
            assertEquals(0, stored.get("status").getAsInt());
            assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());
        } finally {
            // Removes the added manuscript even when an assertion failed; a null lookup means the
            // publish never stored it.
            JsonObject added = manuscript(server, "纳木错湖畔的春天");
            if (added != null) {
                server.state.getAsJsonArray("matrixManuscripts").remove(added);
            }
        }
    }

    /** A title shorter than 5 characters is refused on the form: nothing is sent or stored. */
    @Test
    public void shortTitleIsRefused() {
        StubServer server = AppDriver.server();
        MatrixDoubleFragmentTest.signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            Activity form = openArticleForm(app, server);
            // Three characters, under the 5-character minimum, so the form refuses the publish
            // before sending.
            app.type(app.find("media_title"), "短标题");
            app.type(app.find("edit_comtent"), "正文");
            app.clickText("发布");
            assertEquals("标题长度为5-20个字", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            assertTrue(manuscript(server, "短标题") == null);
            // No addArticle request at all shows the check ran on the form, not on the server.
            assertFalse(server.requests.stream().anyMatch(r -> r.path.endsWith("addArticle")));
        }
    }

    /** "稿件" lists the user's manuscripts; editing one saves the change and the list shows it. */
    @Test
    public void editedManuscriptIsSaved() {
        StubServer server = AppDriver.server();
        MatrixDoubleFragmentTest.signIn(server, 1);
        // Held by reference before the app starts: the assertions below expect the edit to show on
        // this same object, and the finally block resets it.
        JsonObject stored = manuscript(server, "城关区春季植树活动");
        try (AppDriver app = new AppDriver().start()) {
            MatrixDoubleFragmentTest.openMatrixTab(app, server);
            PopupWindow popup = MatrixDoubleFragmentTest.openPublishMenu(app, server);
            app.click(MatrixDoubleFragmentTest.clickable(MatrixDoubleFragmentTest.findText(popup.getContentView(), "稿件")));
            assertTrue(app.waitFor(() -> app.top() instanceof ManuscriptActivity
                    && app.findText("城关区春季植树活动") != null, 10000));
            app.clickText("城关区春季植树活动");
            // The edit form opens filled with the stored title, which is awaited before the title
            // is retyped.
            assertTrue(app.waitFor(() -> app.top() instanceof PostMediaActivity && app.find("media_title") != null
                    && "城关区春季植树活动".contentEquals(((EditText) app.find("media_title")).getText()), 10000));
            app.type(app.find("media_title"), "城关区春季植树活动圆满结束");
            app.clickText("发布");
            assertTrue(app.waitFor(() -> app.top() instanceof ManuscriptActivity
                    && app.findText("城关区春季植树活动圆满结束") != null, 10000));
            assertEquals("城关区春季植树活动圆满结束", stored.get("title").getAsString());
            // Only the title was retyped, so the content stays as it was stored.
            assertEquals("三月，城关区各街道组织居民参加植树。", stored.get("content").getAsString());
        } finally {
            // Restores only the title, the one field the test changes.
            stored.addProperty("title", "城关区春季植树活动");
        }
    }

    /** "图集" publishes the pictures picked on its form with the form's text, as an atlas. */
    @Test
    public void atlasPublishesPickedPictures() {
        StubServer server = AppDriver.server();
        MatrixDoubleFragmentTest.signIn(server, 1);
        try (AppDriver app = new AppDriver().start()) {
            Activity form = openForm(app, server, "图集");
            app.type(app.find("media_title"), "羊卓雍措四季图集");
            app.type(app.find("edit_comtent"), "一年四季的湖光。");
            app.clickText("发布");
            // Publishing with no pictures picked is refused with a toast first.
            assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
            app.click(app.find("tv_matrix_info"));
            // The picker is started for a result; its intent is taken from the shadow activity so
            // the result can be delivered to it.
            Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
            ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(Uri.parse("file:///sdcard/DCIM/a.jpg"), Uri.parse("file:///sdcard/DCIM/b.jpg")));
            // Answers the picker with two URIs and their file paths under the extra keys that the
            // later assertions show the form reads, as if two pictures were picked.
            shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", uris)
                    .putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"))));
            assertTrue(app.waitFor(() -> app.findText("已选择2张图片，点击重新选择") != null, 5000));
            app.clickText("发布");
            assertTrue(app.waitFor(form::isFinishing, 10000));
            JsonObject stored = manuscript(server, "羊卓雍措四季图集");
            assertEquals(2, stored.get("type").getAsInt());
            // The stored img joins the picked paths with commas in pick order, and the record's
            // type is 2.
            assertEquals("/sdcard/DCIM/a.jpg,/sdcard/DCIM/b.jpg", stored.get("img").getAsString());
        }
    }

    /** "问答" is open to a member whose account is not attested: the question is stored. */
    @Test
    public void questionNeedsNoAttestation() {
        StubServer server = AppDriver.server();
        // Member 2 is the unattested member whom the article test sends to attestation.
        MatrixDoubleFragmentTest.signIn(server, 2);
        try (AppDriver app = new AppDriver().start()) {
            Activity form = openForm(app, server, "问答");
            app.type(app.find("media_title"), "冬季进藏要注意什么");
            app.type(app.find("edit_comtent"), "第一次去，怕高反。");
            app.clickText("发布");
            assertTrue(app.waitFor(form::isFinishing, 10000));
            // Questions are stored with type 11.
            assertEquals(11, manuscript(server, "冬季进藏要注意什么").get("type").getAsInt());
        }
    }

    private static Activity openArticleForm(AppDriver app, StubServer server) {
        return openForm(app, server, "文章");
    }

    /**
     * Opens the tab and the publish menu, taps the entry with the given text and returns the
     * PostMediaActivity once its title field exists.
     */
    private static Activity openForm(AppDriver app, StubServer server, String entry) {
        MatrixDoubleFragmentTest.openMatrixTab(app, server);
        PopupWindow popup = MatrixDoubleFragmentTest.openPublishMenu(app, server);
        app.click(MatrixDoubleFragmentTest.clickable(MatrixDoubleFragmentTest.findText(popup.getContentView(), entry)));
        assertTrue(app.waitFor(() -> app.top() instanceof PostMediaActivity && app.find("media_title") != null, 10000));
        return app.top();
    }

    /**
     * Returns the first manuscript whose title matches exactly, in array order, or null when none
     * does.
     */
    private static JsonObject manuscript(StubServer server, String title) {
        for (JsonElement e : server.state.getAsJsonArray("matrixManuscripts")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
