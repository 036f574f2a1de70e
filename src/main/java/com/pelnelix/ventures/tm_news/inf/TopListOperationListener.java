/*
 * Passes the tapped bean with its adapter position, so the screen can address that row.
 */
package com.pelnelix.ventures.tm_news.inf;

import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

/**
 * A top-list entry was tapped.
 */
public interface TopListOperationListener {

    void clickItem(NewArticleListBean articleBean, int position);
}
