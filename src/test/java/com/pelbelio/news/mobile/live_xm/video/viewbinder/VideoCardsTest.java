/*
 * Scrolls the video tab's list to its last two cards. The second-to-last is an audio card whose
 * start button must start AudioPlayService with the programme's audio path in its extras. The last
 * is an ad card whose tap opens ExternalH5Activity with the ad page's address in h5_url. The card
 * order in the server state fixes these positions.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pelbelio.news.mobile.live_xm.LiveXmTesting;
import com.pelbelio.news.mobile.live_xm.audio.AudioPlayService;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

/** The video list's cards: an audio card plays its programme in place, a big ad card opens the ad's page. */
@RunWith(RobolectricTestRunner.class)
public class VideoCardsTest {

    @Test
    public void audioCardPlaysAndAdCardOpensItsPage() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            LiveXmTesting.openVideoTab(app, server);
            assertTrue(app.waitFor(() -> app.findText("老街修表匠") != null, 10000));
            RecyclerView list = (RecyclerView) app.find("video_list_recycler");
            // With 12 items, for instance, this scrolls to position 10, the audio card.
            list.scrollToPosition(list.getAdapter().getItemCount() - 2);
            assertTrue(app.waitFor(() -> app.find("audioview") != null && app.find("imv_start").isShown(), 10000));
            app.click(app.find("imv_start"));
            // Robolectric records started services instead of running them, so the intent is read
            // from the application's shadow.
            Intent play = Shadows.shadowOf(ApplicationProvider.<Application>getApplicationContext()).getNextStartedService();
            assertEquals(AudioPlayService.class.getName(), play.getComponent().getClassName());
            // The extras are matched by their string form, so the check does not depend on the
            // extra's key.
            assertTrue(play.getExtras().toString().contains("/media/tone.mp3"));

            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            assertTrue(app.waitFor(() -> app.findText("春季家电节 全场满减") != null, 10000));
            app.clickText("春季家电节 全场满减");
            assertTrue(app.waitFor(() -> app.top() instanceof ExternalH5Activity, 10000));
            assertEquals("https://news.example.org/ad/spring.html", app.top().getIntent().getStringExtra("h5_url"));
        }
    }
}
