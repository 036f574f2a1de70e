/*
 * Reuses the news list adapter unchanged for the articles of a special's block, with the same row
 * types, holders and span lookup as a channel list.
 */
package com.pelnelix.ventures.tm_news.adapter;

import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListV2Adapter;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

import java.util.List;

/**
 * The articles of one block of a special (topic): the news list's article cards.
 */
public class NewsListInSpecialAdapter extends NewsListV2Adapter {

    public NewsListInSpecialAdapter(List<NewArticleListBean> data, ColumnParamsBean columnParamsBean) {
        super(data, columnParamsBean);
    }
}
