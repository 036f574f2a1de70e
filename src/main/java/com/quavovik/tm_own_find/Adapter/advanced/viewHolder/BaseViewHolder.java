/*
 * Binds one item of a discover list to its row view. The base convert wires a click only for
 * AdvancedStyleData.DataBean items. The owner stores the outer list position and the listener on
 * the holder, and the click reads both only when it fires, so either may be set before or after
 * convert.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

/**
 * Holder of the discover lists. convert binds one item; the base form makes the whole row report
 * a click on a single item (AdvancedStyleData.DataBean) with the outer parentPosition. Holders of
 * whole components override convert without calling it and set their own clicks.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private int parentPosition;
    private OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void convert(View view, int position, final T item) {
        if (item instanceof AdvancedStyleData.DataBean) {
            // setOnClickListener replaces the view's earlier listener, so rebinding a recycled row
            // does not stack clicks; items of any other type keep whatever listener the view
            // already had.
            view.setOnClickListener(v -> {
                if (onDiscoverAdvancedItemClickListener != null) {
                    onDiscoverAdvancedItemClickListener.onItemClick((AdvancedStyleData.DataBean) item, parentPosition);
                }
            });
        }
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public OnDiscoverAdvancedItemClickListener getOnDiscoverAdvancedItemClickListener() {
        return onDiscoverAdvancedItemClickListener;
    }

    public void setOnDiscoverAdvancedItemClickListener(OnDiscoverAdvancedItemClickListener listener) {
        this.onDiscoverAdvancedItemClickListener = listener;
    }
}
