/*
 * Builds and controls the head bar for a hosting TMFragment. addHeadView inflates the bar into a
 * container, wires its buttons and loads the hot words. A timer then scrolls the hot-word list one
 * row at a time. loadMenu and updatePoint redraw the avatar from the stored user, using the
 * fragment's login check. release must be called when the host goes away: it cancels the request
 * and the timer and drops the views, and loadMenu then does nothing.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.HotSearchRVAdapter;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Head bar of the news home: site logo, a search box whose hint rolls through the hot search
 * words (a tap opens search), the voice search button, the matrix button (when the config turns
 * the matrix on) and the user's avatar (a tap opens login when nobody is logged in).
 */
public class TMMainHeadView {

    /** How often the hot word in the search box rolls on (ms). */
    private static final long ROLL_INTERVAL = 3000;

    public interface IVoiceListener {
        /** The voice permission is granted: start a recognition session. */
        void onStart();

        /** The voice permission is missing: ask for it. */
        void onRequestPermission();
    }

    /**
     * The fragment handles search and matrix taps and answers the login checks.
     */
    private final TMFragment fragment;
    private final Disposables disposables = new Disposables();
    private IVoiceListener voiceListener;
    private View headView;
    private ImageView userView;
    private RecyclerView hotView;

    /** Rolls the hot words; cancelled by release() and by the fragment when it is destroyed. */
    public CountDownTimer countDownTimer;

    public TMMainHeadView(TMFragment fragment) {
        this.fragment = fragment;
    }

    public void setVoiceListener(IVoiceListener listener) {
        this.voiceListener = listener;
    }

    /** Builds the head in container from the app config. */
    public void addHeadView(AppConfig.Config config, FrameLayout container) {
        Context context = container.getContext();
        // Clearing the container first means that calling addHeadView again replaces the head
        // instead of stacking a second copy.
        container.removeAllViews();
        headView = LayoutInflater.from(context).inflate(R.layout.tm_qing_news_main_head, container, false);
        container.addView(headView);

        ImageView logo = headView.findViewById(R.id.iv_head_logo);
        // Without a logo address the logo is hidden, so it takes no room.
        if (!TextUtils.isEmpty(config.siteHomeLogo)) {
            Glide.with(context).load(config.siteHomeLogo).into(logo);
        } else {
            logo.setVisibility(View.GONE);
        }

        View search = headView.findViewById(R.id.search);
        search.setOnClickListener(this::openSearch);

        View matrixa = headView.findViewById(R.id.matrixa);
        matrixa.setVisibility(config.matrixSwitch ? View.VISIBLE : View.GONE);
        // The fragment tells the buttons apart by the view's id.
        matrixa.setOnClickListener(v -> fragment.onClick(v));

        headView.findViewById(R.id.voice).setOnClickListener(v -> {
            if (voiceListener == null) {
                return;
            }
            // The voice button starts recognition only when RECORD_AUDIO is already granted, and
            // otherwise asks for it. It does nothing until setVoiceListener has been called.
            if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                voiceListener.onStart();
            } else {
                voiceListener.onRequestPermission();
            }
        });

        userView = headView.findViewById(R.id.iv_head_user);
        userView.setOnClickListener(v -> {
            // The first call only checks. If nobody is logged in, the second call with true is
            // made.
            if (!fragment.checkLogin(false)) {
                fragment.checkLogin(true);
            }
        });
        // This must run after userView is set, because loadMenu returns early while userView is
        // null.
        loadMenu();

        hotView = headView.findViewById(R.id.rv_head_hot);
        hotView.setLayoutManager(new LinearLayoutManager(context));
        HotSearchRVAdapter hotAdapter = new HotSearchRVAdapter(context, null);
        hotView.setAdapter(hotAdapter);
        // The hot-word list would otherwise take the touches itself. Passing them to the search
        // box makes a tap on a rolling word open search.
        hotView.setOnTouchListener((v, event) -> search.onTouchEvent(event));
        disposables.add(Api.getInstance().service.getHotSearch2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The roll starts only when at least one hot word arrived. An empty answer, or
                    // a failed one, leaves the box without words and without a timer.
                    if (result.data != null && result.data.getList() != null && !result.data.getList().isEmpty()) {
                        hotAdapter.setNewInstance(result.data.getList());
                        startRoll();
                    }
                }, Throwable::printStackTrace));
    }

    private void openSearch(View v) {
        // The news home fragment opens search itself through onClick. Any other host gets the
        // search activity directly.
        if (fragment instanceof TMNewsMainFragment) {
            fragment.onClick(v);
        } else {
            v.getContext().startActivity(new Intent(v.getContext(), TMNewsSearchActivity.class));
        }
    }

    private void startRoll() {
        // Cancels the earlier timer, so a second addHeadView never leaves two timers scrolling the
        // same list.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Every ROLL_INTERVAL the timer scrolls to the next row. The row number lives in the
        // timer, so a new timer starts again at row 0.
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, ROLL_INTERVAL) {
            private int position;

            @Override
            public void onTick(long millisUntilFinished) {
                if (hotView != null) {
                    // Scrolls to the current number and then adds one. Ticks that come after
                    // release see a null hotView and are skipped.
                    hotView.smoothScrollToPosition(position++);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    /** Shows the logged-in user's avatar, the default icon otherwise. */
    public void loadMenu() {
        // Does nothing before addHeadView or after release.
        if (userView == null) {
            return;
        }
        TMUser user = TMSharedPUtil.getTMUser(userView.getContext());
        // The avatar address is loaded only when the fragment reports a login and the stored user
        // has one, with the default icon showing while it loads. Otherwise the default icon is set
        // directly.
        if (fragment.checkLogin(false) && !TextUtils.isEmpty(user.getHead_pic())) {
            Glide.with(userView).load(user.getHead_pic()).placeholder(R.drawable.tm_qing_news_icon_user).into(userView);
        } else {
            userView.setImageResource(R.drawable.tm_qing_news_icon_user);
        }
    }

    /** Login state changed: the avatar follows it. */
    public void updatePoint() {
        loadMenu();
    }

    public void release() {
        // Drops the hot-word request, stops the roll and clears the view references. loadMenu and
        // timer ticks then become no-ops until addHeadView runs again.
        disposables.clear();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        hotView = null;
        userView = null;
        headView = null;
    }
}
