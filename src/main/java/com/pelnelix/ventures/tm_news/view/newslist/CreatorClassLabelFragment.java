package com.pelnelix.ventures.tm_news.view.newslist;


/**
 * The creators channel (column dataType 102): its articles as waterfall cards with their authors to follow, as the news list shows that type.
 */
public class CreatorClassLabelFragment extends NewsListV2Fragment {
}
