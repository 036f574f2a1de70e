/*
 * Immutable carrier set once in the constructor. The screen, the type code and the data string
 * travel together to subscribers, which can use the activity to show UI on that screen.
 */
package com.pelnelix.ventures.event;

import android.app.Activity;

/**
 * A user operation reported across modules: the screen it happened on, an event type (3 = an
 * operation carrying JSON data) and the data as a JSON string.
 */
public class TMOperateEvent {

    private final Activity activity;
    private final int type;
    private final String data;

    public TMOperateEvent(Activity activity, int type, String data) {
        this.activity = activity;
        this.type = type;
        this.data = data;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
