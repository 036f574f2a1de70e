/*
 * Lists the user's posts, or drafts, in tabs: one ArticleManageFragment for each content kind
 * enabled by the creator publish bit in config. The isDrafts extra decides the title and whether
 * the drafts button shows; that button starts a second instance of this activity in drafts mode.
 * Tab titles and fragments are built in the same order (article, gallery, video), so indicator
 * index and pager index match. A PublishBean in the extras picks the opening tab. publishStatus,
 * set through setPublishStatus, decides whether leaving asks for confirmation or returns
 * RESULT_OK.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.creator.PublishBean;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.TMTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ArticleManageActivity extends NewsBaseActivity {
    private TMTitleBar titleBar;
    private MagicIndicator magicArticleManage;
    private ViewPager vpArticleManage;

    /**
     * -1 means nothing reported. 1 makes leaving show the exit-tips dialog; 2 makes leaving return
     * RESULT_OK to the caller.
     */
    private int publishStatus = -1;

    /**
     * Read from extras in initVariable, which must run before initView because the title and
     * drafts button depend on it.
     */
    private boolean isDrafts = false;
    private List<Fragment> fragments;

    /**
     * initFragment binds the indicator built in initMagicIndicator to the pager, and both read the
     * same config bits, so their tab order stays aligned.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_manage);
        initVariable();
        initView();
        initMagicIndicator();
        initFragment();
    }

    @Override
    public void onBackPressed() {
        // The system Back key asks for confirmation only outside drafts mode. The title-bar back
        // button in initTheme asks whenever publishStatus is 1.
        if (publishStatus == 1 && !isDrafts) {
            showExitPublishTipsDialog();
        } else {
            if (publishStatus == 2) {
                setResult(Activity.RESULT_OK);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void initTheme() {
        super.initTheme();
        // Same rule as onBackPressed, except drafts mode is not exempt, and the screen closes with
        // finish().
        titleBar.getLeftImageButton().setOnClickListener(v -> {
            if (publishStatus == 1) {
                showExitPublishTipsDialog();
            } else {
                if (publishStatus == 2) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
    }

    private void initVariable() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isDrafts = extras.getBoolean("isDrafts", false);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        magicArticleManage = findViewById(R.id.magicArticleManage);
        vpArticleManage = findViewById(R.id.vpArticleManage);

        TextView rightTextView = titleBar.getRightTextView();
        rightTextView.setText(getString(R.string.tm_news_article_manage_draft));
        rightTextView.setTextColor(TMColorUtil.getInstance().getTitleBarTextColor());
        // Opens this same screen in drafts mode with the current extras. publishBean is removed so
        // the drafts screen opens on its first tab.
        rightTextView.setOnClickListener(v -> {
            Intent intent = new Intent(currentActivity, ArticleManageActivity.class);
            Bundle bundle = getIntent().getExtras();
            bundle.remove("publishBean");
            bundle.putBoolean("isDrafts", true);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // Hiding the button in drafts mode stops a drafts screen from opening yet another one.
        if (!isDrafts) {
            setPageTitle(getString(R.string.tm_news_article_manage_title));
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            setPageTitle(getString(R.string.tm_news_article_manage_draft));
            rightTextView.setVisibility(View.GONE);
        }
    }


    private void initMagicIndicator() {
        final List<String> titleList = new ArrayList<>();
        // Uses the same binary-string-parsed-as-decimal decoding as ApplyCreatorSuccessActivity.
        // Example: config 3 gives "11", which is 11 (binary 1011), so the article and gallery
        // titles are added.
        String creatorPublishBit = Integer.toBinaryString(ConfigUtil.getInstance().getTopLevelConfig().getCreatorPublishBit());
        // count ends equal to titleList.size() and is used only to decide whether the bar is
        // hidden.
        int count = 0;
        if ((Integer.parseInt(creatorPublishBit) & 1) > 0) {
            count++;
            titleList.add(getString(R.string.tm_news_article_mode_article));
        }

        if ((Integer.parseInt(creatorPublishBit) & 2) > 0) {
            count++;
            titleList.add(getString(R.string.tm_news_article_mode_gallery));
        }
        if ((Integer.parseInt(creatorPublishBit) & 4) > 0) {
            count++;
            titleList.add(getString(R.string.tm_news_article_mode_video));
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their text width and scroll, rather than stretching to
        // fill the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(15);
                colorTransitionPagerTitleView.setNormalColor(currentActivity.getResources().getColor(R.color.color_B9B9B9));
                colorTransitionPagerTitleView.setSelectedColor(currentActivity.getResources().getColor(R.color.color_232323));
                colorTransitionPagerTitleView.setText(titleList.get(index));
                // Each title captures its own index, so a tap smoothly scrolls the pager to that
                // page.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    vpArticleManage.setCurrentItem(index, true);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(TMNewsColorUtil.getInstance().getThemeColor());
                linePagerIndicator.setLineHeight(TMDensity.dipToPx(currentActivity, 2));
                linePagerIndicator.setRoundRadius(TMDensity.dipToPx(currentActivity, 1));
                // MODE_WRAP_CONTENT makes the underline as wide as the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        magicArticleManage.setNavigator(commonNavigator);

        // With zero or one tab the bar is hidden; the pager still shows the single page.
        if (count <= 1) {
            magicArticleManage.setVisibility(View.GONE);
        }
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        String creatorPublishBit = Integer.toBinaryString(ConfigUtil.getInstance().getTopLevelConfig().getCreatorPublishBit());
        // Bit 1 gives mode 1 (article), bit 2 gives mode 3 (gallery), and bit 4 gives mode 2
        // (video). This follows the title order, so title i sits over fragment i.
        if ((Integer.parseInt(creatorPublishBit) & 1) > 0) {
            Bundle bundle = getIntent().getExtras();
            bundle.putInt("articleMode", 1);
            bundle.putBoolean("isDrafts", isDrafts);
            fragments.add(ArticleManageFragment.newInstance(bundle));
        }

        if ((Integer.parseInt(creatorPublishBit) & 2) > 0) {
            Bundle bundle = getIntent().getExtras();
            bundle.putInt("articleMode", 3);
            bundle.putBoolean("isDrafts", isDrafts);
            fragments.add(ArticleManageFragment.newInstance(bundle));
        }

        if ((Integer.parseInt(creatorPublishBit) & 4) > 0) {
            Bundle bundle = getIntent().getExtras();
            bundle.putInt("articleMode", 2);
            bundle.putBoolean("isDrafts", isDrafts);
            fragments.add(ArticleManageFragment.newInstance(bundle));
        }

        // Only the visible fragment is moved to resumed; the other tabs stay at started.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        vpArticleManage.setAdapter(fragmentPagerAdapter);
        // The offscreen limit equals the tab count, so every tab's fragment view is kept while
        // switching tabs.
        vpArticleManage.setOffscreenPageLimit(fragments.size());
        ViewPagerHelper.bind(magicArticleManage, vpArticleManage);

        Bundle bundle = getIntent().getExtras();
        // Opening tab by mode: 1 goes to position 0, 3 to 1 and 2 to 2, matching the article,
        // gallery, video order when all three kinds are enabled. Without a PublishBean, as when
        // opened from the drafts button, the first tab stays selected.
        PublishBean publishBean = bundle.getParcelable("publishBean");
        if (publishBean != null) {
            int articleMode = publishBean.getArticleMode();
            if (articleMode == 1) {
                vpArticleManage.setCurrentItem(0);
            } else if (articleMode == 2) {
                vpArticleManage.setCurrentItem(2);
            } else if (articleMode == 3) {
                vpArticleManage.setCurrentItem(1);
            }
        }
    }

    /**
     * Lets other code read and change publishStatus, which controls how Back behaves.
     */
    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }
}
