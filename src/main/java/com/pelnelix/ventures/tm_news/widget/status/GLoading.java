/*
 * Holds one process-wide instance whose Adapter must be set with initDefault; until then
 * getDefault returns null. Each Holder keeps the status view it currently shows inside its
 * wrapper. It passes that view back to the adapter as convertView, so an adapter that returns the
 * same view updates it in place. The retry task and data ride on the holder for the adapter to
 * read.
 */
package com.pelnelix.ventures.tm_news.widget.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a status view (loading, load failed, empty) over a content view. The status views come
 * from the default Adapter; cover(view) puts a Holder on a view, and the holder's show* calls swap
 * the status view in its place.
 */
public class GLoading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;
    public static final int STATUS_FINISH_COMPLETE = 5;

    /** Makes the view of a status, reusing convertView when it fits. */
    public interface Adapter {
        /**
         * Receives the holder so it can read getRetryTask, getData and getContext. Returning
         * convertView unchanged means no view swap takes place.
         */
        View getView(Holder holder, View convertView, int status);
    }

    private static GLoading defaultInstance;
    private final Adapter adapter;

    private GLoading(Adapter adapter) {
        this.adapter = adapter;
    }

    public static void initDefault(Adapter adapter) {
        defaultInstance = new GLoading(adapter);
    }

    public static GLoading getDefault() {
        return defaultInstance;
    }

    /** A holder whose status views fill the given view (a ViewGroup). */
    public Holder cover(View view) {
        // The cast throws ClassCastException if the view is not a ViewGroup. Status views are
        // added as its last children, which a FrameLayout draws over the existing content.
        return new Holder(adapter, view.getContext(), (ViewGroup) view);
    }

    public static class Holder {
        private final Adapter adapter;
        private final Context context;
        private final ViewGroup wrapper;
        private Runnable retryTask;
        private Object data;
        /**
         * The view currently added to wrapper; null before the first show call.
         */
        private View statusView;

        Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            this.adapter = adapter;
            this.context = context;
            this.wrapper = wrapper;
        }

        public Holder withRetry(Runnable retryTask) {
            this.retryTask = retryTask;
            return this;
        }

        public Holder withData(Object data) {
            this.data = data;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            // Success goes through the adapter like any other status; the holder never removes its
            // status view on its own.
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        public void showFinishComplete() {
            showLoadingStatus(STATUS_FINISH_COMPLETE);
        }

        public void showLoadingStatus(int status) {
            View view = adapter.getView(this, statusView, status);
            // The swap happens only when the adapter returns a new view: the old view is removed
            // first, then the new one is added filling the wrapper. For example, LOADING returns
            // view A, which is added. LOAD_FAILED returns A again, which is kept. EMPTY_DATA
            // returns B, so A is removed and B is added.
            if (view != statusView) {
                if (statusView != null) {
                    wrapper.removeView(statusView);
                }
                statusView = view;
                wrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        public Context getContext() {
            return context;
        }

        public Runnable getRetryTask() {
            return retryTask;
        }

        public Object getData() {
            return data;
        }
    }
}
