/*
 * Removes the nav config from the server state so the splash screen's fetch fails, and checks that
 * the screen shows the load-failed text and stays. It then puts the config back and taps the
 * status to retry into the tab host.
 */
package com.pelnelix.ventures.kqxqsjif;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashConfigErrorTest {

    /** With no nav config kept and the server failing, Splash says so and stays; a tap retries. */
    @Test
    public void navConfigErrorKeepsSplashUntilRetrySucceeds() {
        StubServer server = AppDriver.server();
        // The config is kept so it can be restored, and the finally block adds it back even when
        // an assertion fails, because add replaces the key if it was already restored.
        JsonElement nav = server.state.remove("nav");
        try (AppDriver app = new AppDriver().start()) {
            TextView status = (TextView) app.find("tv_splash_status");
            String failed = app.top().getString(R.string.splash_load_failed);
            assertTrue(app.waitFor(() -> failed.contentEquals(status.getText()), 10000));
            assertTrue(app.top() instanceof SplashActivity);

            server.state.add("nav", nav);
            app.click(status);
            assertTrue(app.waitFor(() -> app.top() instanceof BottomNavigationActivity, 10000));
        } finally {
            server.state.add("nav", nav);
        }
    }
}
