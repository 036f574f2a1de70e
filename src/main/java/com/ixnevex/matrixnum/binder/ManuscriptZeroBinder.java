/*
 * Reuses TextRowBinder's row, giving it the manuscript's title and image URL through text and
 * images. After the parent has bound the row, it adds a tap handler.
 */
package com.ixnevex.matrixnum.binder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.bean.ManusItems;
import com.ixnevex.matrixnum.config.callBack.OnItemListener;

/** A manuscript row: its title and picture; a tap goes to the listener. */
public class ManuscriptZeroBinder extends TextRowBinder<ManusItems> {

    protected final OnItemListener onItemListener;

    public ManuscriptZeroBinder(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull ManusItems item) {
        super.onBindViewHolder(holder, item);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, not at bind time, so it stays correct after rows
            // move. A row already removed reports NO_POSITION and its tap is dropped, as is any
            // tap when no listener was given.
            if (onItemListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    protected String text(ManusItems item) {
        return item.title;
    }

    @Override
    protected String images(ManusItems item) {
        return item.img;
    }
}
