/*
 * Builds the settings page from its layout and binds each control to a stored preference. The
 * push, Wi-Fi-only picture and list autoplay switches each read their stored value and write it
 * back on every change. The cache row shows the total cache size, and a tap clears all caches,
 * shows the new size and a toast. It then posts ClearCacheEvent so other EventBus subscribers can
 * react.
 */
package com.pelnelix.ventures.usercenter.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMApp;
import com.pelnelix.ventures.tools.TMCacheManager;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.event.ClearCacheEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's settings: account security (logged in), push, pictures only on Wi-Fi, video autoplay in lists, and the cache
 * (its size; a tap clears it).
 */
public class SystemSettingsActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_system_settings);
        setPageTitle(getString(R.string.tm_uc_settings_title));
        findViewById(R.id.ll_setting_account).setOnClickListener(v -> {
            // Account security opens only when TMApp.isLogin returns true; otherwise nothing is
            // started here.
            if (TMApp.isLogin(this, true)) {
                startActivity(new Intent(this, AccountSecurityActivity.class));
            }
        });
        SwitchCompat push = findViewById(R.id.sw_setting_push);
        // Each switch is set to its stored value before its listener is attached, so setting the
        // initial state does not write the value back.
        push.setChecked(TMSharedPUtil.getTMPush(this));
        push.setOnCheckedChangeListener((v, checked) -> TMSharedPUtil.saveTMPush(this, checked));
        SwitchCompat wifi = findViewById(R.id.sw_setting_wifi);
        wifi.setChecked(TMSharedPUtil.getTMOnlyWiFiLoad(this));
        wifi.setOnCheckedChangeListener((v, checked) -> TMSharedPUtil.saveTMOnlyWiFiLoad(this, checked));
        SwitchCompat autoplay = findViewById(R.id.sw_setting_autoplay);
        autoplay.setChecked(TMSharedPUtil.getTMListVideoAutoPlay(this));
        autoplay.setOnCheckedChangeListener((v, checked) -> TMSharedPUtil.saveTMListVideoAutoPlay(this, checked));
        TextView cache = findViewById(R.id.tv_setting_cache);
        // The size is read once here; it is only re-read after a clear, not on resume.
        cache.setText(TMCacheManager.getTotalCacheSize(this));
        findViewById(R.id.ll_setting_cache).setOnClickListener(v -> {
            TMCacheManager.clearAllCache(this);
            cache.setText(TMCacheManager.getTotalCacheSize(this));
            showToast(getString(R.string.tm_uc_user_center_clear_success));
            // Posted after the cache is cleared and the size refreshed, so subscribers see the
            // cleared state.
            EventBus.getDefault().post(new ClearCacheEvent());
        });
    }
}
