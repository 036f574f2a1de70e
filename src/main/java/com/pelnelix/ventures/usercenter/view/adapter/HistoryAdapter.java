/*
 * Binds browsing-history entries and tracks checked entries by id rather than by position, so the
 * selection survives rebinding and data updates. The selection set changes through the check
 * boxes, setFull and setEdit(false), and setData prunes it. Its size goes to the listener after
 * every check change and after setFull. getSelectIdString turns the same set into the text a
 * caller sends for deletion.
 */
package com.pelnelix.ventures.usercenter.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.server.bean.UcHistoryListData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The browsing history: title and time of each entry. In edit mode each row has a check box;
 * the checked entries' ids are what getSelectIdString() joins for deleting.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    public interface HistoryItemListener {
        void onHistoryItemClick(UcHistoryListData collectionListData);

        void onSelectSizeChange(int selectSize);
    }

    private final Context context;
    private final List<UcHistoryListData> data = new ArrayList<>();
    /**
     * The set keeps insertion order, so ids come out in the order they were checked; checking 7
     * and then 3 gives "7,3".
     */
    private final Set<Integer> selected = new LinkedHashSet<>();
    private HistoryItemListener clickListener;
    private boolean isEdit;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(HistoryItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<UcHistoryListData> list) {
        data.clear();
        data.addAll(list);
        // Ids of entries missing from the new data are dropped from the selection, so a vanished
        // entry cannot stay counted as checked.
        selected.retainAll(ids());
        notifyDataSetChanged();
    }

    private Set<Integer> ids() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (UcHistoryListData item : data) {
            ids.add(item.getId());
        }
        return ids;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Leaving edit mode clears the selection, while entering it keeps whatever is still
        // checked.
        if (!edit) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    /** Checks all entries (or none). */
    public void setFull(boolean full) {
        selected.clear();
        if (full) {
            selected.addAll(ids());
        }
        // The rows are marked for rebinding before the listener hears the new size.
        notifyDataSetChanged();
        selectChanged();
    }

    /** The checked entries' ids joined by ",", "" when none is checked. */
    public String getSelectIdString() {
        List<String> list = new ArrayList<>();
        for (Integer id : selected) {
            list.add(String.valueOf(id));
        }
        return TextUtils.join(",", list);
    }

    private void selectChanged() {
        if (clickListener != null) {
            clickListener.onSelectSizeChange(selected.size());
        }
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_uc_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        UcHistoryListData item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getCreate_time());
        holder.check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The old listener is removed first. Otherwise, setting the box's state would fire the
        // listener left from the holder's previous item and change that item's selection.
        holder.check.setOnCheckedChangeListener(null);
        // The box shows the stored selection, not the state a recycled holder would otherwise
        // carry over from its previous item.
        holder.check.setChecked(selected.contains(item.getId()));
        holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selected.add(item.getId());
            } else {
                selected.remove(item.getId());
            }
            selectChanged();
        });
        holder.itemView.setOnClickListener(v -> {
            if (isEdit) {
                // In edit mode a row tap only flips the box. That runs the listener above, which
                // updates the selection and reports the new size.
                holder.check.setChecked(!holder.check.isChecked());
            } else if (clickListener != null) {
                clickListener.onHistoryItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView title;
        final TextView time;

        HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.cb_history);
            title = itemView.findViewById(R.id.tv_history_title);
            time = itemView.findViewById(R.id.tv_history_time);
        }
    }
}
