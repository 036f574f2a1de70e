/*
 * Turns each row into a view type and then into a holder. viewTypeOf reads the header flag,
 * dataType and smallStyleOne; it returns a block type directly or delegates to articleType for
 * article cards. It is static, so callers can classify a row the same way. onCreateDefViewHolder
 * maps that number to a holder and its layout. convert gives the holder the column parameters and
 * listener, then calls the matching bind. The span lookup set in the constructor makes video-grid
 * rows half width and all others full width.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.ApplicationParentHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.BannerHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.BigImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.DefaultStyleHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.DoubleImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.FastNewsHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.GalleryHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder20;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder21;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder22;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder23;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder40;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder41;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder42;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder43;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder44;
import com.pelnelix.ventures.tm_news.adapter.holder.LeftImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.NoPictureStyleHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.RightImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.RollApplicationHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.RotationNewsHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.SecondColumnHeaderHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.SlideCardParentHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.SquareRotationHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.SubscribeStyleHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.TextHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.ThreeImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.VideoHolderOneBigV3;
import com.pelnelix.ventures.tm_news.adapter.holder.VideoHolderTwoImageV2;
import com.pelnelix.ventures.tm_news.adapter.holder.VideoStyleHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.compositeMatrix.CompositeMatrixHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.specialV2.SpecialParentHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

import java.util.List;

/**
 * The rows of a channel's news list on a 6-span grid. A row of a "type" answer is a column block
 * chosen by its dataType (and smallStyleOne): 3 and 15 default (nested list), 4 text-only, 5 banner
 * (0 banner, 1 big-picture carousel, 2 paged banner, 3 carousel, 4 banner block, 5 horizontal
 * list), 6 composite matrix, 7 fast news, 8 slide cards, 9 video block, 11 square rotation, 60
 * application tiles, 61 rolling applications, 103 rotating news, 106 special, 500 subscriptions;
 * the rows of a flattened column are its header and then articles of type 12 (video grid, two a
 * row) or 13 (secondary-column rows by smallStyleOne 1..4). Any other row is an article card:
 * video (articleMode 2), gallery (3), else by its thumbnail_style as the search list reads it: 1
 * no picture, 2 left picture, 5 big picture, 6 two pictures, others three pictures when it
 * has three or more (img_length), else a right picture.
 */
public class NewsListV2Adapter extends BaseNewsListAdapter {

    /**
     * Header and article types start at 1000, so they can never collide with the block types.
     * Those reuse dataType values or the derived ranges 50 to 55 and 131 to 134, all below 1000.
     */
    public static final int TYPE_HEADER = 1000;
    public static final int TYPE_VIDEO_GRID = 1012;
    public static final int TYPE_TEXT = 2000;
    public static final int TYPE_RIGHT_IMAGE = 2001;
    public static final int TYPE_LEFT_IMAGE = 2002;
    public static final int TYPE_BIG_IMAGE = 2003;
    public static final int TYPE_DOUBLE_IMAGE = 2004;
    public static final int TYPE_THREE_IMAGE = 2005;
    public static final int TYPE_GALLERY = 2006;
    /**
     * No type is reserved for a plain text row outside TYPE_TEXT. Both reach the TextHolder
     * through the default case of onCreateDefViewHolder.
     */
    public static final int TYPE_VIDEO = 2007;

    public NewsListV2Adapter(List<NewArticleListBean> data, ColumnParamsBean columnParamsBean) {
        super(data);
        this.columnParamsBean = columnParamsBean;
        // Span 3 of the 6 lets two video-grid rows share a line. Span 6 gives any other row,
        // headers included, the full width.
        setGridSpanSizeLookup((gridLayoutManager, viewType, position) -> viewType == TYPE_VIDEO_GRID ? 3 : 6);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The type depends only on the row's own fields, never on its neighbours. Changing a
        // bean's fields changes its type at the next rebind.
        return viewTypeOf(getItem(position));
    }

    /** The view type of a row (see the class comment). */
    public static int viewTypeOf(NewArticleListBean item) {
        // The header test comes first, so a header row is TYPE_HEADER whatever its dataType.
        if (item.isHeader()) {
            return TYPE_HEADER;
        }
        // smallStyleOne is read for every row but only matters for dataType 5 and 13.
        int style = item.getSmallStyleOne();
        switch (item.getDataType()) {
            case 3:
            case 15:
                return 3;
            case 5:
                // Example: smallStyleOne 3 gives 53, a Holder43. 0, or anything outside 1 to 5,
                // gives plain 50, a BannerHolder.
                return style >= 1 && style <= 5 ? 50 + style : 50;
            case 12:
                return TYPE_VIDEO_GRID;
            case 13:
                // Clamped to 1 to 4: smallStyleOne 0 or less gives 131 (Holder20), 2 gives 132
                // (Holder21), and 7 gives 134 (Holder23).
                return 130 + Math.max(1, Math.min(4, style));
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 60:
            case 61:
            case 103:
            case 106:
            case 500:
                // These dataTypes are their own view type, so onCreateDefViewHolder needs a case
                // for each of them. One without a case would be built as a TextHolder.
                return item.getDataType();
            default:
                // Any dataType not listed, 0 included, is treated as an article card.
                return articleType(item);
        }
    }

    private static int articleType(NewArticleListBean item) {
        // articleMode wins over thumbnail style: a video or gallery keeps its card whatever
        // thumbnail_style says.
        if (item.getArticleMode() == 2) {
            return TYPE_VIDEO;
        }
        if (item.getArticleMode() == 3) {
            return TYPE_GALLERY;
        }
        // Styles 1, 2, 5 and 6 ignore img_length. Every other value, such as 3, 4 or 0, goes to
        // the picture-count test.
        switch (item.getThumbnailStyle()) {
            case 1:
                return TYPE_TEXT;
            case 2:
                return TYPE_LEFT_IMAGE;
            case 5:
                return TYPE_BIG_IMAGE;
            case 6:
                return TYPE_DOUBLE_IMAGE;
            default:
                // Example: thumbnail_style 3 with img_length 3 or more gives a three-picture card.
                // With img_length 1 or 0 it gives a right-picture card.
                return item.getImgLength() >= 3 ? TYPE_THREE_IMAGE : TYPE_RIGHT_IMAGE;
        }
    }

    @Override
    protected BaseHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // TYPE_TEXT has no case and reaches the default TextHolder, which uses the same layout as
        // type 133.
        switch (viewType) {
            case TYPE_HEADER:
                return new SecondColumnHeaderHolder(inflate(parent, R.layout.holder_second_head_v2));
            case TYPE_VIDEO_GRID:
                return new VideoHolderTwoImageV2(inflate(parent, R.layout.news_item_video2_double_image_v2));
            // 131 to 134 are the dataType 13 rows: 130 plus the clamped smallStyleOne.
            case 131:
                return new Holder20(inflate(parent, R.layout.news_item_list4_1p));
            case 132:
                return new Holder21(inflate(parent, R.layout.news_item_list4_1p_left));
            case 133:
                return new Holder22(inflate(parent, R.layout.news_item_list5_nop));
            case 134:
                return new Holder23(inflate(parent, R.layout.news_item_list2_3p));
            case 3:
                return new DefaultStyleHolder(inflate(parent, R.layout.holderdefaultstyle));
            case 4:
                return new NoPictureStyleHolder(inflate(parent, R.layout.holder_no_picture_style));
            // The dataType 5 holders follow smallStyleOne: 0 BannerHolder, 1 Holder40, 2 Holder41,
            // 3 Holder43, 4 Holder44, 5 Holder42.
            case 50:
                return new BannerHolder(inflate(parent, R.layout.news_item_list1_banner));
            case 51:
                return new Holder40(inflate(parent, R.layout.holder_40));
            case 52:
                return new Holder41(inflate(parent, R.layout.holder_41));
            case 53:
                return new Holder43(inflate(parent, R.layout.holder_43));
            case 54:
                return new Holder44(inflate(parent, R.layout.holder_44));
            case 55:
                return new Holder42(inflate(parent, R.layout.holder_42));
            case 6:
                return new CompositeMatrixHolder(inflate(parent, R.layout.item_composite_matrix));
            case 7:
                return new FastNewsHolder(inflate(parent, R.layout.item_fast_news));
            case 8:
                return new SlideCardParentHolder(inflate(parent, R.layout.item_slide_card_parent));
            case 9:
                return new VideoStyleHolder(inflate(parent, R.layout.holder_video_style), 1);
            case 11:
                return new SquareRotationHolder(inflate(parent, R.layout.item_square_rotation));
            case 60:
                return new ApplicationParentHolder(inflate(parent, R.layout.item_application_parent));
            case 61:
                return new RollApplicationHolder(inflate(parent, R.layout.item_roll_application));
            case 103:
                return new RotationNewsHolder(inflate(parent, R.layout.item_rotation_news_parent));
            case 106:
                return new SpecialParentHolder(inflate(parent, R.layout.item_special_parent));
            case 500:
                return new SubscribeStyleHolder(inflate(parent, R.layout.holdersubscriblestyle));
            case TYPE_VIDEO:
                return new VideoHolderOneBigV3(inflate(parent, R.layout.news_item_video1_big_image_v3));
            case TYPE_GALLERY:
                return new GalleryHolder(inflate(parent, R.layout.news_item_list7_gallery));
            case TYPE_THREE_IMAGE:
                return new ThreeImageHolder(inflate(parent, R.layout.news_item_list2_3p));
            case TYPE_DOUBLE_IMAGE:
                return new DoubleImageHolder(inflate(parent, R.layout.news_item_list3_2p));
            case TYPE_LEFT_IMAGE:
                return new LeftImageHolder(inflate(parent, R.layout.news_item_list4_1p_left));
            case TYPE_BIG_IMAGE:
                return new BigImageHolder(inflate(parent, R.layout.news_item_list8_1pbig));
            case TYPE_RIGHT_IMAGE:
                return new RightImageHolder(inflate(parent, R.layout.news_item_list4_1p));
            default:
                return new TextHolder(inflate(parent, R.layout.news_item_list5_nop));
        }
    }

    /**
     * attachToRoot is false, so the view gets the parent's layout params and the RecyclerView
     * attaches it itself.
     */
    private static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        // Column parameters and listener are set on every bind, before the type-specific bind, so
        // a recycled holder carries this adapter's current values. SpecialParentHolder's bind, for
        // one, hands the listener on to its nested adapter.
        holder.setColumnParamsBean(columnParamsBean);
        holder.setArticleOperationListener(articleOperationListener);
        // getItemPosition finds the item in the data list rather than using the holder's position.
        // Every position-based choice below relies on this index.
        int position = getItemPosition(item);
        // Dispatch is by holder class, tested in order. Unrelated holders share layouts (Holder20
        // and RightImageHolder both inflate news_item_list4_1p), so the class, not the layout,
        // decides which bind runs. A holder class that extends another one listed here must be
        // tested before it.
        if (holder instanceof SecondColumnHeaderHolder) {
            ((SecondColumnHeaderHolder) holder).bind(item, position);
        } else if (holder instanceof VideoHolderTwoImageV2) {
            // A grid cell starts its run when it is first in the list or follows a header.
            // Example: header, v, v, v gives first only at index 1.
            boolean first = position == 0 || getItem(position - 1).isHeader();
            // A cell ends its run when it is last in the list or the next row is not dataType 12.
            // In that example index 3 is last. The bounds are tested first, so neighbour lookups
            // stay inside the list.
            boolean last = position == getData().size() - 1 || getItem(position + 1).getDataType() != 12;
            ((VideoHolderTwoImageV2) holder).bind(item, position, first, last);
        } else if (holder instanceof Holder20) {
            ((Holder20) holder).bind(item);
        } else if (holder instanceof Holder21) {
            ((Holder21) holder).bind(item);
        } else if (holder instanceof Holder22) {
            ((Holder22) holder).bind(item);
        } else if (holder instanceof Holder23) {
            ((Holder23) holder).bind(item);
        } else if (holder instanceof DefaultStyleHolder) {
            ((DefaultStyleHolder) holder).bind(item, position);
        } else if (holder instanceof NoPictureStyleHolder) {
            ((NoPictureStyleHolder) holder).bind(item, position);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(item);
        } else if (holder instanceof Holder40) {
            ((Holder40) holder).bind(item, position);
        } else if (holder instanceof Holder41) {
            ((Holder41) holder).bind(item, position);
        } else if (holder instanceof Holder43) {
            ((Holder43) holder).bind(item, position);
        } else if (holder instanceof Holder44) {
            ((Holder44) holder).bind(item, position);
        } else if (holder instanceof Holder42) {
            ((Holder42) holder).bind(item, position);
        } else if (holder instanceof CompositeMatrixHolder) {
            ((CompositeMatrixHolder) holder).bind(item, position);
        } else if (holder instanceof FastNewsHolder) {
            ((FastNewsHolder) holder).bind(item, position);
        } else if (holder instanceof SlideCardParentHolder) {
            ((SlideCardParentHolder) holder).bind(item, position);
        } else if (holder instanceof VideoStyleHolder) {
            ((VideoStyleHolder) holder).bind(item, position, position == getData().size() - 1);
        } else if (holder instanceof SquareRotationHolder) {
            ((SquareRotationHolder) holder).bind(item, position);
        } else if (holder instanceof ApplicationParentHolder) {
            ((ApplicationParentHolder) holder).bind(item, position);
        } else if (holder instanceof RollApplicationHolder) {
            ((RollApplicationHolder) holder).bind(item, position);
        } else if (holder instanceof RotationNewsHolder) {
            ((RotationNewsHolder) holder).bind(item, position);
        } else if (holder instanceof SpecialParentHolder) {
            ((SpecialParentHolder) holder).bind(item, position);
        } else if (holder instanceof SubscribeStyleHolder) {
            ((SubscribeStyleHolder) holder).bind(item, position);
        } else if (holder instanceof VideoHolderOneBigV3) {
            ((VideoHolderOneBigV3) holder).bind(item);
        } else if (holder instanceof GalleryHolder) {
            ((GalleryHolder) holder).bind(item);
        } else if (holder instanceof ThreeImageHolder) {
            ((ThreeImageHolder) holder).bind(item);
        } else if (holder instanceof DoubleImageHolder) {
            ((DoubleImageHolder) holder).bind(item);
        } else if (holder instanceof LeftImageHolder) {
            ((LeftImageHolder) holder).bind(item);
        } else if (holder instanceof BigImageHolder) {
            ((BigImageHolder) holder).bind(item);
        } else if (holder instanceof RightImageHolder) {
            ((RightImageHolder) holder).bind(item);
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(item);
        }
    }
}
