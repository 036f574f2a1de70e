/*
 * Binds a Matrixlist row in two stages: the holder's setView handles the parts shared by all rows,
 * then this class fills the optional image view. Subclasses choose the layout by overriding
 * layoutId, which onCreateViewHolder calls for every new holder.
 */
package com.ixnevex.matrixnum.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.utils.XRatioImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shared binding of the matrix content rows: account logo and name, title, time and the first
 * image of the thumbnail list (hidden when there is none). Subclasses choose the layout.
 */
public class MatrixItemBinder extends ItemViewBinder<Matrixlist, MatrixItemBinder.ItemHolder> {

    protected int layoutId() {
        return R.layout.matrix_item_class_text;
    }

    @NonNull
    @Override
    protected ItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ItemHolder(inflater.inflate(layoutId(), parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemHolder holder, @NonNull Matrixlist item) {
        // Set before setView, which takes no argument, so the holder binds the current row's item.
        holder.item = item;
        holder.setView();
        // A layout without an R.id.image view leaves image null, so such rows stop here.
        if (holder.image == null) {
            return;
        }
        if (TextUtils.isEmpty(item.thumbnail)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // For thumbnail "a.jpg,b.jpg", only a.jpg is passed to setStyleImage.
            holder.setStyleImage(holder.image, item.thumbnail.split(",")[0]);
        }
    }

    public static class ItemHolder extends BaseMediaViewHolder {
        final XRatioImageView image;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
