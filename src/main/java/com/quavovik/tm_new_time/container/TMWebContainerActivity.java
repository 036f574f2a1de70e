/*
 * Routes an intent to a screen. The extras are copied into a bundle. For type 1, "url" is loaded
 * as a class and either that Activity is started or that Fragment is built with the parameters
 * spread into its arguments. Every other case hands the bundle to the web fragment. The fragment
 * is placed in fl_web_container once, on first creation, and back presses are offered to it before
 * the activity handles them. title() is shared with TMWebContainerFragment, so both choose the
 * same title.
 */
package com.quavovik.tm_new_time.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.quavovik.tm_new_time.R;

/**
 * The app's web container, opened with the action "<package>.web.container" (or by class).
 * Extras: "type" 2 (default) = a web page at "url" (or at "urlStr" in the "param" JSON), shown by
 * the fragment createWebContainerFragment() makes; "type" 1 = "url" names a native class: an
 * Activity is started with the params, a Fragment is shown here under a title bar. "param" is a
 * JSON object of parameters, "model_name" (or "title") the title.
 */
public class TMWebContainerActivity extends TMActivity {

    /** Opens the container of this app for a page (type 2) or native class (type 1). */
    public static Intent intentFor(Context context, int type, String url, String param, String title) {
        Intent intent = new Intent(context, TMWebContainerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        // An empty param or title is left out instead of stored as an empty string. The title is
        // stored under "model_name", which title() checks first.
        if (!TextUtils.isEmpty(param)) {
            intent.putExtra("param", param);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("model_name", title);
        }
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tm_web_container);
        // On recreation the type 1 class is not looked up again, so an Activity is never started a
        // second time.
        if (savedInstanceState != null) {
            return; // the fragment comes back by itself
        }
        // A copy, so nothing added for the fragment changes the intent. With no extras the bundle
        // is empty, which means type 2 and no url.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        Fragment fragment = null;
        if (bundle.getInt("type", 2) == 1) {
            fragment = nativeFragment(bundle);
            // A null fragment with the activity finishing means an Activity was started or no page
            // exists, so nothing is committed. Otherwise param's urlStr is shown as a web page.
            if (fragment == null && (isFinishing() || !hasWebUrl(bundle))) {
                return;
            }
        }
        if (fragment == null) {
            fragment = createWebContainerFragment(bundle);
        }
        // commitNow runs the transaction before onCreate returns, so onBackPressed can find the
        // fragment at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_web_container, fragment).commitNow();
    }

    /** The page fragment for a web page; subclasses give their own. */
    protected Fragment createWebContainerFragment(Bundle bundle) {
        return TMWebContainerFragment.newInstance(bundle);
    }

    /**
     * Type 1: "url" is a class name. Starts an Activity (and finishes) or returns the Fragment to
     * show under this screen's title bar; null when the class is neither (the caller then shows
     * param's urlStr as a web page, or has finished).
     */
    private Fragment nativeFragment(Bundle bundle) {
        // param is copied under several key names, so the target class can read it under any of
        // them.
        String className = bundle.getString("url", "");
        String param = bundle.getString("param", "");
        String title = title(bundle);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("model_name", title);
        args.putString("param", param);
        args.putString("androidParam", param);
        args.putString("json_parameter", param);
        args.putString("paramStr", param);
        args.putString("multi_window_arguments", param);
        // Primitive values in param are added as strings without overwriting keys already set. For
        // example, {"id":5,"title":"X"} adds "id"="5" and keeps the resolved title. Nested objects
        // and arrays are skipped.
        JsonObject json = TMWebContainerFunction.parse(param);
        for (String key : json.keySet()) {
            JsonElement v = json.get(key);
            if (v.isJsonPrimitive() && !args.containsKey(key)) {
                args.putString(key, v.getAsString());
            }
        }
        Class<?> cls;
        try {
            // LinkageError also covers a class that exists but fails to load or initialise. It is
            // then treated like an unknown name.
            cls = Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            cls = null;
        }
        if (cls != null && Activity.class.isAssignableFrom(cls)) {
            Intent intent = new Intent(this, cls);
            intent.putExtras(args);
            startActivity(intent);
            // The container finishes so it is not left empty behind the started Activity.
            finish();
            return null;
        }
        if (cls != null && Fragment.class.isAssignableFrom(cls)) {
            // The fragment factory builds the class by name, which needs a constructor it can
            // call.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
            fragment.setArguments(args);
            TMTitleBar titleBar = findViewById(R.id.tb_web_container);
            // The title bar is hidden only when param's "tmHideNavgation" is exactly "1".
            titleBar.setVisibility("1".equals(TMWebContainerFunction.string(json, "tmHideNavgation")) ? View.GONE : View.VISIBLE);
            titleBar.getCenterTextView().setText(title);
            return fragment;
        }
        // Neither an Activity nor a Fragment: the screen closes with a toast only when param has
        // no urlStr to fall back on.
        if (!hasWebUrl(bundle)) {
            TMToast.show(getString(R.string.tm_web_container_no_page));
            finish();
        }
        return null;
    }

    private static boolean hasWebUrl(Bundle bundle) {
        return !TextUtils.isEmpty(TMWebContainerFunction.string(
                TMWebContainerFunction.parse(bundle.getString("param")), "urlStr"));
    }

    /**
     * Priority order: extra "model_name", then extra "title", then "title" inside param, and
     * finally "".
     */
    static String title(Bundle bundle) {
        String title = bundle.getString("model_name");
        if (TextUtils.isEmpty(title)) {
            title = bundle.getString("title");
        }
        if (TextUtils.isEmpty(title)) {
            title = TMWebContainerFunction.string(TMWebContainerFunction.parse(bundle.getString("param")), "title");
        }
        return title == null ? "" : title;
    }

    /** Back goes through the page's history first. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_web_container);
        // Only a TMFragment is asked. When it consumes the press (page history), the activity
        // stays open.
        if (fragment instanceof TMFragment && ((TMFragment) fragment).onBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
