/*
 * Shows a news article list whose row style comes from the column's settings instead of from each
 * article. getDefItemViewType turns the column's smallTypeOne, plus the article mode in one case,
 * into a view type. onCreateViewHolder maps that type to a layout and holder class, falling back
 * to the text layout. convert gives the holder the column settings and the inherited article
 * listener, then calls the bind method of the holder's concrete class. Payload updates go through
 * the same full bind.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.BannerHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.BigImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.DoubleImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.GalleryHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.LeftImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.RightImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.TextHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.ThreeImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.VideoHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.VideoHolderOneBigV3;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.specialV2.SpecialParentHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;

import java.util.List;

/**
 * 通用列表样式
 */
public class CommonStyleAdapter extends BaseNewsListAdapter {

    /**
     * The column settings are kept in a field from the base class. getDefItemViewType and convert
     * both read it, so it must not be null once the list has data.
     */
    public CommonStyleAdapter(List<NewArticleListBean> data, ColumnParamsBean columnParamsBean) {
        super(data);
        this.columnParamsBean = columnParamsBean;
    }

    /**
     * Type 6 maps to the two-image layout and 5 to the text layout; the case order here has no
     * effect. Any type without a case, including one returned unchanged from smallTypeOne, falls
     * to the default text row.
     */
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list1_banner, parent, false);
                return new BannerHolder(itemView);
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_left, parent, false);
                return new LeftImageHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p, parent, false);
                return new RightImageHolder(itemView);
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list8_1pbig, parent, false);
                return new BigImageHolder(itemView);
            case 4:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list2_3p, parent, false);
                return new ThreeImageHolder(itemView);
            case 6:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list3_2p, parent, false);
                return new DoubleImageHolder(itemView);
            case 5:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                return new TextHolder(itemView);
            case 13:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list7_gallery, parent, false);
                return new GalleryHolder(itemView);
            case 12:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_video1_big_image_v3, parent, false);
                return new VideoHolderOneBigV3(itemView);
            // Type 106 gets the special-topic parent layout; its holder is bound with an extra
            // argument of 0 in convert.
            case 106: {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_parent, parent, false);
                return new SpecialParentHolder(itemView);
            }
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                return new TextHolder(itemView);
        }
    }

    /**
     * Order of the checks matters: the new-UI check comes first, so smallTypeOne 3 or 31 always
     * gives type 2 (right-image row) while IS_ENABLE_NEW_UI is on. With the flag off, 31 is
     * returned as is and gets the default text row. smallTypeOne 5 with an article of mode 2 gives
     * 12 (big video row); other modes give 5 (text row).
     */
    @Override
    protected int getDefItemViewType(int position) {
        // 如果为空列表[请在实际使用场景中自行加入空数据占位UI]
        if (getData().isEmpty())
            return super.getDefItemViewType(position);
        // 适配新版多文章式样
        else if ((columnParamsBean.getSmallTypeOne() == 3 || columnParamsBean.getSmallTypeOne() == 31) && TMNewsConstant.IS_ENABLE_NEW_UI)
            return 2;
        else if (columnParamsBean.getSmallTypeOne() == 5 && getData().get(position).getArticleMode() == 2)
            return 12;
        else
            return columnParamsBean.getSmallTypeOne();
    }

    /**
     * Column settings and the listener are set on every bind because holders are reused across
     * items.
     */
    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        holder.setColumnParamsBean(columnParamsBean);
        holder.setArticleOperationListener(articleOperationListener);
        // Each holder class has its own bind method, so the holder is cast to the first class in
        // this chain that it matches. If one holder class extends another, only the branch tested
        // first runs. A holder that matches none gets the settings and listener but is not bound.
        if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.bind(item);
        } else if (holder instanceof TextHolder) {
            TextHolder textHolder = (TextHolder) holder;
            textHolder.bind(item);
        } else if (holder instanceof RightImageHolder) {
            RightImageHolder rightImageHolder = (RightImageHolder) holder;
            rightImageHolder.bind(item);
        } else if (holder instanceof LeftImageHolder) {
            LeftImageHolder leftImageHolder = (LeftImageHolder) holder;
            leftImageHolder.bind(item);
        } else if (holder instanceof BigImageHolder) {
            BigImageHolder bigImageHolder = (BigImageHolder) holder;
            bigImageHolder.bind(item);
        } else if (holder instanceof DoubleImageHolder) {
            DoubleImageHolder doubleImageHolder = (DoubleImageHolder) holder;
            doubleImageHolder.bind(item);
        } else if (holder instanceof ThreeImageHolder) {
            ThreeImageHolder threeImageHolder = (ThreeImageHolder) holder;
            threeImageHolder.bind(item);
        } else if (holder instanceof GalleryHolder) {
            GalleryHolder textHolder = (GalleryHolder) holder;
            textHolder.bind(item);
        } else if (holder instanceof BannerHolder) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            bannerHolder.bind(item);
        } else if (holder instanceof SpecialParentHolder) {
            SpecialParentHolder specialParentHolder = (SpecialParentHolder) holder;
            specialParentHolder.bind(item,0);
        }
    }

    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item, List<?> payloads) {
        // A partial update with payloads still ends in the full convert, so any payload rebinds
        // the whole row.
        super.convert(holder, item, payloads);
        convert(holder, item);
    }

}
