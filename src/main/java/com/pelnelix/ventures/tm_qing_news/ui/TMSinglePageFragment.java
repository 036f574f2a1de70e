/*
 * Hosts a configurable page. A plate id and a fragment class name are resolved from the
 * "androidParam" JSON or the stored base config, and the named fragment is instantiated into
 * framelayout_page. A TMMainHeadView is built into frame_title_head from the app config fetched in
 * onActivityCreated, and login changes and EventBus string posts refresh its menu and point.
 * Registrations made in onViewCreated and onActivityCreated are undone in onDestroyView.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.common.Track;
import com.pelnelix.ventures.tm_qing_news.pojo.BottomConfig;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TMSinglePageFragment extends TMFragment {

    private FrameLayout mFrameHead;
    private TMMainHeadView headView;
    private Disposables disposables = new Disposables();
    private boolean mHideTitle;
    private FrameLayout titleContainer;
    /**
     * A value of 0 means unset. It is filled from the "plate_id" argument, then the JSON, then the
     * base config.
     */
    private int plateId;
    /**
     * Fully qualified class name of the fragment that Fragment.instantiate creates.
     */
    private String plateAddress;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tm_qing_news_fragment_single_page, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NewsUtils.initModule(getContext());
        if (getActivity() instanceof TitleChange){
            ((TitleChange) getActivity()).hideTitle();
        }
        // Registered with each new view and unregistered in onDestroyView, so every registration
        // has a matching unregistration.
        EventBus.getDefault().register(this);
        mFrameHead = view.findViewById(R.id.frame_title_head);
        headView = new TMMainHeadView(this);
        titleContainer = view.findViewById(R.id.title_container);
        CommonUtils.initTitleBar(getActivity(), titleContainer);
        getAndroidParam(view.getContext());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NewsUtils.initModule(getContext());
        // Paired with the unregister in onDestroyView.
        TMLoginManager.registerLoginChangeListener(mOnLoginListener);
        headView = new TMMainHeadView(this);
        /*获取顶部栏目跳转*/
        Disposable disposable = ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        appConfigTResult -> {
                            // A null result or a null config only logs, and the head area stays
                            // empty.
                            if (appConfigTResult != null && appConfigTResult.config != null) {
                                AppConfiger.getInstance().saveConfig(getContext(), appConfigTResult.config);
                                headView.addHeadView(appConfigTResult.config, mFrameHead);
                            } else {
                                LogUtils.e("info", "app config error");
                            }
                        },
                        Throwable::printStackTrace
                );
        disposables.add(disposable);
    }

    /**
     * Resolves the title visibility, plateId and plateAddress, then adds the page once. For
     * example, with plate_id absent and androidParam
     * {"hide_title":true,"plate_id":12,"plate_address":"a.b.PageFragment"}, the title is hidden,
     * plateId becomes 12 and plateAddress is set. The base config is then skipped and
     * a.b.PageFragment is added.
     */
    private void getAndroidParam(Context context) {
        Bundle args = this.getArguments();
        if (args != null) {
            plateId = args.getInt("plate_id", 0);
            String param = args.getString("androidParam");
            if (!TextUtils.isEmpty(param)) {
                JsonObject obj = new Gson().fromJson(param, JsonObject.class);
                // Each key is read only when it has the expected JSON type. A wrong type is
                // ignored rather than throwing from getAsBoolean or getAsInt.
                if (obj.has("hide_title") && obj.get("hide_title").isJsonPrimitive()
                        && obj.get("hide_title").getAsJsonPrimitive().isBoolean()) {
                    mHideTitle = obj.get("hide_title").getAsBoolean();
                    if (mHideTitle) {
                        titleContainer.setVisibility(View.GONE);
                    } else {
                        titleContainer.setVisibility(View.VISIBLE);
                    }
                }
                // A positive "plate_id" argument takes priority over the JSON value.
                if (plateId == 0) {
                    if (obj.has("plate_id") && obj.get("plate_id").isJsonPrimitive()
                            && obj.get("plate_id").getAsJsonPrimitive().isNumber()) {
                        plateId = obj.get("plate_id").getAsInt();
                    }
                }
                // Only an unset address is filled. A value kept from an earlier view of the same
                // fragment instance stays.
                if (TextUtils.isEmpty(plateAddress)) {
                    if (obj.has("plate_address") && obj.get("plate_address").isJsonPrimitive()
                            && obj.get("plate_address").getAsJsonPrimitive().isString()) {
                        plateAddress = obj.get("plate_address").getAsString();
                    }
                }
            }
        }

        // When either value is missing, both are read from the base config. This replaces any
        // plateId found above. If plateId4 does not parse, plateId keeps its previous value.
        if (plateId == 0 || TextUtils.isEmpty(plateAddress)) {
            String config = TMSharedPUtil.getTMBaseConfigString(context);
            Gson gson = new Gson();
            BottomConfig baseConfig = gson.fromJson(config, BottomConfig.class);

            try {
                plateId = Integer.parseInt(baseConfig.plateId4);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                plateAddress = baseConfig.fcNewsPlateAddress;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both values must be present and the container must be empty. This keeps a page restored
        // after recreation from getting a duplicate.
        if (plateId > 0 && !TextUtils.isEmpty(plateAddress)
                && getChildFragmentManager().findFragmentById(R.id.framelayout_page) == null) {
            try {
                // The class is created by name. A bad name throws, and the catch shows a toast
                // saying the configured address is wrong.
                Fragment fragment = Fragment.instantiate(context, plateAddress);
                getChildFragmentManager().beginTransaction()
                        .add(R.id.framelayout_page, fragment)
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(getContext(), "配置地址错误");
            }
        }
    }

    /**
     * Every posted String reaches both String subscribers in this class. Each one checks for its
     * own value, and this one reloads the head menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadMenu(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if ("uploadMenu".equals(msg)) {
                headView.loadMenu();
            }
        }
    }

    /**
     * Logging in sets the tracking user and refreshes both the menu and the point. Logging out
     * only refreshes the point.
     */
    private TMLoginManager.OnLoginListener mOnLoginListener = new TMLoginManager.OnLoginListener() {
        @Override
        public void onLogin() {
            Track.setUser(getContext());
            if (headView != null) {
                headView.loadMenu();
                headView.updatePoint();
            }
        }

        @Override
        public void onLogout() {
            headView.updatePoint();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTMViewPageSelected(String key) {
        // All videos are released only while the item player flag reports playback.
        if ("stop_tv_original".equals(key)) {
            if (com.pelnelix.ventures.tm_qing_news.config.ServerConfig.itemPlayerPlaying) {
                GSYVideoManager.releaseAllVideos();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pending config requests are disposed and the listeners removed before the head view is
        // released, so no callback reaches a released head.
        disposables.clear();
        TMLoginManager.unregisterLoginChangeListener(mOnLoginListener);
        EventBus.getDefault().unregister(this);
        headView.release();
        super.onDestroyView();
    }
}
