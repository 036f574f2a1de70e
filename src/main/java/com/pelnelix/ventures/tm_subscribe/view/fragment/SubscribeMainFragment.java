/*
 * Hosts the subscriptions page inside a column. The root is a bare FrameLayout whose generated id
 * is kept across recreation. SubscribeStyle144Fragment is placed in it as a child fragment and
 * gets this fragment's arguments. switchToCurrent is passed on to that child.
 */
package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.fragment.app.Fragment;

import com.pelnelix.ventures.base.TMFragment;

/**
 * The subscriptions channel (column dataType 14): the subscriptions page (followed subscriptions
 * over their news, or recommended ones) with the column's arguments.
 */
public class SubscribeMainFragment extends TMFragment {

    private static final String KEY_CONTAINER_ID = "subscribe_main_container_id";

    private SubscribeStyle144Fragment styleFragment;

    /**
     * Holds View.NO_ID until onCreateView picks an id; the field keeps the id when the view is
     * rebuilt within the same instance.
     */
    private int containerId = View.NO_ID;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Reusing the saved id lets the child fragment manager restore its fragment into a
        // container with the same id after recreation.
        if (containerId == View.NO_ID && savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        root.setId(containerId);
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A child restored by the fragment manager is found here by container id and reused, so a
        // second copy is not added.
        Fragment existing = getChildFragmentManager().findFragmentById(view.getId());
        if (existing instanceof SubscribeStyle144Fragment) {
            styleFragment = (SubscribeStyle144Fragment) existing;
            return;
        }
        styleFragment = new SubscribeStyle144Fragment();
        // When the column supplies no arguments, the child gets an empty Bundle instead of null.
        styleFragment.setArguments(getArguments() == null ? new Bundle() : getArguments());
        // Committing now attaches styleFragment before this method returns.
        getChildFragmentManager().beginTransaction().replace(view.getId(), styleFragment).commitNowAllowingStateLoss();
    }

    @Override
    public void switchToCurrent() {
        super.switchToCurrent();
        if (styleFragment != null) {
            // styleFragment is null until onViewCreated has run, so a switch that arrives before
            // the view exists does nothing here.
            styleFragment.switchToCurrent();
        }
    }
}
