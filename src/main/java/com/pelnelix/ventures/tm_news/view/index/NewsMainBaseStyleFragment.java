/*
 * Gives the news home fragments a list of style pages and builds the header tabs for them with
 * MagicIndicator's CommonNavigator. By default handleTopViews puts the single channel-home page
 * into styleFragments and builds its tabs. Subclasses can override initFragments to display the
 * pages, and magicIndicatorClick to react to tab taps.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of the news home styles: the home's style pages (styleFragments), the id the home's header
 * events carry (fragmentUUID), and the style tabs in the header.
 */
public abstract class NewsMainBaseStyleFragment extends NewsBaseFragment {

    /**
     * The list is final and only ever added to, so each call to handleTopViews appends one more
     * page.
     */
    protected final List<Fragment> styleFragments = new ArrayList<>();
    /**
     * A fresh random id is made for every instance, so each home fragment has its own id.
     */
    protected final String fragmentUUID = UUID.randomUUID().toString();

    /**
     * A home without its own style list shows the channel home (NewsMainFragmentStyle1), with its
     * tab in the header view's MagicIndicator (magic_news_top) when there is one.
     */
    protected void handleTopViews(View headerView) {
        NewsMainFragmentStyle1 style1 = new NewsMainFragmentStyle1();
        // The channel home gets this fragment's own arguments as they are.
        style1.setArguments(getArguments());
        styleFragments.add(style1);
        // Without a header view the indicator is null; the page is still added, but no tabs are
        // built.
        MagicIndicator magicNewsTop = headerView == null ? null : headerView.findViewById(R.id.magic_news_top);
        initFragments(magicNewsTop, styleFragments);
    }

    protected void initFragments(List<Fragment> fragments) {
        // Passing no indicator makes the base version return at once, so this does something only
        // when a subclass overrides initFragments.
        initFragments(null, fragments);
    }

    /** Puts one tab a style page in the indicator; subclasses then show the pages. */
    protected void initFragments(MagicIndicator magicNewsTop, List<Fragment> fragments) {
        if (magicNewsTop == null) {
            return;
        }
        CommonNavigator navigator = new CommonNavigator(requireContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // There is one tab per page in the given list.
                return fragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                // Every tab shows the same text, this fragment's "title" argument, or an empty
                // string when there are no arguments or no title.
                Object title = getArguments() == null ? null : getArguments().get("title");
                titleView.setText(title == null ? "" : String.valueOf(title));
                // The tab's position is captured here and passed to magicIndicatorClick when it is
                // tapped.
                titleView.setOnClickListener(v -> magicIndicatorClick(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the tabs.
                return null;
            }
        });
        magicNewsTop.setNavigator(navigator);
    }

    /** A style tab was tapped. */
    protected void magicIndicatorClick(int index) {
    }
}
