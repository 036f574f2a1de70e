package com.pelnelix.ventures.tm_news.view.newslist.newsletter;

import com.pelnelix.ventures.tm_news.view.newslist.NewsListV2Fragment;

/**
 * The 24-hour news channel (column dataType 108) without its head entry: the column's news list.
 */
public class NewsLetterTabFragment extends NewsListV2Fragment {
}
