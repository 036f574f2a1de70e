/*
 * A MultiTypeAdapter whose items are one list handed to setItems once, so setList, addList and
 * callers of getList all change the same items the adapter draws; a change made through getList
 * shows only after a notify call. Each item class picks its binder: Information always uses
 * InformationBinder, while NewsTitle and Plates.Plate go through a linker whose returned index
 * picks one binder from their to(...) list.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.common.HostDrawable;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.db.HistoryHelper;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.viewbinder.CommentFlipperBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.MarqueeViewBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.NewsTitleBinder;
import com.pelnelix.ventures.tm_qing_news.viewbinder.ThemeTitleBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The rows of a news list: information items (title, source and time, thumbnail; a tap marks the
 * item read and opens it through NavigateUtils), block titles (ThemeTitleBinder when the block
 * has a head icon, else NewsTitleBinder) and whole blocks (CommentFlipperBinder for hot
 * comments, MarqueeViewBinder for express news).
 */
public class InformationListAdapter extends MultiTypeAdapter {

    /** Style of a block of hot comments; other whole blocks are express news. */
    public static final String STYLE_HOT_COMMENT = "hot_comment";

    private final List<Object> list = new ArrayList<>();

    public InformationListAdapter() {
        // The same list object stays registered for the adapter's life, which is why setList
        // clears it instead of replacing it.
        setItems(list);
        register(Information.class, new InformationBinder());
        // The linker returns an index into the to(...) binders: 0 for a title with an empty
        // headIcon (NewsTitleBinder), 1 when one is set (ThemeTitleBinder).
        register(NewsTitle.class).to(new NewsTitleBinder(), new ThemeTitleBinder())
                .withLinker((position, title) -> TextUtils.isEmpty(title.headIcon) ? 0 : 1);
        // Index 0 (CommentFlipperBinder) only when templateConf exists and its style equals
        // hot_comment; a null templateConf or style, or any other style, gives 1
        // (MarqueeViewBinder). Comparing from the constant's side keeps a null style from
        // throwing.
        register(Plates.Plate.class).to(new CommentFlipperBinder(), new MarqueeViewBinder())
                .withLinker((position, plate) -> plate.templateConf != null
                        && STYLE_HOT_COMMENT.equals(plate.templateConf.style) ? 0 : 1);
    }

    public void setList(List<?> data) {
        // Clearing first and then adding ends in a single full refresh; null data leaves the list
        // empty.
        list.clear();
        addList(data);
    }

    public void addList(List<?> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<Object> getList() {
        return list;
    }

    static class InformationBinder extends ItemViewBinder<Information, InformationBinder.Holder> {

        @NonNull
        @Override
        protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new Holder(inflater.inflate(R.layout.tm_qing_news_item_information, parent, false));
        }

        @Override
        protected void onBindViewHolder(@NonNull Holder holder, @NonNull Information info) {
            String title = !TextUtils.isEmpty(info.informationTitle) ? info.informationTitle : info.title;
            holder.title.setText(title);
            // Items already opened are drawn at 0.6 alpha, with the read mark looked up in
            // HistoryHelper by informationId.
            holder.title.setAlpha(HistoryHelper.isRead(info.informationId) ? 0.6f : 1f);
            // Resource and time are joined by two spaces and trimmed, e.g. resource "A" with time
            // "10:00" gives "A  10:00", resource alone gives "A", and neither gives an empty line.
            StringBuilder source = new StringBuilder();
            if (!TextUtils.isEmpty(info.resource)) {
                source.append(info.resource).append("  ");
            }
            if (!TextUtils.isEmpty(info.time)) {
                source.append(info.time);
            }
            holder.source.setText(source.toString().trim());
            // informationImg wins over thumbnail; with neither, the image view is hidden, and it
            // is set visible again on every bind because rows are recycled.
            String image = !TextUtils.isEmpty(info.informationImg) ? info.informationImg : info.thumbnail;
            if (TextUtils.isEmpty(image)) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(holder.image).load(image).placeholder(HostDrawable.getItemDefaultImg()).into(holder.image);
            }
            holder.itemView.setOnClickListener(v -> {
                // The read mark is stored before the row is refreshed, so the rebind it triggers
                // dims the title; only then does the item open.
                HistoryHelper.addRead(info.informationId);
                getAdapter().notifyItemChanged(holder.getAdapterPosition());
                NavigateUtils.navigate(v.getContext(), info);
            });
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView source;
            final ImageView image;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_information_title);
                source = itemView.findViewById(R.id.tv_information_source);
                image = itemView.findViewById(R.id.iv_information_image);
            }
        }
    }
}
