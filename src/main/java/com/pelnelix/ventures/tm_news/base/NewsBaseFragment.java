/*
 * Base fragment that inflates a shell layout with two frames. The subclass layout from
 * getContentViewId fills the content frame, and a GLoading status view covers the other frame for
 * the loading, empty, failed and success states. onCreate sets currentActivity and the cache.
 * onActivityCreated then picks the status adapter, marks the view created and binds through
 * check2bind. In lazy mode, binding waits until setUserVisibleHint reports the fragment visible
 * and then happens once. After binding, the measured height of the title bar pushes the status
 * overlay below it.
 */
package com.pelnelix.ventures.tm_news.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.tencent.mmkv.MMKV;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.ACache;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.TMAudioPlayer;
import com.pelnelix.ventures.tm_news.widget.status.GLoading;
import com.pelnelix.ventures.tm_news.widget.status.GlobalStatusAdapter;
import com.pelnelix.ventures.tm_news.widget.status.GlobalStatusTsAdapter;
import com.pelnelix.ventures.tm_news.widget.status.ResourceConfig;

public abstract class NewsBaseFragment extends TMFragment {

    private static final String TAG = "NewsBaseFragment";

    /**
     * Measured height in pixels of the subclass title bar, copied into the overlay's top margin;
     * it stays 0 when no title bar is found.
     */
    protected int titleBarHeight = 0;
    /**
     * Bundle from onActivityCreated, kept so a deferred lazy bind can still pass it to onBindView.
     */
    protected Bundle savedInstanceState;

    protected FrameLayout flBaseTMFragmentContent;
    /**
     * Overlay frame covered by the status view; it is hidden after binding until a show method
     * makes it visible.
     */
    protected View flBaseTMFragmentWrappedView;

    /**
     * Must be set through setUseLazyLoadMode before onActivityCreated to affect the first bind.
     */
    protected boolean useLazyLoadMode = false;

    protected ACache aCache;
    protected FragmentActivity currentActivity;
    /**
     * Set after the first lazy bind so later visibility changes do not bind again; it is not used
     * outside lazy mode.
     */
    protected boolean isLoadData = false;
    protected boolean isViewCreated = false;

    /**
     * Created by initWrappedStatusView once the overlay is found, then reused by every show
     * method.
     */
    protected GLoading.Holder loadingHolder;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The GLoading default must be set before initWrappedStatusView covers the overlay, and
        // isViewCreated must be true before check2bind, or nothing binds.
        initWrappedStatusViewConfig();
        isViewCreated = true;
        this.savedInstanceState = savedInstanceState;
        check2bind();
        initWrappedStatusView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change can arrive before the view exists; the getView() check skips that
        // case, and onActivityCreated binds later instead.
        if (useLazyLoadMode && getView() != null) {
            check2bind();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_news, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Resolves the host activity, cache, top-level config and MMKV storage; any exception
            // is printed and creation continues.
            currentActivity = requireActivity();
            aCache = ACache.get(currentActivity);
            if (currentActivity != null) {
                ConfigUtil.getInstance().initTopLevelConfig(currentActivity);
                String rootDir = MMKV.initialize(currentActivity);
                System.out.println(rootDir);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定视图
     *
     * @param view               初始化后的view
     * @param savedInstanceState 保存参数
     */
    protected void onBindView(View view, Bundle savedInstanceState) {
        TMAudioPlayer.getInstance().init(currentActivity);
        //包裹整个布局
        flBaseTMFragmentContent = view.findViewById(R.id.fl_base_tm_fragment_content);
        flBaseTMFragmentWrappedView = view.findViewById(R.id.fl_base_tm_fragment_wrapped_view);
        // If getContentViewId returns 0 or inflation fails, the content frame stays empty. Either
        // way the finally block shows the content frame and hides the overlay.
        try {
            int contentViewId = getContentViewId();
            if (contentViewId != 0) {
                //实际的布局
                View childView = LayoutInflater.from(currentActivity).inflate(contentViewId, null);
                if (childView != null) {
                    flBaseTMFragmentContent.addView(childView);
                    int titleBarViewId = getTitleBarViewId();
                    // Subclasses override getTitleBarViewId to name their title bar; a null lookup
                    // leaves the overlay margin at its layout value.
                    View titleBar = childView.findViewById(titleBarViewId);
                    updateWrappedViewTopMargin(titleBar);
                }
            }
        } catch (Exception e) {
            TMLog.i(TAG, e.getMessage());
        } finally {
            flBaseTMFragmentContent.setVisibility(View.VISIBLE);
            flBaseTMFragmentWrappedView.setVisibility(View.GONE);
        }
    }

    protected void updateWrappedViewTopMargin(View titleBar) {
        if (titleBar != null) {
            // The height exists only after layout, so it is read in a one-shot global layout
            // listener that removes itself. For example, a 144 px bar sets the overlay's top
            // margin to 144, so the status view starts below the bar.
            titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    titleBarHeight = titleBar.getMeasuredHeight();
                    TMLog.i(TAG, "标题栏高度是：" + titleBarHeight);
                    updateWrappedViewTopMargin();
                    titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * 懒加载地处理绑定视图
     */
    private void check2bind() {
        if (useLazyLoadMode) {
            // In lazy mode, binding happens at most once, when visible, created and not yet
            // loaded. In non-lazy mode, every call with the view created binds again.
            if (getUserVisibleHint() && isViewCreated && !isLoadData) {
                onBindView(requireView(), savedInstanceState);
                isLoadData = true;
            }
        } else {
            if (isViewCreated) {
                onBindView(requireView(), savedInstanceState);
            }
        }
    }

    protected void initWrappedStatusViewConfig() {
        ResourceConfig config = new ResourceConfig();
        // Two fixed package names get GlobalStatusTsAdapter, and every other host gets
        // GlobalStatusAdapter, each built from a fresh ResourceConfig and set as the GLoading
        // default.
        if (currentActivity.getPackageName().equals("com.pelnelix.ventures.jrtspslijv") ||
                currentActivity.getPackageName().equals("com.pelnelix.ventures.linhai")) {
            GLoading.initDefault(new GlobalStatusTsAdapter(config));
        } else {
            GLoading.initDefault(new GlobalStatusAdapter(config));
        }
    }

    protected void initWrappedStatusView() {
        // Skips when the overlay is not bound yet or a holder already exists, so repeated calls
        // keep one holder; retry clicks go to onLoadRetry.
        if (flBaseTMFragmentWrappedView != null && loadingHolder == null) {
            loadingHolder = GLoading.getDefault().cover(flBaseTMFragmentWrappedView)
                    .withRetry(this::onLoadRetry);
        }
    }

    public void showLoadingView() {
        // Each show method first ensures the holder exists and does nothing if it still can't be
        // made, such as before onBindView has found the overlay.
        initWrappedStatusView();
        if (loadingHolder != null) {
            // Loading keeps the content frame visible under the overlay, while the empty and
            // failed states hide it.
            flBaseTMFragmentContent.setVisibility(View.VISIBLE);
            flBaseTMFragmentWrappedView.setVisibility(View.VISIBLE);
            loadingHolder.showFinishComplete();
            loadingHolder.showLoading();
        }
    }

    public void showEmptyView() {
        initWrappedStatusView();
        if (loadingHolder != null) {
            flBaseTMFragmentContent.setVisibility(View.GONE);
            flBaseTMFragmentWrappedView.setVisibility(View.VISIBLE);
            loadingHolder.showFinishComplete();
            loadingHolder.showEmpty();
        }
    }

    public void showLoadFailedView() {
        initWrappedStatusView();
        if (loadingHolder != null) {
            flBaseTMFragmentContent.setVisibility(View.GONE);
            flBaseTMFragmentWrappedView.setVisibility(View.VISIBLE);
            loadingHolder.showFinishComplete();
            loadingHolder.showLoadFailed();
        }
    }

    public void showLoadSuccessView() {
        initWrappedStatusView();
        if (loadingHolder != null) {
            flBaseTMFragmentContent.setVisibility(View.VISIBLE);
            // Success hides the overlay and shows the content frame again.
            flBaseTMFragmentWrappedView.setVisibility(View.GONE);
            loadingHolder.showFinishComplete();
            loadingHolder.showLoadSuccess();
        }
    }

    /**
     * 当加载失败时，点击重试后触发的回调
     */
    protected void onLoadRetry() {
    }

    private void updateWrappedViewTopMargin() {
        // Needs FrameLayout layout params on the overlay and must run after onBindView, since the
        // overlay field is null before then.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flBaseTMFragmentWrappedView.getLayoutParams();
        layoutParams.topMargin = titleBarHeight;
        flBaseTMFragmentWrappedView.setLayoutParams(layoutParams);
    }

    /**
     * Lets subclasses set their own top margin; a later run of the title bar layout listener
     * replaces it with the measured height.
     */
    public void updateWrappedViewTopMargin(int topMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flBaseTMFragmentWrappedView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        flBaseTMFragmentWrappedView.setLayoutParams(layoutParams);
    }

    protected int getTitleBarViewId() {
        // 0 means the subclass names no title bar.
        return 0;
    }

    /**
     * 获取内容布局的id
     */
    protected abstract int getContentViewId();

    public void finish() {
        // Closes the whole host activity, not just this fragment.
        currentActivity.finish();
    }

    public boolean isUseLazyLoadMode() {
        return useLazyLoadMode;
    }

    public void setUseLazyLoadMode(boolean useLazyLoadMode) {
        this.useLazyLoadMode = useLazyLoadMode;
    }
}
