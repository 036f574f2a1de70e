/*
 * Shows an album using two independent requests made at creation. One supplies the page title from
 * the album's head data; the other supplies the item list that the inline adapter reads. The list
 * response replaces items in place and shows the empty view when nothing came back. A failed list
 * request shows a load-failed text instead, while a failed title request is only logged. Both
 * requests are disposed on destroy.
 */
package com.pelbelio.news.mobile.live_xm.audio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil;
import com.pelnelix.ventures.base.TMActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * An album (extra "theme_id") under its name: its items in order; a tap opens the programme, a
 * video plays in the album's video page.
 */
public class AudioPlayActivity extends TMActivity {

    private final Disposables disposables = new Disposables();
    /**
     * Read directly by the adapter below, and only ever refilled, never replaced.
     */
    private final List<VideoItem> items = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_audio_album);
        int themeId = getIntent().getIntExtra("theme_id", 0);
        RecyclerView list = findViewById(R.id.audio_album_list);
        TextView empty = findViewById(R.id.audio_album_empty);
        list.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_channel, parent, false);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                VideoItem item = items.get(position);
                ((TextView) holder.itemView.findViewById(R.id.channel_name)).setText(item.getVideo_title());
                holder.itemView.setOnClickListener(v -> {
                    // Items of type 1 open the album's video page for the whole album rather than
                    // for the item. Every other type opens AudioDetailsActivity with the item.
                    if (item.getType() == 1) {
                        // A video of the album plays in the album's video page.
                        StartVideoDetailUtil.startAlbumVideoActivity(v.getContext(), themeId);
                        return;
                    }
                    Intent intent = new Intent(v.getContext(), AudioDetailsActivity.class);
                    // The whole item is passed as the detail extra, so the details page can show
                    // its title and play its address without another request.
                    intent.putExtra("detail", item);
                    intent.putExtra("moduleName", "音频");
                    // Sent alongside the detail so the details page uses this id for the comments
                    // and the play count.
                    intent.putExtra("video_id", item.getVideo_id());
                    startActivity(intent);
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        list.setAdapter(adapter);
        disposables.add(Api.getInstance().service.themeInfoFront(themeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Without head data, the page keeps whatever title it had.
                    if (res.headData != null) {
                        setPageTitle(res.headData.themeName);
                    }
                }, Throwable::printStackTrace));
        // Both requests use the same themeId and can complete in either order, since neither
        // depends on the other.
        disposables.add(Api.getInstance().service.listsFront(themeId, 999, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    items.clear();
                    // A missing wrapper or a missing data list counts as an empty album.
                    if (res.baseRep != null && res.baseRep.getData() != null) {
                        items.addAll(res.baseRep.getData());
                    }
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    e.printStackTrace();
                    // The empty view doubles as the error message, and the list keeps whatever it
                    // showed before.
                    empty.setText(R.string.live_xm_load_failed);
                    empty.setVisibility(View.VISIBLE);
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels whichever of the two requests is still running.
        disposables.clear();
        super.onDestroy();
    }
}
