package com.pelnelix.ventures.tm_news.view.newslist.newsletter;

import com.pelnelix.ventures.tm_news.view.newslist.NewsListV2Fragment;

/**
 * The 24-hour news channel (column dataType 108, remarks showHeadEnter 1): the column's news list.
 */
public class NewsLetterFragment extends NewsListV2Fragment {
}
