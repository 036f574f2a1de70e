/*
 * End-to-end Robolectric tests of the news reading screens. Each test starts the whole app with
 * AppDriver, moves through it by visible text and view id names, and checks both what the screens
 * show and what the StubServer recorded in its JSON state: read, share and play counts, comments
 * and likes, praises, creator applications and request logs. fresh() runs around every test to
 * reset the shared singletons and reload the top-level config from the server's state. logIn has
 * to run before the app starts, so the stored member and its token are in place at launch. The
 * helpers count, comment and last read the server's state, and shown lets delayed work run before
 * it searches the screen.
 */
package com.pelnelix.ventures.tm_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.config.TopLevelConfig;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.MediaHelper;
import com.pelnelix.ventures.tm_news.view.creator.ApplyCreatorAuthActivity;
import com.pelnelix.ventures.tm_news.view.creator.ApplyCreatorSuccessActivity;
import com.pelnelix.ventures.tm_news.view.creator.ArticleManageActivity;
import com.pelnelix.ventures.tm_news.view.creator.ChooseCreatorTypeActivity;
import com.pelnelix.ventures.tm_news.view.creator.InputCreatorInfoActivity;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.AudioAlbumActivity;
import com.pelnelix.ventures.tm_news.view.detail.AudioDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.CommentDetailV2Activity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.jsmodule.NewsSpecialWebContainerActivity;
import com.pelnelix.ventures.tm_news.widget.DialogHotDiscuss;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import stubserver.StubServer;

/** The reading side of the news module: one short test a job, the stand-in's data on screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsReadingTest {

    /**
     * The application context, shared by logIn, by the share dialog's resource lookup and by
     * MediaHelper.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /** One player and one fast-click guard per process: each test starts and leaves fresh ones. */
    @Before
    @After
    public void fresh() throws Exception {
        // The reset comes first, so every test reads a config built from the server's current
        // "newsConfig" entry rather than one left over from an earlier test.
        NewsReadingRulesTest.freshSingletons();
        // the News tab keeps the top-level config that detail, share and creator screens read
        ConfigUtil.getInstance().setTopLevelConfig(GsonUtil.gson.fromJson(AppDriver.server().state.get("newsConfig"), TopLevelConfig.class));
    }

    /** Logs the stand-in's member in: a token issued for it and the member stored in the app. */
    static int logIn(Context context, StubServer server, int memberId) {
        // A UUID without its four dashes gives a 32-character token that is new for every call.
        String token = UUID.randomUUID().toString().replace("-", "");
        // Every user whose member_id matches is handled. If none matches, no token is registered
        // and nothing is saved, but the id is still returned.
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == memberId) {
                // The server's "tokens" object maps the token to the member, and the same token is
                // set on the saved user, so the app's requests and the server refer to the same
                // member.
                server.stateObject("tokens").addProperty(token, memberId);
                TMUser user = GsonUtil.gson.fromJson(e, TMUser.class);
                user.setToken(token);
                TMSharedPUtil.saveTMUser(context, user);
            }
        }
        // This returns the argument, not an id found in the state, so callers get memberId back
        // even when no user matched.
        return memberId;
    }

    /**
     * Builds a detail-screen intent: the article id under "id", the mode under "type" and always 0
     * under "isSubscribe".
     */
    static Intent article(Context context, Class<?> screen, int id, int mode) {
        return new Intent(context, screen).putExtra("id", id).putExtra("type", mode).putExtra("isSubscribe", 0);
    }

    static int count(StubServer server, int articleId, String what) {
        JsonObject counts = server.stateObject("newsReadingCounts").getAsJsonObject(String.valueOf(articleId));
        // A missing article entry or a missing key counts as 0. Polls such as count(...) == 1
        // therefore keep waiting until the server records the event instead of failing on null.
        return counts == null || !counts.has(what) ? 0 : counts.get(what).getAsInt();
    }

    /**
     * N5 + N12: a news card (8202) on the News tab opens its H5 page, which counts one read; sharing
     * it counts a share at the stand-in.
     */
    @Test
    public void articleFromNewsTabIsItsPageAndShares() {
        // The test reads this same server instance later, so it sees the counts the app's requests
        // produced.
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(0);
            assertTrue(app.waitFor(() -> app.reach("社区食堂开到家门口"), 10000));
            app.clickText("社区食堂开到家门口");
            assertTrue(app.waitFor(() -> app.top() instanceof ArticleDetailActivity && app.find("wv_web_container") != null, 10000));
            // The container is the com.tencent.smtt WebView. Its getView() is cast to the platform
            // WebView so that Robolectric's shadow can report the last URL it loaded.
            String url = shadowOf((android.webkit.WebView) ((WebView) app.find("wv_web_container")).getView()).getLastLoadedUrl();
            // The URL is passed as the failure message, so a mismatch shows the URL that was
            // actually loaded.
            assertTrue(url, url.startsWith(server.baseUrl() + "/application/tenma01zx_eqlil/view/h5/index.html#") && url.contains("id=8202"));
            // The read must reach exactly 1. A second read recorded for the same opening would
            // keep this poll from succeeding.
            assertTrue(app.waitFor(() -> count(server, 8202, "read") == 1, 5000));

            app.click(app.find("tv_share"));
            assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The id is looked up by name in the app's package.
            RecyclerView rv = dialog.findViewById(context.getResources().getIdentifier("rv_share_platform", "id", context.getPackageName()));
            // The driver does not lay out the dialog. The list is measured and laid out at
            // 2000x400 by hand, so that it creates its rows and getChildAt(0) exists.
            rv.measure(0, 0);
            rv.layout(0, 0, 2000, 400);
            rv.getChildAt(0).performClick();
            assertTrue(app.waitFor(() -> count(server, 8202, "share") == 1, 10000));
            // Sharing must not count another read, so the read count is still 1 after the share is
            // recorded.
            assertEquals(1, count(server, 8202, "read"));
        }
    }

    /**
     * N7: the comment count of an H5 article on the News tab opens its comments, where a member
     * posts, likes and deletes, and a hot one's badge opens its discussion.
     */
    @Test
    public void commentsOfAnArticle() {
        StubServer server = AppDriver.server();
        // Logging in before start() means the app already has the member when the tab host opens.
        int me = logIn(context, server, 1);
        try (AppDriver app = new AppDriver().start()) {
            com.pelnelix.ventures.tm_news.view.index.NewsTabTest.openNewsTab(app);
            assertTrue(app.dump(), app.waitFor(() -> app.reach("老旧小区改造惠及三万户"), 10000));
            app.clickText("老旧小区改造惠及三万户");
            // the count takes taps once the article has loaded; the comment screen has its own, hidden
            assertTrue(app.waitFor(() -> {
                // The tap is repeated on every poll while the article screen is on top, because
                // the count only responds once the article has loaded. It stops once the comment
                // screen is on top.
                if (app.top() instanceof ArticleDetailActivity) {
                    app.click(app.find("tv_comment_num"));
                }
                return app.top() instanceof CommentDetailV2Activity;
            }, 10000));
            // The screen dump is the failure message, so a timeout shows what was on screen.
            assertTrue(app.dump(), app.waitFor(() -> shown(app, "我们小区也在改造。") && shown(app, "老旧小区改造惠及三万户"), 10000));
            app.click(app.find("tv_comment"));
            // Tapping tv_comment shows the input dialog, which is taken as the latest dialog
            // without waiting.
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.editComment)).setText("希望早点轮到我们");
            input.findViewById(R.id.tvSend).performClick();
            assertTrue(app.waitFor(() -> shown(app, "希望早点轮到我们"), 10000));
            // The new comment is the last element of the server's comment array. Its article and
            // member must be 8201 and the logged-in member.
            JsonObject posted = last(server);
            assertEquals(8201, posted.get("article_id").getAsInt());
            assertEquals(me, posted.get("member_id").getAsInt());

            RecyclerView list = (RecyclerView) app.find("rv_comment_list");
            // rows: the new comment, its footer, then "我们小区也在改造。" (member 2's)
            JsonObject other = comment(server, "我们小区也在改造。");
            // Adapter position 2 is the other member's comment, following the row order given
            // above.
            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_like_num).performClick();
            assertTrue(app.waitFor(() -> other.getAsJsonArray("likes").size() == 1, 5000));

            // A long press on the member's own comment at position 0 opens a list dialog. Item 1
            // is picked from it, and the confirmation that follows is accepted with its positive
            // button, android.R.id.button1.
            list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            ((android.app.AlertDialog) menu).getListView().performItemClick(null, 1, 1);
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            assertTrue(app.waitFor(() -> !shown(app, "希望早点轮到我们"), 5000));
            // The comment must be gone from the server's state as well as from the screen.
            assertNull(comment(server, "希望早点轮到我们"));

            // "加装电梯太方便了。" has three likes: hot
            assertTrue(app.waitFor(() -> shown(app, "加装电梯太方便了。"), 5000));
            // The hot badge is searched among the siblings of the comment's text, under the text
            // view's parent.
            View hot = ((View) app.findText("加装电梯太方便了。").getParent()).findViewById(R.id.tv_hot);
            assertTrue(hot.isShown());
            app.click(hot);
            // The dialog must be a DialogHotDiscuss, it must be showing, and its content view must
            // read the hot comment's text exactly.
            assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogHotDiscuss && ShadowDialog.getLatestDialog().isShowing()
                    && "加装电梯太方便了。".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.news_comment_content_tv)).getText().toString()), 5000));
        }
    }

    /**
     * Returns the first comment whose content equals the argument exactly, or null when there is
     * none.
     */
    private static JsonObject comment(StubServer server, String content) {
        for (JsonElement e : server.state.getAsJsonArray("newsReadingComments")) {
            if (content.equals(e.getAsJsonObject().get("content").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject last(StubServer server) {
        // Takes the last element of the comment array. An empty array would throw, so this is only
        // called after a post has been made.
        return server.state.getAsJsonArray("newsReadingComments").get(server.state.getAsJsonArray("newsReadingComments").size() - 1).getAsJsonObject();
    }

    /**
     * N6: the gallery card of the 社会 channel (8006) opens its pictures, each with its description;
     * the picture loads from the stand-in over http (Glide may keep it from an earlier load), and
     * the bar's second count is the collect one.
     */
    @Test
    public void galleryFromNewsTab() {
        // No member is logged in here. The gallery, its pictures and the counts on the bar are
        // read without a login.
        try (AppDriver app = new AppDriver().start()) {
            openChannel(app, "社会");
            assertTrue(app.dump(), app.waitFor(() -> app.reach("航拍闽江两岸"), 10000));
            app.clickText("航拍闽江两岸");
            assertTrue(app.dump(), app.waitFor(() -> app.top() instanceof GalleryDetailActivity && app.find("tv_img_description") != null
                    && ((TextView) app.find("tv_img_description")).getText().toString().contains("闽江夜色"), 10000));
            ViewPager pager = (ViewPager) app.find("view_pager_photo");
            // The first child of the pager must hold a BitmapDrawable. This means the picture was
            // decoded, whether it came over http or from Glide's cache.
            assertTrue(app.waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable, 10000));
            // The bar's second count shows the tm_news_detail_fav label text, not a number.
            assertEquals(context.getString(R.string.tm_news_detail_fav), ((TextView) app.find("tv_like_num")).getText().toString());
            // Moving to page 1 must replace the description with the second picture's text.
            pager.setCurrentItem(1);
            assertTrue(app.waitFor(() -> ((TextView) app.find("tv_img_description")).getText().toString().contains("解放大桥"), 5000));
            // Dragged on past the last picture, the gallery gives way to the recommended articles.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            app.idle(300);
            pager.beginFakeDrag();
            // Dragging by -50 px pulls past the last page. That is the gesture that makes the
            // recommended list appear.
            pager.fakeDragBy(-50);
            pager.endFakeDrag();
            assertTrue(app.dump(), app.waitFor(() -> app.find("rv_article_detail_recommend") != null, 5000));
        }
    }

    /**
     * N8: the audio card of the 社会 channel plays its programme and counts the play; on the next
     * screen, the album card's programme list, the mini player shows.
     */
    @Test
    public void audioArticleAndAlbumFromNewsTab() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openChannel(app, "社会");
            assertTrue(app.dump(), app.waitFor(() -> app.reach("早间新闻播报"), 10000));
            app.clickText("早间新闻播报");
            // the stand-in's sound file (two seconds) plays
            assertTrue(app.waitFor(() -> app.top() instanceof AudioDetailActivity && count(server, 7005, "play") == 1
                    && (server.baseUrl() + "media/tone.mp3").equals(MediaHelper.getInstance(context).getResID()), 10000));
            // The title bar's left button leaves the audio screen and returns to the tab host,
            // where the album card is reached.
            app.click(app.find("tm_title_bar_left_image_button"));
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity && app.reach("每日新闻音频合集"), 10000));
            app.clickText("每日新闻音频合集");
            // ll_open must exist and be shown. This is the mini player that appears on the album
            // screen while a programme is playing.
            assertTrue(app.dump(), app.waitFor(() -> app.top() instanceof AudioAlbumActivity && shown(app, "晚间新闻播报")
                    && app.find("ll_open") != null && app.find("ll_open").isShown(), 10000));
        }
    }

    /** The News tab's channel of that name. */
    private static void openChannel(AppDriver app, String channel) {
        // Waits for the News tab, then up to 10 s for the channel's name to appear before tapping
        // it.
        com.pelnelix.ventures.tm_news.view.index.NewsTabTest.openNewsTab(app);
        assertTrue(app.waitFor(() -> app.findText(channel) != null, 10000));
        app.clickText(channel);
    }

    /** N9: a channel's videos open in the vertical feed, where a member praises the one playing. */
    @Test
    public void verticalVideoFeed() {
        StubServer server = AppDriver.server();
        int me = logIn(context, server, 1);
        // Collects every article in the server state whose type_id is 4, in array order, as list
        // beans. videos.get(0) below throws if there are none.
        java.util.ArrayList<NewArticleListBean> videos = new java.util.ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("newsArticles")) {
            if (e.getAsJsonObject().get("type_id").getAsInt() == 4) {
                videos.add(GsonUtil.gson.fromJson(e, NewArticleListBean.class));
            }
        }
        // the feed asks for storage (it can download videos) before it starts
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            // One second of main-looper time lets the tab host finish its start-up work before a
            // new screen is pushed on top of it.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // Opens the vertical feed straight from the top activity with the first collected id
            // and the whole list, with no card tap involved.
            com.pelnelix.ventures.tm_news.util.ActivityUtil.getInstance().goVideoVertical(app.top(), videos.get(0).getArticleId(), 4, 0, videos, 0, 2);
            assertTrue(app.waitFor(() -> app.top() instanceof com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity
                    && shown(app, videos.get(0).getTitle()), 10000));
            app.click(app.find("tv_praise_num"));
            // Praises are kept per article id string as an array of member ids. The poll waits
            // until exactly one has been recorded.
            assertTrue(app.waitFor(() -> server.stateObject("newsReadingPraises").has(String.valueOf(videos.get(0).getArticleId()))
                    && server.stateObject("newsReadingPraises").getAsJsonArray(String.valueOf(videos.get(0).getArticleId())).size() == 1, 10000));
            // The single praise must belong to the member logged in above.
            assertEquals(me, server.stateObject("newsReadingPraises").getAsJsonArray(String.valueOf(videos.get(0).getArticleId())).get(0).getAsInt());
        }
    }

    /** N10: the special topic card of the 社会 channel opens its H5 page in the news web container. */
    @Test
    public void specialTopicFromNewsTab() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openChannel(app, "社会");
            assertTrue(app.dump(), app.waitFor(() -> app.reach("专题：全民健身月"), 10000));
            app.clickText("专题：全民健身月");
            assertTrue(app.waitFor(() -> app.top() instanceof NewsSpecialWebContainerActivity && app.find("wv_web_container") != null, 10000));
            // As in the article test, the Tencent WebView's platform view gives Robolectric's last
            // loaded URL.
            String url = shadowOf((android.webkit.WebView) ((WebView) app.find("wv_web_container")).getView()).getLastLoadedUrl();
            assertNotNull(url);
            assertTrue(url, url.contains("/pages/special/index?id=7004"));
            // The page must also make the app request getArticleOne with article_id 7004. The
            // request log is searched by path suffix and by parameter.
            assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("getArticleOne") && "7004".equals(r.params.get("article_id"))), 5000));
        }
    }

    /**
     * N11: from the Me tab a member picks a creator type; the next step asks the stand-in for the
     * conditions and the application carries the type; the type choice closes on the result. The
     * Me row 内容管理 then lists the member's articles.
     */
    @Test
    public void becomeCreatorFromMeTabAndManageArticles() {
        StubServer server = AppDriver.server();
        // The login comes before start(), so the Me tab opens with a member.
        logIn(context, server, 1);
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(5); // 我的
            assertTrue(app.dump(), app.waitFor(() -> app.reach("成为创作者"), 10000));
            app.clickText("成为创作者");
            assertTrue(app.waitFor(() -> app.top() instanceof ChooseCreatorTypeActivity, 10000));
            // The type choice screen is kept here, so that after the application it can be checked
            // for finishing.
            Activity choose = app.top();
            app.click(app.find("slPersonal"));
            app.click(app.find("tvChooseCreateType"));
            assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.rvCreateType) != null, 10000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView types = dialog.findViewById(R.id.rvCreateType);
            types.measure(0, 0);
            // The dialog is laid out by hand at 1080x600 so that its rows exist. Row 1 is picked,
            // then the choice is confirmed before moving on with btn_next.
            types.layout(0, 0, 1080, 600);
            types.getChildAt(1).performClick();
            dialog.findViewById(R.id.tvConfirm).performClick();
            app.click(app.find("btn_next"));
            // the stand-in asks for a bound mobile (the member's is) and no ID card
            assertTrue(app.waitFor(() -> app.top() instanceof ApplyCreatorAuthActivity && shown(app, "已绑定"), 10000));
            // No real-name step is shown, because the server's conditions do not ask for an ID
            // card.
            assertNull(app.findText("实名认证"));
            app.click(app.find("btn_apply_creator"));
            assertTrue(app.waitFor(() -> app.top() instanceof ApplyCreatorSuccessActivity, 10000));
            // The first creator record is read, because this test makes the only application.
            JsonObject creator = server.state.getAsJsonArray("newsReadingCreators").get(0).getAsJsonObject();
            assertEquals(1, creator.get("member_id").getAsInt());
            assertEquals(2, creator.get("type_id").getAsInt()); // 民生
            assertEquals(2, creator.get("subscribe_type").getAsInt()); // 个人
            // the application's result, forwarded past the info step, closes the type choice
            assertTrue(choose.isFinishing());
            // Closing the success screen returns to the tab host, whose Me tab should then offer
            // 内容管理.
            app.top().finish();
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            assertTrue(app.dump(), app.waitFor(() -> app.reach("内容管理"), 10000));
            app.clickText("内容管理");
            assertTrue(app.waitFor(() -> app.top() instanceof ArticleManageActivity && shown(app, "社区义诊活动记录"), 10000));
        }
    }

    /** Whether text is on screen once the screen is laid out (lists place new rows at layout). */
    static boolean shown(AppDriver app, String text) {
        // delayed work runs as the clock moves on
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // The dump lays the screen out, so that rows added to lists since the last frame can be
        // found.
        app.dump();
        // A title with one trailing space also counts as a match.
        return app.findText(text) != null || app.findText(text + " ") != null;
    }
}
