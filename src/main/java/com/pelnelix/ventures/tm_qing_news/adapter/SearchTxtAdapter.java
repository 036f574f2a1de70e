/*
 * Holds a list of strings, replaced as a whole by setDatas, and shows one per row. A tap goes to
 * the listener set at the time of the tap, with the row's holder, its text and its current
 * position.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of plain texts (search history); a tap hands the text to the listener.
 */
public class SearchTxtAdapter extends RecyclerView.Adapter<SearchTxtAdapter.Holder> {

    public interface OnItemClickListener {
        /**
         * Holder is public because it appears in this public method's parameters.
         */
        void onItemClick(Holder holder, String text, int position);
    }

    private final List<String> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /** Replaces the rows; null empties the list. */
    public void setDatas(List<String> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tm_qing_news_item_search_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String text = datas.get(position);
        holder.text.setText(text);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the row is tapped, so one set after binding still works;
            // with none, taps are ignored.
            if (onItemClickListener != null) {
                // The text is the one bound, but the position is read at tap time, so it follows
                // moves made since binding.
                onItemClickListener.onItemClick(holder, text, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_search_text);
        }
    }
}
