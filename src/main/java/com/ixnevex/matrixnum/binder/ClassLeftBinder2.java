/*
 * Binds a Matrixlist to the left-image row layout through the MultiType library. Each bind stores
 * the item on the holder, fills the base views, colours the follow button by the follow value, and
 * rewires the button to post a GrasslandRecommendAttentionBean. It then shows or hides the
 * navigation type label and loads or hides the thumbnail.
 */
package com.ixnevex.matrixnum.binder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GrasslandRecommendAttentionBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.XRatioImageView;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class ClassLeftBinder2 extends ItemViewBinder<Matrixlist, ClassLeftBinder2.LeftViewHolder> {
    @NonNull
    @Override
    protected LeftViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LeftViewHolder(inflater.inflate(R.layout.matrix_item_class_left2, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull LeftViewHolder holder, @NonNull final Matrixlist item) {
        // setView reads holder.item, so this assignment has to come first.
        holder.item = item;
        holder.setView();
        // Only 1 gets the grey followed style; every other value, 0 included, uses the theme
        // colour.
        if (item.follow == 1) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#F4F4F4"));
            holder.text_guanzhu.setTextColor(Color.parseColor("#8F8F8F"));
        } else {
            holder.cardView.setCardBackgroundColor(holder.themeColor);
            holder.text_guanzhu.setTextColor(Color.WHITE);
        }
        // Set anew on each bind so a recycled holder posts the current item; the id and follow are
        // read at click time, while the colours change only on the next bind.
        holder.text_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new GrasslandRecommendAttentionBean(item.matrix_id, item.follow));
            }
        });
        BinderUtils.Type type = BinderUtils.getNavigateType(item);
        if (type == null) {
            holder.itemType.setVisibility(View.GONE);
        } else {
            Drawable drawable = holder.itemType.getContext().getDrawable(type.resId);
            // Only the left drawable is replaced; indices 1 to 3 keep the existing top, right and
            // bottom drawables.
            holder.itemType.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    holder.itemType.getCompoundDrawables()[1], holder.itemType
                            .getCompoundDrawables()[2], holder.itemType.getCompoundDrawables()[3]);
            holder.itemType.setText(type.name);
            holder.itemType.setVisibility(View.VISIBLE);
        }
        // Type 2 with a thumbnail always loads the first comma-separated entry through the plain
        // loader, ignoring picType. For example, "a.jpg,b.jpg" loads "a.jpg".
        if (item.type == 2 && item.thumbnail != null) {
            String[] thumbnails = item.thumbnail.split(",");
            GlideUtils.nornalImage(holder.itemView.getContext(), thumbnails[0], holder.image);
            holder.image.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.thumbnail)) {
            // A comma list shows its first entry and a single entry is passed whole; "a.jpg,b.jpg"
            // gives "a.jpg", and "a.jpg" gives "a.jpg".
            String[] thumbnails = item.thumbnail.split(",");
            if (thumbnails.length > 1) {
                holder.setStyleImage(holder.image, thumbnails[0]);
            } else {
                holder.setStyleImage(holder.image, item.thumbnail);
            }
            holder.image.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly because a recycled holder may still be showing the previous item's
            // image.
            holder.image.setVisibility(View.GONE);
        }
    }

    class LeftViewHolder extends BaseMediaViewHolder {
        private XRatioImageView image;
        private TextView itemType;
        private TextView text_guanzhu;
        private CardView cardView;
        private int themeColor;
        public LeftViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            itemType = itemView.findViewById(R.id.item_type);
            text_guanzhu = itemView.findViewById(R.id.text_guanzhu);
            cardView = itemView.findViewById(R.id.cardView);
            // Parsed once per holder; Color.parseColor throws IllegalArgumentException unless the
            // stored theme string is a colour it accepts, such as #RRGGBB.
            themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext()));
        }
    }

}
