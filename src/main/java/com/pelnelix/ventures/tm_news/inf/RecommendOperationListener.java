/*
 * Both methods receive the row's article bean; which one fires depends on the tapped view.
 */
package com.pelnelix.ventures.tm_news.inf;

import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

/**
 * 推荐列表条目：点击打开文章，"更多" 按钮打开不感兴趣/屏蔽
 */
public interface RecommendOperationListener {
    void clickRecommendOne(NewArticleListBean bean);

    void clickOption(NewArticleListBean bean);
}
