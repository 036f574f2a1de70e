/*
 * Binds the cells of a two-column grid. Every cell holder gets the same parentPosition from the
 * constructor and its own index. It places itself in the left or right column by that index, then
 * shows either the local "more" drawable or a rounded image loaded with Glide, with the item text
 * below.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.config.TMUCConstant;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

/**
 * Adapter for the inner two-column grid of a Grid2Holder: each cell an image beside its text.
 * parentPosition is the outer list position reported with each click.
 */
public class DiscoverAdvancedGrid2Adapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData.DataBean>> {
    private final List<AdvancedStyleData.DataBean> dataBeanList;
    private final Context context;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;
    /**
     * Outer row position, passed to every cell so a click can be traced to its component.
     */
    private final int parentPosition;

    public DiscoverAdvancedGrid2Adapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList, int parentPosition,
                                        OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.parentPosition = parentPosition;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Grid2CellHolder(context, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_advanced_grid_style_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<AdvancedStyleData.DataBean> holder, int position) {
        holder.setParentPosition(parentPosition);
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        holder.convert(holder.itemView, position, dataBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells instead of failing.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    public static class Grid2CellHolder extends BaseViewHolder<AdvancedStyleData.DataBean> {
        private final Context context;

        public Grid2CellHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        @Override
        public void convert(View view, int position, AdvancedStyleData.DataBean item) {
            super.convert(view, position, item);
            ImageView ivMenu = view.findViewById(R.id.iv_menu);
            TextView tvMenuName = view.findViewById(R.id.tv_menu_name);

            // The cast holds because children of a RecyclerView carry RecyclerView.LayoutParams;
            // margins are set on every bind since a recycled holder may move between columns.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.bottomMargin = CommonUtil.dip2px(context, 12);
            // Left column gets its gap on the right, right column on the left.
            int side = CommonUtil.dip2px(context, 6);
            // Example: index 3 is odd, so right column: 6dp on the left, 0 on the right; index 2
            // gets 0 and 6dp, leaving 12dp between the two columns.
            layoutParams.leftMargin = position % 2 == 0 ? 0 : side;
            layoutParams.rightMargin = position % 2 == 0 ? side : 0;

            if (TMUCConstant.IS_ENABLE_NEW_UI) {
                // Applied only when the flag is on; otherwise the layout's own color stays.
                tvMenuName.setTextColor(context.getResources().getColor(R.color.find_color_0B0B2F));
            }
            // MORE is a marker value in img_src, not an address, so the more cell uses a local
            // drawable.
            if (TMUCConstant.MORE.equals(item.getImg_src())) {
                ivMenu.setImageResource(R.drawable.find_default_more_advanced);
            } else {
                RequestOptions requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(CommonUtil.dip2px(context, 4))));
                Glide.with(context)
                        .load(CommonUtil.transferUrl(item.getImg_src()))
                        .apply(requestOptions)
                        .into(ivMenu);
            }
            String text = item.getText();
            // The pattern is the two characters backslash and n, so text carrying that escaped
            // form shows real line breaks; null text shows empty.
            tvMenuName.setText(text == null ? "" : text.replace("\\n", "\n"));
        }
    }
}
