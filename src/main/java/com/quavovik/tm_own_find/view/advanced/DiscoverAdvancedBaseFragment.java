/*
 * Loads a discover page's layout from the server and routes the outcome into two overridable
 * hooks. getAdvancedLayoutInfo builds a fresh API client, sends the page id and passes the raw
 * answer to deliverLayoutInfo. deliverLayoutInfo checks that the fragment still has a view and
 * screens the answer with answerFailure before calling onLayoutInfoNext. Both base hooks call
 * removeErrorChildren, so a subclass that calls super loses its DiscoverAdvancedErrorFragment
 * child before showing a new result. layoutPageID is the state shared by the request, the hooks
 * and getPageID.
 */
package com.quavovik.tm_own_find.view.advanced;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.TMApiManager;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;
import com.quavovik.tm_own_find.server.apiserver.DiscoverApiServer;
import com.quavovik.tm_own_find.server.config.DiscoverUrlConfig;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the discover fragments: fetches a page's layout (getAdvancedLayoutInfo) and hands the
 * raw answer to onLayoutInfoNext, or a failure to onLayoutInfoError. An answer whose "code" is
 * not 200, and a RuntimeException thrown by onLayoutInfoNext (a subclass rejecting the layout),
 * both end in onLayoutInfoError. Answers that arrive after the view is gone are dropped.
 */
public abstract class DiscoverAdvancedBaseFragment extends TMFragment {

    private static final String TAG = "DiscoverAdvancedBase";

    /** The page this fragment shows: the id of the last layout delivered, else the one asked for. */
    private String layoutPageID = "";

    public String getPageID() {
        return layoutPageID;
    }

    protected void setPageID(String pageID) {
        this.layoutPageID = pageID == null ? "" : pageID;
    }

    protected void getAdvancedLayoutInfo(String pageID) {
        // Without a context the fragment is not attached, so nothing is sent and neither hook
        // runs.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A page id set earlier, for example from a delivered layout, is kept; the request itself
        // still sends the pageID argument.
        if (layoutPageID.isEmpty()) {
            setPageID(pageID);
        }
        TMApiManager tmApiManager = new TMApiManager.Builder(context.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .addCache(false)
                .build();
        DiscoverApiServer apiServer = tmApiManager.create(DiscoverApiServer.class);
        // A null pageID is sent as an empty query value rather than being left out.
        tmApiManager.call(apiServer.getAdvancedLayoutInfo(pageID == null ? "" : pageID),
                new RxSubscriber<>(DiscoverUrlConfig.GET_ADVANCED_LAYOUT_INFO, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        deliverLayoutInfo(tag, response);
                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        // Errors are dropped once the fragment is detached or its view is
                        // destroyed, matching the check in deliverLayoutInfo.
                        if (isAdded() && getView() != null) {
                            onLayoutInfoError(tag, e);
                        }
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        // A cancelled request only logs. Neither hook runs, so any loading state a
                        // subclass shows stays as it is.
                        Log.i(TAG, "layout request cancelled: " + tag);
                    }
                }));
    }

    private void deliverLayoutInfo(Object tag, String response) {
        if (!isAdded() || getView() == null) {
            return;
        }
        // The code check runs before the subclass, so a failure answer never reaches
        // onLayoutInfoNext.
        String failure = answerFailure(response);
        if (failure != null) {
            onLayoutInfoError(tag, new RuntimeException(failure));
            return;
        }
        // Wrapping the call means a subclass that throws on a malformed layout, such as with a
        // Gson parse error, ends in onLayoutInfoError instead of failing inside the callback.
        try {
            onLayoutInfoNext(tag, response == null ? "" : response);
        } catch (RuntimeException e) {
            Log.w(TAG, "layout rejected", e);
            onLayoutInfoError(tag, e);
        }
    }

    /** The server's message when the answer carries a "code" other than 200, else null. */
    private static String answerFailure(String response) {
        try {
            // A null response makes parseString throw, and the catch turns that into null;
            // deliverLayoutInfo then passes "" to the subclass.
            JsonElement element = JsonParser.parseString(response);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                // For example, {"code":500,"msg":"busy"} gives "busy" and {"code":401} gives "code
                // 401". Code 200, or a non-numeric code whose getAsInt throws, gives null.
                if (object.has("code") && object.get("code").isJsonPrimitive() && object.get("code").getAsInt() != 200) {
                    return object.has("msg") && !object.get("msg").isJsonNull()
                            ? object.get("msg").getAsString() : "code " + object.get("code").getAsString();
                }
            }
        } catch (RuntimeException e) {
            // not JSON or no numeric code: the subclass decides
        }
        return null;
    }

    /**
     * A layout answer arrived: {"code":200,"data":{"id","type","param"}}. The base records the
     * page id and takes down an error child shown by an earlier failure.
     */
    protected void onLayoutInfoNext(Object call, String string) {
        try {
            JsonObject object = JsonParser.parseString(string).getAsJsonObject();
            JsonObject data = object.getAsJsonObject("data");
            // The id is recorded only when it is present and not null; an answer without it leaves
            // the current page id unchanged.
            if (data != null && data.has("id") && !data.get("id").isJsonNull()) {
                setPageID(data.get("id").getAsString());
            }
        } catch (RuntimeException e) {
            // the subclass checks the shape itself
        }
        removeErrorChildren();
    }

    /** Loading failed; the base takes down an older error child so only one shows. */
    protected void onLayoutInfoError(Object call, Throwable t) {
        Log.w(TAG, "layout of page " + layoutPageID + " failed: " + t);
        removeErrorChildren();
    }

    private void removeErrorChildren() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        // commit is asynchronous, so without running pending transactions, a child added just
        // before would not yet be in getFragments and would survive.
        try {
            // an error child added by a failure just before may still be pending
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // already inside a transaction: take what has been added
        }
        // All error children are removed in one transaction, which is created only when at least
        // one is found.
        FragmentTransaction transaction = null;
        for (Fragment child : manager.getFragments()) {
            if (child instanceof DiscoverAdvancedErrorFragment) {
                if (transaction == null) {
                    transaction = manager.beginTransaction();
                }
                transaction.remove(child);
            }
        }
        if (transaction != null) {
            // commitAllowingStateLoss lets the removal run after the state has been saved, where
            // commit would throw.
            transaction.commitAllowingStateLoss();
        }
    }
}
