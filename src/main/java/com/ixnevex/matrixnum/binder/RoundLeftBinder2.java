/*
 * Binds a Matrixlist to a round-image row and serves as the shared binder for the big and right
 * variants, which change only the inflated layout. A bind stores the item, fills the base views,
 * sets the navigation type label, and loads or hides the thumbnail. It then colours and rewires
 * the follow button to post a GrasslandRecommendAttentionBean. The steps match ClassLeftBinder2
 * apart from their order and the type 2 image path.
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
import com.ixnevex.matrixnum.utils.XRatioImageView;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * 名称： 圆形小图左边右文字
 */

public class RoundLeftBinder2 extends ItemViewBinder<Matrixlist, RoundLeftBinder2.RoundLeftViewHolder> {
    @NonNull
    @Override
    protected RoundLeftViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RoundLeftViewHolder(inflater.inflate(R.layout.item_matrix_class_round_left_layout2, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull RoundLeftViewHolder holder, @NonNull final Matrixlist item) {
        holder.item = item;
        // Runs after the item is stored because it reads holder.item.
        holder.setView();
        BinderUtils.Type type = BinderUtils.getNavigateType(item);
        // A null type from BinderUtils hides the label rather than leaving a recycled one visible.
        if (type == null) {
            holder.itemType.setVisibility(View.GONE);
        } else {
            Drawable drawable = holder.itemType.getContext().getDrawable(type.resId);
            // Replaces just the left drawable and passes back the current top, right and bottom
            // ones.
            holder.itemType.setCompoundDrawablesWithIntrinsicBounds(drawable,
                    holder.itemType.getCompoundDrawables()[1], holder.itemType
                            .getCompoundDrawables()[2], holder.itemType.getCompoundDrawables()[3]);
            holder.itemType.setText(type.name);
            holder.itemType.setVisibility(View.VISIBLE);
        }
        // Unlike ClassLeftBinder2, type 2 with a thumbnail here goes through setStyleImage, so
        // picType applies. From "a.jpg,b.jpg" only "a.jpg" is shown.
        if (item.type == 2 && item.thumbnail != null) {
            String[] thumbnails = item.thumbnail.split(",");

            holder.setStyleImage(holder.image, thumbnails[0]);
            holder.image.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.thumbnail)) {
            String[] thumbnails = item.thumbnail.split(",");
            if (thumbnails.length > 1) {
                holder.setStyleImage(holder.image, thumbnails[0]);
            } else {
                holder.setStyleImage(holder.image, item.thumbnail);
            }
            holder.image.setVisibility(View.VISIBLE);
        } else {
            // With no thumbnail the image is hidden, so a recycled holder shows nothing from its
            // last item.
            holder.image.setVisibility(View.GONE);
        }

        // follow 1 gives the grey followed look; any other value gets the theme colour read in the
        // holder.
        if (item.follow == 1) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#F4F4F4"));
            holder.text_guanzhu.setTextColor(Color.parseColor("#8F8F8F"));
        } else {
            holder.cardView.setCardBackgroundColor(holder.themeColor);
            holder.text_guanzhu.setTextColor(Color.WHITE);
        }
        // Replaced on every bind; item.matrix_id and item.follow are read when tapped, so the post
        // reflects the bound item even after recycling.
        holder.text_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new GrasslandRecommendAttentionBean(item.matrix_id, item.follow));
            }
        });
    }

    /**
     * Also used by RoundBigBinder2 and RoundRightBinder2, so each of their layouts needs the
     * image, text_guanzhu, cardView and item_type ids as well as the base holder's ids.
     */
    class RoundLeftViewHolder extends BaseMediaViewHolder {
        private XRatioImageView image;
        private TextView itemType;

        private TextView text_guanzhu;
        private CardView cardView;
        private int themeColor;

        public RoundLeftViewHolder(View itemView) {
            super(itemView);
            themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext()));
            image = itemView.findViewById(R.id.image);
            text_guanzhu = itemView.findViewById(R.id.text_guanzhu);
            cardView = itemView.findViewById(R.id.cardView);
            itemType = itemView.findViewById(R.id.item_type);
        }
    }

}
