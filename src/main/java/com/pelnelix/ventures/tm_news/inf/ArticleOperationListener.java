/*
 * One callback with two entry points: the two-argument form carries only the operation code and
 * article, and the three-argument form adds a JsonObject for operations that need extra values.
 */
package com.pelnelix.ventures.tm_news.inf;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

/**
 * What a list card hands to its screen: an operation (open, more, share, unlike, follow, ...) on
 * an article, with extra parameters for some.
 */
public interface ArticleOperationListener {

    void articleOperation(int operationType, NewArticleListBean newsArticleBean);

    void articleOperation(int operationType, NewArticleListBean newsArticleBean, JsonObject param);
}
