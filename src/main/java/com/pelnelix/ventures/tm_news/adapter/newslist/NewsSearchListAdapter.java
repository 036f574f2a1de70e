/*
 * Shows article search results through BaseNewsListAdapter. getDefItemViewType maps each article's
 * thumbnail style, the new-UI flag and the searchResult setting to one of four view types.
 * onCreateViewHolder turns that type into a search-specific layout and holder. Image holders
 * receive the search keyword and cover ratio when they are created, so setkey must be called
 * before rows are created for them to get the keyword. convert then hands the column parameters
 * and operation listener to each holder before binding the article.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.BigImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.LeftImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.RightImageHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.TextHolder;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;

import java.util.List;

public class NewsSearchListAdapter extends BaseNewsListAdapter {

    /**
     * 左右布局
     */
    private int searchResult = 2;
    /**
     * Only the value 1 turns on rounded covers. This adapter stores the value, but nothing shown
     * here reads it.
     */
    private final int roundedCover;
    private float coverScale;//宽高比

    private String mType = "";
    /**
     * 搜索关键字
     */
    private String mKey = "";

    /**
     * columnParamsBean is an inherited field. It is set here and handed to every holder in
     * convert.
     */
    public NewsSearchListAdapter(Context context, List<NewArticleListBean> data, ColumnParamsBean columnParamsBean) {
        super(data);
        this.columnParamsBean = columnParamsBean;
        this.searchResult = ConfigUtil.getInstance().getTopLevelConfig().getSearchResult();
        this.roundedCover = ConfigUtil.getInstance().getTopLevelConfig().getRoundedCover();
        String scale = ConfigUtil.getInstance().getTopLevelConfig().getCoverScale();
        try {
            // Parses "width:height" into height / width. For example, "3:2" gives 2 / 3 ≈ 0.667.
            // Empty text or text without a colon leaves the ratio at 0.
            if (!TextUtils.isEmpty(scale) && scale.contains(":")) {
                String[] cover = scale.split(":");
                if (cover.length > 1) {
                    this.coverScale = Float.parseFloat(cover[1]) / Float.parseFloat(cover[0]);
                }
            }
        } catch (Exception e) {
            // Non-numeric parts fall back to 0.75, the ratio of "4:3".
            this.coverScale = 0.75F;
        }

    }


    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        // Column params and the inherited operation listener are set on every bind, so recycled
        // holders always carry the current values.
        holder.setColumnParamsBean(columnParamsBean);
        holder.setArticleOperationListener(articleOperationListener);
        // Checked one holder class at a time. Any other BaseHolder subclass gets the params and
        // listener but is not bound.
        if (holder instanceof TextHolder) {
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
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_search, parent, false);
                // mKey and coverScale are copied into the holder at creation. A holder that is
                // later recycled keeps the keyword it was built with.
                return new RightImageHolder(view, true, mKey, coverScale);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list8_1pbig_search, parent, false);
                return new BigImageHolder(view, true, mKey, coverScale);
            case 4: // 左图
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_search_left, parent, false);
                return new LeftImageHolder(view, true, mKey, coverScale);
            case 1: // 纯文本
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop_search, parent, false);
                // Type 1 and any unknown type produce a plain-text row, which gets neither the
                // keyword nor the cover ratio.
                return new TextHolder(view);
        }
    }

    public void setThumbnailStyle(int thumbnailStyle) {
        // 去掉设置默认样式 搜索页面自己做判断
    }

    /**
     * 重写获取ItemViewType 方法
     *
     * @param position item postion
     * @return viewType
     */
    @Override
    protected int getDefItemViewType(int position) {
        // Example: style 3 or 31 with IS_ENABLE_NEW_UI on gives 2 (right image), style 1 gives 1
        // (text) and style 5 gives 3 (big image). With the new UI off, style 3 falls through to
        // the last branch. That branch gives 4 (left image) when searchResult is 1 and 2
        // otherwise.
        NewArticleListBean articleListBean = getItem(position);
        if ((articleListBean.getThumbnailStyle() == 3 || articleListBean.getThumbnailStyle() == 31) && TMNewsConstant.IS_ENABLE_NEW_UI) {
            return 2;
        } else {
            if (articleListBean.getThumbnailStyle() == 1) {
                return 1;
            } else if (articleListBean.getThumbnailStyle() == 5) {
                return 3;
            } else {

                if (searchResult == 1) {
                    return 4;
                }
                return 2;
            }
        }
    }

    public void setType(String type) {
        this.mType = type;

    }

    public String getType() {
        return this.mType;
    }

    /**
     * Affects only holders created after this call, because the keyword is passed into holder
     * constructors.
     */
    public void setkey(String key) {
        this.mKey = key;
    }
}
