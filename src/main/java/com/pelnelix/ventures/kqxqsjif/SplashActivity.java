/*
 * Runs three requests in a fixed order: app config, then the activity popup list, then the nav
 * config. Each step starts the next one whether it succeeded or failed, so a failing server only
 * costs time at each step and never stops the chain. A response is kept only when its "code" is
 * 200. openHome then relies on whatever nav config is stored, which may be from an earlier launch.
 * With one it opens the tab host, marks the app as running and replays the saved deep link.
 * Without one the status text shows a failure and can be tapped to run the chain again.
 */
package com.pelnelix.ventures.kqxqsjif;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.activity.popup.ActivityPopupLoader;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.kqxqsjif.app.TMApp;
import com.pelnelix.ventures.navigation.BottomNavigationActivity;
import com.pelnelix.ventures.navigation.server.impl.TMNavigationAjaxModelImpl;
import com.pelnelix.ventures.navigation.util.SharePU;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;

/**
 * Launcher: fetches the app config and the bottom-tab config, keeps them, opens the tab host and
 * then the deep link WXEntryActivity saved while the app was not running.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Passed to each of the three requests. A server that does not answer delays start-up by these
     * limits at each step instead of blocking it.
     */
    private static final int CONNECT_TIMEOUT = 5;
    private static final int READ_TIMEOUT = 5;

    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvStatus = findViewById(R.id.tv_splash_status);
        // Tapping the status text restarts the whole chain from the first request. This is the
        // retry after openHome shows the load-failed text.
        tvStatus.setOnClickListener(v -> loadConfig());
        loadConfig();
    }

    private void loadConfig() {
        tvStatus.setText(R.string.splash_loading);
        TMNavigationAjaxModelImpl.getInstanceNew(this, CONNECT_TIMEOUT, READ_TIMEOUT).getConfig("{}", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                // dataOf gives null for text that is not JSON, a code other than 200, or a "data"
                // that is not an object. In those cases the previously stored config stays as it
                // was.
                JsonObject data = dataOf(response);
                if (data != null) {
                    TMSharedPUtil.saveTMConfig(SplashActivity.this, data.toString());
                }
                // Success and error both continue to the popups, so this step never ends the
                // chain.
                loadPopupList();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                loadPopupList();
            }
        });
    }

    /** Keeps the activity popups (all positions) for the tab host's ActivityPopupLoader.show. */
    private void loadPopupList() {
        TMUserAjaxModelImpl.getInstanceStart(this, CONNECT_TIMEOUT, READ_TIMEOUT).getPopupList("{}", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject json = parse(response);
                // Unlike the two config steps, the whole raw response is stored, not just its
                // "data".
                if (json != null && json.has("code") && json.get("code").getAsInt() == 200) {
                    ActivityPopupLoader.getInstance().savePopupList(SplashActivity.this, response);
                }
                loadNavConfig();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                loadNavConfig();
            }
        });
    }

    private void loadNavConfig() {
        TMNavigationAjaxModelImpl.getInstanceNew(this, CONNECT_TIMEOUT, READ_TIMEOUT).getNavConfig("{}", new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject json = parse(response);
                // Only "data" is stored, as JSON text. Here it may be any JSON value, not only an
                // object as dataOf requires.
                if (json != null && json.has("code") && json.get("code").getAsInt() == 200 && json.has("data")) {
                    TMSharedPUtil.saveTMNavConfig(SplashActivity.this, json.get("data").toString());
                }
                openHome();
            }

            @Override
            public void onError(Object tag, Throwable e) {
                openHome();
            }
        });
    }

    /** Opens the tab host with the kept nav config; without one there is nothing to show. */
    private void openHome() {
        // Reads the stored value rather than this request's result. A nav config kept from an
        // earlier launch still opens home when this fetch failed.
        if (TextUtils.isEmpty(TMSharedPUtil.getTMNavConfig(this))) {
            tvStatus.setText(R.string.splash_load_failed);
            return;
        }
        startActivity(new Intent(this, BottomNavigationActivity.class));
        TMApp.appInit = true;
        // Runs after the tab host is started, so the deep-link page opens on top of it. finish
        // comes last so the splash does not stay in the back stack.
        openSchemeMessage();
        finish();
    }

    /** The page WXEntryActivity saved: a native screen by class name, or a web page. Used once. */
    private void openSchemeMessage() {
        String message = SharePU.getString(this, "scheme_message", "scheme");
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Cleared before parsing, so a malformed or unopenable message is dropped rather than
        // replayed on every launch.
        SharePU.putString(this, "", "scheme_message", "scheme");
        JsonObject json = parse(message);
        if (json == null || !json.has("src")) {
            return;
        }
        String src = json.get("src").getAsString();
        String paramStr = json.has("paramStr") ? json.get("paramStr").getAsString() : "";
        // A missing "native" counts as true, so a message with only "src" is taken as a class
        // name.
        boolean isNative = !json.has("native") || json.get("native").getAsBoolean();
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putString("paramStr", paramStr);
        if (isNative) {
            try {
                intent = new Intent(this, Class.forName(src));
            } catch (ClassNotFoundException e) {
                // An unknown class name just ends here, and the saved message is already cleared.
                return;
            }
            // Native screens get paramStr under both "paramStr" and "multi_window_arguments".
            bundle.putString("multi_window_arguments", paramStr);
        } else {
            // only a page of the app's server opens in the app's web container
            if ((src.startsWith("http://") || src.startsWith("https://")) && !TMServerConfig.isServerUrl(src)) {
                return;
            }
            // An implicit intent by action. "type" 2, "url" and "param" are the arguments
            // TMWebContainerFragment reads.
            intent = new Intent(getPackageName() + ".web.container");
            bundle.putInt("type", 2);
            bundle.putString("url", src.startsWith("http://") || src.startsWith("https://") ? src : TMServerConfig.BASE_URL + src);
            bundle.putString("param", paramStr);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns the "data" object only for a well-formed response with code 200. Otherwise it
     * returns null.
     */
    private static JsonObject dataOf(String response) {
        JsonObject json = parse(response);
        if (json == null || !json.has("code") || json.get("code").getAsInt() != 200
                || !json.has("data") || !json.get("data").isJsonObject()) {
            return null;
        }
        return json.getAsJsonObject("data");
    }

    /**
     * Gson returns null for null or empty text, and a malformed one is caught here as null too.
     * Every caller therefore checks for null.
     */
    private static JsonObject parse(String text) {
        try {
            return new Gson().fromJson(text, JsonObject.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
