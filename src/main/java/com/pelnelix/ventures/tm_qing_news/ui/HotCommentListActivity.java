/*
 * Shows the hot comments in a list. onCreate fills the navigate layout's container with a
 * RecyclerView and makes one background request. The answer is added to the comments list, which
 * the adapter reads directly, and the adapter is then redrawn on the main thread. Each row is
 * drawn by CommentFlipper and opened with NavigateUtils. onDestroy clears the request so no answer
 * arrives after the screen is gone.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.widget.CommentFlipper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The hot comments, newest first, each over the title of its item; a tap opens the item. */
public class HotCommentListActivity extends TMActivity {

    private final Disposables disposables = new Disposables();
    private final List<Information> comments = new ArrayList<>();

    /**
     * A launcher for callers that may hold any Context, such as a fragment's or the application's.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, HotCommentListActivity.class);
        intent.putExtra("title", title);
        // Android requires a new task when an activity is started from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_navigate);
        String title = getIntent().getStringExtra("title");
        // Falls back to the built-in hot comment title when the caller passed none.
        setPageTitle(title == null ? getString(R.string.tm_qing_news_hot_comment) : title);
        RecyclerView list = new RecyclerView(this);
        list.setId(R.id.rv_page_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The padding is given in raw pixels, not dp.
        list.setPadding(24, 0, 24, 0);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tm_qing_news_item_comment, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Information comment = comments.get(position);
                CommentFlipper.bind(holder.itemView, comment);
                // Uses the comment captured at bind time, which is safe here because the list only
                // grows when the answer arrives.
                holder.itemView.setOnClickListener(v -> NavigateUtils.navigate(v.getContext(), comment));
            }

            @Override
            public int getItemCount() {
                return comments.size();
            }
        };
        list.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.tm_qing_news_navigate_container)).addView(list);
        // Makes a single request with the arguments 1 and 50 and loads nothing after it. An error
        // is only printed, so the list stays empty.
        disposables.add(Api.getInstance().service.getHotCommentList(1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Any code other than 200, or a missing list, leaves the screen empty.
                    if (result.code == 200 && result.data != null) {
                        comments.addAll(result.data);
                        adapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    protected void onDestroy() {
        // Cancels the request if it is still running, so the callback cannot touch the adapter of
        // a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }
}
