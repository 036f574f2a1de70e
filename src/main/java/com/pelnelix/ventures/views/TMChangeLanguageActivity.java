/*
 * Screen for picking the app language, zh or bo, from two radio buttons, opened for result with
 * request code 1208. On creation it reads the saved language into TMConstant.CURRENT_LANGUAGE and
 * checks the matching button. A click shows a loading dialog and posts the button's view id to a
 * main-looper Handler after 200 ms. The handler maps that id to a language code, applies it
 * through TMChangeLanguageUtil, returns RESULT_OK and finishes.
 */
package com.pelnelix.ventures.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;

import com.pelnelix.ventures.R;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.tools.TMChangeLanguageUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.Objects;

public class TMChangeLanguageActivity extends TMActivity {

    /**
     * Both start variants use request code 1208, so the caller's onActivityResult must match that
     * code to see the OK result.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, TMChangeLanguageActivity.class), 1208);
    }

    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), TMChangeLanguageActivity.class), 1208);
    }

    /**
     * The message's what field carries the clicked radio button's view id, as posted by
     * changeLanguage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // An id other than the two buttons leaves language empty, yet changeLanguage is still
            // called and RESULT_OK is still returned.
            String language = "";
            if (msg.what == R.id.rb_zh) {
                language = "zh";
            } else if (msg.what == R.id.rb_bo) {
                language = "bo";
            }
            TMChangeLanguageUtil.changeLanguage(TMChangeLanguageActivity.this, language);
            // The result is set before finish so that it reaches the caller's onActivityResult.
            setResult(Activity.RESULT_OK);
            finish();
            hideLoadingDialog();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        TMConstant.CURRENT_LANGUAGE = TMSharedPUtil.getCurrentLanguage(this);
        RadioButton rbZh = findViewById(R.id.rb_zh);
        RadioButton rbBo = findViewById(R.id.rb_bo);

        TMFontUtil.getInstance().setTextStyle(this, rbZh, TMFontStyle.GLOBAL);
        TMFontUtil.getInstance().setTextStyle(this, rbBo, TMFontStyle.GLOBAL);

        // If the stored language is neither code, no button starts checked.
        if (Objects.equals(TMConstant.CURRENT_LANGUAGE, "zh")) {
            rbZh.setChecked(true);
        } else if (Objects.equals(TMConstant.CURRENT_LANGUAGE, "bo")) {
            rbBo.setChecked(true);
        }

        // Click listeners are used rather than checked-change listeners, so tapping the language
        // that is already selected still runs the switch.
        rbZh.setOnClickListener(this::changeLanguage);
        rbBo.setOnClickListener(this::changeLanguage);
    }

    private void changeLanguage(View view) {
        showLoadingDialog();
        // The view id doubles as the message's what value; the switch runs 200 ms later on the
        // main thread, after the loading dialog has been shown.
        handler.sendEmptyMessageDelayed(view.getId(), 200);
    }
}
