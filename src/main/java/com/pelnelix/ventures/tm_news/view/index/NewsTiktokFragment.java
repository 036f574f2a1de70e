/*
 * Embeds one VideoVerticalSlideFragment in fl_tiktok on the first resume and passes on this
 * fragment's arguments with videoType 3 and skipList 1 added.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.os.Bundle;
import android.view.View;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseFragment;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideFragment;

//抖音部分
public class NewsTiktokFragment extends NewsBaseFragment {

    private boolean isInitComplete = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_news_tiktok;
    }

    @Override
    protected void onBindView(View contentView, Bundle savedInstanceState) {
        super.onBindView(contentView, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The container check skips adding when the fragment manager has already restored a child
        // after recreation, and isInitComplete stops repeats on later resumes.
        if (!isInitComplete && getChildFragmentManager().findFragmentById(R.id.fl_tiktok) == null) {
            initFragment();
            isInitComplete = true;
        }
    }

    private void initFragment() {
        VideoVerticalSlideFragment fragment = new VideoVerticalSlideFragment();
        // This is this fragment's own arguments bundle, so the two keys added below also appear in
        // its arguments.
        Bundle bundle = getArguments();
        int skipList = 1;
        int videoType = 3;
        if (null == bundle) {
            bundle = new Bundle();
        }
        bundle.putInt("videoType", videoType);
        bundle.putInt("skipList", skipList);
        fragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction().add(R.id.fl_tiktok, fragment).commitAllowingStateLoss();
    }
}
