/*
 * Starts a titled host screen and puts one fragment in it, named by its class. The static helpers
 * pack the class name, title and argument bundle into the intent, and onCreate reads them back and
 * adds the fragment by reflection. When the intent has no class name, onCreate builds a service or
 * plate page from service_id or plate_id instead. If the fragment can't be made, the screen shows
 * the module-missing toast and finishes.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;

/**
 * A screen with a title bar hosting one fragment given by class name, with its arguments; opened
 * with service_id or plate_id instead (and title_name), it shows that service or plate page.
 */
public class TMNewsNavigateActivity extends TMActivity {

    private static final String EXTRA_CLASS = "fragment_class";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ARGS = "fragment_args";
    private static final String SERVICE_FRAGMENT = "com.quavovik.tm_own_find.view.advanced.DiscoverAdvancedEntranceFragment";
    private static final String MATRIX_FRAGMENT = "com.ixnevex.matrixnum.ui.MatrixFragment";

    /**
     * The intent always gets a non-null argument bundle, so this path never hands onCreate a null
     * bundle. Android needs FLAG_ACTIVITY_NEW_TASK when starting from a Context that is not an
     * Activity, such as an application context, so the flag is added only in that case.
     */
    public static void navigate2Fragment(Context context, String className, String title, Bundle bundle) {
        Intent intent = new Intent(context, TMNewsNavigateActivity.class);
        intent.putExtra(EXTRA_CLASS, className);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ARGS, bundle == null ? new Bundle() : bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the media-matrix page, when the matrix module is part of the app. */
    public static void navigate2Matrixa(Activity activity) {
        if (activity == null) {
            return;
        }
        // The matrix fragment class is looked up first, so a build without that module gets a
        // toast here instead of a screen that opens and at once finishes.
        try {
            Class.forName(MATRIX_FRAGMENT);
        } catch (ClassNotFoundException e) {
            ToastUtils.showToast(activity, activity.getString(R.string.tm_qing_news_module_missing));
            return;
        }
        navigate2Fragment(activity, MATRIX_FRAGMENT, activity.getString(R.string.tm_qing_news_matrix), new Bundle());
    }

    /**
     * Opens a service ("fcfind") item: the discover page usedId, on its own screen.
     */
    public static void navigate2Service(Context context, int usedId, int informationId, String thumbnail) {
        Bundle bundle = new Bundle();
        // The page id goes in as a JSON string: usedId 7 gives {"pageID":"7"}. The title passed is
        // empty.
        bundle.putString("androidParam", "{\"pageID\":\"" + usedId + "\"}");
        bundle.putInt("information_id", informationId);
        bundle.putString("thumbnail", thumbnail);
        navigate2Fragment(context, SERVICE_FRAGMENT, "", bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_navigate);
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String className = intent.getStringExtra(EXTRA_CLASS);
        Bundle args = intent.getBundleExtra(EXTRA_ARGS);
        if (className == null) {
            // opened directly (a web page's h5h5ToNative): a service page or a plate page
            title = intent.getStringExtra("title_name");
            args = new Bundle();
            // service_id is checked before plate_id, so an intent with both opens the service
            // page. With neither, className stays null and the screen shows only its title.
            if (intent.hasExtra("service_id")) {
                className = SERVICE_FRAGMENT;
                args.putString("androidParam", "{\"pageID\":\"" + intent.getIntExtra("service_id", 0) + "\"}");
            } else if (intent.hasExtra("plate_id")) {
                className = TMNewsNoLazyPageFragment.class.getName();
                args.putInt("plate_id", intent.getIntExtra("plate_id", 0));
            }
        }
        setPageTitle(title == null ? "" : title);
        // After a restore, the fragment manager brings back the fragment added before, so adding
        // it again would stack a second copy.
        if (savedInstanceState != null || TextUtils.isEmpty(className)) {
            return;
        }
        try {
            // Fragment.instantiate throws when the class can't be found or built, and the catch
            // turns that into a toast and finishes this screen.
            Fragment fragment = Fragment.instantiate(this, className, args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.tm_qing_news_navigate_container, fragment)
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, getString(R.string.tm_qing_news_module_missing));
            finish();
        }
    }
}
