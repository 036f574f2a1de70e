/*
 * Configures the video list adapter from the column's parameters in the constructor: it stores the
 * bean, then sets the show type from its videoType. That type stays fixed unless setVideoShowType
 * is called again.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

import java.util.List;

/**
 * The video list of a video block or its "more" list: the video list cards in the column's video
 * type (10 one big cover a row, 9 two a row).
 */
public class NewsListForVideoAdapterSecond extends NewsListForVideoAdapter {

    public NewsListForVideoAdapterSecond(List<NewArticleListBean> data, ColumnParamsBean columnParamsBean) {
        super(data);
        this.columnParamsBean = columnParamsBean;
        setVideoShowType(columnParamsBean.getVideoType());
    }
}
