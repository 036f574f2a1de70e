/*
 * Robolectric tests of which view holder NewsListV2Adapter builds for a row. cardOf fills a bean
 * with only the fields the choice reads, asks the static viewTypeOf for the type and lets the
 * adapter build the holder inside a FrameLayout of a set-up activity, returning the holder's
 * class. Before each test the stub server is set up and the audio player is initialised on that
 * activity. The carousel test binds one Holder43 twice and pages its ViewPager2 to show that the
 * second bind's list is the one used.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.pelnelix.ventures.testing.AppDriver;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.BannerHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.BigImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.DefaultStyleHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.GalleryHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder20;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder23;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder40;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder42;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder43;
import com.pelnelix.ventures.tm_news.adapter.holder.LeftImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.RightImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.SecondColumnHeaderHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.SubscribeStyleHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.TextHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.ThreeImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.VideoHolderOneBigV3;
import com.pelnelix.ventures.tm_news.adapter.holder.VideoHolderTwoImageV2;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Which card a news list row gets: blocks by dataType and style, articles by mode and thumbnail style. */
@RunWith(RobolectricTestRunner.class)
public class NewsListV2AdapterTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity, parent and adapter.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    /**
     * Only a parent for inflating holders; it is never attached or laid out.
     */
    private final FrameLayout parent = new FrameLayout(activity);
    /**
     * The adapter starts empty: holders are built straight from a view type, not from its list.
     */
    private final NewsListV2Adapter adapter = new NewsListV2Adapter(new ArrayList<>(), new ColumnParamsBean());

    @Before
    public void initPlayer() {
        // the cards' models are made with the server's address, which later tests share
        AppDriver.server();
        // the news screens start the audio player before their cards listen to it
        TMAudioPlayer.getInstance().init(activity);
    }

    /**
     * The images argument feeds the image count, which tells some thumbnail styles apart; header
     * marks a column's heading row.
     */
    private Class<?> cardOf(int dataType, int smallStyleOne, int articleMode, int thumbnailStyle, int images, boolean header) {
        NewArticleListBean item = new NewArticleListBean();
        item.setDataType(dataType);
        item.setSmallStyleOne(smallStyleOne);
        item.setArticleMode(articleMode);
        item.setThumbnailStyle(thumbnailStyle);
        item.setImgLength(images);
        item.setHeader(header);
        // The view type comes from the static helper, so the test checks the same mapping the
        // adapter uses for real rows.
        return adapter.onCreateDefViewHolder(parent, NewsListV2Adapter.viewTypeOf(item)).getClass();
    }

    @Test
    public void blocksGetTheirCards() {
        // Within dataType 13 and style 1, the header flag alone turns a Holder20 row into the
        // heading.
        assertEquals(SecondColumnHeaderHolder.class, cardOf(13, 1, 1, 0, 0, true));
        assertEquals(Holder20.class, cardOf(13, 1, 1, 0, 0, false));
        assertEquals(Holder23.class, cardOf(13, 9, 1, 0, 0, false));
        // dataType 12 with mode 2 is a video block, not an article row.
        assertEquals(VideoHolderTwoImageV2.class, cardOf(12, 0, 2, 0, 0, false));
        // dataType 5 picks the card by small style: 0, 1 and 5 here give three different holders.
        assertEquals(BannerHolder.class, cardOf(5, 0, 1, 0, 0, false));
        assertEquals(Holder40.class, cardOf(5, 1, 1, 0, 0, false));
        assertEquals(Holder42.class, cardOf(5, 5, 1, 0, 0, false));
        assertEquals(DefaultStyleHolder.class, cardOf(15, 0, 1, 0, 0, false));
        // An unusual dataType, 500, still gets a card of its own.
        assertEquals(SubscribeStyleHolder.class, cardOf(500, 0, 1, 0, 0, false));
    }

    @Test
    public void articlesGetCardsByModeAndThumbnailStyle() {
        // dataType 0 rows are plain articles: mode 2 and 3 choose video and gallery before the
        // thumbnail style counts.
        assertEquals(VideoHolderOneBigV3.class, cardOf(0, 0, 2, 1, 0, false));
        assertEquals(GalleryHolder.class, cardOf(0, 0, 3, 1, 3, false));
        assertEquals(TextHolder.class, cardOf(0, 0, 1, 1, 0, false));
        assertEquals(LeftImageHolder.class, cardOf(0, 0, 1, 2, 1, false));
        assertEquals(BigImageHolder.class, cardOf(0, 0, 1, 5, 1, false));
        // Thumbnail style 3 is split by image count: three images give three pictures, one image
        // gives a right picture.
        assertEquals(ThreeImageHolder.class, cardOf(0, 0, 1, 3, 3, false));
        assertEquals(RightImageHolder.class, cardOf(0, 0, 1, 3, 1, false));
    }

    /** A carousel card bound again to its block, now with more articles, pages through the new articles only. */
    @Test
    public void carouselBoundAgainPagesThroughItsNewArticles() {
        NewArticleListBean block = carousel("第一篇", "第二篇");
        // The holder is built for the first block's type and then reused, as a recycled row would
        // be.
        Holder43 card = (Holder43) adapter.onCreateDefViewHolder(parent, NewsListV2Adapter.viewTypeOf(block));
        card.bind(block, 0);
        card.bind(carousel("第一篇", "第二篇", "第三篇"), 0);
        // The pager is the first child of the banner view.
        ViewPager2 pages = (ViewPager2) ((ViewGroup) card.itemView.findViewById(R.id.banner)).getChildAt(0);
        // Jumps to index 2 without animation; only the second bind's list has a third page.
        pages.setCurrentItem(2, false);
        assertEquals("第三篇", ((TextView) card.itemView.findViewById(R.id.tv_describe_bottom)).getText().toString());
    }

    /** A carousel block (dataType 5, small style 3) with its title under the pictures and the colour following the page. */
    private static NewArticleListBean carousel(String... titles) {
        NewArticleListBean block = new NewArticleListBean();
        block.setDataType(5);
        block.setSmallStyleOne(3);
        block.setTypeName("轮播");
        // Remarks is a JSON string: title_location 2 and color_change 1.
        block.setRemarks("{\"title_location\": 2, \"color_change\": 1}");
        ArrayList<NewArticleListBean> articles = new ArrayList<>();
        for (String title : titles) {
            NewArticleListBean article = new NewArticleListBean();
            article.setTitle(title);
            articles.add(article);
        }
        block.setArticleList(articles);
        return block;
    }
}
