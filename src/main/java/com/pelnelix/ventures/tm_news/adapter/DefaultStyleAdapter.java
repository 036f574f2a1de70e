/*
 * Reuses the news list adapter unchanged, so a default-style block's nested list gets the same row
 * types, holders and span lookup as a channel list.
 */
package com.pelnelix.ventures.tm_news.adapter;

import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListV2Adapter;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

import java.util.List;

/**
 * The nested article list of a default-style block: the news list's article cards.
 */
public class DefaultStyleAdapter extends NewsListV2Adapter {

    public DefaultStyleAdapter(List<NewArticleListBean> data, ColumnParamsBean columnParamsBean) {
        super(data, columnParamsBean);
    }
}
