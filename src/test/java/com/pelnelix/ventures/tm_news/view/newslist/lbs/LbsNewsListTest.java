/*
 * Tests the local channel in two ways: with the device's location as the app starts, expecting the
 * fix's region headline and temperature, and with location turned off through Robolectric's
 * LocationManager shadow, expecting the column's default region and then a reload after another
 * region is picked in ChangeLbsRegionActivity. Both tests reach the channel through
 * openLocalChannel. Sorting by name runs chosenRegionReloadsTheList ('c') before
 * locationShowsItsRegionAndWeather ('l').
 */
package com.pelnelix.ventures.tm_news.view.newslist.lbs;

import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.openNewsTab;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.shown;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.waitText;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_news.view.common.ChangeLbsRegionActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * The local news channel: the region of the device's fix (the start puts it in 台江区, the
 * column's own default is 鼓楼区), and a region chosen in the region list.
 */
// The region is one a process (LbsLocationLiveData) and a fix sets it: the chosen-region test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class LbsNewsListTest {

    /** The fix's region's news and the weather for it are shown. */
    @Test
    public void locationShowsItsRegionAndWeather() {
        // The returned StubServer is not used here, but the call is still made before the app
        // starts, as in every test.
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openLocalChannel(app);
            // 台江区 is the fix's region, not the column's default, so this headline shows that the
            // location was used.
            waitText(app, "台江区：滨江步道焕新");
            waitText(app, "26°C");
        }
    }

    /** With the device's location off, the column's own region shows; a region chosen in the list reloads it. */
    @Test
    public void chosenRegionReloadsTheList() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            Application context = ApplicationProvider.getApplicationContext();
            // Location goes off after start but before the channel opens, so the channel loads
            // with no fix and falls back to the column's own region.
            shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .setLocationEnabled(false);
            openLocalChannel(app);
            waitText(app, "鼓楼区：口袋公园新增十处");
            // Checked without waiting: once the default list has shown, the fix region's headline
            // must be absent.
            assertNull(shown(app.top().getWindow().getDecorView(), "台江区：滨江步道焕新"));
            app.click(app.find("ll_lbs_change_region"));
            assertTrue(app.waitFor(() -> app.top() instanceof ChangeLbsRegionActivity, 10000));
            waitText(app, "台江区");
            View region = shown(app.top().getWindow().getDecorView(), "台江区");
            // The region row found by its text is a direct child of the ListView, so its parent is
            // the list.
            ListView regions = (ListView) region.getParent();
            // indexOfChild gives the row's place among the visible children; it matches the
            // adapter position while the list is at its top. The id passed is 0.
            regions.performItemClick(region, regions.indexOfChild(region), 0);
            // Waits until the region screen is gone, so the text checks below search the channel
            // page and not the region list.
            assertTrue(app.waitFor(() -> !(app.top() instanceof ChangeLbsRegionActivity), 10000));
            waitText(app, "台江区：滨江步道焕新");
            // The old region's headline must be gone, so the list was replaced rather than added
            // to.
            assertNull(shown(app.top().getWindow().getDecorView(), "鼓楼区：口袋公园新增十处"));
        }
    }

    /**
     * Opens the news tab, waits for the channel row through its 要闻 entry, then taps the shown 本地
     * view within the top window.
     */
    private static void openLocalChannel(AppDriver app) {
        openNewsTab(app);
        // the channel row is up (the bottom bar has a 本地 tab of its own)
        waitText(app, "要闻");
        app.click(shown(app.top().getWindow().getDecorView(), "本地"));
    }
}
