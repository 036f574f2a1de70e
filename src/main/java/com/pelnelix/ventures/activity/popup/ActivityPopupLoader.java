/*
 * Keeps the server's popup-list JSON and per-popup display state in the "tm_activity_popup"
 * preferences, and decides whether to show a popup for a given position and which one. show()
 * reads the saved list, keeps the entries whose position matches, and picks one either at random
 * or by rotating past the last shown id. It then checks expiry, status, the two-day "don't remind"
 * flag and the show_type limits. If the popup passes, it records the content, count and time under
 * keys prefixed with the popup id, then builds an ActivityPopupFragment. Clicks in that fragment
 * route to login, a web page or the in-app web container.
 */
package com.pelnelix.ventures.activity.popup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.activity.popup.bean.ActivityPopupBean;
import com.pelnelix.ventures.activity.popup.bean.ActivityPopupGeneric;
import com.pelnelix.ventures.activity.popup.inf.ActivityPopupClickListener;
import com.pelnelix.ventures.activity.popup.ui.ActivityPopupWebActivity;
import com.pelnelix.ventures.activity.popup.utils.CalendarUtil;
import com.pelnelix.ventures.activity.popup.utils.UrlUtil;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Singleton held by the nested ActivityPopupInstance class; all state lives in SharedPreferences,
 * so the instance itself holds nothing.
 */
public class ActivityPopupLoader {

    /**
     * The holder class is initialised on first call, which the JVM performs once, so the instance
     * is created lazily and only once.
     */
    public static ActivityPopupLoader getInstance() {
       return ActivityPopupInstance.instance;
    }

    /**
     * Stores the raw response text unchanged; show() later expects it to be an object with "code"
     * 200 and a "data" object holding a "list" array.
     */
    public void savePopupList(Context context, String json) {
        SharedPreferences.Editor popupSP = TMSharedP.getEditor(context, "tm_activity_popup");
        popupSP.putString("tm_activity_popup_list", json);
        popupSP.apply();
    }

    /**
     * Folds an empty stored value into "" so callers only need one emptiness check.
     */
    public String getPopupList(Context context) {
        String popupJson = TMSharedP.getString(context, "tm_activity_popup", "tm_activity_popup_list");
        if (TextUtils.isEmpty(popupJson))
            return "";
        return popupJson;
    }

    public boolean isHasPopupCache(Context context) {
        return !TextUtils.isEmpty(getPopupList(context));
    }

    /**
     * A value of 1 makes show() pick a random matching popup; any other value makes it rotate in
     * list order.
     */
    public void savePopupRandom(Context context, int appPopupRandom) {
        SharedPreferences.Editor popupSP = TMSharedP.getEditor(context, "tm_activity_popup");
        popupSP.putInt("tm_activity_popup_random", appPopupRandom);
        popupSP.apply();
    }

    public int getPopupRandom(Context context) {
        return TMSharedP.getInt(context, "tm_activity_popup", "tm_activity_popup_random");
    }

    public void show(FragmentActivity activity) {
        show(activity, 1);
    }

    public void show(FragmentActivity activity, int position) {
        show(activity, position, null);
    }

    /**
     * Returns without showing anything when no list is cached, the stored code is not 200, no
     * entry has this position, or the chosen popup is filtered out below.
     */
    public void show(FragmentActivity activity, int position, ActivityPopupClickListener clickListener) {

        List<ActivityPopupBean> list = new ArrayList<>();
        String popupListJson = getPopupList(activity.getBaseContext());
        if (TextUtils.isEmpty(popupListJson))
            return;
        // The cached text is parsed on every call, so a newly saved list takes effect on the next
        // show().
        JsonObject asJsonObject = new Gson().fromJson(popupListJson, JsonObject.class);
        if (asJsonObject.has("code") && asJsonObject.get("code").getAsInt() == 200) {
            JsonObject data = asJsonObject.get("data").getAsJsonObject();
            if (data != null && data.has("list")) {
                List<ActivityPopupBean> activityPopupBeans = new Gson().fromJson(data.get("list"), new TypeToken<List<ActivityPopupBean>>() {
                }.getType());
                if (activityPopupBeans != null) {

                    for (ActivityPopupBean popup : activityPopupBeans) {
                        if (popup.getPosition() == position) {
                            list.add(popup);
                        }
                    }

                }
            }
        }
        if (list.size() <= 0)
            return;
        ActivityPopupBean popupBean = null;

        // Random mode can show the same popup twice in a row, because it ignores the saved last
        // id.
        if (getPopupRandom(activity.getBaseContext()) == 1) {
            Random random = new Random();
            popupBean = list.get(random.nextInt(list.size()));
        } else {
            // Rotation mode finds the last shown id in the filtered list and moves to the entry
            // after it, wrapping to the start.
            int lastPopupId = TMSharedP.getInt(activity.getBaseContext(), "tm_activity_popup", "tm_activity_popup_last_id");
            int lastPopupIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == lastPopupId) {
                    lastPopupIndex = i;
                    break;
                }
            }
            // With three entries, a last id at index 2 wraps to 0 and one at index 0 moves to 1.
            // An id that is not found leaves the index at 0, which then becomes 1, so the second
            // entry is shown.
            if ((lastPopupIndex >= list.size()) || (lastPopupIndex + 1 >= list.size())) {
                lastPopupIndex = 0;
            } else {
                lastPopupIndex++;
            }
            if (list.size() > lastPopupIndex) {
                popupBean = list.get(lastPopupIndex);
            }
        }


        if (popupBean != null) {
            // The id is saved before the expiry and status checks, so an expired or disabled popup
            // still advances the rotation and the next call moves past it.
            TMSharedP.putInt(activity.getBaseContext(), "tm_activity_popup", "tm_activity_popup_last_id", popupBean.getId());

            // end_time is in seconds, so it is scaled to milliseconds before being compared with
            // the clock; status 0 also suppresses the popup.
            if ((popupBean.getEnd_time() * 1000 < System.currentTimeMillis()) || (popupBean.getStatus() == 0)) {
                return;
            }

            int showNum = TMSharedP.getInt(activity.getBaseContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_show_number");

            boolean changeData = false;
            // The last shown copy of this popup is kept as JSON under an id-prefixed key;
            // comparing with it shows whether the server changed the popup's content.
            String old_activityPopupContentJson = TMSharedP.getString(activity.getBaseContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_content");
            if (!TextUtils.isEmpty(old_activityPopupContentJson)) {
                ActivityPopupBean old_activityPopup = new Gson().fromJson(old_activityPopupContentJson, ActivityPopupBean.class);
                // compareTo returns 1 when any compared field differs. A changed popup resets its
                // count and time and is shown whatever its show_type or remind flag says.
                if (popupBean.compareTo(old_activityPopup) > 0) {
                    changeData = true;
                }
            }

            boolean isCanShow = false;
            if (changeData) {
                TMSharedP.putInt(activity.getBaseContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_show_number", 0);
                TMSharedP.putInt(activity.getBaseContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_last_show_time", 0);
                showNum = 0;
                isCanShow = true;
            } else {
                // Stored in seconds as an int (see the write below), hence the multiplication by
                // 1000L before the two-day comparison.
                int last_show_time = TMSharedP.getInt(activity.getBaseContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_last_show_time");

                boolean isRemind = TMSharedP.getBoolean(activity.getBaseContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_is_remind");

                //符合两天不再弹出提醒
                if (isRemind && ((System.currentTimeMillis() - last_show_time * 1000L) <= (2 * 24 * 3600 * 1000))) {
                    return;
                }

                // Any show_type other than 1 to 4 leaves isCanShow false, so such a popup is never
                // shown unless its content changed.
                switch (popupBean.getShow_type()) {
                    case 3: //每次打开应用都机会弹窗
                    case 4: //每次进入首页都会弹窗
                        isCanShow = true;
                        break;
                    case 2: //依据限制用户最多看见的次数
                        if (showNum < popupBean.getShow_number()) {
                            isCanShow = true;
                        }
                        break;
                    case 1: //依据限制用户每天最多看见的次数
                        // Example with a daily limit of 2: after two showings yesterday, showNum
                        // is 2, last_show_time is not today, so showNum resets to 0 and is stored
                        // as 1 below. A third try on the same day is refused.
                        if (showNum < popupBean.getShow_number()) {
                            isCanShow = true;
                        } else {
                            // A zero time means the popup has no recorded showing, so the count is
                            // treated as stale and reset.
                            if (last_show_time > 0) {
                                String last_time = CalendarUtil.formatMilliSecondToDateTime(last_show_time * 1000L);
                                if (CalendarUtil.isToday(last_time)) {
                                    isCanShow = false;
                                } else {
                                    isCanShow = true;
                                    showNum = 0;
                                }
                            } else {
                                showNum = 0;
                                isCanShow = true;
                            }
                        }
                        break;
                }
            }

            if (isCanShow) {
                // These three writes happen before the fragment is shown, so the count and time
                // advance even if the user closes it immediately.
                TMSharedP.putString(activity.getBaseContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_content", new Gson().toJson(popupBean));
                TMSharedP.putInt(activity.getBaseContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_show_number", showNum + 1);
                TMSharedP.putInt(activity.getBaseContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_last_show_time", (int) (System.currentTimeMillis() / 1000));
                createActivityPopup(activity, popupBean, clickListener);
            }

        }
    }

    /**
     * Uses the caller's listener when one is given; otherwise it installs a default that handles
     * login, H5 links and container pages itself.
     */
    private void createActivityPopup(FragmentActivity activity, ActivityPopupBean popupBean, ActivityPopupClickListener clickListener) {

        ActivityPopupFragment.Builder builder = new ActivityPopupFragment.Builder()
                .setActivityPopupBean(popupBean)
                .setActivityPopupGeneric(new ActivityPopupGeneric(""));

        if (clickListener != null) {
            builder.setClickActivityPopupListener(clickListener);
        } else {
            builder.setClickActivityPopupListener(new ActivityPopupClickListener() {

                @Override
                public void clickActivityPopup(ActivityPopupFragment oFragment, ActivityPopupBean popupBean) {

                    // A login-required popup sends a logged-out user to the login screen and does
                    // nothing else; the popup stays open.
                    if (popupBean.getIs_user_login() == 2) { //需要登录如果没有登录就返回走登录
                        if (!isLogin(activity)) {
                            goToLogin(activity);
                            return;
                        }
                    }

                    if (popupBean.getType() == 3) { //类型是H5链接
                        String url = popupBean.getTarget();
                        if (!TextUtils.isEmpty(url)) {
                            // The flag is read under both spellings of the query parameter; a
                            // value of "1" in either sends the URL to the web container instead of
                            // ActivityPopupWebActivity.
                            String isNewJS = UrlUtil.getValueByName(url, "isNewJS");
                            String isnewjs = UrlUtil.getValueByName(url, "isnewjs");
                            if ("1".equals(isNewJS) || "1".equals(isnewjs)) {
                                gotoNewJS(activity, url);
                            } else {
                                ActivityPopupWebActivity.start(activity, url, popupBean.getTitle());
                            }
                            // The popup closes only when the target URL is non-empty; an empty
                            // target leaves it open.
                            oFragment.dismiss();
                        }
                    } else { //类型是第三方插件
                        if ((popupBean.getType() == 2) || (popupBean.getType() == 4)) {
                            String clickUrl = "";
                            if (popupBean.getType() == 2) {
                                // Type 2 uses the Android entry of native_info. Type 4 prefers
                                // index_url from non_native_info and falls back to its Android
                                // entry.
                                clickUrl = popupBean.getNativeInfo().getAndroid_info();
                            } else {
                                clickUrl = popupBean.getNonNativeInfo().getIndex_url();
                                if (TextUtils.isEmpty(clickUrl)) {
                                    clickUrl = popupBean.getNonNativeInfo().getAndroid_info();
                                }
                            }
                            if (TextUtils.isEmpty(clickUrl))
                                return;
                            // Implicit intent whose action is the app package plus
                            // ".web.container", so the receiving activity must declare that action
                            // in this app.
                            String action = activity.getPackageName() + ".web.container";
                            Intent intent = new Intent(action);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", clickUrl);
                            bundle.putString("param", popupBean.getParams());
                            // Type 1 marks a component launch with params; gotoNewJS uses type 2
                            // for plain URLs.
                            bundle.putInt("type", 1);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }

                }

                @Override
                public void clickNeverRemind(ActivityPopupFragment oFragment, ActivityPopupBean popupBean, boolean isChecked) {
                    // Saves the checkbox state under the id-prefixed key that show() reads for its
                    // two-day suppression.
                    TMSharedP.putBoolean(oFragment.getContext(), "tm_activity_popup", popupBean.getId() + "_tm_activity_popup_is_remind", isChecked);
                }

                @Override
                public void clickClose(ActivityPopupFragment oFragment) {
                    // dismissAllowingStateLoss lets a close click go through even after the
                    // activity has saved its state.
                    oFragment.dismissAllowingStateLoss();
                }

                @Override
                public void clickActivityPopup(ActivityPopupFragment activityPopupFragment, ActivityPopupGeneric<?> activityPopupGeneric) {

                }

            });
        }
        builder.build().show(activity.getSupportFragmentManager(), ActivityPopupFragment.class.getSimpleName());
    }

    /**
     * Opens a URL in the web container with the new-JS flag forced. The URL is also packed, as
     * urlStr, into a JSON "param" string.
     */
    private void gotoNewJS(FragmentActivity context, String url) {
        String action = context.getPackageName() + ".web.container";
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("type", 2);
        bundle.putBoolean("is_force_new_js", true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("urlStr", url);
        if (url.contains("tenma02xsdwmjs_woryx")) {  //URLs with this marker open without the navigation bar
            jsonObject.addProperty("tmHideNavgation", 1);
        }
        bundle.putString("param", GsonUtil.gson.toJson(jsonObject));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void goToLogin(FragmentActivity context) {
        // Opens the login screen through an implicit action built from the package name.
        String host = context.getPackageName() + ".usercenter.login";
        Intent intent1 = new Intent(host);
        context.startActivity(intent1);
    }

    /**
     * A user counts as logged in whenever a non-empty token is stored; the token is not checked
     * further.
     */
    private boolean isLogin(FragmentActivity context) {
        String tmToken = TMSharedPUtil.getTMToken(context);
        return !TextUtils.isEmpty(tmToken);
    }

    private static class ActivityPopupInstance {
        private final static ActivityPopupLoader instance = new ActivityPopupLoader();
    }

}
