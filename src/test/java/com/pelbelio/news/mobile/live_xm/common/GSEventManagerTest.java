package com.pelbelio.news.mobile.live_xm.common;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pelnelix.ventures.event.TMFCDataStatisticsEvent;
import com.pelnelix.ventures.testing.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** The video tab's channel titles take the title font, and the stay on a channel is reported to statistics. */
@RunWith(RobolectricTestRunner.class)
public class GSEventManagerTest {

    public static class Events {
        final List<String> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(TMFCDataStatisticsEvent event) {
            got.add(event.getData());
        }
    }

    @Test
    public void channelStayIsReported() {
        StubServer server = AppDriver.server();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try (AppDriver app = new AppDriver().start()) {
            JsonArray nav = server.state.getAsJsonArray("nav");
            int tab = 0;
            while (!nav.get(tab).getAsJsonObject().get("android_info").getAsString().endsWith("video.VideoFragment")) {
                tab++;
            }
            int videoTab = tab;
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            app.tab(videoTab);
            assertTrue(app.waitFor(() -> app.findText("美食") != null, 10000));
            assertNotEquals(new TextView(app.top()).getTypeface(), ((TextView) app.findText("美食")).getTypeface());
            assertTrue(app.waitFor(() -> events.got.stream().anyMatch(e -> e.contains("频道停留时长")), 5000));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
