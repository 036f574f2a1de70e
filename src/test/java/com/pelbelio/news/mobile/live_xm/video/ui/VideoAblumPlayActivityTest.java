/*
 * Checks the album play page reached from the video tab's 旅行 channel. Comments posted there must
 * reach the server, and the player starts only on a tap. Switching definition must either move to
 * a new player manager at or past the old position or, when the file is missing, fall back to the
 * definition already playing. LiveXmTesting helpers open the tab, sign a member in, and read or
 * edit the stub server's video data. The failure test edits that data before the app starts, so
 * the page loads the altered entry.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbelio.news.mobile.live_xm.LiveXmTesting;
import com.pelbelio.news.mobile.live_xm.player.FcPlayer;
import com.pelnelix.ventures.testing.AppDriver;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** L2: an album of the video tab plays its first video in the album page, with comments and a definition switch that keeps the position. */
@RunWith(RobolectricTestRunner.class)
public class VideoAblumPlayActivityTest {

    @Test
    public void albumVideoCommentsAndDefinitionSwitch() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            LiveXmTesting.openVideoTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("旅行") != null, 10000));
            // Signing in before entering the album lets the comment below be posted as member 1.
            LiveXmTesting.signIn(app, server, 1);
            app.clickText("旅行");
            assertTrue(app.waitFor(() -> app.findText("城市漫步合集") != null, 10000));
            app.clickText("城市漫步合集");
            // The album list, under the album's name.
            assertTrue(app.waitFor(() -> app.findText("春季花展开幕") != null, 10000));
            // contentEquals compares the title bar's CharSequence with the album name without
            // converting it.
            assertTrue(app.waitFor(() -> "城市漫步合集".contentEquals(((TextView) app.find("tm_title_bar_center_text_view")).getText()), 10000));
            app.clickText("江边晨跑的人们");
            // 全部评论(0) shows that this video's comment list has loaded and is empty.
            assertTrue(app.waitFor(() -> app.top() instanceof VideoAblumPlayActivity && app.findText("全部评论(0)") != null, 10000));
            assertEquals("江边晨跑的人们", ((TextView) app.find("title_tv")).getText().toString());
            assertTrue(app.waitFor(() -> app.findText("老街修表匠") != null, 10000));

            app.type(app.find("et_send"), "跑步真好");
            app.click(app.find("send_comment_ib"));
            // The count rising to 1 and the text being reachable show the comment on screen; the
            // server record is checked next.
            assertTrue(app.waitFor(() -> app.findText("全部评论(1)") != null && app.reach("跑步真好"), 10000));
            JsonObject comment = LiveXmTesting.last(server, "liveXmComments");
            // The stored comment must be tied to video 101, the one on this page, and to the
            // signed-in member 1.
            assertEquals(101, comment.get("video_id").getAsInt());
            assertEquals(1, comment.get("member_id").getAsInt());

            // The album opens at its first video; off Wi-Fi (the host's network) it waits for a tap on
            // start, which asks first.
            FcPlayer player = (FcPlayer) app.find("fc_player");
            // Until start is tapped the player stays in its normal, not-playing state.
            assertEquals(GSYVideoView.CURRENT_STATE_NORMAL, player.getCurrentState());
            app.click(app.find("start"));
            // Answers the off-Wi-Fi prompt; without this tap playback does not begin.
            app.clickText("继续播放");
            assertTrue(app.waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 10000));
            assertEquals("江边晨跑的人们", ((TextView) app.find("title_tv")).getText().toString());
            // Playing for 700 ms gives a nonzero position to compare with after the switch.
            app.idle(700);
            int position = player.getCurrentPositionWhenPlaying();
            assertTrue(position > 0);
            assertEquals("标清", ((TextView) app.find("switchSize")).getText().toString());
            // The switch is detected by the GSYVideoManager singleton being replaced, so the old
            // instance is kept for comparison.
            GSYVideoBaseManager before = GSYVideoManager.instance();
            app.click(app.find("switchSize"));
            app.clickText("高清");
            assertTrue(app.waitFor(() -> GSYVideoManager.instance() != before, 10000));
            assertEquals("高清", ((TextView) app.find("switchSize")).getText().toString());
            // The new manager resumes at or after the old position, not from zero.
            assertTrue(GSYVideoManager.instance().getCurrentPosition() >= position);
        }
    }

    /**
     * A definition whose file the server lacks fails to switch: the bar goes back to the one
     * playing, and once the album's last video has ended, start plays it again from that one.
     */
    @Test
    public void failedDefinitionSwitchKeepsTheOnePlaying() {
        StubServer server = AppDriver.server();
        // Gives video 103 a copy of video 101's transCode whose second entry points at a file the
        // server lacks; the copy leaves 101 intact.
        JsonArray transCode = LiveXmTesting.findVideo(server, 101).getAsJsonArray("transCode").deepCopy();
        transCode.get(1).getAsJsonObject().addProperty("url", "/media/clip_missing.mp4");
        LiveXmTesting.findVideo(server, 103).add("transCode", transCode);
        try (AppDriver app = new AppDriver().start()) {
            LiveXmTesting.openVideoTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("旅行") != null, 10000));
            app.clickText("旅行");
            assertTrue(app.waitFor(() -> app.findText("城市漫步合集") != null, 10000));
            app.clickText("城市漫步合集");
            assertTrue(app.waitFor(() -> app.findText("江边晨跑的人们") != null, 10000));
            app.clickText("江边晨跑的人们");
            // The numbered button 2 appearing shows that the album's list is in place.
            assertTrue(app.waitFor(() -> app.top() instanceof VideoAblumPlayActivity && app.findText("2") != null, 10000));
            FcPlayer player = (FcPlayer) app.find("fc_player");
            app.click(app.find("start"));
            // Off Wi-Fi the player asks once a run.
            if (app.findText("继续播放") != null) {
                app.clickText("继续播放");
            }
            assertTrue(app.waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 10000));
            // The album's second and last video.
            app.clickText("2");
            // Title and playing state are both awaited, since moving to the second video replaces
            // the clip.
            assertTrue(app.waitFor(() -> "春季花展开幕".contentEquals(((TextView) app.find("title_tv")).getText())
                    && player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 10000));
            app.idle(700);
            app.click(app.find("switchSize"));
            app.clickText("高清");
            // The failed switch shows a "change Fail" toast, and the bar returns to 标清, the
            // definition still playing.
            assertTrue(app.waitFor(() -> "change Fail".equals(ShadowToast.getTextOfLatestToast())
                    && "标清".contentEquals(((TextView) app.find("switchSize")).getText()), 10000));

            // The last video runs to its end and leaves the player in AUTO_COMPLETE; start must
            // then play it again.
            assertTrue(app.waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE, 20000));
            app.click(app.find("start"));
            assertTrue(app.waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING, 10000));
        }
    }
}
