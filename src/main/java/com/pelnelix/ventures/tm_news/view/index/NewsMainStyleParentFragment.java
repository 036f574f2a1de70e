/*
 * Hosts the news style pages in a ViewPager under one of two title bars. The arguments are parsed
 * first: the title, then typeIds and isHideTitleBar from the androidParam and param JSON. The
 * views are bound next. With typeIds, a single NewsMainFragmentStyle1 page gets the same arguments
 * and the config-ids bar is used; otherwise the base class builds the top views inside the
 * style-parent bar. Refresh, switch and indicator clicks go to the page at the current index, and
 * top background changes are passed on to a NewsMainFragment parent.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.event.RefreshNewsMainHeaderEvent;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.widget.TMTitleBar;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//支持两层级联资讯
public class NewsMainStyleParentFragment extends NewsMainBaseStyleFragment {

	private ViewPager vpNewsMainStyleParent;
	private TMTitleBar titleBarStyleParent, titleBarConfigIds;
	private String newHeaderTitle = "";
	/**
	 * Split from the comma-separated "typeIds" string, so "3,7" gives {"3", "7"}. Here only
	 * whether it is non-empty matters.
	 */
	private String[] typeIds = null; //config列表内容
	private boolean isHideTitleBar = false; //加载该fragment时是否隐藏titlebar

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_news_main_style_parent;
	}

	@Override
	protected void onBindView(View contentView, Bundle savedInstanceState) {
		super.onBindView(contentView, savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// The arguments must be parsed before initView, which reads typeIds, isHideTitleBar and
		// newHeaderTitle.
		initBundleData();
		initView(contentView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshNewsMainHeader(RefreshNewsMainHeaderEvent refreshNewsMainHeaderEvent) {
		// The event may arrive before initView has bound the bar.
		if (null == titleBarConfigIds) {
			return;
		}
		String fragmentUUID = refreshNewsMainHeaderEvent.getFragmentUUID();
		// Only an event carrying this instance's fragmentUUID applies, since several instances may
		// be registered at once.
		if (fragmentUUID.equals(this.fragmentUUID)) {
			titleBarConfigIds.setVisibility(refreshNewsMainHeaderEvent.getVisibility());
		}
	}

	public void handleTopViewBg(int color) {
		// The new UI uses fixed drawables and ignores color. Otherwise -99 restores the theme
		// title bar, as a bitmap when TitleBarBgType is 1 and as a color in any other case. Any
		// other color makes both bars transparent.
		if (TMNewsConstant.IS_ENABLE_NEW_UI) {
			titleBarStyleParent.setBackgroundResource(R.drawable.new_ui_bg_title_bar);
			titleBarConfigIds.setBackgroundResource(R.drawable.new_ui_bg_title_bar);
		} else {
			if (color == -99) {
				if (TMColorUtil.getInstance().getTitleBarBgType() == 1) {
					titleBarStyleParent.setBackgroundBitmap(TMColorUtil.getInstance().getTitleBarBgBitmap());
					titleBarConfigIds.setBackgroundBitmap(TMColorUtil.getInstance().getTitleBarBgBitmap());
				} else {
					titleBarStyleParent.setBackgroundColor(TMColorUtil.getInstance().getTitleBarColor());
					titleBarConfigIds.setBackgroundColor(TMColorUtil.getInstance().getTitleBarColor());
				}
			} else {
				titleBarStyleParent.setBackgroundColor(0);
				titleBarConfigIds.setBackgroundColor(0);
			}
		}

		// The parent fills its sliding color strips with the same color, or clears them on -99.
		Fragment parentFragment = getParentFragment();
		if (parentFragment instanceof NewsMainFragment) {
			NewsMainFragment newsMainFragment = (NewsMainFragment) parentFragment;
			newsMainFragment.handleTopViewBg(color);
		}
	}

	private void initView(View contentView) {
		titleBarStyleParent = contentView.findViewById(R.id.title_bar_style_parent);
		titleBarConfigIds = contentView.findViewById(R.id.title_bar_config_ids);
		vpNewsMainStyleParent = contentView.findViewById(R.id.vp_news_main_style_parent);

		if (null != titleBarConfigIds && null != titleBarConfigIds.getCenterTextView()) {
			titleBarConfigIds.getCenterTextView().setText(newHeaderTitle);
		}

		// When typeIds are present, the config-ids bar is used, and one NewsMainFragmentStyle1
		// page receives these same arguments, typeIds included.
		if (null != typeIds && typeIds.length > 0) {
			titleBarStyleParent.setVisibility(View.GONE);
			titleBarConfigIds.setVisibility(isHideTitleBar ? View.GONE : View.VISIBLE);

			NewsMainFragmentStyle1 newsMainFragmentStyle1 = new NewsMainFragmentStyle1();
			newsMainFragmentStyle1.setArguments(getArguments());
			styleFragments.add(newsMainFragmentStyle1);

			initFragments(styleFragments);
			return;
		}

		titleBarStyleParent.setVisibility(isHideTitleBar ? View.GONE : View.VISIBLE);
		titleBarConfigIds.setVisibility(View.GONE);

		// Without typeIds, the base class builds its top views inside the style-parent bar's
		// custom center view.
		handleTopViews(titleBarStyleParent.getCenterCustomView());
	}

	@Override
	protected void initFragments(MagicIndicator magicNewsTop, List<Fragment> fragments) {
		super.initFragments(magicNewsTop, fragments);

		// Only the visible page is resumed, and both destroyItem overrides are empty, so the
		// adapter never removes a page it has added.
		FragmentStatePagerAdapter fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
			}
		};

		vpNewsMainStyleParent.setAdapter(fragmentStatePagerAdapter);
		// The offscreen limit equals the page count, so every page stays attached.
		vpNewsMainStyleParent.setOffscreenPageLimit(fragments.size());

		// The indicator is optional; without it the pager is not linked to any tabs.
		if (null != magicNewsTop) {
			ViewPagerHelper.bind(magicNewsTop, vpNewsMainStyleParent);
		}
	}

	@Override
	public void switchToCurrent() {
		super.switchToCurrent();
		// styleFragments and the pager share indices, so the current item picks the visible page.
		Fragment fragment = styleFragments.get(vpNewsMainStyleParent.getCurrentItem());
		if (fragment instanceof TMFragment) {
			TMFragment tmFragment = (TMFragment) fragment;
			tmFragment.switchToCurrent();
		}
	}

	@Override
	public void doubleClickRefresh() {
		super.doubleClickRefresh();
		Fragment fragment = styleFragments.get(vpNewsMainStyleParent.getCurrentItem());
		if (fragment instanceof TMFragment) {
			TMFragment tmFragment = (TMFragment) fragment;
			tmFragment.doubleClickRefresh();
		}
	}

	@Override
	protected void magicIndicatorClick(int index) {
		super.magicIndicatorClick(index);
		// Keeps the pager in step with the tapped tab.
		vpNewsMainStyleParent.setCurrentItem(index);
	}

	public void initBundleData() {
		Bundle bundle = getArguments();
		if (null != bundle) {
			if (bundle.containsKey("title")) {
				newHeaderTitle = bundle.getString("title");
			}
			// Both keys are parsed in turn, so when both set a field, the value from param is
			// applied second and wins.
			if (bundle.containsKey("androidParam")) {
				String param = bundle.getString("androidParam");
				JsonObject paramObject = GsonUtil.gson.fromJson(param, JsonObject.class);
				foreachJsonParam(paramObject);
			}
			if (bundle.containsKey("param")) {
				String param = bundle.getString("param");
				JsonObject paramObject = GsonUtil.gson.fromJson(param, JsonObject.class);
				foreachJsonParam(paramObject);
			}
		}
	}

	private void foreachJsonParam(JsonObject jsonObject) {
		if (null == jsonObject) {
			return;
		}
		try {
			// getAsString or getAsBoolean throws on unsuitable values, and the catch keeps any
			// field already set.
			if (jsonObject.has("typeIds")) {
				String typeIdsStr = jsonObject.get("typeIds").getAsString();
				typeIds = typeIdsStr.split(",");
			}
			if (jsonObject.has("isHideTitleBar")) {
				isHideTitleBar = jsonObject.get("isHideTitleBar").getAsBoolean();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
