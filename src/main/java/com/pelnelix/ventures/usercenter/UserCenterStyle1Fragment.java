/*
 * Draws the style-1 member center: a header with a background image and a grid of shortcut entries
 * from the first header item, a vertical list of the other function entries, and the member info
 * area. showView, the override of the base class hook, binds the inherited data lists to two
 * RecyclerViews, while initView and setListener wire the settings, login, avatar and sign-in
 * controls. Member info is redrawn on each ModifyMemberSuccessEvent received between view creation
 * and view destruction, and whenever the fragment becomes visible after activity creation.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.jakewharton.rxbinding2.view.RxView;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.bean.NewFunctionBean;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;
import com.pelnelix.ventures.usercenter.view.adapter.NewFunctionAdapter;
import com.pelnelix.ventures.usercenter.view.adapter.NewFunctionChildAdapter;
import com.pelnelix.ventures.usercenter.view.setting.SystemSettingsV2Activity;
import com.pelnelix.ventures.widget.style.TMTextSizeStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterStyle1Fragment extends UserCenterStyleBaseFragment {

    private ImageView ivUcBackground;
    private RecyclerView rvFunction;
    private RecyclerView rvHeaderFunction;
    private NewFunctionAdapter functionAdapter;
    private NewFunctionChildAdapter headerFunctionChildAdapter;
    private TMTextView tvSign,btnLogin,btnSign;
    private ImageView ivAvatar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center_style_1, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration follows the view lifecycle and is undone in onDestroyView, so events are
        // not delivered once the views are gone.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // false lets the login button and avatar work while logged out, since they lead to login;
        // the sign-in button requires login first.
        setListener(btnLogin,false);
        setListener(ivAvatar,false);
        setListener(btnSign);
    }




    @Override
    void showView() {
        //头部功能数据（收藏、历史等）
        if (headerNewFunctionBeans == null)
            headerNewFunctionBeans = new ArrayList<>();
        // Only the first header entry is used, for both the background and the grid; with none,
        // the header keeps its layout defaults and headerFunctionChildAdapter stays unset.
        if (!headerNewFunctionBeans.isEmpty()) {
            NewFunctionBean newFunctionBean = headerNewFunctionBeans.get(0);
            // The bundled background shows while loading and when the image fails to load.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.bg_user_center_style_1)
                    .placeholder(R.drawable.bg_user_center_style_1);
            Glide.with(context)
                    .load(UrlUtil.formatUrl(newFunctionBean.getImg_src())).apply(options).into(ivUcBackground);

            // The grid has 4 columns, or 3 when the bo language is active, and the adapter
            // receives the same count.
            int childCount = 4;
            if (TMFontUtil.getInstance().isLanguageBo()) {
                childCount = 3;
            }
            headerFunctionChildAdapter = new NewFunctionChildAdapter(context,this,newFunctionBean.getData(),21, childCount);
            rvHeaderFunction.setLayoutManager(new GridLayoutManager(context, childCount));
            rvHeaderFunction.setNestedScrollingEnabled(false);
            rvHeaderFunction.setAdapter(headerFunctionChildAdapter);
        }


        // The function list adapter is rebuilt on every showView call.
        functionAdapter = new NewFunctionAdapter(this,otherNewFunctionBeans,1);
        rvFunction.setLayoutManager(new LinearLayoutManager(context));
        rvFunction.setNestedScrollingEnabled(false);
        rvFunction.setAdapter(functionAdapter);

        showMemberInfo(tvSign, btnLogin, ivAvatar);

    }

    @Override
    void refreshNoticeNumber() {
        // The header adapter exists only when a header entry was present, while functionAdapter is
        // used unchecked, so this must run after showView.
        if (headerFunctionChildAdapter != null) {
            headerFunctionChildAdapter.notifyDataSetChanged();
        }
        functionAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isActivityCreated comes from the base class and keeps member info from being drawn
        // before setup.
        if (isVisibleToUser && isActivityCreated){
            showMemberInfo(tvSign, btnLogin, ivAvatar);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMemberInfo(ModifyMemberSuccessEvent event) {
        showMemberInfo(tvSign, btnLogin, ivAvatar);
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initView(View view) {
        ivUcBackground = view.findViewById(R.id.uc_background_iv);
        rvFunction = view.findViewById(R.id.rv_function);
        rvHeaderFunction = view.findViewById(R.id.rv_header_function);
        LinearLayout llSettings = view.findViewById(R.id.ll_settings);
        ImageView btnSettings = view.findViewById(R.id.btn_settings);
        tvSign = view.findViewById(R.id.tv_sign);
        btnLogin = view.findViewById(R.id.btn_login);
        ivAvatar = view.findViewById(R.id.iv_avatar);
        btnSign = view.findViewById(R.id.btn_sign);
        // The icon is tinted white; the background is then made 160dp plus the status bar height
        // and the settings row is pushed down by that height, so the header extends behind the
        // status bar while the controls stay below it.
        btnSettings.setColorFilter(Color.WHITE);

        ((FrameLayout.LayoutParams)ivUcBackground.getLayoutParams()).height = TMDensity.dipToPx(context,160)+ TMStatusBarUtil.getStatusBarHeight(context);
        ((LinearLayout.LayoutParams)llSettings.getLayoutParams()).topMargin = TMStatusBarUtil.getStatusBarHeight(context);
        btnSettings.setOnClickListener(v -> startActivity(new Intent(context, SystemSettingsV2Activity.class)));

        if (TMFontUtil.getInstance().isLanguageBo()) {
            tvSign.setTextSizeStyle(TMTextSizeStyle.T2);
            btnSign.setTextSizeStyle(TMTextSizeStyle.T2);
        } else {
            tvSign.setTextSizeStyle(TMTextSizeStyle.T3);
            btnSign.setTextSizeStyle(TMTextSizeStyle.T4);
        }


    }

    /**
     * The single-argument form requires login before the click acts.
     */
    private void setListener(View view){
        setListener(view, true);
    }

    private void setListener(View view, boolean flag) {
        // throttleFirst passes the first click and drops further clicks within one second, so a
        // double tap opens one screen.
        RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // With the flag set and no login, the click only opens login.
                    if (flag && !isLogin()) {
                        goToLogin();
                        return;
                    }

                    // Branches on the view id so one helper serves all three controls; the login
                    // button and avatar open personal data when logged in and login otherwise.
                    if (view.getId() == R.id.btn_login || view.getId() == R.id.iv_avatar) {
                        if (isLogin()) {
                            goToPersonalData();
                        }else {
                            goToLogin();
                        }
                    }
                    else if (view.getId() == R.id.btn_sign) {
                        startActivity(new Intent(context, MemberSignInActivity.class));
                    }
                });


    }


    @Override
    public void collectionAndHistoryCallback(JsonObject data) {

    }
}
