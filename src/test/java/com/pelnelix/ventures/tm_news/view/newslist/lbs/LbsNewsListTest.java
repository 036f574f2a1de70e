package com.pelnelix.ventures.tm_news.view.newslist.lbs;

import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.openNewsTab;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.shown;
import static com.pelnelix.ventures.tm_news.view.index.NewsTabTest.waitText;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_news.view.common.ChangeLbsRegionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local news channel: the column's region's news, and a region chosen in the region list. */
@RunWith(RobolectricTestRunner.class)
public class LbsNewsListTest {

    @Test
    public void regionChoiceReloadsTheList() {
        AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openNewsTab(app);
            waitText(app, "本地");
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
