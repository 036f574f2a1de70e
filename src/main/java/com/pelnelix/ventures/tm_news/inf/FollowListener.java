/*
 * Called once the follow request answers, with the status and the card's article.
 */
package com.pelnelix.ventures.tm_news.inf;

import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

/**
 * Result of a follow started from a card: status 1 followed.
 */
public interface FollowListener {

    void doFollow(int status, NewArticleListBean item);
}
