/*
 * Builds a tabbed video section: a title bar, a ViewPager of child fragments, a MagicIndicator tab
 * strip, a channel-management button and a create-live button. onCreateView loads the remote app
 * config first, and its callback then starts getCategory, so the live-version and tab-line flags
 * are set before addFragment builds the tabs. addFragment turns each category into one child
 * fragment, chosen by component id or template id, and rebuilds the adapter, the navigator and the
 * page listener. A login listener and the disposables container last from onActivityCreated to
 * onDestroyView. Tab switches release playing media and report channel-stay events to
 * GSEventManager.
 */
package com.pelbelio.news.mobile.live_xm.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pelbelio.news.mobile.base.rep.PermissonRep;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.AgentWebFragment;
import com.pelbelio.news.mobile.live_xm.LiveGraphicActivity;
import com.pelbelio.news.mobile.live_xm.LiveHistoryListActivity;
import com.pelbelio.news.mobile.live_xm.LiveListFragment;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.adapter.ViewPagerAdapter;
import com.pelbelio.news.mobile.live_xm.audio.AudioPlayManger;
import com.pelbelio.news.mobile.live_xm.chanel.ChanelManageActivity;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.CountUtils;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.helper.FragmentBackHelper;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.new_live.ui.Live2ListFragment;
import com.pelbelio.news.mobile.live_xm.player.floating.FloatWindow;
import com.pelbelio.news.mobile.live_xm.pojo.ApiRes;
import com.pelbelio.news.mobile.live_xm.pojo.ServiceConfigResp;
import com.pelbelio.news.mobile.live_xm.pojo.VideoCategory;
import com.pelbelio.news.mobile.live_xm.util.ChannelUtils;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.StatisticsManager;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment;
import com.pelbelio.news.mobile.live_xm.video.ui.WaterFallFragment;
import com.pelbelio.news.mobile.live_xm.video.ui.WaterFallRectangleFragment;
import com.pelbelio.news.mobile.live_xm.video.utils.ConfigCallBack;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.TMThemeManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class VideoFragment extends TMFragment {
    private static final String TYPE_LIVE = "videoa01";
    private static final String TYPE_TV = "tv";
    private static final String TYPE_RADIO = "radio";
    private static final String TYPE_ORIGINAL_TV = "originalTv";
    private static final String TYPE_ORIGINAL_RADIO = "originalRadio";
    private static final String TYPE_TV2 = "tv2";
    private static final String TYPE_RADIO2 = "radio2";
    private static final String TYPE_TV3 = "tv3";
    private static final String TYPE_RADIO3 = "radio3";

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private ImageView ivAdd;
    private ViewPagerAdapter viewPagerAdapter;
    private Typeface mTypeface;
    private int themeColor;
    private int nightThemeColor;
    private Context context;
    private Map<String, Object> header = new HashMap<>();
    private boolean mHasAdd;
    private boolean mNeedHideChannel = false;
    private ImageView createLiveView;
    private PopupWindow popupWindow;
    /**
     * Keeps the create-live button in step with the session: a login stores the user for the video
     * module and asks the server again whether live creation is allowed, and a logout hides the
     * button without a network call.
     */
    private TMLoginManager.OnLoginListener onLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            VideoUtils.setUser(getContext());
            getLivePermission();
        }

        @Override
        public void onLogout() {
            createLiveView.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Holds every subscription started here (config, categories, cache reload, permission) so
     * onDestroyView can cancel them all at once and no late callback touches released views.
     */
    private Disposables disposables = new Disposables();
    /**
     * Set only by a successful config load whose liveVersion is exactly "V2"; addFragment reads it
     * to choose Live2ListFragment over LiveListFragment, so it must be set before the categories
     * arrive.
     */
    private boolean isLiveV2 = false;
    /**
     * Copied from the config on success; when false, PagerNavigator.getIndicator returns null and
     * no underline is drawn under the current tab.
     */
    private boolean showCurTabLine;
    /**
     * Request code for the channel-management screen; onActivityResult acts on it only when that
     * screen returns RESULT_OK.
     */
    public static final int CHANEL_ADD = 0x1111;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.video_fragment_layout, container, false);

        VideoUtils.initModule(getContext());

        // The title area has three outcomes: the global sHideToolbar flag wins and swaps in the
        // top indicator bar, otherwise video_title_hide from the JSON "json_parameter" argument
        // hides it, otherwise the normal title bar is set up.
        View title_bar_container = contentView.findViewById(R.id.title_container);
        Bundle bundle = getArguments();
        boolean hideTitle = false;
        if (bundle != null) {
            String json_parameter = bundle.getString("json_parameter");
            if (json_parameter != null) {
                // A null parse result (for example an empty JSON string) leaves hideTitle false,
                // so the title bar stays visible.
                ServiceConfigResp sr = new Gson().fromJson(json_parameter, ServiceConfigResp.class);
                if (sr != null)
                    hideTitle = sr.video_title_hide;
            }
        }
        if (VideoUtils.sHideToolbar) {
            title_bar_container.setVisibility(View.GONE);
            View indicator_top = contentView.findViewById(R.id.indicator_top);
            indicator_top.setVisibility(View.VISIBLE);
            CommonUtils.initIndicatorTop(getActivity(), indicator_top);
        } else if (hideTitle) {
            title_bar_container.setVisibility(View.GONE);
        } else {
            CommonUtils.initTitleBar(getActivity(), title_bar_container);
        }

        viewPager = contentView.findViewById(R.id.news_view_pager);
        magicIndicator = contentView.findViewById(R.id.magic_indicator);
        ivAdd = contentView.findViewById(R.id.iv_add);
        createLiveView = contentView.findViewById(R.id.create_btn);
        CommonUtils.setImageColor(createLiveView);
        createLiveView.setOnClickListener(v -> showPopupWindow());

        // The management screen is opened for result so that a confirmed channel edit triggers a
        // rebuild of the tabs from the local cache.
        ivAdd.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChanelManageActivity.class);
            intent.putExtra("type", "video");
            startActivityForResult(intent, CHANEL_ADD);
        });
        // This header travels only with the V2 permission request in getLivePermission.
        header.put("domain", TMServerConfig.BASE_URL);
        // getCategory runs on both callback paths, so tabs appear even without a config; on
        // failure isLiveV2 and showCurTabLine keep their false defaults and the permission check
        // is skipped until a later login.
        Disposable config_disposable = VideoUtils.initConfig(contentView.getContext(), new ConfigCallBack() {
            @Override
            public void onSuccess(AppConfig.Config config) {
                if ("V2".equals(config.liveVersion)) {
                    isLiveV2 = true;
                }

                showCurTabLine = config.showCurTabLine;
                getLivePermission();
                getCategory();
            }

            @Override
            public void onFailder() {
                getCategory();
            }
        });
        disposables.add(config_disposable);
        CountUtils.upload(getContext());
        return contentView;
    }

    private void showPopupWindow() {
        // The popup is built on first use and then reused, so its two click listeners are attached
        // only once; each entry opens its screen and dismisses the popup.
        if (popupWindow == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_video_popup, null);
            LinearLayout linear_video = view.findViewById(R.id.linear_video);
            LinearLayout linear_img_txt = view.findViewById(R.id.linear_img_txt);
            linear_video.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), LiveHistoryListActivity.class));
                popupWindow.dismiss();
            });

            linear_img_txt.setOnClickListener(v -> {
                startActivity(new Intent(getActivity(), LiveGraphicActivity.class));
                popupWindow.dismiss();
            });

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(getActivity().getDrawable(R.drawable.live_xm_select_bg));
            // Outside-touchable together with focusable lets a tap outside the popup or the back
            // key close it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // Anchored below the create button, shifted 20 px left and 20 px down, and aligned to the
        // anchor's right edge.
        popupWindow.showAsDropDown(createLiveView, -20, 20, Gravity.RIGHT);

    }

    /**
     * 设置标题文字和颜色
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TextView tv_title = view.findViewById(R.id.tv_title);
        if (getArguments() != null) {
            String title = getArguments().getString("title");
            tv_title.setText(title);
        }
        CommonUtils.setTitleColor(tv_title);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getContext() != null) {
            try {
                // If the font asset is missing or unreadable, the exception is only logged and
                // mTypeface stays null, so tab titles fall back to the default typeface.
                mTypeface = Typeface.createFromAsset(getContext().getAssets(), "TitleFont.ttc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //用户登录监听
        TMLoginManager.registerLoginChangeListener(onLoginListener);

        // This Context is stored because dip2px uses it later, when the indicator is built after
        // the categories load; color parsing also throws if the stored theme strings are not valid
        // color strings.
        context = getContext();
        themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(context));
        nightThemeColor = Color.parseColor(TMSharedPUtil.getTMNightThemeColor(context));
        TMThemeManager.setThemeMode(TMSharedPUtil.getTMNight(context) ? TMThemeManager.ThemeMode.NIGHT : TMThemeManager.ThemeMode.DAY);
        onThemeChanged();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing marks the channel-stay timer as stopped and resuming restarts it, so time spent
        // away from this screen is not counted for the current channel.
        GSEventManager.getInstance(getContext()).channelStay(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mHasAdd becomes true only once the parent ViewPager is actually hooked; if the view has
        // no ViewPager parent yet, every later resume tries again, and the flag prevents a second
        // listener being stacked on the parent.
        if (!mHasAdd) {
            hookParentViewPager();
        }
        GSEventManager.getInstance(getContext()).channelStay(false);
    }

    /**
     * Inner-pager listener: scroll events are passed through to the MagicIndicator so the tab
     * strip follows swipes, and a page change stops playback before reporting the new channel.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // Video is released only while FloatWindow.get() returns null, so playback in a
            // floating window survives tab changes; audio is released in every case.
            if (FloatWindow.get() == null) {
                GSYVideoManager.releaseAllVideos();
            }
            AudioPlayManger.releaseAll();
            magicIndicator.onPageSelected(position);

            List<VideoCategory> videoCategories = viewPagerAdapter.getCategories();
            // The size check keeps position a valid index into the category list before it is read
            // for the channel report.
            if (videoCategories != null && videoCategories.size() == fragments.size()) {
                startGSE(videoCategories.get(position).getPlate_id(), videoCategories.get(position).getPlate_name());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }
    };

    //监听切到别的tab时可以暂停视频
    private void hookParentViewPager() {
        // Outer-pager hook: when this fragment is itself a page of a ViewPager, leaving that page
        // stops video, audio and, through the EventBus "stop_tv_original" message, any listening
        // TV player, but only when FloatWindow.get() returns null.
        if (getView() == null || !(getView().getParent() instanceof ViewPager)) {
            return;
        }
        ViewPager parent = (ViewPager) getView().getParent();
        parent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (FloatWindow.get() == null) {
                    GSYVideoManager.releaseAllVideos();
                    AudioPlayManger.releaseAll();
                    EventBus.getDefault().post("stop_tv_original");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mHasAdd = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHANEL_ADD && resultCode == Activity.RESULT_OK) {
            // The cached channel list is read on the io thread with a null head list, which asks
            // ChannelUtils for the saved arrangement alone, and the tabs are then rebuilt on the
            // main thread.
            Disposable disposable = Observable.create(new ObservableOnSubscribe<List<VideoCategory>>() {
                @Override
                public void subscribe(ObservableEmitter<List<VideoCategory>> emitter) throws Exception {
                    List<VideoCategory> mCategoryList = getCategoryFormCache(null);

                    emitter.onNext(mCategoryList);
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(categoryList -> {
                        addFragment(categoryList);
                    });
            disposables.add(disposable);

        }

    }

    /**
     * 权限授予后重新获取频道
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked and the request code is ignored, so granting any single
        // requested permission reloads the categories.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCategory();
        }
    }

    /**
     * 获取频道
     */
    private void getCategory() {
        // The map step runs on the io thread: all returned channels are saved, and with more than
        // two of them the list shown is the user's cached arrangement merged with the server list;
        // with two or fewer the server list is used as is and the channel button is hidden.
        Disposable disposable = Api.getInstance().service.getCategory(1, 1, null)
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiRes<List<VideoCategory>>, List<VideoCategory>>() {
                    @Override
                    public List<VideoCategory> apply(ApiRes<List<VideoCategory>> apiRes) {
                        ChannelUtils.saveAllChannel(getActivity(), apiRes.data, "video");
                        // A null data list skips the merge and is returned as null, which RxJava 2
                        // rejects inside map, so that case ends in the error consumer and its
                        // toast.
                        if (apiRes.data != null && apiRes.data.size() > 2) {
                            List<VideoCategory> categoryList2 = getCategoryFormCache(apiRes.data);
                            return categoryList2;
                        } else {
                            // This flag is read twice on the main thread: here it hides the add
                            // button, and in addFragment it switches the navigator to adjust mode
                            // so the few tabs share the full width.
                            mNeedHideChannel = true;
                            return apiRes.data;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<VideoCategory>>() {
                    @Override
                    public void accept(List<VideoCategory> categoryList) {
                        // Runs on the main thread, so changing the visibility of ivAdd here is
                        // allowed.
                        if (mNeedHideChannel) {
                            ivAdd.setVisibility(View.GONE);
                        } else {
                            ivAdd.setVisibility(View.VISIBLE);
                        }


                        addFragment(categoryList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure the current tabs, if any, are kept and only a toast reports
                        // the network problem.
                        throwable.printStackTrace();
                        ToastUtil.showToast("获取分类失败，请检查网络");
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Returns the myChannel list of the wrapper built by ChannelUtils from the cache stored under
     * the "video" key; head is the fresh server list, or null when only the cache is wanted.
     */
    private List<VideoCategory> getCategoryFormCache(List<VideoCategory> head) {
        return ChannelUtils.getChannelWarp(getActivity(), "video", head).myChannel;
    }

    /**
     * Fully rebuilds the tabs from categoryList: the old fragment list is cleared, and every
     * category yields exactly one fragment, so a tab index is also a category index.
     */
    private void addFragment(List<VideoCategory> categoryList) {
        fragments.clear();
        for (VideoCategory videoCategory : categoryList) {
            // Component tabs need both is_component equal to 1 and a non-empty component id; a
            // component id that matches none of the constants falls through to the template checks
            // below, like an ordinary plate.
            if (videoCategory.getIs_component() == 1 && !TextUtils.isEmpty(videoCategory.getComponent_id())) {
                String component_id = videoCategory.getComponent_id();
                if (TYPE_LIVE.equals(component_id)) {
                    Bundle bundle = new Bundle();
                    // The live tab passes other_plate_id under the "plate_id" key, unlike the
                    // plain video plates below, which pass their own plate id.
                    bundle.putInt("plate_id", videoCategory.getOther_plate_id());
                    bundle.putString("plate_name", videoCategory.getPlate_name());
                    if (isLiveV2) {
                        Live2ListFragment live2ListFragment = new Live2ListFragment();
                        live2ListFragment.setArguments(bundle);
                        fragments.add(live2ListFragment);
                    } else {
                        LiveListFragment liveListFragment = new LiveListFragment();
                        liveListFragment.setArguments(bundle);
                        fragments.add(liveListFragment);
                    }
                    continue;
                } else if (TYPE_RADIO.equals(component_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", videoCategory.getPlate_name());
                    bundle.putString("load_url", TMServerConfig.BASE_URL + "/application/tvradio/h5/gbList.html");
                    fragments.add(AgentWebFragment.newInstance(bundle));
                    continue;
                } else if (TYPE_TV.equals(component_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", videoCategory.getPlate_name());
                    bundle.putString("load_url", TMServerConfig.BASE_URL + "/application/tvradio/h5/tvList.html");
                    fragments.add(AgentWebFragment.newInstance(bundle));
                    continue;
                } else if (TYPE_ORIGINAL_TV.equals(component_id) || TYPE_TV3.equals(component_id)) {
                    Fragment fragment = Fragment.instantiate(getContext(), "com.ixnevex.tvlive2.ui.TvShowDetailsFragment");
                    Bundle bundle = new Bundle();
                    bundle.putString("station_type", component_id);
                    bundle.putInt("other_class_id", videoCategory.getOther_class_id());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    continue;
                } else if (TYPE_ORIGINAL_RADIO.equals(component_id) || TYPE_RADIO3.equals(component_id)) {
                    Fragment fragment = Fragment.instantiate(getContext(), "com.ixnevex.tvlive2.ui.RadioDetailsNewFragment");
                    Bundle bundle = new Bundle();
                    bundle.putString("station_type", component_id);
                    bundle.putInt("other_class_id", videoCategory.getOther_class_id());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    continue;
                } else if (TYPE_TV2.equals(component_id)) {
                    Fragment fragment = Fragment.instantiate(getContext(), "com.ixnevex.tvlive2.ui.TvShowZjFragment");
                    Bundle bundle = new Bundle();
                    bundle.putInt("other_class_id", videoCategory.getOther_class_id());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    continue;
                } else if (TYPE_RADIO2.equals(component_id)) {
                    Fragment fragment = Fragment.instantiate(getContext(), "com.ixnevex.tvlive2.ui.RadioShowZjFragment");
                    Bundle bundle = new Bundle();
                    bundle.putInt("other_class_id", videoCategory.getOther_class_id());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    continue;
                }
            }
            // Template 8 selects the waterfall layout, template 15 the rectangle waterfall, and
            // any other template the plain video list, which alone also receives the plate name.
            if (videoCategory.getTemplate_id() == 8) {
                WaterFallFragment waterFallFragment = new WaterFallFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("plate_id", videoCategory.getPlate_id());
                waterFallFragment.setArguments(bundle);
                fragments.add(waterFallFragment);
            } else if (videoCategory.getTemplate_id() == 15) {
                WaterFallRectangleFragment waterFallRectangleFragment = new WaterFallRectangleFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("plate_id", videoCategory.getPlate_id());
                waterFallRectangleFragment.setArguments(bundle);
                fragments.add(waterFallRectangleFragment);
            } else {
                VideoListFragment listFragment = new VideoListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("plate_id", videoCategory.getPlate_id());
                bundle.putString("plate_name", videoCategory.getPlate_name());
                listFragment.setArguments(bundle);
                fragments.add(listFragment);
            }
        }
        // With an empty category list, get(0) throws after the adapter is already set; the catch
        // only logs it, so the pager stays empty and the navigator is still built below.
        try {
            viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, categoryList);
            viewPager.setAdapter(viewPagerAdapter);
            //缓存所有页面
            viewPager.setOffscreenPageLimit(fragments.size());
            // The pager always starts on the first tab, and the first category is reported as the
            // current channel and as a page visit straight away, because setCurrentItem(0) on a
            // new adapter does not go through onPageSelected here.
            viewPager.setCurrentItem(0);
            GSEventManager.getInstance(getContext()).setChannle(categoryList.get(0).getPlate_id(), categoryList.get(0).getPlate_name());
            GSEventManager.getInstance(getContext()).channelStay(false);
            StatisticsManager.pageInfoVisit(CommonUtils.getUserMobile(getContext()), categoryList.get(0).getPlate_id() + "", categoryList.get(0).getPlate_name(),
                    0, 1, 0, "0", "0", "", categoryList.get(0).getPlate_id() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Skim-over lets the tab titles blend colors while the pager scrolls; adjust mode is only
        // used when the channel button is hidden.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setSkimOver(true);
        if (mNeedHideChannel) {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new PagerNavigator(categoryList));
        magicIndicator.setNavigator(commonNavigator);
        // Removing the listener before adding it again keeps exactly one copy attached even though
        // addFragment runs again on every channel edit.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * Converts dp to whole pixels by rounding to the nearest value, for example 20 dp at density
     * 3.0 gives 60 + 0.5 = 60.5, truncated to 60, and 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取创建直播权限
     * user_id：当前用户id,未登录时为-1，直接返回
     */
    private void getLivePermission() {
        Map<String, Object> params = new HashMap<>();
        int user_id = -1;
        TMUser tmUser = TMSharedPUtil.getTMUser(getContext());
        if (tmUser != null) {
            user_id = tmUser.getMember_id();
        }
        // A stored user whose member id is 0 or below is treated the same as no user, so no
        // request is sent and the button keeps whatever visibility it has.
        if (user_id < 1) {
            return;
        }
        params.put("user_id", user_id);
        // The V1 endpoint is the default; the stored config replaces it with the V2 endpoint,
        // which also receives the domain header, only when liveVersion equals "V2".
        Observable<PermissonRep> result = Api.getInstance().service.getPermission(params);
        AppConfig.Config config = AppConfiger.getInstance().getConfig(getActivity());

        if (config != null && !TextUtils.isEmpty(config.liveVersion) && config.liveVersion.equals("V2")) {
            result = Api2.getService().getPermissionV2(header, params);
        }
        Disposable disposable = result
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiRes -> {
                    // The create button is shown only when the server response reports ret as
                    // true; a failed request is only logged and leaves the button as it was.
                    if (!apiRes.isRet()) {
                        createLiveView.setVisibility(View.INVISIBLE);
                    } else {
                        createLiveView.setVisibility(View.VISIBLE);
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed here so a login or logout after the view is gone cannot touch
        // createLiveView; clearing the disposables cancels pending loads for the same reason.
        TMLoginManager.unregisterLoginChangeListener(onLoginListener);
        disposables.clear();
        super.onDestroyView();
    }

    //交给 FragmentBackHelper 处理返回键
    @Override
    public boolean onBackPress() {
        return FragmentBackHelper.handleBackPress(this);
    }

    /**
     * Supplies the tab strip for one category list: one title per category, a grey title that
     * turns the theme color when selected, and an optional underline.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {

        private List<VideoCategory> categoryList;

        PagerNavigator(List<VideoCategory> categoryList) {
            this.categoryList = categoryList;
        }

        @Override
        public int getCount() {
            // A null list gives zero tabs, so the strip stays empty instead of failing.
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
            simplePagerTitleView.setNormalColor(Color.rgb(90, 90, 90));
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            simplePagerTitleView.setSelectedColor(themeColor);
            // The title font is applied only when the asset loaded in onActivityCreated.
            if (mTypeface != null) {
                simplePagerTitleView.setTypeface(mTypeface);
            }
            simplePagerTitleView.setText(categoryList.get(index).getPlate_name());
            // A tap on a title moves the pager to the same index, and onPageSelected then handles
            // stopping playback and the channel report.
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // The underline has a fixed width of 20 dp, a height of 2 dp and corners rounded by 4
            // dp, in the theme color; returning null draws no indicator.
            if (showCurTabLine) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(dip2px(20));
                indicator.setLineHeight(dip2px(2));
                indicator.setRoundRadius(dip2px(4));
                indicator.setColors(themeColor);
                return indicator;
            }
            return null;
        }
    }

    /**
     * Ends the stay timer for the previous channel, switches the current channel, and 200 ms later
     * on the main thread restarts the stay timer and sends the channel-change event for the new
     * channel.
     */
    private void startGSE(int channel_id, String channel_name) {
        GSEventManager.getInstance(getContext()).channelStay(true);
        GSEventManager.getInstance(getContext()).setChannle(channel_id, channel_name);
        viewPager.postDelayed(() -> {
            GSEventManager.getInstance(getContext()).channelStay(false);
            GSEventManager.getInstance(getContext()).channelChangeEvent();
        }, 200);
    }
}
