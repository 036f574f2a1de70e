/*
 * Binds a list row of one title and at most one picture for any item type T. Subclasses say how to
 * get the text and the comma-separated image list from an item. onCreateViewHolder inflates the
 * row, and onBindViewHolder fills the Holder's two views each time a row is shown or recycled.
 */
package com.ixnevex.matrixnum.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.utils.GlideUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A row of one text and an optional first image (of a comma-separated list), for the lists
 * whose items are not content rows (posts, manuscripts, account blocks).
 */
public abstract class TextRowBinder<T> extends ItemViewBinder<T, TextRowBinder.Holder> {

    protected abstract String text(T item);

    protected abstract String images(T item);

    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.matrix_item_text_row, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull T item) {
        holder.title.setText(text(item));
        String images = images(item);
        // TextUtils.isEmpty is true for both null and "", so either hides the image. Visibility is
        // set on both branches because a recycled holder may still carry the state of its previous
        // item.
        if (TextUtils.isEmpty(images)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // Only the first entry is loaded: "a.jpg,b.jpg" shows a.jpg.
            GlideUtils.nornalImage(holder.itemView.getContext(), images.split(",")[0], holder.image);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.image);
        }
    }
}
