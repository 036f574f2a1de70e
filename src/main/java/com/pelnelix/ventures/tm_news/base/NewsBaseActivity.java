/*
 * Base activity for the news screens. onCreate keeps this activity as the shared context, opens
 * the ACache store and applies the top-level config. initTheme then restyles the common status
 * strip, header and title views after the superclass theme has run. Subclasses use the keyboard,
 * dialog, login and permission helpers, which rely on currentActivity, so they must not be called
 * before onCreate.
 */
package com.pelnelix.ventures.tm_news.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ACache;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.widget.dialog.ExitPublishTipsDialog;
import com.pelnelix.ventures.tm_news.widget.dialog.SaveDataTipsDialog;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.quavovik.permissionlib.TMPermission;

public class NewsBaseActivity extends TMActivity {

    /**
     * Set to this in onCreate and used as the context by the helpers below, so it is null until
     * onCreate runs.
     */
    protected Context currentActivity;
    /**
     * Cache opened in onCreate for subclasses to read and write.
     */
    protected ACache aCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        aCache = ACache.get(this);
        ConfigUtil.getInstance().initTopLevelConfig(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化主题
     */
    @Override
    protected void initTheme() {
        // The superclass theme runs first, so the overrides below replace whatever it set on the
        // same views.
        super.initTheme();
        //修改TMActivity状态栏高度为系统状态栏高度
        try {
            View base_status_ll = findViewById(R.id.base_status_ll);
            if (base_status_ll != null) {
                ViewGroup.LayoutParams layoutParams = base_status_ll.getLayoutParams();
                layoutParams.height = getStatusBarHeight();
                base_status_ll.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup base_header_rl = findViewById(R.id.base_header_rl);
        if (base_header_rl != null) {
            // A stored title bar bitmap takes priority; the plain theme colour from
            // TMNewsColorUtil is used only when no bitmap is saved.
            Bitmap bitmap = TMSharedPUtil.getTMTitleBarColor(this);
            if (bitmap != null) {
                base_header_rl.setBackground(new BitmapDrawable(getResources(), bitmap));
            } else {
                base_header_rl.setBackgroundColor(TMNewsColorUtil.getInstance().getThemeColor());
            }
        }

        TextView title_tv = findViewById(R.id.title_tv);
        if (title_tv != null) {
            title_tv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(this)));
        }

        //添加新 UI 功能
        TMTitleBar title_bar = findViewById(R.id.title_bar);
        // The new-UI restyle runs only when the constant flag is on and the layout has a
        // title_bar. It replaces the back icon, the title text colour and size, and the bar
        // background.
        if (title_bar != null && TMNewsConstant.IS_ENABLE_NEW_UI) {
            //修改返回按钮图标
            ImageButton left_img_btn = title_bar.getLeftImageButton();
            if (left_img_btn != null) {
                left_img_btn.setImageResource(R.drawable.new_ui_tm_title_bar_back_normal);
            }
            //修改标题文本的样式
            TextView center_tv = title_bar.getCenterTextView();
            if (center_tv != null) {
                center_tv.setTextColor(getResources().getColor(R.color.color_0B0B2F));
                center_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TMNewsConstant.DEFAULT_TITLE_TEXT_SIZE);
            }
            //修改标题栏背景
            title_bar.setBackgroundResource(R.drawable.new_ui_bg_title_bar);
        }
    }

    /**
     * 获取系统状态栏高度
     */
    protected int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // getIdentifier returns 0 when the platform has no dimension with this name, so the
            // size is read only for a positive id.
            int statusBarHeightResourceId = getResources()
                    .getIdentifier("status_bar_height", "dimen", "android");
            if (statusBarHeightResourceId > 0) {
                statusBarHeight = getResources()
                        .getDimensionPixelSize(statusBarHeightResourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback when the lookup failed or gave 0: 20dp converted to pixels and rounded up. For
        // example, density 2.75 gives ceil(55.0) = 55 px, and density 1.5 gives 30 px.
        if (statusBarHeight == 0) {
            statusBarHeight = (int) Math.ceil(20 * getResources().getDisplayMetrics().density);
        }
        return statusBarHeight;
    }

    protected void showSoftKeyboard(final EditText editText) {
        // Focus and the implicit keyboard request run 200 ms later on a Handler bound to the
        // calling thread's looper, so this must be called from a thread with a looper, normally
        // the main thread.
        new Handler().postDelayed(() -> {
            editText.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }, 200);
    }

    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Returns early when the window's soft input state is set to hidden or nothing has
            // focus, because the focused view's window token is needed to hide the keyboard.
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN || getCurrentFocus() == null)
                return;
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showSaveDataTipsDialog() {
        // A false result from the save dialog finishes the activity; a true result leaves it open.
        SaveDataTipsDialog dialog = new SaveDataTipsDialog(currentActivity, result -> {
            if (!result) {
                finish();
            }
        });
        dialog.show();
    }

    protected void showExitPublishTipsDialog() {
        // Only a confirmed exit finishes the activity; any other answer keeps the screen open.
        ExitPublishTipsDialog dialog = new ExitPublishTipsDialog(currentActivity, isConfirm -> {
            if (isConfirm) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 判断当前用户有没有登录，如果未登录，则跳转到登录界面
     */
    public boolean isLogin() {
        String token = TMSharedPUtil.getTMToken(currentActivity);
        // A null or empty token starts an implicit intent whose action is the package name plus a
        // fixed suffix, and returns false so the caller can stop its action.
        if (TextUtils.isEmpty(token)) {
            // 如果没有Token，则跳到登录界面
            Intent intent = new Intent(currentActivity.getPackageName() + ".usercenter.login");
            currentActivity.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 请求相机与外存储卡权限
     */
    public boolean requestExternalStoragePermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        TMPermission instance = TMPermission.getInstance();
        // Returns true only when all three permissions are already granted. Otherwise it starts a
        // request and returns false at once, so the caller must act again after the grant instead
        // of relying on this call.
        if (!instance.hasPermission(this, permissions)) {
            instance.request(this, permissions);
            return false;
        } else {
            return true;
        }
    }
}
