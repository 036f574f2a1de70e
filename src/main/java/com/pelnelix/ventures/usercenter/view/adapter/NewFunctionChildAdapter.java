/*
 * Shows one section of user-center menu entries in a RecyclerView, drawing every row in the single
 * style chosen at construction: list rows, grid cells or rounded banners. Each binder reads the
 * row's inner_page_id to pick extras such as the cache-size text, settings switches, the unread
 * badge and the channel label, then calls setListener, which routes clicks by jump_type and
 * inner_page_id after a login check. Switch changes write preferences and turn vendor push on or
 * off. Clearing the cache posts a ClearCacheEvent, which each adapter still registered on EventBus
 * answers by rebinding its cache row.
 */
package com.pelnelix.ventures.usercenter.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.push.HmsMessaging;
import com.jakewharton.rxbinding2.view.RxView;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.meizu.cloud.pushsdk.PushManager;
import com.pelnelix.ventures.api.TMResponse;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.impl.TMIUserModelImpl;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMCacheManager;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.tools.TMSharedP;
import com.pelnelix.ventures.usercenter.InviteAwardActivity;
import com.pelnelix.ventures.usercenter.LoginByValidateCodeActivity;
import com.pelnelix.ventures.usercenter.MemberSignInActivity;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.UserAddressSettingActivity;
import com.pelnelix.ventures.usercenter.UserAuthActivity;
import com.pelnelix.ventures.usercenter.UserCenterStyleBaseFragment;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.event.ClearCacheEvent;
import com.pelnelix.ventures.usercenter.event.ModifyMemberSuccessEvent;
import com.pelnelix.ventures.usercenter.server.bean.MemberInfo;
import com.pelnelix.ventures.usercenter.server.bean.NewFunctionBean;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.AndroidUtil;
import com.pelnelix.ventures.usercenter.utils.AndroidUtils;
import com.pelnelix.ventures.usercenter.utils.CheckRightUtil;
import com.pelnelix.ventures.usercenter.utils.HtmlUtil;
import com.pelnelix.ventures.usercenter.utils.MessageUtil;
import com.pelnelix.ventures.usercenter.utils.UIUtil;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;
import com.pelnelix.ventures.usercenter.view.FeedBackActivity;
import com.pelnelix.ventures.usercenter.view.PcAboutActivity;
import com.pelnelix.ventures.usercenter.view.PcUserHistoryActivity;
import com.pelnelix.ventures.usercenter.view.UserCollectionActivity;
import com.pelnelix.ventures.usercenter.view.message.SystemMessageV2Activity;
import com.pelnelix.ventures.usercenter.view.newui.NewUIOneKeyLoginActivity;
import com.pelnelix.ventures.usercenter.view.setting.PermissionSettingsActivity;
import com.pelnelix.ventures.usercenter.view.setting.SystemSettingsActivity;
import com.pelnelix.ventures.usercenter.view.setting.SystemSettingsV2Activity;
import com.pelnelix.ventures.usercenter.widget.dialog.RequestNoticeDialog;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFunctionChildAdapter extends RecyclerView.Adapter<NewFunctionChildAdapter.FunctionChildViewHolder> {
    private static final String TAG = NewFunctionChildAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Held by reference and never changed by the adapter; a null list counts as empty in
     * getItemCount and is skipped by the ClearCacheEvent handler.
     */
    private final List<NewFunctionBean.DataBean> data;
    private final UserCenterStyleBaseFragment userCenterStyleBaseFragment;
    /**
     * One style for the whole adapter, returned by getItemViewType for every position and checked
     * again in onBindViewHolder; expected to be one of the VIEW_TYPE constants below.
     */
    private final int viewType;
    /**
     * Cached invite screen title; while empty, an invite click goes through getInviteTitle, and
     * once getConfigCallback fills it, later clicks open the screen directly.
     */
    private String inviteTitle = "";
    /**
     * Font size in sp read by getFontSize; 0 leaves the layout's own size, because both row
     * binders apply it only when above 0.
     */
    private int textSize = 0;
    /**
     * Icon edge in dp, applied only to VIEW_TYPE_GRID_STYLE_1 cells; 32 unless the six-argument
     * constructor overrides it.
     */
    private int iconSize = 32;
    /**
     * Columns per grid row, used to place each cell's side margins; both constructors overwrite
     * the default 4.
     */
    private int span_count = 4;

    /**
     * Values 11 and 12 are list styles, 21 and 22 grid styles, 31 and 41 banners;
     * onCreateViewHolder maps each to its own layout file.
     */
    public static final int VIEW_TYPE_LIST_STYLE_1 = 11;
    public static final int VIEW_TYPE_LIST_STYLE_2 = 12;
    public static final int VIEW_TYPE_GRID_STYLE_1 = 21;
    public static final int VIEW_TYPE_GRID_STYLE_2 = 22;
    public static final int VIEW_TYPE_LONG_BANNER = 31;
    public static final int VIEW_TYPE_SHORT_BANNER = 41;

    /**
     * Registers on EventBus so the ClearCacheEvent handler receives posts; the isRegistered check
     * avoids registering the same instance twice. getFontSize runs last because it needs context
     * to be set.
     */
    public NewFunctionChildAdapter(Context context, UserCenterStyleBaseFragment baseFragment, List<NewFunctionBean.DataBean> data, int type, int span_count) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.context = context;
        this.data = data;
        this.viewType = type;
        this.span_count = span_count;
        this.userCenterStyleBaseFragment = baseFragment;
        getFontSize();
    }

    /**
     * Same as the other constructor, but also sets iconSize, which only the grid style 1 binder
     * reads.
     */
    public NewFunctionChildAdapter(Context context, UserCenterStyleBaseFragment baseFragment, List<NewFunctionBean.DataBean> data, int type, int iconSize, int span_count) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.context = context;
        this.data = data;
        this.viewType = type;
        this.iconSize = iconSize;
        this.span_count = span_count;
        this.userCenterStyleBaseFragment = baseFragment;
        getFontSize();
    }

    /**
     * Unregisters the whole adapter the first time any holder is recycled; registration happens
     * only in the constructors, so ClearCacheEvent posts after that no longer reach this instance.
     */
    @Override
    public void onViewRecycled(@NonNull FunctionChildViewHolder holder) {
        super.onViewRecycled(holder);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it calls notifyItemChanged. Rebinds only the first row whose
     * inner_page_id is "10", the cache entry, so the list binder recomputes its size text; a null
     * list or no such row does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCache(ClearCacheEvent addressSettingEvent) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                NewFunctionBean.DataBean item = data.get(i);
                // getInner_page_id() must be non-null for every row checked, since equals is
                // called on it.
                if (item.getInner_page_id().equals("10")) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @NonNull
    @Override
    public FunctionChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == VIEW_TYPE_LIST_STYLE_1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_function_menu_list_style_1, parent, false);
        } else if (viewType == VIEW_TYPE_GRID_STYLE_1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_function_menu_grid_style_1, parent, false);
        } else if (viewType == VIEW_TYPE_LIST_STYLE_2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_function_menu_list_style_2, parent, false);
        } else if (viewType == VIEW_TYPE_GRID_STYLE_2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_function_menu_grid_style_2, parent, false);
        } else if (viewType == VIEW_TYPE_LONG_BANNER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_function_menu_long_banner, parent, false);
        } else if (viewType == VIEW_TYPE_SHORT_BANNER) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_function_menu_short_banner, parent, false);
        }
        return new NewFunctionChildAdapter.FunctionChildViewHolder(view);
    }

    /**
     * Same value for every position, so all rows share one layout and one pool of recycled
     * holders.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }


    /**
     * The style 2 variants reuse the style 1 binders, which find views by id, so both layouts of
     * each pair need the same ids. Lists learn only whether the row is last, to hide its divider;
     * grids get the position and column count for margin placement.
     */
    @Override
    public void onBindViewHolder(@NonNull FunctionChildViewHolder holder, int position) {
        if (viewType == VIEW_TYPE_LIST_STYLE_1) {
            bindFunctionChildListStyle1Holder(holder, data.get(position), position == getItemCount() - 1);
        } else if (viewType == VIEW_TYPE_GRID_STYLE_1) {
            bindFunctionChildGridStyle1Holder(holder, data.get(position), position, span_count);
        } else if (viewType == VIEW_TYPE_LIST_STYLE_2) {
            bindFunctionChildListStyle1Holder(holder, data.get(position), position == getItemCount() - 1);
        } else if (viewType == VIEW_TYPE_GRID_STYLE_2) {
            bindFunctionChildGridStyle1Holder(holder, data.get(position), position, span_count);
        } else if (viewType == VIEW_TYPE_SHORT_BANNER) {
            bindFunctionChildShortBannerHolder(holder, data.get(position));
        } else if (viewType == VIEW_TYPE_LONG_BANNER) {
            bindFunctionChildLongBannerHolder(holder, data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * Binds a list row. Holders are recycled, so the switch and content text are hidden first and
     * shown only where needed: id "10" shows the cache size, rows flagged is_switch show a themed
     * switch for ids 11 to 13, and others show the more arrow. It then sets the icon, name, unread
     * badge for id "7" and channel text for id "14", and attaches the click route last.
     */
    private void bindFunctionChildListStyle1Holder(FunctionChildViewHolder holder, NewFunctionBean.DataBean item, boolean lastPosition) {
        ImageView iv_function_icon = holder.itemView.findViewById(R.id.iv_function_icon);
        TextView tv_function_name = holder.itemView.findViewById(R.id.tv_function_name);
        SwitchCompat sw_function = holder.itemView.findViewById(R.id.sw_function);
        TextView tv_function_content = holder.itemView.findViewById(R.id.tv_function_content);
        TextView tv_message_num = holder.itemView.findViewById(R.id.tv_message_num);
        View v_bottom_line = holder.itemView.findViewById(R.id.v_bottom_line);
        // INVISIBLE rather than GONE keeps the divider's space, so the last row keeps the same
        // height as the others.
        if (lastPosition) {
            v_bottom_line.setVisibility(View.INVISIBLE);
        } else {
            v_bottom_line.setVisibility(View.VISIBLE);
        }
        if (TMUCConstant.IS_ENABLE_NEW_UI) {
            // 新UI底部线条去掉左右边距
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v_bottom_line.getLayoutParams();
            // Changed in place on the view's existing params; the cast requires the divider's
            // parent to be a LinearLayout in both list layouts.
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        // 自定义的字体大小
        if (textSize > 0) {
            tv_function_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        // Used as the switch key below and captured by the new listener, so each listener acts for
        // the entry it was bound with.
        String inner_page_id = item.getInner_page_id();
        // Reset before the branches because a recycled holder may still show the switch or text
        // from another entry.
        sw_function.setVisibility(View.GONE);
        tv_function_content.setVisibility(View.GONE);
        if (inner_page_id.equals("10")) {
            tv_function_content.setVisibility(View.VISIBLE);
            try {
                // getTotalCacheSize can throw; the row then shows no size text and binding
                // continues.
                tv_function_content.setText(TMCacheManager.getTotalCacheSize(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.isIs_switch()) {
            sw_function.setVisibility(View.VISIBLE);
            // Recolored on each bind from the stored theme color.
            setSwitchColor(context, sw_function);
            // Removes a listener left from an earlier bind, so setChecked below cannot trigger
            // that other entry's setting change.
            sw_function.setOnCheckedChangeListener(null);
            switch (inner_page_id) {
                // 消息推送
                case "11":
                    // On only when the stored flag (default true) is set and the system allows
                    // notifications, so the switch shows off if notifications were blocked outside
                    // the app.
                    sw_function.setChecked(TMSharedP.getBoolean(context, "tm_sp", "tm_push", true) && AndroidUtils.isNotificationEnabled(context));
                    break;
                // 非wifi播放视频提示
                case "12":
                    // Defaults to true when nothing is stored, as does the key read for id "13".
                    sw_function.setChecked(TMSharedP.getBoolean(context, "tm_sp", "tm_only_wifi_load", true));
                    break;
                // 视频列表滑动自动播放
                case "13":
                    sw_function.setChecked(TMSharedP.getBoolean(context, "tm_sp", "list_video_auto_play", true));
                    break;
            }
            // The listener is attached after the stored value is restored, so restoring a
            // recycled switch does not run it.
            sw_function.setOnCheckedChangeListener((button, isChecked) -> {
                switch (inner_page_id) {
                    case "11":
                        // 消息推送
                        if (isChecked) {
                            if (!AndroidUtils.isNotificationEnabled(context)) {
                                new RequestNoticeDialog(context, new RequestNoticeDialog.RequestCallBack() {
                                    @Override
                                    public void onSure() {
                                        Intent intent = new Intent();
                                        // Settings screen by API level: 26 and above opens the
                                        // app's notification settings with the package extra; 21
                                        // to 25 opens the app details page; exactly 19 opens app
                                        // details with a package: URI; any other level, such as 20
                                        // or below 19, does the same with FLAG_ACTIVITY_NEW_TASK.
                                        if (Build.VERSION.SDK_INT >= 26) {
                                            // android 8.0引导
                                            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getApplicationContext().getPackageName());
                                        } else if (Build.VERSION.SDK_INT >= 21) {
                                            // android 5.0-7.0
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setData(Uri.fromParts("package", context.getApplicationContext().getPackageName(), null));
                                        } else if (Build.VERSION.SDK_INT == 19) {
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.setData(Uri.parse("package:" + context.getApplicationContext().getPackageName()));
                                        } else {// 4.4以下
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            intent.setData(Uri.fromParts("package", context.getApplicationContext().getPackageName(), null));
                                        }
                                        // Started through the fragment with request code 291, so
                                        // the result returns to that fragment rather than to this
                                        // adapter.
                                        userCenterStyleBaseFragment.startActivityForResult(intent, 291);
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Turning the switch back off fires this listener again
                                        // with isChecked false, which saves false and turns vendor
                                        // push off.
                                        sw_function.setChecked(false);
                                    }
                                }).show();
                            }
                            TMSharedPUtil.saveTMPush(context, isChecked);
                            // Only the first matching vendor branch runs; a device matching none
                            // of them only gets the stored flag changed.
                            if (AndroidUtil.isVivo()) {
                                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                                    @Override
                                    public void onStateChanged(int state) {

                                    }
                                });
                            } else if (AndroidUtil.isOppo()) {
                                HeytapPushManager.resumePush();
                            } else if (AndroidUtil.isHuawei()) {
                                HmsMessaging.getInstance(context).turnOnPush();
                            } else if (AndroidUtil.isXiaomi()) {
                                MiPushClient.enablePush(context);
                            } else if (AndroidUtil.isMeizu()) {
                                PushManager.register(context);
                            }
                        } else {
                            // Saved before the vendor call, in the same order as the enable path.
                            TMSharedPUtil.saveTMPush(context, isChecked);
                            if (AndroidUtil.isVivo()) {
                                PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
                                    @Override
                                    public void onStateChanged(int state) {

                                    }
                                });
                            } else if (AndroidUtil.isOppo()) {
                                HeytapPushManager.pausePush();
                            } else if (AndroidUtil.isHuawei()) {
                                HmsMessaging.getInstance(context).turnOffPush();
                            } else if (AndroidUtil.isXiaomi()) {
                                MiPushClient.disablePush(context);
                            } else if (AndroidUtil.isMeizu()) {
                                PushManager.unRegister(context);
                            }
                        }
                        break;
                    case "12":
                        // Ids 12 and 13 only persist the choice; nothing else reacts to them here.
                        TMSharedPUtil.saveTMOnlyWiFiLoad(context, isChecked);
                        break;
                    case "13":
                        TMSharedPUtil.saveTMListVideoAutoPlay(context, isChecked);
                        break;
                }
            });
        } else {
            // Rows that are neither the cache entry nor a switch show the forward arrow.
            holder.itemView.findViewById(R.id.iv_go_more).setVisibility(View.VISIBLE);
        }
        // An empty image source hides the icon instead of loading it; other sources go through
        // UrlUtil.formatUrl before Glide loads them.
        if (TextUtils.isEmpty(item.getImg_src())) {
            iv_function_icon.setVisibility(View.GONE);
        } else {
            Glide.with(iv_function_icon).load(UrlUtil.formatUrl(item.getImg_src())).into(iv_function_icon);
        }
        tv_function_name.setText(item.getText());
        // The badge appears only on the system message entry and only when MessageUtil holds a
        // non-zero count, formatted by getShowNum.
        if ("7".equals(item.getInner_page_id()) && MessageUtil.getInstance().messageNum != 0) {
            tv_message_num.setVisibility(View.VISIBLE);
            tv_message_num.setText(MessageUtil.getInstance().getShowNum(MessageUtil.getInstance().messageNum));
        } else {
            tv_message_num.setVisibility(View.GONE);
        }
        // The channel entry always shows its text slot but fills it only when CheckRightUtil
        // allows showing the channel; a channel that is empty, "Default" or "OpenInstall" shows
        // the invite-code prompt instead of the value.
        if ("14".equals(item.getInner_page_id())) {
            tv_function_content.setVisibility(View.VISIBLE);
            if (CheckRightUtil.getInstance().showChannel) {
                String channel_sources = MemberInfo.getInstance().getChannelSources();
                try {
                    if (!TextUtils.isEmpty(channel_sources) && !channel_sources.equalsIgnoreCase("Default") && !channel_sources.equalsIgnoreCase("OpenInstall")) {
                        // Long channel names are cut by getString to 10 characters plus an
                        // ellipsis.
                        tv_function_content.setText(getString(channel_sources));
                    } else {
                        tv_function_content.setText(context.getString(R.string.tm_uc_user_center_pls_input_invite_code));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Attached last so every bound row, whatever its extras, gets the click route for the item
        // it now shows.
        setListener(context, holder.itemView, item);
    }

    /**
     * Truncates to 10 characters: "ABCDEFGHIJKL" (12 characters) becomes "ABCDEFGHIJ...", while a
     * value of 10 or fewer is returned unchanged. The caller has already checked that it is
     * non-empty.
     */
    private String getString(String channel_sources) {
        String str;
        if (channel_sources.length() > 10) {
            str = channel_sources.substring(0, 10) + "...";
        } else {
            str = channel_sources;
        }
        return str;
    }

    /**
     * Binds a grid cell. With the Bo language setting the label is one ellipsized line and the
     * margins depend on the cell's column; otherwise the label may wrap to two lines of at most 8
     * ems. Only VIEW_TYPE_GRID_STYLE_1 resizes the icon to iconSize.
     */
    private void bindFunctionChildGridStyle1Holder(FunctionChildViewHolder holder, NewFunctionBean.DataBean item, int position, int span_count) {
        ImageView iv_function_icon = holder.itemView.findViewById(R.id.iv_function_icon);
        TextView tv_function_name = holder.itemView.findViewById(R.id.tv_function_name);
        TextView tv_message_num = holder.itemView.findViewById(R.id.tv_message_num);
        // The item's own layout params, changed in place by the margin branches below.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (TMFontUtil.getInstance().isLanguageBo()) {
            tv_function_name.setMaxLines(1);
            tv_function_name.setMaxEms(40);
            tv_function_name.setEllipsize(TextUtils.TruncateAt.END);
            // (position + 1) % span_count gives the column. With 4 columns, position 0 gives 1,
            // the first column, with 6 dp outside and 3 dp inside; position 3 gives 0, the last
            // column, mirrored; positions 1 and 2 get 3 dp on both sides. With span_count 1 every
            // cell takes the last-column branch, and 0 would throw ArithmeticException.
            if ((position + 1) % span_count == 1) {
                layoutParams.leftMargin = TMDensity.dipToPx(context, 6);
                layoutParams.rightMargin = TMDensity.dipToPx(context, 3);
            } else if ((position + 1) % span_count == 0) {
                layoutParams.leftMargin = TMDensity.dipToPx(context, 3);
                layoutParams.rightMargin = TMDensity.dipToPx(context, 6);
            } else {
                layoutParams.leftMargin = TMDensity.dipToPx(context, 3);
                layoutParams.rightMargin = TMDensity.dipToPx(context, 3);
            }
        } else {
            // Margins are left as they are in this branch.
            tv_function_name.setMaxLines(2);
            tv_function_name.setMaxEms(8);
        }
        if (viewType == VIEW_TYPE_GRID_STYLE_1) {
            RelativeLayout.LayoutParams layoutParams_mutable = ((RelativeLayout.LayoutParams) iv_function_icon.getLayoutParams());
            // iconSize is in dp and converted to pixels for both sides, keeping the icon square.
            layoutParams_mutable.width = TMDensity.dipToPx(context, iconSize);
            layoutParams_mutable.height = TMDensity.dipToPx(context, iconSize);
        }
        Glide.with(iv_function_icon).load(UrlUtil.formatUrl(item.getImg_src())).into(iv_function_icon);
        tv_function_name.setText(item.getText());
        if ("7".equals(item.getInner_page_id()) && MessageUtil.getInstance().messageNum != 0) {
            tv_message_num.setVisibility(View.VISIBLE);
            tv_message_num.setText(MessageUtil.getInstance().getShowNum(MessageUtil.getInstance().messageNum));
        } else {
            tv_message_num.setVisibility(View.GONE);
        }
        // 自定义的字体大小
        if (textSize > 0) {
            tv_function_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        setListener(context, holder.itemView, item);
    }

    /**
     * Short banner: the image loads with corners rounded by 8 dp converted to pixels, and the
     * whole item is the click target set by setListener.
     */
    private void bindFunctionChildShortBannerHolder(FunctionChildViewHolder holder, NewFunctionBean.DataBean item) {
        ImageView iv_function_icon = holder.itemView.findViewById(R.id.short_banner_iv);
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(TMDensity.dipToPx(context, 8)));
        Glide.with(iv_function_icon).load(UrlUtil.formatUrl(item.getImg_src())).apply(options).into(iv_function_icon);
        setListener(context, holder.itemView, item);
    }

    /**
     * Same as the short banner, differing only in layout and image view id.
     */
    private void bindFunctionChildLongBannerHolder(FunctionChildViewHolder holder, NewFunctionBean.DataBean item) {
        ImageView long_banner_iv = holder.itemView.findViewById(R.id.long_banner_iv);
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(TMDensity.dipToPx(context, 8)));
        Glide.with(long_banner_iv).load(UrlUtil.formatUrl(item.getImg_src())).apply(options).into(long_banner_iv);
        setListener(context, holder.itemView, item);
    }

    /**
     * Tints the switch from the stored theme color: the thumb uses that color when checked and
     * light grey otherwise, and the track uses a shifted color when checked and a translucent grey
     * otherwise. Color.parseColor throws on a value it cannot parse.
     */
    private void setSwitchColor(Context context, SwitchCompat sw_function) {
        int color = Color.parseColor(TMSharedPUtil.getTMThemeColor(context));
        DrawableCompat.setTintList((sw_function.getThumbDrawable()), new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{color, 0xFFF1F1F1}));
        // The shift works on the signed int. An opaque color such as 0xFFFF3366 is negative, so it
        // takes the add branch, and 0xFFFF3366 + 0x4D000000 wraps to 0x4CFF3366: the same RGB at
        // alpha 0x4C. Only positive values above 0x4D000000, with alpha 0x4D to 0x7F, take the
        // subtract branch.
        int subColor = 0;
        if (color > 0x4d000000) {
            subColor = color - 0x4d000000;
        } else {
            subColor = color + 0x4d000000;
        }
        DrawableCompat.setTintList(sw_function.getTrackDrawable(), new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{subColor, 0x4D2F2F2F}));
    }

    /**
     * Wires a row's click. jump_type "0" leaves the row without a click subscription. Otherwise,
     * for the first click per second: entries that need login send a logged-out user to login,
     * jump_type "2" opens the native route, "3" opens the external link, and any other value
     * dispatches on inner_page_id.
     */
    private void setListener(Context context, View itemView, NewFunctionBean.DataBean item) {
        final String inner_page_id = item.getInner_page_id();
        final String jump_type = item.getJump_type();
        // Ids that need a logged-in user; this check runs before the jump_type checks, so it also
        // covers entries that jump via type 2 or 3.
        boolean needLogin = inner_page_id.equals("1") || inner_page_id.equals("2") || inner_page_id.equals("4")
                || inner_page_id.equals("5") || inner_page_id.equals("7") || inner_page_id.equals("9") ||
                inner_page_id.equals("14") || inner_page_id.equals("15") || inner_page_id.equals("16");
        // Both inner_page_id and jump_type must be non-null here, since equals is called on them.
        if (jump_type.equals("0")) {
            return;
        } else {
            RxView.clicks(itemView)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(obj -> {
                        if (needLogin && !isLogin(context)) {
                            login(context);
                            return;
                        }
                        if (item.getJump_type().equals("2")) {
                            goToNativeComponent(context, item);
                            return;
                        }
                        if (item.getJump_type().equals("3")) {
                            goToExternalLink(context, item);
                            return;
                        }
                        switch (inner_page_id) {
                            case "1":
                                // 我的收藏
                                goToUserCollectionActivity(context);
                                break;
                            case "2":
                                // 浏览历史
                                goToPcUserHistoryActivity(context);
                                break;
                            case "3":
                                // 邀请有赏
                                if (TextUtils.isEmpty(TMSharedPUtil.getTMToken(context))) {
                                    context.startActivity(new Intent(context.getPackageName() + ".usercenter.login"));
                                } else {
                                    // The first click fetches the title and opens the screen from
                                    // the callback; once inviteTitle is set, later clicks open it
                                    // directly.
                                    if (TextUtils.isEmpty(inviteTitle)) {
                                        getInviteTitle(context);
                                    } else {
                                        goToInviteActivity(context);
                                    }
                                }
                                break;
                            case "4":
                                // 分享APP
                                goToShareApp(context);
                                break;
                            case "5":
                                // 签到
                                goToMemberSignIn(context);
                                break;
                            case "6":
                                // 设置
                                goToSystemSettings(context);
                                break;
                            case "7":
                                // 系统消息
                                goToSystemMessage(context, item.getText());
                                break;
                            case "8":
                                // about
                                getShowAndroid(context);
                                break;
                            case "9":
                                // 用户反馈
                                goToPcFeedInfoActivity(context);
                                break;
                            case "10":
                                // 清空缓存
                                clearCache(context, itemView);
                                break;
                            case "14":
                                // 更换渠道
                                if (!CheckRightUtil.getInstance().checkRights(context)) {
                                    return;
                                }
                                showChangeChannelDialog(context, itemView);
                                break;
                            case "15":
                                // 收件地址设置
                                goAddressSetting(context);
                                break;
                            case "16":
                                // 用户认证
                                if (!CheckRightUtil.getInstance().checkRights(context)) {
                                    return;
                                }
                                goAuth(context);
                                break;
                            case "17":
                                // 设置v2
                                context.startActivity(new Intent(context, SystemSettingsV2Activity.class));
                                break;
                            case "18":
                                //权限设置
                                context.startActivity(new Intent(context, PermissionSettingsActivity.class));
                                break;
                            default:
                                break;
                        }
                    });
        }
    }

    /**
     * Latest dialog built by showChangeChannelDialog; its button listeners dismiss through this
     * field, so they act on the most recent one.
     */
    private AlertDialog alert = null;

    /**
     * Builds a non-cancelable input dialog for the invite code, closed only by its cancel and
     * confirm buttons. The field is prefilled with the current channel unless that is empty,
     * "Default" or "OpenInstall", and the underline and confirm text take the theme color. Any
     * exception while building it is printed and swallowed.
     */
    private void showChangeChannelDialog(Context context, View itemView) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final View view = LayoutInflater.from(context).inflate(R.layout.activity_common_dialog_input, null, false);
            builder.setView(view);
            builder.setCancelable(false);
            alert = builder.create();
            UIUtil.getInstance().handleAppPlaster(context,alert);
            alert.show();
            TextView common_dialog_input_title = view.findViewById(R.id.common_dialog_input_title);
            common_dialog_input_title.setText(context.getString(R.string.tm_uc_user_center_input_invite_code_title));
            final EditText diglog_nick_name_et = view.findViewById(R.id.dialog_nick_name_et);
            String channel_sources = MemberInfo.getInstance().getChannelSources();
            diglog_nick_name_et.setText((TextUtils.isEmpty(channel_sources)
                    || channel_sources.equalsIgnoreCase("Default")
                    || channel_sources.equalsIgnoreCase("OpenInstall")) ? "" : channel_sources);
            diglog_nick_name_et.setHint(context.getString(R.string.tm_uc_user_center_invite_code));
            int color = Color.parseColor(TMSharedPUtil.getTMThemeColor(context));
            view.findViewById(R.id.uc_password_line_tv).setBackgroundColor(color);
            ((TextView) view.findViewById(R.id.btn_dialog_confirm)).setTextColor(color);

            view.findViewById(R.id.btn_dialog_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed text is sent even when empty, because modifyChannelSources
                    // rejects empty values with a toast; the dialog closes either way.
                    modifyChannelSources(context, diglog_nick_name_et.getText().toString().trim(), itemView);
                    alert.dismiss();
                }
            });
            view.findViewById(R.id.dialog_nick_name_et_clear).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    diglog_nick_name_et.setText("");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the new channel with the stored member and site codes through updateMember. A 200
     * response stores it in MemberInfo and posts ModifyMemberSuccessEvent with
     * setGetMemberNewMessage(true). Other responses toast their message; response codes 501 to
     * 549, or a callback code of 501, also clear the stored user and post a plain event, so 520
     * clears it but 500 does not.
     */
    private void modifyChannelSources(Context context, String sourcesEdit, View itemView) {
        if (TextUtils.isEmpty(sourcesEdit)) {
            TMToast.show(context.getString(R.string.tm_uc_user_center_pls_input_invite_code));
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Reached only after the login check for id "14", so a stored user exists.
        TMUser user = TMSharedPUtil.getTMUser(context);
        jsonObject.addProperty("member_code", user.getMember_code());
        jsonObject.addProperty("site_code", user.getSite_code());
        jsonObject.addProperty("channel_sources", sourcesEdit);
        TMIUserModelImpl.getInstance(context).updateMember(jsonObject.toString(), new RxResultCallback<TMResponse>() {
            @Override
            public void onNext(Object tag, int code, String text, TMResponse pcCommonResultInfo) {
                if (pcCommonResultInfo.getCode() == 200) {
                    MemberInfo.getInstance().setChannelSources(sourcesEdit);
                    TMToast.show(pcCommonResultInfo.getMsg());
                    ModifyMemberSuccessEvent modifyMemberSuccessEvent = new ModifyMemberSuccessEvent();
                    modifyMemberSuccessEvent.setGetMemberNewMessage(true);
                    EventBus.getDefault().post(modifyMemberSuccessEvent);
                } else {
                    TMToast.show(pcCommonResultInfo.getMsg());
                    if ((pcCommonResultInfo.getCode() >= 501 && pcCommonResultInfo.getCode() < 550) || code == 501) {
                        TMSharedPUtil.clearTMUser(context);
                        EventBus.getDefault().post(new ModifyMemberSuccessEvent());
                    }
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A transport error only shows the modify-failed toast; the stored channel stays
                // as it was.
                TMToast.show(context.getString(R.string.common_modify_fail));
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

        });
    }

    private void goAuth(Context context) {
        context.startActivity(new Intent(context, UserAuthActivity.class));
    }

    private void goAddressSetting(Context context) {
        context.startActivity(new Intent(context, UserAddressSettingActivity.class));
    }

    /**
     * Logged in means a stored user with a non-empty member code; the token is not consulted here,
     * unlike in the invite entry.
     */
    protected boolean isLogin(Context context) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        return user != null && !TextUtils.isEmpty(user.getMember_code());
    }

    private void goToSystemMessage(Context context, String title) {
        Intent intent = new Intent(context, SystemMessageV2Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The new UI opens the one-key login with loginType 0; otherwise the verification-code login
     * screen opens.
     */
    protected void login(Context context) {
        // 是否启动新UI
        if (TMUCConstant.IS_ENABLE_NEW_UI) {
            Intent intent = new Intent(context, NewUIOneKeyLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("loginType", 0);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginByValidateCodeActivity.class));
        }
    }

    /**
     * Clears app and WebView caches, toasts, then writes the new size into this row at once. The
     * posted ClearCacheEvent reaches each adapter still registered on EventBus, whose handler
     * rebinds the first cache row it holds.
     */
    private void clearCache(Context context, View itemView) {
        TMCacheManager.clearAllCache(context);
        HtmlUtil.clearWebViewCache(context);
        ToastUtils.showShortToast(context, context.getString(R.string.tm_uc_user_center_clear_success));

        try {
            // getTotalCacheSize may throw; the toast has already shown by then and the event is
            // still posted.
            TextView textView = itemView.findViewById(R.id.tv_function_content);
            textView.setText(TMCacheManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new ClearCacheEvent());
    }

    /**
     * is_show becomes the showAndroid extra read by the about screen.
     */
    private void goToPcAboutActivity(Context context, boolean is_show) {
        Intent intent = new Intent(context, PcAboutActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAndroid", is_show);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void goToPcFeedInfoActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    public void goToSystemSettings(Context context) {
        Intent intent = new Intent(context, SystemSettingsActivity.class);
        context.startActivity(intent);
    }

    public void goToMemberSignIn(Context context) {
        context.startActivity(new Intent(context, MemberSignInActivity.class));
    }

    /**
     * Reached only after the login check for id "4", so the stored user is non-null. The title
     * puts the nickname, or the member name when the nickname is empty, between two string
     * resources; the thumbnail comes from the local_logo preference only when non-empty, and the
     * link is a fixed page under BASE_URL.
     */
    private void goToShareApp(Context context) {
        TMUser user = TMSharedPUtil.getTMUser(context);
        TMLinkShare share = new TMLinkShare();
        String name = TextUtils.isEmpty(user.getMember_nickname()) ? user.getMember_name() : user.getMember_nickname();
        share.setTitle(context.getString(R.string.tm_uc_user_center_invite_award_tip1)
                + name + context.getString(R.string.tm_uc_user_center_invite_award_tip2));
        share.setDescription(context.getString(R.string.tm_uc_user_center_invite_award_download));
        SharedPreferences sharedPreferences = context.getSharedPreferences("local_logo", Context.MODE_PRIVATE);
        String local_logo = sharedPreferences.getString("local_logo", "");
        if (!TextUtils.isEmpty(local_logo)) {
            share.setThumb(local_logo);
        }
        share.setUrl(TMServerConfig.BASE_URL + "/public/html/share/index.html");

        TMShareUtil.getInstance(context).shareLink(share);
    }

    /**
     * Passes the current inviteTitle, which stays empty when no lookup found one.
     */
    private void goToInviteActivity(Context context) {
        Intent intent = new Intent(context, InviteAwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("inviteTitle", inviteTitle);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void goToPcUserHistoryActivity(Context context) {
        Intent intent = new Intent(context, PcUserHistoryActivity.class);
        context.startActivity(intent);
    }

    private void goToUserCollectionActivity(Context context) {
        Intent intent = new Intent(context, UserCollectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the web container through an implicit action made of the package name plus
     * WEB_CONTAINER, with the row text, jump_url, type 2 and params as a JSON string. Params with
     * an empty key or value are skipped, a null or empty list gives "{}", and a repeated key keeps
     * its last value.
     */
    private void goToExternalLink(Context context, NewFunctionBean.DataBean item) {
        Intent intent = new Intent(context.getPackageName() + TMUCConstant.WEB_CONTAINER);
        Bundle bundle = new Bundle();
        bundle.putString("model_name", item.getText());
        bundle.putString("url", item.getJump_url());
        List<NewFunctionBean.DataBean.ParamsBean> params = item.getParams();
        JsonObject jsonObject = new JsonObject();
        if (params != null && params.size() > 0) {
            for (NewFunctionBean.DataBean.ParamsBean paramsBean : params) {
                if (!TextUtils.isEmpty(paramsBean.getKey()) && !TextUtils.isEmpty(paramsBean.getValue())) {
                    jsonObject.addProperty(paramsBean.getKey(), paramsBean.getValue());
                }
            }
        }
        bundle.putString("param", GsonUtil.gson.toJson(jsonObject));
        bundle.putInt("type", 2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as goToExternalLink, except that it sends android_url instead of jump_url and type 1
     * instead of 2.
     */
    private void goToNativeComponent(Context context, NewFunctionBean.DataBean item) {
        Intent intent = new Intent(context.getPackageName() + TMUCConstant.WEB_CONTAINER);
        Bundle bundle = new Bundle();
        bundle.putString("model_name", item.getText());
        bundle.putString("url", item.getAndroid_url());
        List<NewFunctionBean.DataBean.ParamsBean> params = item.getParams();
        JsonObject jsonObject = new JsonObject();
        if (params != null && params.size() > 0) {
            for (NewFunctionBean.DataBean.ParamsBean paramsBean : params) {
                if (!TextUtils.isEmpty(paramsBean.getKey()) && !TextUtils.isEmpty(paramsBean.getValue())) {
                    jsonObject.addProperty(paramsBean.getKey(), paramsBean.getValue());
                }
            }
        }
        bundle.putString("param", GsonUtil.gson.toJson(jsonObject));
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Uses the cached user-center config string when present and otherwise fetches configs. Every
     * outcome except onCancel ends in goToInviteActivity; a fetch error opens it with the title
     * still empty.
     */
    private void getInviteTitle(Context context) {
        String configs = TMSharedPUtil.getTMUserCenterConfig(context);
        if (TextUtils.isEmpty(configs)) {
            TMUserAjaxModelImpl.getInstance(context).getConfigs(new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {
                    goToInviteActivity(context);
                }

                @Override
                public void onNext(Object tag, String response) {
                    getConfigCallback(response);
                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });
        } else {
            getConfigCallback(configs);
        }
    }

    /**
     * Expects a body shaped like {"code": 200, "data": {"data": [{"key": ..., "value": ...}]}}.
     * The first entry with key "inviteTitle" and a non-empty value is cached in inviteTitle before
     * the screen opens; any other code, shape or absence opens it with the title unchanged. An
     * entry lacking key or value makes get return null, and the chained call then throws.
     */
    private void getConfigCallback(String response) {
        TMLog.d(TAG, "getConfigs: " + response);
        // Uses the adapter's context field, since the callback passes only the response.
        com.google.gson.JsonObject jsonObject = new Gson().fromJson(response, com.google.gson.JsonObject.class);
        if (jsonObject != null && jsonObject.has("code")) {
            int code = jsonObject.get("code").getAsInt();
            if (200 == code && jsonObject.has("data")) {
                com.google.gson.JsonObject data = jsonObject.getAsJsonObject("data");
                if (data.has("data")) {
                    com.google.gson.JsonArray jsonArray = data.getAsJsonArray("data");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            if ((jsonArray.get(i).getAsJsonObject().get("key").getAsString().equals("inviteTitle"))
                                    && !TextUtils.isEmpty(jsonArray.get(i).getAsJsonObject().get("value").getAsString())) {
                                inviteTitle = jsonArray.get(i).getAsJsonObject().get("value").getAsString();
                                goToInviteActivity(context);
                                return;
                            }
                        }
                    }
                }
            }
            goToInviteActivity(context);
        } else {
            goToInviteActivity(context);
        }
    }

    /**
     * Same lookup as getInviteTitle, for the show_android key. Only the exact value "0" opens the
     * about screen with showAndroid false; any other value, a missing key, another code or a fetch
     * error opens it with true, and onCancel opens nothing.
     */
    private void getShowAndroid(Context context) {
        String configs = TMSharedPUtil.getTMUserCenterConfig(context);
        if (TextUtils.isEmpty(configs)) {
            TMUserAjaxModelImpl.getInstance(context).getConfigs(new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    getShowAndroidCallback(response);
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    goToPcAboutActivity(context, true);
                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });
        } else {
            getShowAndroidCallback(configs);
        }

    }

    private void getShowAndroidCallback(String response) {
        TMLog.d(TAG, "getConfigs: " + response);
        com.google.gson.JsonObject jsonObject = new Gson().fromJson(response, com.google.gson.JsonObject.class);
        if (jsonObject != null && jsonObject.has("code")) {
            int code = jsonObject.get("code").getAsInt();
            if (200 == code && jsonObject.has("data")) {
                com.google.gson.JsonObject data = jsonObject.getAsJsonObject("data");
                if (data.has("data")) {
                    com.google.gson.JsonArray jsonArray = data.getAsJsonArray("data");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Stops at the first show_android entry, whatever its value.
                            if ((jsonArray.get(i).getAsJsonObject().get("key").getAsString().equals("show_android"))) {
                                if (!TextUtils.isEmpty(jsonArray.get(i).getAsJsonObject().get("value").getAsString())
                                        && jsonArray.get(i).getAsJsonObject().get("value").getAsString().equals("0")) {
                                    goToPcAboutActivity(context, false);
                                } else {
                                    goToPcAboutActivity(context, true);
                                }
                                return;
                            }
                        }
                    }
                }
            }
            goToPcAboutActivity(context, true);
        } else {
            goToPcAboutActivity(context, true);
        }
    }

    /**
     * Holds no view references; the binders call findViewById on itemView at each bind.
     */
    static class FunctionChildViewHolder extends RecyclerView.ViewHolder {
        public FunctionChildViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Reads the base config JSON and takes fontSize from the androidFont entry named
     * tm_user_home_font; with several such entries the last one wins, as the loop does not stop.
     * An empty config returns at once, and any parse or shape error is logged and leaves textSize
     * as already set, 0 when nothing matched.
     */
    private void getFontSize() {
        try {
            String json = TMSharedPUtil.getTMBaseConfigString(context);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            com.google.gson.JsonObject rootObject = new Gson().fromJson(json, com.google.gson.JsonObject.class);
            if (rootObject != null && rootObject.has("androidFont")) {
                com.google.gson.JsonArray androidFont = rootObject.getAsJsonArray("androidFont");
                if (androidFont.isJsonNull()) {
                    return;
                }
                for (com.google.gson.JsonElement jsonElement : androidFont) {
                    if (jsonElement.isJsonObject() && jsonElement.getAsJsonObject().get("name").getAsString().equals("tm_user_home_font")) {
                        textSize = jsonElement.getAsJsonObject().get("fontSize").getAsInt();
                    }
                }
            }
        } catch (Exception e) {
            TMLog.i(TAG, "获取自定义字体大小失败");
        }
    }
}
