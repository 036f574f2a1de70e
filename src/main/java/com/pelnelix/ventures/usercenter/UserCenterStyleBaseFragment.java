/*
 * Holds what the member page's style fragments share. It splits the function list from the
 * arguments into header and other entries, draws them through the child's showView(), and keeps
 * the member block current. The list arrives in onCreate and can be replaced later by
 * refreshNewFunctionBeanList. showView() first runs in onActivityCreated, once the views exist,
 * and after that only while isActivityCreated is set and a view is present. While logged in,
 * requestMemberInfo fetches the member's details into the MemberInfo singleton and posts
 * ModifyMemberSuccessEvent. The context kept in onAttach is used by every login check, fetch and
 * image load.
 */
package com.pelnelix.ventures.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.bean.MemberInfo;
import com.pelnelix.ventures.usercenter.server.bean.NewFunctionBean;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.UCUtil;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;
import com.pelnelix.ventures.widget.textview.TMTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the member page's style children. The function list of the member page comes in the
 * arguments (TMUCConstant.BundleParam.USER_CENTER_FUNCTION_LIST): "header" entries go to
 * headerNewFunctionBeans, the rest to otherNewFunctionBeans, and showView() draws them once the
 * child's views exist. When logged in, the member's newest info is fetched (MemberInfo) and
 * ModifyMemberSuccessEvent tells the page to redraw it. Children that register on EventBus also
 * get the fetch on a ModifyMemberSuccessEvent asking for it.
 */
public abstract class UserCenterStyleBaseFragment extends TMFragment {

    /**
     * Set in onAttach and never cleared here. isLogin treats null as logged out, but goToLogin,
     * goToPersonalData and requestMemberInfo use it as it is.
     */
    protected Context context;
    /**
     * Becomes true in onActivityCreated and never goes back, so refreshNewFunctionBeanList also
     * checks getView() before drawing.
     */
    protected boolean isActivityCreated = false;
    /**
     * Entries whose type is exactly "header". Each split replaces the list object, so children
     * should read the field again rather than keep an old reference.
     */
    protected List<NewFunctionBean> headerNewFunctionBeans = new ArrayList<>();
    /**
     * Every other entry, including those whose type is null.
     */
    protected List<NewFunctionBean> otherNewFunctionBeans = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both lists stay as the empty lists they were initialised to.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An unchecked cast that expects a List of NewFunctionBean under
            // USER_CENTER_FUNCTION_LIST. A missing key gives null, which splitFunctionBeanList
            // turns into two empty lists.
            @SuppressWarnings("unchecked")
            List<NewFunctionBean> list = (List<NewFunctionBean>) bundle.getSerializable(TMUCConstant.BundleParam.USER_CENTER_FUNCTION_LIST);
            splitFunctionBeanList(list);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        // Drawing comes before the fetch, so the member block first shows the stored user and
        // MemberInfo. It is refreshed once the fetch posts its event.
        showView();
        if (isLogin()) {
            requestMemberInfo();
        }
    }

    /**
     * Replaces both lists instead of adding to them, so each call drops the previous entries;
     * order inside each list follows the input. For example, [header A, banner B, header C] gives
     * header [A, C] and other [B].
     */
    private void splitFunctionBeanList(List<NewFunctionBean> list) {
        headerNewFunctionBeans = new ArrayList<>();
        otherNewFunctionBeans = new ArrayList<>();
        if (list == null) {
            return;
        }
        for (NewFunctionBean bean : list) {
            // Putting the literal first keeps a null type from throwing; such an entry goes to the
            // other list.
            if ("header".equals(bean.getType())) {
                headerNewFunctionBeans.add(bean);
            } else {
                otherNewFunctionBeans.add(bean);
            }
        }
    }

    /** The member page was fetched again: draws the new list if the views exist. */
    public void refreshNewFunctionBeanList(List<NewFunctionBean> list) {
        splitFunctionBeanList(list);
        // Before onActivityCreated, or after the view is gone, only the lists change;
        // onActivityCreated draws them when it runs.
        if (isActivityCreated && getView() != null) {
            showView();
        }
    }

    /** Draws the function lists and the member block. */
    abstract void showView();

    /** The unread-message count changed: redraws the badges. */
    abstract void refreshNoticeNumber();

    protected void initView(View view) {
    }

    /** An answer for the collection and history counts of the member. */
    public void collectionAndHistoryCallback(JsonObject data) {
    }

    protected boolean isLogin() {
        // context is null until onAttach, so a call before attaching answers false instead of
        // failing.
        return context != null && UCUtil.isLogin(context);
    }

    protected void goToLogin() {
        UCUtil.goToLogin(context);
    }

    protected void goToPersonalData() {
        startActivity(new Intent(context, PersonalDataActivity.class));
    }

    /**
     * The member block: logged in, the name in btnLogin, the points and today's sign-in state in
     * tvSign and the avatar; logged out, the login prompt and the default avatar.
     */
    protected void showMemberInfo(TMTextView tvSign, TMTextView btnLogin, ImageView ivAvatar) {
        // Nothing is drawn before attaching or without the name view; the sign view and the avatar
        // view are optional.
        if (context == null || btnLogin == null) {
            return;
        }
        // The logged-in and logged-out avatars share these options: a circular crop, and the
        // default avatar while loading or when loading fails.
        RequestOptions options = new RequestOptions().circleCrop()
                .placeholder(R.drawable.uc_default_avatar).error(R.drawable.uc_default_avatar);
        if (isLogin()) {
            TMUser user = TMSharedPUtil.getTMUser(context);
            // Falls back to the member name when the nickname is null or empty.
            String name = TextUtils.isEmpty(user.getMember_nickname()) ? user.getMember_name() : user.getMember_nickname();
            btnLogin.setText(name);
            if (tvSign != null) {
                MemberInfo info = MemberInfo.getInstance();
                // Both strings take the point count as their format argument; MemberInfo's record
                // of today's sign-in chooses which one is used.
                tvSign.setText(getString(info.isTodaySigned() ? R.string.tm_uc_member_point_signed : R.string.tm_uc_member_point, info.getPoint()));
            }
            if (ivAvatar != null) {
                Glide.with(context).load(UrlUtil.formatUrl(user.getHead_pic())).apply(options).into(ivAvatar);
            }
        } else {
            btnLogin.setText(getString(R.string.tm_uc_login_register));
            if (tvSign != null) {
                tvSign.setText(getString(R.string.tm_uc_login_tips));
            }
            if (ivAvatar != null) {
                Glide.with(context).load(R.drawable.uc_default_avatar).apply(options).into(ivAvatar);
            }
        }
    }

    /**
     * Delivered on the main thread. It is only called for subscribers registered on EventBus, and
     * this class does not register itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMemberNewMessage(ModifyMemberSuccessEvent event) {
        // Only events that ask for member news start a fetch, and only while logged in.
        if (event.isGetMemberNewMessage() && isLogin()) {
            requestMemberInfo();
        }
    }

    /** Fetches the member's newest info; on success keeps it and tells the page to redraw. */
    protected void requestMemberInfo() {
        // Both callers shown check isLogin first, so a stored user is expected here.
        TMUser user = TMSharedPUtil.getTMUser(context);
        TMLoginedUserAjaxModelImpl.getInstance(context, new TMEncryptBean().getEncryptHeader())
                .getMemberInfoNew(user.getMember_code(), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                        // A null parse result or a body without code ends the handling without any
                        // change.
                        if (jsonObject == null || !jsonObject.has("code")) {
                            return;
                        }
                        int code = jsonObject.get("code").getAsInt();
                        // Success needs code 200 and a JSON object under data. Codes other than
                        // 200 and 501 are ignored.
                        if (code == 200 && jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            // The singleton is updated before the event is posted, so handlers
                            // read the new values.
                            MemberInfo.getInstance().parsingMessage(data);
                            EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                        } else if (code == 501) {
                            // token expired
                            TMSharedPUtil.clearTMUser(context);
                            // The same event is posted after clearing, so the page redraws without
                            // the member's data.
                            MemberInfo.getInstance().clear();
                            EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        // Failures are only logged, and the member block keeps what it showed.
                        TMLog.d(TAG, "getMemberInfoNew: " + e);
                    }

                    // A cancelled request needs no handling.
                    @Override
                    public void onCancel(Object tag, Throwable e) {
                    }
                });
    }
}
