/*
 * Registers an EventBus subscriber that records the data of each TMFCDataStatisticsEvent, then
 * opens the video tab and switches to the 美食 channel. The channel title's typeface must differ
 * from a plain TextView's default, and a reported event must mention 频道切换. The subscriber is
 * unregistered in finally, so it stops receiving events on the default bus once the test ends.
 */
package com.pelbelio.news.mobile.live_xm.common;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pelnelix.ventures.event.TMFCDataStatisticsEvent;
import com.pelnelix.ventures.testing.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The video tab's channel titles take the title font, and a change of channel is reported to statistics. */
@RunWith(RobolectricTestRunner.class)
public class GSEventManagerTest {

    public static class Events {
        /**
         * A copy-on-write list, since events may be added on the posting thread while the test
         * thread reads got.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(TMFCDataStatisticsEvent event) {
            got.add(event.getData());
        }
    }

    @Test
    public void channelChangeIsReported() {
        StubServer server = AppDriver.server();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try (AppDriver app = new AppDriver().start()) {
            JsonArray nav = server.state.getAsJsonArray("nav");
            int tab = 0;
            // Walks nav to the first entry whose android_info ends with video.VideoFragment.
            while (!nav.get(tab).getAsJsonObject().get("android_info").getAsString().endsWith("video.VideoFragment")) {
                tab++;
            }
            int videoTab = tab;
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(videoTab);
            assertTrue(app.waitFor(() -> app.findText("美食") != null, 10000));
            // A fresh TextView carries the default typeface, so inequality shows that the channel
            // title was given another font.
            assertNotEquals(new TextView(app.top()).getTypeface(), ((TextView) app.findText("美食")).getTypeface());
            app.clickText("美食");
            // the change is reported 200 ms after the switch
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(app.waitFor(() -> events.got.stream().anyMatch(e -> e.contains("频道切换")), 5000));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
