package com.pelnelix.ventures.tm_subscribe.view;

import com.pelnelix.ventures.tm_news.view.newslist.SubscribeCategoryListActivity;

/**
 * All subscriptions, to follow more: the category list without a category.
 */
public class AllSubscribeActivity extends SubscribeCategoryListActivity {
}
