/*
 * Tests the local-news tab: the channels it shows, a channel's items, removal in channel
 * management, a sub-channel plate page and the blocks on a plate. openLocalTab is public and
 * static and is shared with the search, navigation and web-page tests. It works out the bottom-tab
 * index from the server's nav array, skipping disabled entries, then waits until the tab bar and
 * the news pager are shown. Loading is asynchronous, so each test waits for text from the server's
 * data before it asserts presence or absence. plateWithSubChannelsShowsThem does not go through
 * the tabs: it starts TMNewsNavigateActivity directly with an intent naming the fragment class and
 * its arguments.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The local-news tab: its channels from the stand-in, a channel's items, channel management. */
@RunWith(RobolectricTestRunner.class)
public class TMNewsMainFragmentTest {

    /**
     * The tab shows the shown channels of the home page, not the hidden one nor the one of a
     * module the app lacks; the first channel's items show, and picking "本地" shows its items.
     */
    @Test
    public void tabShowsChannelsAndTheirItems() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openLocalTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("全省供暖保障工作全面启动") != null, 10000));
            assertNotNull(app.findText("高原冬季旅游线路发布"));
            assertNotNull(app.findText("推荐"));
            assertNotNull(app.findText("政务"));
            // These absences are checked once, right after the first channel's items appear, so
            // they rely on the channel row being built by then.
            assertNull(app.findText("爆料"));
            assertNull(app.findText("专题"));

            // After the tap, waits for an item that only the 本地 channel lists.
            app.clickText("本地");
            assertTrue(app.waitFor(() -> app.findText("本地公交新增三条夜班线路") != null, 10000));
        }
    }

    /** Removing a channel in channel management takes its tab off the home page. */
    @Test
    public void removedChannelLeavesTheTabs() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openLocalTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("政务") != null, 10000));
            android.app.Activity host = app.top();
            app.click(app.find("manage"));
            assertTrue(app.waitFor(() -> app.top() instanceof TMNewsManage2Activity, 10000));
            android.app.Activity manage = app.top();
            ViewGroup mine = (ViewGroup) app.find("rv_my_channel");
            // The RecyclerView fills its rows asynchronously, so the test waits for all three rows
            // before reading children by index.
            assertTrue(app.waitFor(() -> mine.getChildCount() == 3, 10000));
            // the first channel is fixed (fixed_plate_count 1): no cross on it
            assertEquals(android.view.View.INVISIBLE,
                    mine.getChildAt(0).findViewById(com.pelnelix.ventures.tm_qing_news.R.id.iv_channel_action).getVisibility());
            // The third row's cross is tapped; the later check expects 政务 to be gone, so that row
            // is the 政务 channel.
            app.click(mine.getChildAt(2).findViewById(com.pelnelix.ventures.tm_qing_news.R.id.iv_channel_action));
            // Leaving by back press must bring BottomNavigationActivity back with 政务 gone from the
            // tabs and 本地 kept.
            manage.onBackPressed();
            assertTrue(app.waitFor(() -> app.top() instanceof com.pelnelix.ventures.navigation.BottomNavigationActivity
                    && app.findText("政务") == null, 10000));
            assertNotNull(app.findText("本地"));
        }
    }

    /** A plate page with sub-channels (NewsSubMainSingleFragment) shows them and the first one's items. */
    @Test
    public void plateWithSubChannelsShowsThem() {
        AppDriver.server();
        android.os.Bundle args = new android.os.Bundle();
        // Plate 102 is the plate whose sub-channels 西宁 and 海东 are expected; the first
        // sub-channel's items show without a tap.
        args.putInt("plate_id", 102);
        android.content.Intent intent = new android.content.Intent(
                androidx.test.core.app.ApplicationProvider.getApplicationContext(), TMNewsNavigateActivity.class);
        // The fragment class, page title and argument bundle all travel as extras of the one
        // intent the activity starts with.
        intent.putExtra("fragment_class", NewsSubMainSingleFragment.class.getName());
        intent.putExtra("title", "本地");
        intent.putExtra("fragment_args", args);
        try (AppDriver app = new AppDriver().start(TMNewsNavigateActivity.class, intent)) {
            assertTrue(app.waitFor(() -> app.findText("西宁城区新建两座口袋公园") != null, 10000));
            assertNotNull(app.findText("西宁"));
            assertNotNull(app.findText("海东"));
        }
    }

    /**
     * A plate's blocks show above its items: express news, the newest comments, titled lists whose
     * "more" opens all of the block's items (its plate, or the page the block names); a comment
     * opens the hot comments.
     */
    @Test
    @Config(qualifiers = "h900dp")
    public void plateBlocksShowAndOpenTheirPages() {
        // The h900dp qualifier gives a tall screen, so blocks further down the page are laid out
        // and findText can reach them without scrolling.
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openLocalTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("政务") != null, 10000));
            app.clickText("政务");
            assertTrue(app.waitFor(() -> app.findText("今冬首场降雪明日到达") != null, 10000));
            assertNotNull(app.findText("林晓：线路很有特色，周末就去"));
            assertNotNull(app.findText("社保卡线上补办指南"));
            // This item belongs to the 便民服务 block but is not in the part shown on the plate; it
            // appears only on the block's "more" page.
            assertNull(app.findText("医保异地备案流程"));

            // findText returns the block's title view; its parent holds that block's own more
            // button, so the click cannot land on another block's.
            app.click(((View) app.findText("便民服务").getParent()).findViewById(com.pelnelix.ventures.tm_qing_news.R.id.news_group_more));
            assertTrue(app.waitFor(() -> app.top() instanceof TMNewsListMoreActivity && app.findText("医保异地备案流程") != null, 10000));
            app.top().finish();
            // After finish the plate page is back; waiting for 办事指南 makes sure it is shown before
            // its parent is searched.
            assertTrue(app.waitFor(() -> app.findText("办事指南") != null, 10000));
            // This block's more is tv_more rather than news_group_more, and it opens
            // TMNewsServiceMoreActivity, the page the block names, rather than the plate list.
            app.click(((View) app.findText("办事指南").getParent()).findViewById(com.pelnelix.ventures.tm_qing_news.R.id.tv_more));
            assertTrue(app.waitFor(() -> app.top() instanceof TMNewsServiceMoreActivity && app.findText("新生儿落户办理须知") != null, 10000));
            app.top().finish();
            assertTrue(app.waitFor(() -> app.findText("林晓：线路很有特色，周末就去") != null, 10000));
            app.clickText("林晓：线路很有特色，周末就去");
            assertTrue(app.waitFor(() -> app.top() instanceof HotCommentListActivity
                    && app.findText("周舟：供暖来得及时，家里很暖和") != null, 10000));
        }
    }

    /**
     * Counts only nav entries not marked enable false; an entry without enable counts as enabled.
     * For example, with [enabled X, disabled Y, TMNewsMainFragment] Y is skipped and tab becomes
     * 1. The class name must match exactly, and tab stays -1 when no entry names
     * TMNewsMainFragment.
     */
    public static void openLocalTab(AppDriver app, StubServer server) {
        int index = 0;
        int tab = -1;
        for (JsonElement e : server.state.getAsJsonArray("nav")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.has("enable") && !entry.get("enable").getAsBoolean()) {
                continue;
            }
            if (TMNewsMainFragment.class.getName().equals(entry.get("android_info").getAsString())) {
                tab = index;
            }
            index++;
        }
        // tab is reassigned in the loop, so the lambdas need this copy that is never reassigned.
        int localTab = tab;
        // Waits for more tab children than the index, so app.tab never addresses a tab that has
        // not been added yet.
        assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null
                && ((ViewGroup) app.find("ll_bottom_tabs")).getChildCount() > localTab, 10000));
        app.tab(localTab);
        // isShown is true only when the pager and all its ancestors are visible, which shows that
        // the tab really switched.
        assertTrue(app.waitFor(() -> app.find("news_view_pager") != null && app.find("news_view_pager").isShown(), 10000));
    }
}
