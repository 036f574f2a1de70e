/*
 * Shows a graphic live's posts and opens CreateGraphicLiveActivity with the same live id to add
 * one. The list is fetched in onResume rather than onCreate, so returning from the add page
 * fetches it again and the new post appears. Each response replaces posts in place. Each row is
 * built from the post's content parts: text parts are joined, and one picture is taken from the
 * others.
 */
package com.pelbelio.news.mobile.live_xm;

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
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.ImageRequest;
import com.pelnelix.ventures.base.TMActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The posts of a graphic live (extras "live_id", "live_title"), newest first, each with its text
 * and picture; the add button opens a new post. The list reloads when the page shows again.
 */
public class LiveImgEditActivity extends TMActivity {

    private final Disposables disposables = new Disposables();
    private final List<ImageRequest> posts = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView empty;
    /**
     * Read once from the extras, and 0 when absent. It is passed unchanged both to the post list
     * request and to the add page.
     */
    private int liveId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_xm_activity_img_edit);
        liveId = getIntent().getIntExtra("live_id", 0);
        setPageTitle(getIntent().getStringExtra("live_title"));
        empty = findViewById(R.id.live_posts_empty);
        findViewById(R.id.live_post_add).setOnClickListener(v ->
                startActivity(new Intent(this, CreateGraphicLiveActivity.class).putExtra("live_id", liveId)));
        RecyclerView list = findViewById(R.id.live_posts);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_xm_item_live_post, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageRequest post = posts.get(position);
                StringBuilder text = new StringBuilder();
                String picture = null;
                // A part of type 1 adds its first string to the text, and any other type sets the
                // picture, so the last non-text part wins. For parts [text "a", picture p1, text
                // "b", picture p2] the row shows "ab" and p2.
                for (ImageRequest.Content content : post.contentList) {
                    if (content.type == 1) {
                        text.append(content.contentStr.get(0));
                    } else {
                        picture = content.contentStr.get(0);
                    }
                }
                ((TextView) holder.itemView.findViewById(R.id.live_post_author)).setText(post.userName);
                ((TextView) holder.itemView.findViewById(R.id.live_post_text)).setText(text);
                ImageView image = holder.itemView.findViewById(R.id.live_post_image);
                // A post without a picture hides the image view instead of leaving an empty gap.
                image.setVisibility(picture == null ? View.GONE : View.VISIBLE);
                // The picture address doubles as the image's content description.
                image.setContentDescription(picture);
                Glide.with(image).load(picture).into(image);
            }

            @Override
            public int getItemCount() {
                return posts.size();
            }
        };
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate. The list therefore loads
        // once when the page opens and again each time the page comes back.
        disposables.add(Api.getInstance().service.getLiveImageList(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    posts.clear();
                    // A null data field is shown as no posts.
                    if (res.data != null) {
                        posts.addAll(res.data);
                    }
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDestroy() {
        // Cancels every request added by onResume that is still running.
        disposables.clear();
        super.onDestroy();
    }
}
