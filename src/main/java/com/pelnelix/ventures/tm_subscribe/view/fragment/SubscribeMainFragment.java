package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMFragment;

/**
 * The subscriptions channel (column dataType 14): the subscriptions page (followed subscriptions
 * over their news, or recommended ones) with the column's arguments.
 */
public class SubscribeMainFragment extends TMFragment {

    private SubscribeStyle144Fragment styleFragment;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        styleFragment = new SubscribeStyle144Fragment();
        styleFragment.setArguments(getArguments() == null ? new Bundle() : getArguments());
        getChildFragmentManager().beginTransaction().replace(view.getId(), styleFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void switchToCurrent() {
        super.switchToCurrent();
        if (styleFragment != null) {
            styleFragment.switchToCurrent();
        }
    }
}
