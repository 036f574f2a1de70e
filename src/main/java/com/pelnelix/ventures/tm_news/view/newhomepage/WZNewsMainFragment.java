package com.pelnelix.ventures.tm_news.view.newhomepage;

import com.pelnelix.ventures.tm_news.view.index.NewsMainFragmentStyle1;

/**
 * The news home of app style 2: the channel home.
 */
public class WZNewsMainFragment extends NewsMainFragmentStyle1 {
}
