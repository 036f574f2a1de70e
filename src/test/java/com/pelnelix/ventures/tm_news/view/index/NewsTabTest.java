package com.pelnelix.ventures.tm_news.view.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.view.index.channel.NewUIChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The News tab: the home's channels, a channel's cards, second-level columns, search, channel management, top list. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    /**
     * The News tab opens on the first channel's blocks; another channel shows its own articles as
     * cards a screen holds several of, each with its source, time and read count in one line under
     * the title; the video channel's cards open the vertical player.
     */
    @Test
    public void homeShowsChannelsAndTheirCards() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openNewsTab(app);
            waitText(app, "今日要闻");
            waitText(app, "春季花展今日开幕");
            View carousel = app.find("rl_banner");
            while (!(carousel.getParent() instanceof RecyclerView)) {
                carousel = (View) carousel.getParent();
            }
            assertTrue(carousel.getHeight() < 1920 / 2);
            waitText(app, "社区食堂开到家门口");
            app.click(shown(app.top().getWindow().getDecorView(), "社会"));
            // the channel lays its first card out itself, with no swipe to force a layout, and every
            // page's loading view that was laid out got its image: Glide calls the loader's listener
            // on its own thread, and the listener hands the views to the main thread (touched on
            // Glide's thread, they lost the window's layout)
            assertTrue(app.waitFor(() -> shown(app.top().getWindow().getDecorView(), "城市绿道全线贯通") != null, 10000));
            assertTrue(app.waitFor(() -> withoutImage(app.top().getWindow().getDecorView(), R.id.iv_loading) == 0, 10000));
            View card = shown(app.top().getWindow().getDecorView(), "城市绿道全线贯通");
            assertTrue(card.getHeight() < 1920 / 4);
            TextView source = card.findViewById(R.id.news_supply_tv1);
            TextView time = card.findViewById(R.id.news_supply_tv2);
            TextView reads = card.findViewById(R.id.news_supply_tv3);
            assertEquals("本地日报", source.getText().toString());
            // one line: side by side in the same row
            assertTrue(time.isShown() && time.getText().length() > 0 && time.getParent() == source.getParent() && time.getLeft() > source.getRight());
            assertTrue(reads.isShown() && reads.getText().toString().endsWith("阅读") && reads.getParent() == source.getParent() && reads.getLeft() > time.getRight());
            // the video channel (small style 2) opens its video cards in the vertical player
            app.click(shown(app.top().getWindow().getDecorView(), "视频"));
            waitText(app, "一分钟看懂新政");
            View video = shown(app.top().getWindow().getDecorView(), "一分钟看懂新政");
            assertTrue(video.getWidth() > 0);
            app.click(video);
            assertTrue(app.waitFor(() -> app.top() instanceof VideoVerticalSlideActivity, 10000));
        }
    }

    /** The two-row News tab, its settings given as "param" (no "androidParam"), shows its channels in two rows. */
    @Test
    public void bilayerTabWithParamShowsTwoRows() {
        StubServer server = AppDriver.server();
        JsonObject news = server.state.getAsJsonArray("nav").get(0).getAsJsonObject();
        news.addProperty("android_info", NewsMainBilayerFragment.class.getName());
        news.addProperty("androidParam", "");
        news.addProperty("param", "{}");
        try (AppDriver app = new AppDriver().start()) {
            openNewsTab(app);
            waitText(app, "要闻");
            assertTrue(app.dump(), app.find("rv_tab_column") != null && app.find("rv_tab_column").isShown());
        }
    }

    /** A block's "more", tapped in its header, opens its own list with the block's articles. */
    @Test
    public void blockMoreOpensItsList() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openNewsTab(app);
            waitText(app, "今日要闻");
            View header = app.findText("今日要闻");
            while (header.getId() != R.id.ll_plate_title && header.getParent() instanceof View) {
                header = (View) header.getParent();
            }
            View more = shown(header, "更多");
            assertEquals(R.id.ll_more_news, more.getId());
            // a finger's size (40dp)
            assertTrue(more.getHeight() >= 120 && more.getWidth() >= 120);
            app.click(more);
            assertTrue(app.waitFor(() -> app.top() instanceof DefaultStyleMoreListActivity, 10000));
            waitText(app, "老旧小区改造惠及三万户");
        }
    }

    /** A channel with second-level columns shows them as tabs and the first column's articles. */
    @Test
    public void secondLevelColumnsShowTheirArticles() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openNewsTab(app);
            waitText(app, "文体");
            app.click(shown(app.top().getWindow().getDecorView(), "文体"));
            waitText(app, "市运会篮球赛开赛");
            waitText(app, "文化");
        }
    }

    /** Search finds the articles whose title holds the keyword; a keyword nothing holds shows the empty text. */
    @Test
    public void searchShowsResultsOrEmpty() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openNewsTab(app);
            assertTrue(app.waitFor(() -> app.find("ll_news_search") != null, 10000));
            app.click(app.find("ll_news_search"));
            assertTrue(app.waitFor(() -> app.top() instanceof NewsSearchActivity, 10000));
            app.type(app.find("et_search"), "绿道");
            app.click(app.find("tv_search"));
            waitText(app, "城市绿道全线贯通");
            assertTrue(shown(app.top().getWindow().getDecorView(), "城市绿道全线贯通").getHeight() < 1920 / 4);
            app.type(app.find("et_search"), "没有的词");
            app.click(app.find("tv_search"));
            waitText(app, "暂无内容");
        }
    }

    /** Channel management: a channel added from the recommended ones shows as a tab back on the home. */
    @Test
    public void channelAddedInManagementShowsOnHome() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openNewsTab(app);
            assertTrue(app.waitFor(() -> app.find("ll_channel_manage") != null, 10000));
            app.click(app.find("ll_channel_manage"));
            assertTrue(app.waitFor(() -> app.top() instanceof NewUIChannelManageActivity && app.findText("科技") != null, 10000));
            app.click(shown(app.top().getWindow().getDecorView(), "科技"));
            // the close button of the title bar hands the channels back to the home
            app.click(app.find("tm_title_bar_right_image_button"));
            assertTrue(app.waitFor(() -> !(app.top() instanceof NewUIChannelManageActivity), 10000));
            waitText(app, "科技");
        }
    }

    /** The top list opens from the home header and lists the most read articles, most read first. */
    @Test
    public void topListShowsMostReadArticles() {
        StubServer server = AppDriver.server();
        String mostRead = "";
        int reads = -1;
        for (JsonElement e : server.state.getAsJsonArray("newsArticles")) {
            if (e.getAsJsonObject().get("read_num").getAsInt() > reads) {
                reads = e.getAsJsonObject().get("read_num").getAsInt();
                mostRead = e.getAsJsonObject().get("title").getAsString();
            }
        }
        try (AppDriver app = new AppDriver().start()) {
            openNewsTab(app);
            assertTrue(app.waitFor(() -> app.find("tv_top_list") != null, 10000));
            app.click(app.find("tv_top_list"));
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView list = dialog.findViewById(R.id.recycler_view_top_list);
            assertTrue(app.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView first = list.getChildAt(0).findViewById(R.id.tv_news_title);
            assertEquals(mostRead, first.getText().toString());
        }
    }

    /** The News tab is the first tab of the tab host. */
    public static void openNewsTab(AppDriver app) {
        assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
        app.tab(0);
    }

    /**
     * Waits until a shown text view reads text (titles may carry trailing blanks); fails with the
     * screen.
     */
    public static void waitText(AppDriver app, String text) {
        // the clock moves on for the screens' delayed work, and the driver's dump lays the screen
        // out, so lists put in since the last frame have their rows
        if (!app.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // a row below the window is reached by swiping up, as a user does
            return app.dump() != null && (shown(app.top().getWindow().getDecorView(), text) != null || app.reach(text));
        }, 10000)) {
            fail(app.dump());
        }
    }

    private static int withoutImage(View v, int id) {
        // a loading view is loaded once laid out
        int count = v.getId() == id && v.getWidth() > 0 && ((ImageView) v).getDrawable() == null ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            count += withoutImage(((ViewGroup) v).getChildAt(i), id);
        }
        return count;
    }

    public static View shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            View target = v;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.hasOnClickListeners() ? target : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = shown(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
