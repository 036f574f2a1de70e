/*
 * Shows the news entry by loading a list configuration, first from a per-version cache and then
 * from the network, and swapping in a child fragment chosen by the configured app style. initData
 * runs on the first resume and again when the empty view is tapped. A cached config is rendered at
 * once, and the fetch that follows only refreshes the cache; without a cache, the network result
 * is rendered. getBundleData splits the arguments into jumpBundle and findBundle before the child
 * is created. EventBus events resize and scroll two stacked color strips behind the top area, and
 * handleTopViewBg cross-fades their colors.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseFragment;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.event.ScrollSlidingViewEvent;
import com.pelnelix.ventures.tm_news.event.SetSlidingViewHeightEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.newhomepage.WZNewsMainFragment;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯子模块---主Fragment，主要用于判断是否有数据
 */
public class NewsMainFragment extends NewsBaseFragment {
	private static final String TAG = NewsMainFragment.class.getSimpleName();

	private LinearLayout llNoContent;
	private android.widget.FrameLayout flSlidingColor;
	private ImageView ivSlidingColor1;
	private ImageView ivSlidingColor2;


	//保存从其他界面传入的bundle参数
	protected Bundle jumpBundle;
	/**
	 * findBundle is filled only when the arguments carry "param" but no "androidParam": it then
	 * holds that string under "androidParam" plus a "fromFind" flag. Otherwise it stays empty, and
	 * the child falls back to jumpBundle.
	 */
	protected Bundle findBundle;
	/**
	 * The fragment currently in fl_news_entry; refresh and switch calls are forwarded to it when
	 * it is a TMFragment.
	 */
	private Fragment childFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.fragment_news_main_entry;
	}

	@Override
	protected void onBindView(View contentView, Bundle savedInstanceState) {
		super.onBindView(contentView, savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initView(contentView);
	}


	@Override
	public void onResume() {
		super.onResume();
		// isLoadData makes the configuration load only on the first resume; later resumes leave
		// the shown child as it is.
		if (isLoadData) {
			return;
		}
		isLoadData = true;
		initData();
	}

	@Override
	public void doubleClickRefresh() {
		super.doubleClickRefresh();
		if (childFragment != null && (childFragment instanceof TMFragment)) {
			TMFragment tmFragment = (TMFragment) this.childFragment;
			tmFragment.doubleClickRefresh();
		}
	}

	@Override
	public void switchToCurrent() {
		super.switchToCurrent();
		if (childFragment != null && (childFragment instanceof TMFragment)) {
			TMFragment tmFragment = (TMFragment) this.childFragment;
			tmFragment.switchToCurrent();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}



	private void initView(View contentView) {
		llNoContent = contentView.findViewById(R.id.ll_no_content);
		flSlidingColor = contentView.findViewById(R.id.fl_sliding_color);
		ivSlidingColor1 = contentView.findViewById(R.id.iv_sliding_color_1);
		ivSlidingColor2 = contentView.findViewById(R.id.iv_sliding_color_2);

		// Tapping the no-content view retries the whole load, cache lookup included.
		llNoContent.setOnClickListener(v -> initData());
	}

	private void initData() {
		showLoadingDialog();
		llNoContent.setVisibility(View.GONE);
		// The cache key includes the app version code, so after an upgrade a configuration stored
		// by the earlier version is not found.
		JsonObject cacheConfig = aCache.getAsJsonObject("CACHE_KEY_CONFIG_LIST_" + TMAndroid.getVersionCode(currentActivity));
		if (cacheConfig != null) {
			loadNewsFragment(cacheConfig);
			// A cached config has already been rendered, so passing false makes the network result
			// only refresh the caches without replacing the child.
			getConfigList(false);
		} else {
			getConfigList(true);
		}
	}

	//加载列表配置
	private void getConfigList(boolean isUse) {
		NewsModelImpl.getInstance(getActivity()).getConfigList("", new RxNewsBaseCallBack<JsonObject>(getActivity()) {

			@Override
			protected void OnNext(Object tag, int code, String msg, JsonObject response) {
				// The response is stored both in the version-keyed cache that initData reads and
				// as a JSON string under "config" through SPUtil.
				aCache.put("CACHE_KEY_CONFIG_LIST_" + TMAndroid.getVersionCode(currentActivity), response);
				SPUtil.putConfig(currentActivity, GsonUtil.gson.toJson(response), "config");
				if (isUse) {
					loadNewsFragment(response);
				}
			}

			@Override
			public void onError(Object tag, Throwable e) {
				super.onError(tag, e);
				// The dialog is hidden here because the success path through loadNewsFragment,
				// which also hides it, is not reached.
				hideLoadingDialog();
				// The empty view appears only when nothing was rendered from cache; a failed
				// background refresh keeps the cached screen.
				if (isUse) {
					llNoContent.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void initTopLevelConfig(JsonObject response) {
		try {
			// Inserts "b2" after the '#' as an alpha byte, so for example "#1A2B3C" becomes
			// "#b21A2B3C".
			String themeColorHex = TMSharedPUtil.getTMThemeColor(currentActivity).replace("#", "#b2");
			ConfigUtil.getInstance().setThemeColor(themeColorHex);
			TMLog.i(TAG, "refreshConfig: " + GsonUtil.gson.toJson(response));
			if (response != null && null != currentActivity) {
				// The response itself is only null-checked and logged here; ConfigUtil is
				// initialised from the activity.
				ConfigUtil.getInstance().initTopLevelConfig(currentActivity);
				//判断列表中是否有标签
				if (null != ConfigUtil.getInstance().getTopLevelConfig() && null != ConfigUtil.getInstance().getTopLevelConfig().getListShowInfo()) {
					// listShowInfo is parsed as a JSON array of strings, and any entry containing
					// "biaoqian" turns on global tag display. This method only sets the flag and
					// never resets it to false.
					List<String> list = GsonUtil.gson.fromJson(ConfigUtil.getInstance().getTopLevelConfig().getListShowInfo(),
							new TypeToken<List<String>>() {
							}.getType());
					if (list != null && !list.isEmpty()) {
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).contains("biaoqian")) {
								ConfigUtil.getInstance().setShowTagGlobal(true);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void loadNewsFragment(JsonObject response) {

		try {
			//初始化块级配置utils
			initTopLevelConfig(response);

			// Without a top-level config no child is attached; only the loading dialog is hidden
			// below.
			if (null != ConfigUtil.getInstance().getTopLevelConfig()) {
				llNoContent.setVisibility(View.GONE);
				//获取需要的数据
				getBundleData();
				String appStyle = ConfigUtil.getInstance().getTopLevelConfig().getAppStyle();
				// With the new UI enabled, the shared image corner radius is set to 8 before the
				// child builds its views.
				if (TMNewsConstant.IS_ENABLE_NEW_UI) {
					TMNewsConstant.IMAGE_RADIUS = 8f;
				}
				// App style "2" selects WZNewsMainFragment, which gets no arguments. Any other
				// value uses NewsMainStyleParentFragment with findBundle when it is non-empty, and
				// otherwise with jumpBundle, which may be null.
				if ("2".equals(appStyle)) {
					childFragment = new WZNewsMainFragment();
				} else {
					childFragment = new NewsMainStyleParentFragment();
					if (findBundle.isEmpty()) {
						//设置数据
						childFragment.setArguments(jumpBundle);
					} else {
						childFragment.setArguments(findBundle);
					}
				}
				// commitNow attaches the child synchronously, so childFragment is live before
				// refresh or switch calls are forwarded to it; replace drops any child left from
				// an earlier load.
				getChildFragmentManager().beginTransaction().replace(R.id.fl_news_entry, childFragment).commitNowAllowingStateLoss();
			}
		} catch (Exception e) {


		}
		// This runs whether loading succeeded, found no config, or threw.
		hideLoadingDialog();
	}

	/**
	 * Subclasses may call this and then add flags to both bundles. Each call makes a fresh
	 * findBundle, and androidParam takes priority over param. For example, arguments holding only
	 * param {"searchNewsTitle":"X"} give findBundle {androidParam: that string, fromFind: true}
	 * and store X in searchTabTitleMap.
	 */
	protected void getBundleData() {
		findBundle = new Bundle();
		jumpBundle = getArguments();
		if (null != jumpBundle) {
			String androidParam = jumpBundle.getString("androidParam", "");
			String paramStr = jumpBundle.getString("param", "");
			JsonObject param = null;

			if (!TextUtils.isEmpty(androidParam)) {
				param = GsonUtil.gson.fromJson(androidParam, JsonObject.class);
			} else if (!TextUtils.isEmpty(paramStr)) {
				param = GsonUtil.gson.fromJson(getArguments().getString("param"), JsonObject.class);
				findBundle.putString("androidParam", paramStr);
				findBundle.putBoolean("fromFind", true);
			}
			if (param != null) {
				if (param.has("searchNewsTitle")) {
					ConfigUtil.getInstance().searchTabTitleMap.put("searchNewsTitle", param.get("searchNewsTitle").getAsString());
				}
				if (param.has("searchVideoTitle")) {
					ConfigUtil.getInstance().searchTabTitleMap.put("searchVideoTitle", param.get("searchVideoTitle").getAsString());
				}

			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void setSlidingViewHeightEvent(SetSlidingViewHeightEvent event) {
		// Each strip gets 118dp plus the height carried by the event. At density 2 with a 50 px
		// event, each becomes 236 + 50 = 286 px.
		android.widget.FrameLayout.LayoutParams layoutParams1 = (android.widget.FrameLayout.LayoutParams) ivSlidingColor1.getLayoutParams();
		android.widget.FrameLayout.LayoutParams layoutParams2 = (android.widget.FrameLayout.LayoutParams) ivSlidingColor2.getLayoutParams();
		layoutParams1.height = TMDensity.dipToPx(currentActivity, 118) + event.getViewHeight();
		layoutParams2.height = TMDensity.dipToPx(currentActivity, 118) + event.getViewHeight();
		ivSlidingColor1.setLayoutParams(layoutParams1);
		ivSlidingColor2.setLayoutParams(layoutParams2);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void scrollSlidingViewEvent(ScrollSlidingViewEvent event) {
		// Direction 1 scrolls relative to the current offset; any other direction sets the
		// absolute offset to dy.
		if (event.getDirection() == 1) {
			flSlidingColor.scrollBy(0, event.getDy());
		} else {
			flSlidingColor.scrollTo(0, event.getDy());
		}
	}

	/**
	 * 0 means no color has been shown yet, 1 means strip 1 holds the current color, and 2 means
	 * strip 2 does. It decides which strip fades in next.
	 */
	private int slidingColorType = 0;

	public void handleTopViewBg(int color) {
		// -99 clears both strips to transparent without changing slidingColorType, so the next
		// color cross-fades from whichever strip was last active.
		if (color == -99) {
			ivSlidingColor1.setBackgroundColor(0);
			ivSlidingColor2.setBackgroundColor(0);
			return;
		}

		// The first color is set directly on strip 1, with no animation.
		if (slidingColorType == 0) {
			slidingColorType = 1;
			ivSlidingColor1.setAlpha(1f);
			ivSlidingColor1.setBackgroundColor(color);
		} else {
			Animation inAni = AnimationUtils.loadAnimation(currentActivity, R.anim.sliding_fade_in);
			Animation outAni = AnimationUtils.loadAnimation(currentActivity, R.anim.sliding_fade_out);
			// Fill-after keeps each strip at its animation's final state once the animation ends.
			inAni.setFillEnabled(true);
			inAni.setFillAfter(true);
			outAni.setFillEnabled(true);
			outAni.setFillAfter(true);
			// Colors alternate between the strips: the new color goes on the other strip, which
			// fades in while the current one fades out. For example, colors A, B and C end up on
			// strips 1, 2 and 1.
			if (slidingColorType == 2) {
				slidingColorType = 1;
				ivSlidingColor1.setBackgroundColor(color);
				ivSlidingColor1.startAnimation(inAni);
				ivSlidingColor2.startAnimation(outAni);
			} else if (slidingColorType == 1) {
				slidingColorType = 2;
				ivSlidingColor2.setBackgroundColor(color);
				ivSlidingColor1.startAnimation(outAni);
				ivSlidingColor2.startAnimation(inAni);
			}
		}
	}
}
