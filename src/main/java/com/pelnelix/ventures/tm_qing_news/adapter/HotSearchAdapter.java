/*
 * Shows hot-search entries as numbered rows and turns a tap into a search in the screen's own
 * search box, so the result comes from the same path as a typed query. Rows only grow: addList
 * appends to the one list and refreshes all rows.
 */
package com.pelnelix.ventures.tm_qing_news.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.pojo.HotSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranked hot-search rows of the search screen; a tap searches the word.
 */
public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.Holder> {

    private final List<HotSearchBean.ListBean> list = new ArrayList<>();

    /**
     * Appends without clearing, so two calls show both batches; null adds nothing but still
     * refreshes.
     */
    public void addList(List<HotSearchBean.ListBean> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_search3, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HotSearchBean.ListBean bean = list.get(position);
        // The rank is the position plus one, e.g. position 0 shows "1." and position 4 shows "5.".
        holder.num.setText((position + 1) + ".");
        // Positions 0 to 2, the top three ranks, take the first colour; from position 3 on, rows
        // take the second.
        holder.num.setTextColor(position < 3 ? Color.parseColor("#ca413d") : Color.parseColor("#e2b43c"));
        // The keyword is shown, falling back to the information title when the keyword is null or
        // empty.
        holder.title.setText(TextUtils.isEmpty(bean.getKey_words()) ? bean.getInformation_title() : bean.getKey_words());
        // a tap searches the word, as typing it and pressing search in the screen's box does
        holder.itemView.setOnClickListener(v -> {
            // The box is looked up from the tapped row's root view, so it is found only while the
            // row sits in the same view tree as search_et; without it the tap does nothing.
            EditText box = v.getRootView().findViewById(R.id.search_et);
            if (box != null) {
                box.setText(holder.title.getText());
                // An Enter key-up is dispatched so that whatever handles Enter on the box runs the
                // search with the text just set.
                box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView num;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.tvNum);
            title = itemView.findViewById(R.id.tvHint);
        }
    }
}
