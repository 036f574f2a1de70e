/*
 * Fills the about screen in three steps: the app name at once, the version from the package
 * manager depending on the showAndroid extra, and the about-us text once the logged-in user
 * model's request returns. Only the article comes over the network. If that request fails or is
 * cancelled, the text view keeps what the layout defines.
 */
package com.pelnelix.ventures.usercenter.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.server.impl.TMLoginedUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.AndroidUtil;

/**
 * About the app: its name, its version (only with the extra showAndroid true) and the about-us
 * article from the server.
 */
public class PcAboutActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_about);
        setPageTitle(getString(R.string.tm_uc_about_title));
        ((TextView) findViewById(R.id.tv_about_app_name)).setText(AndroidUtil.getAppName(this));
        TextView version = findViewById(R.id.tv_about_version);
        // An absent showAndroid extra counts as true, so the version is hidden only when a caller
        // passes false explicitly.
        if (getIntent().getBooleanExtra("showAndroid", true)) {
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                // The shown text is the installed package's versionName with "V" in front. If the
                // package cannot be found, the line is hidden instead.
                version.setText("V" + info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                version.setVisibility(View.GONE);
            }
        } else {
            version.setVisibility(View.GONE);
        }
        TextView content = findViewById(R.id.tv_about_content);
        TMLoginedUserAjaxModelImpl.getInstance(this).getAboutUsArticle(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                JsonObject json = GsonUtil.gson.fromJson(response, JsonObject.class);
                // The text is set only for a response shaped like {"data": {"content": ...}}; any
                // other shape leaves the view untouched. The content is parsed as HTML, so its
                // tags are rendered rather than shown.
                if (json != null && json.has("data") && json.get("data").isJsonObject()
                        && json.getAsJsonObject("data").has("content")) {
                    content.setText(Html.fromHtml(json.getAsJsonObject("data").get("content").getAsString()));
                }
            }

            // Errors and cancellations are both ignored, so the page stays usable without the
            // article.
            @Override
            public void onError(Object tag, Throwable e) {
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
            }
        });
    }
}
