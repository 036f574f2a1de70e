/*
 * Lists the member's graphic lives, fetched in one request when the page is created. The server's
 * list replaces the contents of lives, which the adapter was given and reads directly, so
 * notifyDataSetChanged is enough to show the new rows. The empty view shows only when the loaded
 * list is empty, and the request is disposed on destroy.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.adapter.GraphicListAdapter;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelnelix.ventures.base.TMActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Entry of the create-live menu of the video tab (shown to users allowed to create lives): the
 * member's graphic lives (GraphicListAdapter: open, add a post, edit the posts).
 */
public class LiveGraphicActivity extends TMActivity {

    private final Disposables disposables = new Disposables();
    /**
     * Shared with GraphicListAdapter. It is always cleared and refilled in place, never replaced,
     * so the adapter keeps seeing the same list.
     */
    private final List<LiveDetailsRes> lives = new ArrayList<>();
    private GraphicListAdapter adapter;
    private TextView empty;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_graphic);
        setPageTitle(getString(R.string.live_xm_graphic_live));
        empty = findViewById(R.id.graphic_empty);
        RecyclerView list = findViewById(R.id.graphic_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GraphicListAdapter(lives);
        list.setAdapter(adapter);
        disposables.add(Api.getInstance().service.getGraphicList(ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    lives.clear();
                    // A missing data field is treated as an empty list, which shows the empty
                    // view.
                    if (res.data != null) {
                        lives.addAll(res.data);
                    }
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(lives.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels a request that is still running, so its callback never touches the
        // views of a destroyed page.
        disposables.clear();
        super.onDestroy();
    }
}
