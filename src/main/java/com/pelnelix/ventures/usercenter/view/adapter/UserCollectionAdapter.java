/*
 * Lists the member's collection entries in a RecyclerView, reusing the history row layout with its
 * checkbox hidden. setData swaps the whole list and redraws. Each bound row shows the entry's
 * title and create time. A tap passes the entry to whichever listener is set at the moment of the
 * tap, so setClickListener may be called before or after the data arrives.
 */
package com.pelnelix.ventures.usercenter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.server.bean.UcCollectionListData;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's collections: title and time of each; a tap hands the entry to the listener.
 */
public class UserCollectionAdapter extends RecyclerView.Adapter<UserCollectionAdapter.CollectionViewHolder> {

    public interface CollectionItemListener {
        void onItemClick(UcCollectionListData data);
    }

    private final Context context;
    /**
     * The adapter's own list: setData copies the caller's entries into it, so later changes to the
     * caller's list do not reach the adapter until setData is called again.
     */
    private final List<UcCollectionListData> data = new ArrayList<>();
    private CollectionItemListener clickListener;

    public UserCollectionAdapter(Context context) {
        this.context = context;
    }

    public void setClickListener(CollectionItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<UcCollectionListData> list) {
        data.clear();
        data.addAll(list);
        // The whole list is replaced, so every row is redrawn; there is no item-level diffing.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row's root its layout params.
        return new CollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_uc_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionViewHolder holder, int position) {
        UcCollectionListData item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getCreate_time());
        // The listener field is read at tap time, not at bind time, so a listener set after
        // binding still receives taps; the lambda captures this row's entry.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        CollectionViewHolder(@NonNull View itemView) {
            super(itemView);
            // The shared history row has a checkbox that this list does not use, so it is hidden
            // once when the holder is built.
            itemView.findViewById(R.id.cb_history).setVisibility(View.GONE);
            title = itemView.findViewById(R.id.tv_history_title);
            time = itemView.findViewById(R.id.tv_history_time);
        }
    }
}
