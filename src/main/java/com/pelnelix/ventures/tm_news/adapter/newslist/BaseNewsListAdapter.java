/*
 * Holds the state every news list adapter shares with its holders: the operation listener, which
 * subclasses pass to each holder while binding, and the column parameters. Subclasses create and
 * bind the holders themselves.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;

import java.util.List;

/**
 * Base of the news list adapters: the articles, the column's display parameters and the listener
 * the cards report their operations to.
 */
public abstract class BaseNewsListAdapter extends BaseMultiItemQuickAdapter<NewArticleListBean, BaseHolder> {

    /**
     * Null until setArticleOperationListener is called. Holders bound before that receive null.
     */
    protected ArticleOperationListener articleOperationListener;
    /**
     * Starts as an empty bean, so it is non-null until a subclass constructor replaces it with the
     * bean it was given.
     */
    protected ColumnParamsBean columnParamsBean = new ColumnParamsBean();

    public BaseNewsListAdapter(List<NewArticleListBean> data) {
        super(data);
    }

    public void setArticleOperationListener(ArticleOperationListener articleOperationListener) {
        this.articleOperationListener = articleOperationListener;
    }

    public ColumnParamsBean getColumnParamsBean() {
        return columnParamsBean;
    }
}
