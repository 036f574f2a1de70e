/*
 * Lists the member's video lives, loaded once at creation, in the same layout the graphic list
 * uses. An inline adapter shows each live's title and opens the live on tap. The server list
 * replaces lives in place and the adapter reads it directly, so one notifyDataSetChanged shows it.
 * The request is disposed on destroy.
 */
package com.pelbelio.news.mobile.live_xm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.LiveUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelnelix.ventures.base.TMActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Entry of the create-live menu of the video tab (shown to users allowed to create lives): the
 * member's video lives; a tap opens the live (LiveUtils).
 */
public class LiveHistoryListActivity extends TMActivity {

    private final Disposables disposables = new Disposables();
    private final List<LiveDetailsRes> lives = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the graphic-live layout. That is why the views below keep the graphic_ ids and
        // why the empty text is replaced after loading.
        setContentView(R.layout.live_xm_activity_graphic);
        setPageTitle(getString(R.string.live_xm_live_history));
        TextView empty = findViewById(R.id.graphic_empty);
        RecyclerView list = findViewById(R.id.graphic_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // An anonymous adapter over lives that holds no copy of it, so every change to lives must
        // be followed by a notify call.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_channel, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                LiveDetailsRes live = lives.get(position);
                ((TextView) holder.itemView.findViewById(R.id.channel_name)).setText(live.getTitle());
                // The listener captures this row's live, so a recycled row gets the new item's
                // listener each time it is bound.
                holder.itemView.setOnClickListener(v -> LiveUtils.startLiveAndId(v.getContext(), live));
            }

            @Override
            public int getItemCount() {
                return lives.size();
            }
        };
        list.setAdapter(adapter);
        disposables.add(Api.getInstance().service.getLiveList(ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    lives.clear();
                    // A null data field counts as no lives.
                    if (res.data != null) {
                        lives.addAll(res.data);
                    }
                    adapter.notifyDataSetChanged();
                    // The empty text is set only once a response arrives. Before that, or after a
                    // failed request, the layout's own text and visibility stay as they are.
                    empty.setText(R.string.live_xm_no_live);
                    empty.setVisibility(lives.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
