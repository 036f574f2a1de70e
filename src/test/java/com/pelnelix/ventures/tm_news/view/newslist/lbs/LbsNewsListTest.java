package com.pelnelix.ventures.tm_news.view.newslist.lbs;

import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.openNewsTab;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.shown;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.waitText;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The local news channel: the column's region's news, and a region chosen in the region list. */
// The region is one a process (LbsLocationLiveData) and a fix sets it: the chosen-region test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LbsNewsListTest.TaijiangGeocoder.class)
public class LbsNewsListTest {

    /** Reverse geocoding that places every fix in 台江区 (350103). */
    @Implements(Geocoder.class)
    public static class TaijiangGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("福建省");
            address.setLocality("福州市");
            address.setSubLocality("台江区");
            address.setPostalCode("350103");
            return Collections.singletonList(address);
        }
    }

    /** With location allowed, the fix's region's news and the weather for it are shown. */
    @Test
    public void locationShowsItsRegionAndWeather() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            Application context = ApplicationProvider.getApplicationContext();
            shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
            Location fix = new Location(LocationManager.NETWORK_PROVIDER);
            fix.setLatitude(26.05);
            fix.setLongitude(119.31);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
            openNewsTab(app);
            // the channel row is up (the bottom bar has a 本地 tab of its own)
            waitText(app, "要闻");
            app.click(shown(app.top().getWindow().getDecorView(), "本地"));
            waitText(app, "台江区：滨江步道焕新");
            waitText(app, "26°C");
        }
    }

    @Test
    public void chosenRegionReloadsTheList() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openNewsTab(app);
            // the channel row is up (the bottom bar has a 本地 tab of its own)
            waitText(app, "要闻");
            app.click(shown(app.top().getWindow().getDecorView(), "本地"));
            waitText(app, "鼓楼区：口袋公园新增十处");
            assertNull(shown(app.top().getWindow().getDecorView(), "台江区：滨江步道焕新"));
            app.click(app.find("ll_lbs_change_region"));
            assertTrue(app.waitFor(() -> app.top() instanceof ChangeLbsRegionActivity, 10000));
            waitText(app, "台江区");
            View region = shown(app.top().getWindow().getDecorView(), "台江区");
            ListView regions = (ListView) region.getParent();
            regions.performItemClick(region, regions.indexOfChild(region), 0);
            assertTrue(app.waitFor(() -> !(app.top() instanceof ChangeLbsRegionActivity), 10000));
            waitText(app, "台江区：滨江步道焕新");
            assertNull(shown(app.top().getWindow().getDecorView(), "鼓楼区：口袋公园新增十处"));
        }
    }
}
