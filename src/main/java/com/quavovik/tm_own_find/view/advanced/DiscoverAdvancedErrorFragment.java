/*
 * Displays the load-failure screen as a child of a discover fragment and turns a tap on retry into
 * a RefreshDiscoverAdvancedLayoutEvent. It loads nothing itself and relies on whoever subscribes
 * to that event.
 */
package com.quavovik.tm_own_find.view.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.event.RefreshDiscoverAdvancedLayoutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown when the discover layout could not be loaded: a message and a retry button, which posts
 * RefreshDiscoverAdvancedLayoutEvent so the entrance loads the page again (pulling down does the
 * same through the entrance's refresh layout).
 */
public class DiscoverAdvancedErrorFragment extends DiscoverAdvancedBaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_advanced_error, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each tap posts a new event, so repeated taps ask for repeated reloads; posting needs no
        // registration by this fragment.
        view.findViewById(R.id.tv_discover_error_retry).setOnClickListener(
                v -> EventBus.getDefault().post(new RefreshDiscoverAdvancedLayoutEvent()));
    }
}
