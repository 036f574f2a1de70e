/*
 * Robolectric tests that drive the reading screens through the app's own helpers and check the
 * intents, views and player state that follow. Each test begins and ends with freshSingletons,
 * which calls AppDriver.server(), drops the audio player held in its static field, resets the
 * fast-click guard and gives every shadow media player a 60-second track, so one test's player,
 * taps and clock do not leak into the next. The routing checks go through opened, which spaces
 * taps with later so the guard lets each one through, then reads the next started intent. The
 * floating-player tests share one player across several activities, so the order of init, play and
 * lifecycle calls matters.
 */
package com.pelnelix.ventures.tm_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.AudioPlayService;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.MediaHelper;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.NewsAudioBean;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.AudioAlbumActivity;
import com.pelnelix.ventures.tm_news.view.detail.AudioDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.CommentDetailV2Activity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.jsmodule.NewsSpecialWebContainerActivity;
import com.pelnelix.ventures.tm_news.view.jsmodule.NewsWebContainerFunction;
import com.pelnelix.ventures.tm_news.widget.floating.AbsFloatingView;
import com.pelnelix.ventures.tm_news.widget.floating.FloatingViewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The rules the reading jobs rest on: routing by article mode, comment paging, the floating player, the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class NewsReadingRulesTest {

    /**
     * The application context whose shadow records every started activity, read by opened and the
     * bridge test.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The player is one per process: each test starts and leaves a fresh one. */
    @Before
    @After
    public void freshPlayer() throws Exception {
        freshSingletons();
    }

    static void freshSingletons() throws Exception {
        AppDriver.server();
        // Reflection clears the private static field that holds the player, so the player from an
        // earlier test is no longer held there.
        Field instance = TMAudioPlayer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A null context is passed because only the helper's stored resource id is cleared here.
        MediaHelper.getInstance(null).clearResID();
        // the fast-click guard remembers the last tap of an earlier test's clock
        Field lastClick = com.pelnelix.ventures.tm_news.util.UtilHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // A minute before clock zero, so even a first tap at uptime 0 is 60000 ms after the
        // remembered one.
        lastClick.set(null, -60000L);
        // MediaInfo(duration, preparationDelay): every data source reports 60000 ms and prepares
        // with no delay, so one idle of the main looper is enough for play to reach the playing
        // state.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Taps closer than the fast-click interval are dropped: each call comes a second later. */
    private static void later() {
        // Moves the paused main looper's clock on by a second and runs whatever fell due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns null when nothing started. An intent with no component class is reported as
     * NewsSpecialWebContainerActivity, and any other intent is reported by the class it names.
     * getNextStartedActivity removes the intent it returns, so each call sees only what came after
     * the previous one.
     */
    private Class<?> opened(Activity from, NewArticleListBean bean) {
        later();
        ActivityUtil.getInstance().goNativeArticle(from, bean);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? NewsSpecialWebContainerActivity.class : classOf(intent);
    }

    /**
     * A class name that cannot be loaded fails the test as an AssertionError rather than forcing a
     * checked exception onto the callers.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void articleModeOpensItsScreen() {
        // Each pair is article_mode then expected screen; modes 1 and 2 share the article screen.
        Object[][] routes = {{1, ArticleDetailActivity.class}, {2, ArticleDetailActivity.class}, {3, GalleryDetailActivity.class},
                {4, NewsSpecialWebContainerActivity.class}, {10, AudioDetailActivity.class}, {11, AudioAlbumActivity.class}};
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (Object[] route : routes) {
            // For example, route {3, GalleryDetailActivity} builds
            // {"article_id":7001,"article_mode":3} and expects the gallery screen.
            NewArticleListBean bean = GsonUtil.gson.fromJson("{\"article_id\":7001,\"article_mode\":" + route[0] + "}", NewArticleListBean.class);
            assertEquals("mode " + route[0], route[1], opened(from, bean));
        }
    }

    /** Parents come 20 a page; a parent shows its newest two replies and a footer that loads the rest. */
    @Test
    public void commentTreePages() {
        // The article is passed both as the bean and as a plain int extra; 7001 is the stub thread
        // with 21 parent comments.
        Intent first = new Intent(app, CommentDetailV2Activity.class)
                .putExtra("articleDetail", GsonUtil.gson.fromJson("{\"article_id\":7001}", NewArticleListBean.class)).putExtra("article_id", 7001);
        try (AppDriver driver = new AppDriver().start(CommentDetailV2Activity.class, first)) {
            assertTrue(driver.waitFor(() -> NewsReadingTest.shown(driver, "评论21：支持夜间开放。"), 10000));
            // Newest first and 20 a page, so comment 1 is the 21st and only arrives with the
            // second page.
            assertNull("the oldest of 21 is on the second page", driver.findText("评论1：支持夜间开放。"));
            ((com.scwang.smartrefresh.layout.SmartRefreshLayout) driver.find("srl_refresh")).autoLoadMore();
            RecyclerView list = (RecyclerView) driver.find("rv_comment_list");
            // Scrolling to the last row on every poll binds rows the load-more added after the
            // previous poll, including the end footer.
            assertTrue(driver.waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return NewsReadingTest.shown(driver, "评论1：支持夜间开放。") && NewsReadingTest.shown(driver, "没有更多评论了");
            }, 10000));
        }
        // Article 7002 holds a parent with more than two replies, so its oldest reply starts
        // hidden.
        Intent second = new Intent(app, CommentDetailV2Activity.class)
                .putExtra("articleDetail", GsonUtil.gson.fromJson("{\"article_id\":7002}", NewArticleListBean.class)).putExtra("article_id", 7002);
        try (AppDriver driver = new AppDriver().start(CommentDetailV2Activity.class, second)) {
            assertTrue(driver.waitFor(() -> NewsReadingTest.shown(driver, "门票多少钱？"), 10000));
            assertNull("the oldest reply waits behind the footer", driver.findText("同感，秋天最适合。"));
            driver.clickText("展开更多回复");
            assertTrue(driver.waitFor(() -> NewsReadingTest.shown(driver, "同感，秋天最适合。"), 10000));
        }
    }

    private AbsFloatingView floatingOn(Activity activity) {
        return FloatingViewManager.getInstance().getFloatingView(activity);
    }

    /** Once audio plays, the mini player shows on ordinary screens but never on the tab host or the audio screen. */
    @Test
    public void floatingPlayerShowsWhereAllowed() {
        // The gallery screen gives the player an activity to init on and a place for the floating
        // view.
        Activity gallery = Robolectric.buildActivity(GalleryDetailActivity.class, new Intent().putExtra("id", 7003)).setup().get();
        // the host hands bound services their binder only when told which one
        AudioPlayService service = Robolectric.setupService(AudioPlayService.class);
        // Without this, binding to AudioPlayService would hand the player no binder and play could
        // not reach the service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioPlayService.class), service.onBind(null));
        TMAudioPlayer player = TMAudioPlayer.getInstance();
        player.init(gallery);
        NewsAudioBean audio = new NewsAudioBean();
        audio.setArticleId(7005);
        audio.setTitle("早间新闻播报");
        audio.setAudioPlayUrl(Collections.singletonList("http://www.example.com/audio/7005.mp3"));
        // Before anything plays, the floating view stays hidden.
        assertFalse(floatingOn(gallery).isShowing());
        player.play(Collections.singletonList(audio), 0);
        // Runs the posted preparation and show steps, which have no delay thanks to
        // freshSingletons' media info.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertTrue(floatingOn(gallery).isShowing());
        assertEquals("早间新闻播报", ((TextView) floatingOn(gallery).getWrapperView().findViewById(R.id.tv_news_title)).getText().toString());

        for (Class<? extends Activity> hidden : Arrays.asList(BottomNavigationActivity.class, AudioDetailActivity.class)) {
            // The screens go only to resumed, which is enough for the manager to decide on hiding.
            Activity screen = Robolectric.buildActivity(hidden).create().start().resume().get();
            assertFalse(hidden.getSimpleName(), floatingOn(screen).isShowing());
        }
        // A second gallery screen shows it as well, so showing is not tied to the screen the
        // player was started on.
        Activity other = Robolectric.buildActivity(GalleryDetailActivity.class, new Intent().putExtra("id", 7003)).setup().get();
        assertTrue(floatingOn(other).isShowing());
    }

    /** The mini player dragged on a second screen is where it was left when the first screen shows again, and stays there. */
    @Test
    public void floatingPlayerKeepsItsPlaceAcrossScreens() {
        // The player is started but nothing plays: position tracking does not need audio.
        ActivityController<GalleryDetailActivity> first = Robolectric.buildActivity(GalleryDetailActivity.class, new Intent().putExtra("id", 7003)).setup();
        TMAudioPlayer.getInstance().init(first.get());
        AbsFloatingView onFirst = floatingOn(first.get());
        // Pausing first, before the second screen resumes, follows the order of a real screen
        // change.
        first.pause();
        ActivityController<GalleryDetailActivity> second = Robolectric.buildActivity(GalleryDetailActivity.class, new Intent().putExtra("id", 7003)).setup();
        AbsFloatingView onSecond = floatingOn(second.get());
        // The touches go to the wrapper's first child, the view that handles dragging.
        View content = onSecond.getWrapperView().getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A drag from (100, 100) to (300, 400) over 100 ms, 200 px right and 300 px down.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 300, 400, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300, 400, 0));
        Point dragged = onSecond.getViewPos();
        // The drag must actually move the view, or the later equalities would prove nothing.
        assertNotEquals(onFirst.getViewPos(), dragged);
        // The second screen is fully torn down before the first comes back, as with the back key.
        second.pause().stop().destroy();
        first.resume();
        // On resume the first screen's view takes the position dragged on the second.
        assertEquals(dragged, onFirst.getViewPos());
        first.pause();
        // Pausing the first screen again leaves the manager's stored position at the dragged
        // point, so a later screen starts there.
        assertEquals(dragged, FloatingViewManager.getInstance().getFloatingViewPos());
    }

    /** The page's functions reach the player or the article screens by name; an unknown name does nothing. */
    @Test
    public void jsBridgeDispatchesByName() {
        // The page activity gives the bridge a context and the player an activity to init on.
        Activity page = Robolectric.buildActivity(GalleryDetailActivity.class, new Intent().putExtra("id", 7003)).setup().get();
        TMAudioPlayer.getInstance().init(page);
        NewsWebContainerFunction function = new NewsWebContainerFunction(page, null, false);
        // A web view only to pass to dispatch; the calls below do not rely on a loaded page.
        com.tencent.smtt.sdk.WebView web = new com.tencent.smtt.sdk.WebView(page);

        // The audio fields arrive as a JSON object: one URL for article 7005, mode 10.
        function.dispatch(web, "tmPlayAudioURL", JsonParser.parseString("{\"title\":\"早间新闻播报\",\"cover\":\"\",\"articleId\":7005,"
                + "\"articleMode\":10,\"audioPlayUrl\":[\"http://www.example.com/audio/7005.mp3\"]}").getAsJsonObject());
        // The call is read back from the player's prepared play list.
        assertEquals(7005, TMAudioPlayer.getInstance().getPreAudioPlayList().get(0).getArticleId());

        // paramStr is JSON held inside a string, escaped twice: articleId 7003 with articleMode 3,
        // the gallery mode in the route table above.
        JsonObject go = JsonParser.parseString("{\"androidInfo\":{\"src\":\"GoNativeArticleActivity\",\"paramStr\":\"{\\\"articleId\\\":7003,\\\"articleMode\\\":3}\"}}").getAsJsonObject();
        // This jump is subject to the fast-click guard too, so the clock moves on first.
        later();
        function.dispatch(web, "goToNativeComponents", go);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), started.getComponent().getClassName());
        // The gallery screen receives the article id as its int extra "id".
        assertEquals(7003, started.getIntExtra("id", 0));

        // An unknown name must start no screen; the queue was emptied by the read above.
        function.dispatch(web, "noSuchFunction", new JsonObject());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
