/*
 * Reads the nav config array saved by the splash screen and keeps only entries with a non-empty
 * "android_info" class name. For each kept entry it adds an equal-width text tab to the bar.
 * select is the only way the tab changes: it hides the old fragment, adds or shows the new one
 * under the tag "tab"+index, and recolours both labels. The current index survives recreation
 * through the saved state. The fragment manager restores the tab fragments under the same tags, so
 * select finds and reshows them instead of creating copies. The activity stays registered on
 * EventBus from onCreate to onDestroy.
 */
package com.pelnelix.ventures.navigation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.R;
import com.pelnelix.ventures.activity.popup.ActivityPopupLoader;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.event.TMChangeLanguageCompleteEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tab host. Each tab of the kept nav config is a fragment made by class name
 * ("android_info") with the bundle keys its fragment reads. Tapping the current tab again asks it
 * to refresh; a tab that becomes current is told so, and told it is visible to the user (hidden
 * tabs that it is not), as the pages expect of a pager. A new language rebuilds the host and its
 * tabs (recreate), the current tab kept.
 */
public class BottomNavigationActivity extends AppCompatActivity {

    /**
     * Keys copied from a tab entry into its fragment's arguments, always as strings.
     */
    private static final String[] STRING_KEYS = {"title", "param", "androidParam", "json_parameter"};

    private final List<JsonObject> tabs = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /**
     * -1 means no tab is shown yet, so the first select has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);
        LinearLayout bar = findViewById(R.id.ll_bottom_tabs);
        JsonArray nav = new Gson().fromJson(TMSharedPUtil.getTMNavConfig(this), JsonArray.class);
        if (nav != null) {
            for (JsonElement element : nav) {
                JsonObject tab = element.getAsJsonObject();
                // Skipped entries leave no gap, so indexes count only kept entries: with entries
                // A, B (no android_info) and C, C becomes index 1 and tag "tab1".
                if (!tab.has("android_info") || TextUtils.isEmpty(tab.get("android_info").getAsString())) {
                    continue;
                }
                // Captured per tab so each click listener selects its own index.
                final int index = tabs.size();
                tabs.add(tab);
                TextView tv = new TextView(this);
                tv.setId(R.id.tv_bottom_tab);
                tv.setGravity(Gravity.CENTER);
                tv.setText(tab.has("title") ? tab.get("title").getAsString() : "");
                tv.setOnClickListener(v -> select(index));
                bar.addView(tv, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                tabViews.add(tv);
            }
        }
        if (!tabs.isEmpty()) {
            // After a language change or any other recreate, the saved index selects the same tab
            // again.
            select(savedInstanceState == null ? 0 : savedInstanceState.getInt("current"));
        }
        ActivityPopupLoader.getInstance().show(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current", current);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(TMChangeLanguageCompleteEvent event) {
        recreate();
    }

    /** Shows tab index; the current tab tapped again refreshes instead. */
    public void select(int index) {
        // Reselecting rebuilds nothing: a TMFragment gets doubleClickRefresh, and any other
        // fragment gets nothing.
        if (index == current) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag(index));
            if (fragment instanceof TMFragment) {
                ((TMFragment) fragment).doubleClickRefresh();
            }
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            Fragment old = getSupportFragmentManager().findFragmentByTag(tag(current));
            if (old != null) {
                ft.hide(old);
                old.setUserVisibleHint(false);
            }
            tabViews.get(current).setSelected(false);
            tabViews.get(current).setTextColor(getResources().getColor(R.color.bottom_tab_normal));
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag(index));
        boolean created = fragment == null;
        if (created) {
            fragment = create(tabs.get(index));
            ft.add(R.id.fl_bottom_content, fragment, tag(index));
        } else {
            ft.show(fragment);
        }
        // Runs the transaction at once, so the fragment is attached before the hint calls below.
        // It is allowed even after state has been saved.
        ft.commitNowAllowingStateLoss();
        current = index;
        tabViews.get(index).setSelected(true);
        tabViews.get(index).setTextColor(getResources().getColor(R.color.bottom_tab_selected));
        // A freshly added fragment gets neither the visible hint nor switchToCurrent, only its
        // normal start. A fragment shown again gets both.
        if (!created) {
            fragment.setUserVisibleHint(true);
        }
        if (!created && fragment instanceof TMFragment) {
            ((TMFragment) fragment).switchToCurrent();
        }
    }

    private Fragment create(JsonObject tab) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), tab.get("android_info").getAsString());
        Bundle args = new Bundle();
        for (String key : STRING_KEYS) {
            // JSON nulls are left out. Primitives are stored as their text, while objects and
            // arrays are stored as JSON text, e.g. json_parameter {"a":1} becomes the string
            // {"a":1}.
            if (tab.has(key) && !tab.get(key).isJsonNull()) {
                JsonElement value = tab.get(key);
                args.putString(key, value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        if (tab.has("plate_id")) {
            // plate_id is the only argument stored as an int, so its value must be numeric.
            args.putInt("plate_id", tab.get("plate_id").getAsInt());
        }
        fragment.setArguments(args);
        return fragment;
    }

    private static String tag(int index) {
        // Tags tie fragments to tab positions, which is how select and restoration find an
        // existing fragment.
        return "tab" + index;
    }
}
