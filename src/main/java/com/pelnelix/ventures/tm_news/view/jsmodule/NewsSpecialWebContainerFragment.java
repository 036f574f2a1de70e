/*
 * Web container fragment for special-topic pages that shares the news layout and the
 * NewsWebContainerFunction JS bridge. initView sets caching on, the top loading bar off and
 * default cache mode, then lets the base class build the view. It then turns the right-hand button
 * into a share icon tinted with the title bar's right text colour and hides the close button.
 * createShareButtonCallback reapplies that tint after the base class updates the button.
 */
package com.pelnelix.ventures.tm_news.view.jsmodule;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.quavovik.tm_new_time.container.TMWebContainerFragment;
import com.quavovik.tm_new_time.container.TMWebContainerFunction;

public class NewsSpecialWebContainerFragment extends TMWebContainerFragment {

    private TMTitleBar titleBar;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new NewsSpecialWebContainerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected TMWebContainerFunction createWebContainerFunction() {
        return new NewsWebContainerFunction(getContext(), this, isBottomNavigation);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news_web_container;
    }

    @Override
    public void initView(View view) {

        // Assigned before super.initView(view), so any use of them during base setup sees these
        // values rather than the defaults.
        isEnableCache = true;
        isShowTopLoading = false;
        cacheMode = WebSettings.LOAD_DEFAULT;

        super.initView(view);

        // The title bar is still looked up when hidden, because its right text colour tints the
        // share icon below.
        titleBar = (TMTitleBar) view.findViewById(R.id.title_bar);

        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            titleBar.setVisibility(View.GONE);
        }

        // Uses viewWebContainerRight and ivWebContainerRight from the base class, so this must
        // stay after super.initView(view).
        ivWebContainerRight = (ImageView) viewWebContainerRight.findViewById(R.id.iv_share_button);
        ivWebContainerRight.setImageResource(R.drawable.news_icon_share);
        ivWebContainerRight.setColorFilter(titleBar.getRightTextColor());

        //隐藏关闭按钮
        rlWebContainerClose.setVisibility(View.GONE);
    }


    @Override
    protected void createShareButtonCallback() {
        super.createShareButtonCallback();

        // The null check covers a callback arriving before initView has assigned titleBar.
        if (titleBar != null) {
            ivWebContainerRight.setColorFilter(titleBar.getRightTextColor());
        }

    }
}
