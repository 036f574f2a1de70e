/*
 * Hosts the member center page: it turns a JSON page description, cached or fetched, into one
 * child style fragment and swaps that child into its container. A cached response from
 * SharedPreferences is shown when the view is created, and the first onResume requests a fresh
 * copy from an endpoint chosen by language. Success, empty result, error and cancel all end in
 * createUserCenterFragment, with a built-in default payload used for missing or unusable data.
 * Becoming visible posts a ModifyMemberSuccessEvent, which this class also handles by rebuilding
 * the page while the user is logged out or the logged-out style is shown.
 */
package com.pelnelix.ventures.usercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.TMUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.bean.MemberPageOneBean;
import com.pelnelix.ventures.usercenter.server.bean.NewFunctionBean;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.LoginStateUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenterNew2Fragment extends TMFragment {

    /**
     * fragment 样式
     */
    private UserCenterStyleBaseFragment userCenterStyleBaseFragment = null;

    /**
     * Set in both onActivityCreated and onViewCreated, each of which runs before onResume, so it
     * is set by the time getMemberPageOne uses it.
     */
    private Context context;
    public static final int REQUEST_NOTICE_CODE = 0x123;
    /**
     * setUserVisibleHint can be called before the activity exists; this flag holds back the
     * refresh event until onActivityCreated has run.
     */
    private boolean isActivityCreated = false;
    /**
     * Per instance, so a recreated fragment fetches once more, while later onResume calls on the
     * same instance reuse the page already shown.
     */
    private boolean isLoadData = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        context = getContext();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isActivityCreated && isVisibleToUser) {
            // getMemberNewMessage is set to true; refreshUserCenterPageEvent here and child styles
            // such as UserCenterStyle1Fragment subscribe to this event type and redraw from it.
            ModifyMemberSuccessEvent modifyMemberSuccessEvent = new ModifyMemberSuccessEvent();
            modifyMemberSuccessEvent.setGetMemberNewMessage(true);
            EventBus.getDefault().post(modifyMemberSuccessEvent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_user_center_style, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if one subscriber registers twice, and onViewCreated runs again whenever
        // the view is recreated while unregistering waits for onDestroy, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = getContext();
        TextView backTv = view.findViewById(R.id.back_tv);
        //是否显示左上角返回按钮

        Bundle bundle = getArguments();
        // Without arguments, or with the flag false, the back button keeps the visibility set in
        // the layout.
        if (bundle != null){
            if (bundle.getBoolean(TMUCConstant.BundleParam.SHOW_BACK_BUTTON)) {
                backTv.setVisibility(View.VISIBLE);
                backTv.setOnClickListener(v -> {
                    // The context is read at click time; if the host is not an Activity the click
                    // does nothing.
                    if (context instanceof Activity)
                        ((Activity) context).finish();
                });
            }
        }
        //读取本地缓存
        String str = TMSharedP.getString(requireContext(), TMUCConstant.SpKey.SP_NAME, TMUCConstant.SpKey.SP_KEY_MEMBER_PAGE);
        // Draws the cached page before any network reply so the screen is filled at once; with no
        // cache nothing is drawn until the request finishes.
        if (!TextUtils.isEmpty(str)) {
                createUserCenterFragment(str);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoadData)
            return;
        // The request is asynchronous and the flag is set right after starting it, so a reply
        // arriving later still renders but further resumes start no second request.
        getMemberPageOne();
        isLoadData = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than on view destruction keeps events flowing across view
        // recreation; the check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserCenterPageEvent(ModifyMemberSuccessEvent event) {

        // Rebuilds only when the shown child is the logged-out style or the login state is NO; for
        // example after logging in, the logged-out child is swapped for the style named by the
        // page data, while a logged-in page showing another style is left alone.
        if ((userCenterStyleBaseFragment != null && userCenterStyleBaseFragment instanceof UserCenterStyleNotLoginFragment) || (LoginStateUtil.LoginState.NO == LoginStateUtil.getInstance().currentState)) {
            String str = TMSharedP.getString(requireContext(), TMUCConstant.SpKey.SP_NAME, TMUCConstant.SpKey.SP_KEY_MEMBER_PAGE);
            if (!TextUtils.isEmpty(str)) {
                createUserCenterFragment(str);
            } else {
                createUserCenterFragment(loadDefaultUserCenter());
            }
        }
    }

    /**
     * 获取用户中心页
     */
    private void getMemberPageOne() {
        TMUserAjaxModel userAjax = TMUserAjaxModelImpl.getInstance(context);
        RxStringCallback callback = new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // The reply can arrive after the fragment is detached, where requireContext below
                // would throw IllegalStateException, so late replies are dropped.
                if (!isAdded())
                    return;
                //默认样式4 和无数据风格一样
                if (response.equals("[]") || response.equals("[ ]") || TextUtils.isEmpty(response)) {
                    response = loadDefaultUserCenter();
                }
                TMLog.i(TAG, "getMemberPageOne" + response);
                // Every createUserCenterFragment call sets MEMBER_PAGE_ONE, so it is empty here
                // only when nothing has been rendered yet; otherwise, for example after the cached
                // page was drawn in onViewCreated, the refresh path also passes the new list to
                // the current child.
                if (TextUtils.isEmpty(TMUCConstant.MEMBER_PAGE_ONE)) {
                    createUserCenterFragment(response);
                } else {
                    createUserCenterFragment(response, true);
                }

                // The response, or the default substituted for an empty one, becomes the cache
                // read by onViewCreated and refreshUserCenterPageEvent.
                TMSharedP.putString(requireContext(), TMUCConstant.SpKey.SP_NAME, TMUCConstant.SpKey.SP_KEY_MEMBER_PAGE, response);
            }
            @Override
            public void onError(Object tag, Throwable e) {
                if (!isAdded())
                    return;
                // Errors leave the cache untouched, so a previously stored page is still drawn on
                // the next view creation.
                TMLog.d(TAG, e.getMessage());
                //请求失败 需要启用默认
                createUserCenterFragment(loadDefaultUserCenter());
            }
            @Override
            public void onCancel(Object tag, Throwable e) {
                if (!isAdded())
                    return;
                TMLog.d(TAG, e.getMessage());
                //请求失败 需要启用默认
                createUserCenterFragment(loadDefaultUserCenter());
            }
        };
        // Objects.equals tolerates a null CURRENT_LANGUAGE; the bo language uses its own endpoint,
        // and both calls share one callback.
        if (Objects.equals(TMConstant.CURRENT_LANGUAGE, "bo")) {
            userAjax.getMemberPageOneBo(callback);
        } else {
            userAjax.getMemberPageOne(callback);
        }
    }

    /**
     * Used for cached, default and event-driven pages, none of which refresh the existing child
     * before it is replaced.
     */
    private void createUserCenterFragment(String response) {
        createUserCenterFragment(response, false);
    }

    private void createUserCenterFragment(String response, boolean isNeedRefresh) {
        // Stored before parsing, so even a response that produces no child counts as rendered for
        // getMemberPageOne.
        TMUCConstant.MEMBER_PAGE_ONE = response;

        // The payload is nested: data.value is itself a JSON string holding the function list, so
        // it is parsed twice.
        MemberPageOneBean memberPageOneBean = new Gson().fromJson(response, MemberPageOneBean.class);
        if (memberPageOneBean != null && memberPageOneBean.getData() != null && memberPageOneBean.getData().getValue() != null) {

            // For example, a value holding one element with type header and style_type style2
            // yields one NewFunctionBean, which for a logged-in user on the old UI selects
            // UserCenterStyle2Fragment.
            String values = memberPageOneBean.getData().getValue();
            //更多功能列表
            List<NewFunctionBean> newFunctionBeanList = new Gson().fromJson(values, new TypeToken<List<NewFunctionBean>>(){}.getType());

            Bundle bundle = new Bundle();
            // The cast relies on Gson building an ArrayList for a List type, which is
            // Serializable.
            bundle.putSerializable(TMUCConstant.BundleParam.USER_CENTER_FUNCTION_LIST, (Serializable) newFunctionBeanList);
            //重新请求接口需要同步数据
            if (isNeedRefresh && userCenterStyleBaseFragment != null) {
                // Updates the child currently shown with the new list before the replacement
                // below.
                userCenterStyleBaseFragment.refreshNewFunctionBeanList(newFunctionBeanList);
            }

            // Order of choice: the new-UI switch wins, then the logged-out style, and only a
            // logged-in user on the old UI gets a style named by the page data.
            if (TMUCConstant.IS_ENABLE_NEW_UI) {
                userCenterStyleBaseFragment = new UserCenterStyleNewUIFragment();
            } else if (!checkLogin(false)) { //未登录
              userCenterStyleBaseFragment = new UserCenterStyleNotLoginFragment();
            } else {  //已登录
                // Each header entry with a style_type overwrites the choice, so the last one wins;
                // style3 and style4 share one fragment, and unknown styles or a list with no
                // header leave the field holding its previous instance.
                for (NewFunctionBean bean : newFunctionBeanList) {
                    if (bean.getType().equals("header") && bean.getStyle_type() != null) {
                        switch (bean.getStyle_type()) {
                            case "style1":
                                this.userCenterStyleBaseFragment = new UserCenterStyle1Fragment();
                                break;
                            case "style2":
                                this.userCenterStyleBaseFragment = new UserCenterStyle2Fragment();
                                break;
                            case "style4":
                            case "style3":
                                this.userCenterStyleBaseFragment = new UserCenterStyle4Fragment();
                                break;
                        }
                    }
                }
            }

            if(this.userCenterStyleBaseFragment != null){
                userCenterStyleBaseFragment.setArguments(bundle);
                // commitAllowingStateLoss lets the swap happen from a network callback even after
                // the host state was saved, at the cost of the change being lost if that state is
                // restored.
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fl_user_center_style, userCenterStyleBaseFragment).commitAllowingStateLoss();
                // Returning here skips the default fallback, which runs when parsing yields no
                // data.value or no child was chosen.
                return;
            }
        }

        //显示失败 需要启用默认
        createUserCenterFragment(loadDefaultUserCenter());
    }


    /**
     * 默认填充数据
     */
    private String loadDefaultUserCenter() {
        // A fixed response in the server format whose data.value is an escaped JSON string listing
        // a header entry with style_type style1, a banner and a menu; it is drawn for empty,
        // failed or unusable responses.
        return "{\"code\":200,\"data\":{\"id\":4,\"page_name\":\"默认样式4\",\"value\":\"[{\\\"type\\\":\\\"header\\\",\\\"style_type\\\":\\\"style1\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/header/header1.png\\\",\\\"title\\\":\\\"常用功能\\\",\\\"data\\\":[{\\\"text\\\":\\\"收藏\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/style1_favorite.png\\\",\\\"jump_type\\\":1,\\\"inner_page_id\\\":1,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[{\\\"key\\\":\\\"key\\\",\\\"value\\\":\\\"value\\\"}],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"},{\\\"text\\\":\\\"历史\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/style1_history.png\\\",\\\"jump_type\\\":1,\\\"inner_page_id\\\":2,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"},{\\\"text\\\":\\\"邀请有奖\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/style1_invite.png\\\",\\\"jump_type\\\":1,\\\"inner_page_id\\\":3,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"},{\\\"text\\\":\\\"分享下载\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/style1_share.png\\\",\\\"jump_type\\\":1,\\\"inner_page_id\\\":4,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"}]},{\\\"type\\\":\\\"banner\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/banner.png\\\"},{\\\"type\\\":\\\"menu\\\",\\\"data\\\":[{\\\"text\\\":\\\"接收推送\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/jpush.png\\\",\\\"can_edit\\\":false,\\\"show\\\":true,\\\"is_switch\\\":true,\\\"jump_type\\\":1,\\\"inner_page_id\\\":11,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"},{\\\"text\\\":\\\"仅WIFI网络下查看图片\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/wifi.png\\\",\\\"can_edit\\\":false,\\\"show\\\":true,\\\"is_switch\\\":true,\\\"jump_type\\\":1,\\\"inner_page_id\\\":12,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"},{\\\"text\\\":\\\"列表视频自动播放\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/video.png\\\",\\\"can_edit\\\":false,\\\"show\\\":true,\\\"is_switch\\\":true,\\\"jump_type\\\":1,\\\"inner_page_id\\\":13,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"},{\\\"text\\\":\\\"消息通知\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/news.png\\\",\\\"can_edit\\\":true,\\\"show\\\":true,\\\"is_switch\\\":false,\\\"jump_type\\\":1,\\\"inner_page_id\\\":7,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"},{\\\"text\\\":\\\"清除缓存\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/clean.png\\\",\\\"can_edit\\\":true,\\\"show\\\":true,\\\"is_switch\\\":false,\\\"jump_type\\\":1,\\\"inner_page_id\\\":10,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"},{\\\"text\\\":\\\"设置\\\",\\\"img_src\\\":\\\"http://dev.usercenter.example/application/personal/html/static/images/icon/setting.png\\\",\\\"can_edit\\\":true,\\\"show\\\":true,\\\"is_switch\\\":false,\\\"jump_type\\\":1,\\\"inner_page_id\\\":8,\\\"component_id\\\":\\\"\\\",\\\"jump_url\\\":\\\"\\\",\\\"params\\\":[],\\\"ios_url\\\":\\\"\\\",\\\"android_url\\\":\\\"\\\"}]}]\",\"is_show\":2,\"create_time\":1633941809,\"create_user_id\":1,\"update_time\":1639378189,\"update_user_id\":1,\"delete_time\":0,\"delete_user_id\":0},\"msg\":\"成功\",\"tmencrypt\":0,\"tmtime\":1639728524,\"tmcode\":1}";
    }

}
