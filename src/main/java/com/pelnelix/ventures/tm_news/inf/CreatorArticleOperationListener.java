/*
 * The overload with a FollowListener lets the card learn the follow result later, through
 * doFollow, instead of the screen updating the card itself.
 */
package com.pelnelix.ventures.tm_news.inf;

import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

/**
 * Operations of the waterfall cards: 1 open, 5 follow the author (the listener hears the result).
 */
public interface CreatorArticleOperationListener {

    void articleOperation(int operationType, NewArticleListBean itemData);

    void articleOperation(int operationType, NewArticleListBean itemData, FollowListener followListener);
}
