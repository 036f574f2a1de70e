/*
 * Binds a horizontal row of fixed-size icon covers whose image follows each icon's selected state,
 * and hands taps back to the caller by position. Each bind sets the cover's corner radius, size
 * and outer margins from its place in the row. It then loads the selected or unselected image
 * through the thumbnail URL formatter.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemRotationBoxBlockBinding;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

public class RotationBoxBlockAdapter extends BaseMultiItemQuickAdapter<RemarksBean.IconsBean, RotationBoxBlockAdapter.RotationBoxBlockHolder>{
    private final OnItemClickListener onItemClickListener;
    /**
     * Style 2 gives rounded covers; any other value leaves square corners.
     */
    private int thumbnailStyle = 1;

    public RotationBoxBlockAdapter(List<RemarksBean.IconsBean> iconsBeans, int thumbnailStyle, OnItemClickListener onItemClickListener) {
        super(iconsBeans);
        this.thumbnailStyle = thumbnailStyle;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RotationBoxBlockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_rotation_box_block, parent ,false);
        RotationBoxBlockHolder viewHolder = new RotationBoxBlockHolder(inflate);
        return viewHolder;
    }

    @Override
    protected void convert(RotationBoxBlockHolder holder, RemarksBean.IconsBean item) {
        // Looked up from the item and captured by the click listener below, so a tap reports the
        // position the item had when it was bound.
        int position = getItemPosition(item);
        ItemRotationBoxBlockBinding binding = holder.binding;
        Context context = holder.itemView.getContext();

        int newsCoverWidth = TMDensity.dipToPx(context, 75);
        int newsCoverHeight = TMDensity.dipToPx(context, 58);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.ivNewsCover.getLayoutParams();

        int roundRadius = 0;
        if(thumbnailStyle == 2) {
            roundRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
        }
        binding.ivNewsCover.setCornerRadius(roundRadius);

        // The row is padded by the holder's page interval at both ends, with 8dp between covers.
        // The first cover gets the interval on the left and 8dp on the right, the last gets the
        // interval only on the right, and middle ones get only the 8dp gap. A lone cover matches
        // position 0 first, so it gets the first-cover margins.
        if (position == 0){
            params.leftMargin = holder.getPageInterval();
            params.rightMargin = TMDensity.dipToPx(context, 8f);
        }else if (position == getItemCount()-1){
            params.leftMargin = 0;
            params.rightMargin = holder.getPageInterval();
        }else {
            params.leftMargin = 0;
            params.rightMargin = TMDensity.dipToPx(context, 8f);
        }
        params.width = newsCoverWidth;
        params.height = newsCoverHeight;

        // Rebinding after the selected flag changes shows the other image for the same icon.
        String imgUrl = item.isSeleceted() ? item.getSelectedImg() : item.getNoSelectedImg();

        GlideLoadUtil.load(context, ConfigUtil.getInstance().formatThumbnailUrl(imgUrl, 0) , binding.ivNewsCover);

        binding.ivNewsCover.setOnClickListener(view -> {
            // The listener may be null, in which case taps are ignored.
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(position);
            }
        });
    }

    static class RotationBoxBlockHolder extends BaseHolder{
        public ItemRotationBoxBlockBinding binding;
        public RotationBoxBlockHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
