/*
 * Shows the signed-in user's followed media accounts in a four-column grid and keeps the grid
 * current. onCreate leaves at once when UITools.toLogin gives no user. Otherwise it builds the
 * grid around an NmItemAttentAdapter and calls load(), which fetches the follow list for
 * ServerConfig.getUserId and passes it to adapter.addList. load() also remembers the adapter in
 * shown, so onResume can fetch again on every return to the screen after the first.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.binder.adapter.NmItemAttentAdapter;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The media accounts the signed-in user follows (extra view_type), four a row behind the
 * "全部关注" entry that manages them; a tap on an account opens its page. Without a signed-in
 * user it opens the login screen and closes.
 */
public class ConcerMoreActivity extends MatrixSimpleActivity {

    private final Disposables disposables = new Disposables();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.matrix_my_follow));
        // The grid and request are never set up without a user, so shown stays null and onResume
        // will not load.
        if (UITools.toLogin(this) == null) {
            finish();
            return;
        }
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        NmItemAttentAdapter adapter = new NmItemAttentAdapter();
        grid.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.matrix_container)).addView(grid);
        load(adapter);
    }

    /**
     * Set by the first load(); null means the screen closed before building the grid.
     */
    private NmItemAttentAdapter shown;

    private void load(NmItemAttentAdapter adapter) {
        shown = adapter;
        disposables.add(Api.getInstance().service.getFollowList(ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code != 200) {
                        UITools.toastShowLong(this, result.message);
                        return;
                    }
                    adapter.addList(result.list);
                }, throwable -> UITools.toastShowLong(this, throwable.getMessage())));
    }

    /**
     * False until the first onResume, which follows onCreate's own load, so that first load is not
     * doubled.
     */
    private boolean resumedBefore;

    @Override
    protected void onResume() {
        super.onResume();
        // back from the manager: the follows may have changed
        if (resumedBefore && shown != null) {
            load(shown);
        }
        resumedBefore = true;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
