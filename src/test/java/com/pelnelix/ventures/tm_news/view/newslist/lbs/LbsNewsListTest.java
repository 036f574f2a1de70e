package com.pelnelix.ventures.tm_news.view.newslist.lbs;

import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.openNewsTab;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.shown;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.view.common.ChangeLbsRegionActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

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
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openLocalChannel(app);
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
            shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .setLocationEnabled(false);
            openLocalChannel(app);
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

    /**
     * The region list gets the column's remarks, tab settings and icons among them, as a device
     * hands them to it: written to a parcel and read back.
     */
    @Test
    public void regionListGetsRemarksWithTabsAndIcons() {
        StubServer server = AppDriver.server();
        for (JsonElement e : server.state.getAsJsonArray("newsChannels")) {
            JsonObject channel = e.getAsJsonObject();
            if (channel.get("data_type").getAsInt() == 105) {
                JsonObject remarks = JsonParser.parseString(channel.get("remarks").getAsString()).getAsJsonObject();
                remarks.add("tab_type", JsonParser.parseString("[1, 2]"));
                remarks.add("icons", JsonParser.parseString("[{\"y\": \"/media/on.png\", \"n\": \"/media/off.png\"}]"));
                channel.addProperty("remarks", remarks.toString());
            }
        }
        try (AppDriver app = new AppDriver().start()) {
            openLocalChannel(app);
            assertTrue(app.waitFor(() -> app.find("ll_lbs_change_region") != null, 10000));
            app.click(app.find("ll_lbs_change_region"));
            assertTrue(app.waitFor(() -> app.top() instanceof ChangeLbsRegionActivity, 10000));
            Parcel parcel = Parcel.obtain();
            app.top().getIntent().getExtras().writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Bundle extras = Bundle.CREATOR.createFromParcel(parcel);
            extras.setClassLoader(RemarksBean.class.getClassLoader());
            RemarksBean remarks = (RemarksBean) extras.getSerializable("remarks");
            assertEquals("鼓楼区", remarks.getAppointAlias());
            assertEquals(2, remarks.getTabType().size());
            assertEquals("/media/on.png", remarks.getIcons().get(0).getSelectedImg());
        }
    }

    private static void openLocalChannel(AppDriver app) {
        openNewsTab(app);
        // the channel row is up (the bottom bar has a 本地 tab of its own)
        waitText(app, "要闻");
        app.click(shown(app.top().getWindow().getDecorView(), "本地"));
    }
}
