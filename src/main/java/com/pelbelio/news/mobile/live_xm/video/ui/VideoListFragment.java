/*
 * Paged list of one plate's items, backed by a MultiTypeAdapter over the videoItems list. Loading
 * starts in loadLazyData and continues whenever a scroll reaches the list's end. loadPage guards
 * with loading and noMore, fetches PAGE_SIZE items for the current page, and replaces the list on
 * page 1 or appends otherwise. Subclasses can swap the layout manager, adapter and showItems while
 * reusing the same loading state. A row tap picks its target screen by item type and always
 * reports the click to GSEventManager.
 */
package com.pelbelio.news.mobile.live_xm.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioDetailsActivity;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioPlayActivity;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.AudioCardViewBinder;
import com.pelbelio.news.mobile.live_xm.video.viewbinder.VideoAdBigBinder;
import com.pelnelix.ventures.base.TMFragment;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The videos of one plate (args plate_id, plate_name) as a list, loaded page by page from the
 * server when the page is first shown; the next page loads when the list is scrolled to its end.
 * A tap opens the item's player (an album: its list).
 */
public class VideoListFragment extends TMFragment {

    /**
     * A page shorter than this is taken as the last one.
     */
    protected static final int PAGE_SIZE = 20;

    /**
     * Read from the arguments in onCreateView and used afterwards by loadPage and the row taps.
     */
    protected int plateId;
    protected String plateName;
    private final List<VideoItem> videoItems = new ArrayList<>();
    /**
     * The adapter holds videoItems itself, so changes to that list only appear after a notify call
     * in showItems.
     */
    private final MultiTypeAdapter adapter = new MultiTypeAdapter(videoItems);
    private final Disposables disposables = new Disposables();
    private TextView emptyView;
    /**
     * The next page to request, starting at 1, and it only advances after a successful answer.
     */
    private int page = 1;
    /**
     * True while a request is in flight, so the many scroll callbacks at the end start only one
     * request.
     */
    private boolean loading;
    /**
     * Set once a page comes back short or empty, and only doubleClickRefresh clears it again.
     */
    private boolean noMore;

    {
        // Audio items show as audio cards, ad entries as big ad cards, the rest as video rows.
        adapter.register(VideoItem.class).to(new VideoRowBinder(), new AudioCardViewBinder((item, audioView) ->
                GSEventManager.getInstance(audioView.getContext()).itemClickEvent(item.getVideo_id(), item.getVideo_title())), new VideoAdBigBinder())
                .withClassLinker((position, item) -> item.getIs_adv() == 1 ? VideoAdBigBinder.class
                        : item.getType() == 2 ? AudioCardViewBinder.class : VideoRowBinder.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_xm_fragment_video_list, container, false);
        // Without arguments plateId stays 0 and plateName null, and plate 0 is then requested.
        if (getArguments() != null) {
            plateId = getArguments().getInt("plate_id");
            plateName = getArguments().getString("plate_name");
        }
        emptyView = view.findViewById(R.id.video_list_empty);
        RecyclerView recyclerView = view.findViewById(R.id.video_list_recycler);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(createAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 means the list moved toward its end, and a false canScrollVertically(1)
                // means the end is reached. Several callbacks can arrive there, and loadPage's
                // guards drop the extras.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        return view;
    }

    /** How the items are laid out; the waterfall pages use a grid. */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /** The list's adapter; the waterfall pages use their card adapters. */
    protected RecyclerView.Adapter<?> createAdapter() {
        // A subclass that returns its own adapter leaves this one and its binders unused, but
        // videoItems is still filled and passed to showItems.
        return adapter;
    }

    /** Shows all items loaded so far; page is the page just loaded. */
    protected void showItems(List<VideoItem> items, int page) {
        // The base version ignores both arguments because the adapter already shares videoItems.
        // An override receives the whole list so far, not only the new page.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadLazyData() {
        // Loads whichever page is next, which on a fresh fragment is page 1.
        loadPage();
    }

    @Override
    public void doubleClickRefresh() {
        // The old items stay on screen until page 1's answer arrives and clears them.
        page = 1;
        noMore = false;
        loadPage();
    }

    private void loadPage() {
        if (loading || noMore) {
            return;
        }
        loading = true;
        // The page is captured before the call because page itself only moves on success. The
        // answer uses requested to choose between clear and append and to set the next page.
        final int requested = page;
        Disposable disposable = Api.getInstance().service
                .getVideoDyMoreList(plateId, requested, PAGE_SIZE, String.valueOf(ServerConfig.getUserId(getContext())), 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    loading = false;
                    // A missing page object counts as an empty page: nothing is added and noMore
                    // is set.
                    List<VideoItem> list = res.page == null ? null : res.page.list;
                    if (requested == 1) {
                        videoItems.clear();
                    }
                    if (list != null) {
                        videoItems.addAll(list);
                    }
                    // For example, 20 items on page 1 leave noMore false and set page to 2, while
                    // 7 items on page 2 set noMore, so later scrolls load nothing until a refresh.
                    if (list == null || list.size() < PAGE_SIZE) {
                        noMore = true;
                    }
                    page = requested + 1;
                    showItems(videoItems, requested);
                    // Every success resets the text to the no-video message, replacing an earlier
                    // failure message, and it shows only while the whole list is empty.
                    emptyView.setText(R.string.live_xm_no_video);
                    emptyView.setVisibility(videoItems.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    loading = false;
                    e.printStackTrace();
                    // On failure page and noMore are unchanged, so the next scroll to the end
                    // retries the same page; loaded items stay, and the message shows only when
                    // there are none.
                    emptyView.setText(R.string.live_xm_load_failed);
                    emptyView.setVisibility(videoItems.isEmpty() ? View.VISIBLE : View.GONE);
                });
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Disposing drops an in-flight answer that would have cleared loading, so it is cleared
        // here or a recreated view could never load again.
        disposables.clear();
        loading = false;
        super.onDestroyView();
    }

    /** A video (or album) row. */
    private class VideoRowBinder extends ItemViewBinder<VideoItem, VideoHolder> {
        @NonNull
        @Override
        protected VideoHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new VideoHolder(inflater.inflate(R.layout.live_xm_item_video, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull VideoHolder holder, @NonNull VideoItem item) {
            holder.item = item;
            holder.title.setText(item.getVideo_title());
            // The count shown adds the server's default count to the real scan count.
            int playNum = item.getDefault_scan_num() + item.getScan_num();
            holder.playNum.setText(getString(R.string.live_xm_play_num, playNum));
            Glide.with(holder.itemView.getContext()).load(item.getVideo_img()).into(holder.cover);
            // trackShow runs on every bind, so a row scrolled back into view is reported again.
            VideoUtils.trackShow(item.getVideo_id(), "视频");
        }
    }

    private class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView playNum;
        /**
         * Set at each bind. The click listener, made once per holder, reads it so a recycled row
         * opens the item it currently shows.
         */
        VideoItem item;

        VideoHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.video_item_cover);
            title = itemView.findViewById(R.id.video_item_title);
            playNum = itemView.findViewById(R.id.video_item_play_num);
            itemView.setOnClickListener(v -> {
                // Null only before the holder's first bind.
                if (item != null) {
                    Intent intent = null;
                    // Video items open the player, short videos their feed, audio items the audio page.
                    if (item.getType() == 10) {
                        // A short video opens the plate's swiped feed at it.
                        StartVideoDetailUtil.startTikTokActivity(v.getContext(), item.getVideo_id(), plateId);
                    } else if (item.getType() == 1) {
                        intent = new Intent(v.getContext(), VideoPlayActivity.class);
                    } else if (item.getType() == 2) {
                        intent = new Intent(v.getContext(), AudioDetailsActivity.class);
                        intent.putExtra("come_type", "audio");
                    } else if (item.getType() == 3) {
                        // An album opens its list, as the module's cards do.
                        intent = new Intent(v.getContext(), AudioPlayActivity.class);
                        intent.putExtra("theme_id", item.getThemeId());
                    }
                    // Type 10 and any other type leave intent null: type 10 has already opened its
                    // feed, and other types open nothing but are still reported below.
                    if (intent != null) {
                        // Every opened screen gets the whole item, its id and the plate name as
                        // moduleName.
                        intent.putExtra("detail", item);
                        intent.putExtra("video_id", item.getVideo_id());
                        intent.putExtra("moduleName", plateName);
                        v.getContext().startActivity(intent);
                    }
                    GSEventManager.getInstance(v.getContext()).itemClickEvent(item.getVideo_id(), item.getVideo_title());
                }
            });
        }
    }
}
