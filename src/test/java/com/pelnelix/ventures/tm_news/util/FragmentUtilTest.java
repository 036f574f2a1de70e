/*
 * Tests of how FragmentUtil.createFragment picks the page class for a ColumnBean. pageOf builds a
 * column with typeId 9 and the given dataType, small style and remarks JSON, and returns only the
 * class of the page created with an empty title. The second test shows that second-level columns
 * take priority over dataType, and that a native column lacking its class info falls back to the
 * error page.
 */
package com.pelnelix.ventures.tm_news.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.view.common.NewsPageErrorFragment;
import com.pelnelix.ventures.tm_news.view.newslist.CreatorClassLabelFragment;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListV2Fragment;
import com.pelnelix.ventures.tm_news.view.newslist.SubscribeCategoryFragment;
import com.pelnelix.ventures.tm_news.view.newslist.lbs.LbsNewsListStyle1Fragment;
import com.pelnelix.ventures.tm_news.view.newslist.lbs.LbsNewsListStyle2Fragment;
import com.pelnelix.ventures.tm_news.view.newslist.lbs.RegionNewsListFragment;
import com.pelnelix.ventures.tm_news.view.newslist.newsletter.NewsLetterFragment;
import com.pelnelix.ventures.tm_news.view.newslist.newsletter.NewsLetterTabFragment;
import com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn.RelatedColumnNewsMainFragment;
import com.pelnelix.ventures.tm_subscribe.view.fragment.SubscribeMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** FragmentUtil's choice of a channel's page by its dataType, second-level columns and remarks. */
@RunWith(RobolectricTestRunner.class)
public class FragmentUtilTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * typeId is always 9 here. remarks is passed through as a JSON string or null, and the cases
     * below show it decides between pages for the same dataType.
     */
    private Class<?> pageOf(int dataType, int smallStyleOne, String remarks) {
        ColumnBean column = new ColumnBean();
        column.setTypeId(9);
        column.setDataType(dataType);
        column.setSmallStyleOne(smallStyleOne);
        column.setRemarks(remarks);
        return FragmentUtil.createFragment(context, column, "").getClass();
    }

    @Test
    public void dataTypePicksThePage() {
        assertEquals(NewsListV2Fragment.class, pageOf(1, 0, null));
        assertEquals(NewsListV2Fragment.class, pageOf(10, 0, null));
        assertEquals(SubscribeMainFragment.class, pageOf(14, 0, null));
        // dataType 108 splits by remarks: "show_head_enter":1 gives NewsLetterFragment, and an
        // empty object gives the tab version.
        assertEquals(NewsLetterFragment.class, pageOf(108, 0, "{\"show_head_enter\":1}"));
        assertEquals(NewsLetterTabFragment.class, pageOf(108, 0, "{}"));
        assertEquals(SubscribeCategoryFragment.class, pageOf(111, 0, null));
        assertEquals(RegionNewsListFragment.class, pageOf(113, 0, null));
        // dataType 105 splits by "lbs_style": 2 gives style 2, and 1 gives style 1.
        assertEquals(LbsNewsListStyle2Fragment.class, pageOf(105, 0, "{\"lbs_style\":2}"));
        assertEquals(LbsNewsListStyle1Fragment.class, pageOf(105, 0, "{\"lbs_style\":1}"));
        assertEquals(CreatorClassLabelFragment.class, pageOf(102, 0, null));
        // dataType 6 gets the plain news list, as do dataTypes 1 and 10.
        assertEquals(NewsListV2Fragment.class, pageOf(6, 0, null));
    }

    @Test
    public void secondLevelColumnsWinAndFailuresGiveTheErrorPage() {
        ColumnBean column = new ColumnBean();
        // On its own, dataType 14 gives SubscribeMainFragment (see above). Here a one-element
        // second-level list overrides it, and typeId is left unset.
        column.setDataType(14);
        column.setRelationTypeList(Collections.singletonList(new ColumnBean()));
        assertEquals(RelatedColumnNewsMainFragment.class, FragmentUtil.createFragment(context, column, "").getClass());
        // a native page without its class info
        assertEquals(NewsPageErrorFragment.class, pageOf(2, 2, null));
    }
}
