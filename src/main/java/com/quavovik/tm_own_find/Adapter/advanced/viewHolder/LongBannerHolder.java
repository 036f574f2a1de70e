/*
 * Binds a banner from only the first data entry. The image's size comes from the entry's aspect
 * ratio, and taps go to the base holder's item click listener.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

public class LongBannerHolder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;

    public LongBannerHolder(Context context, View view) {
        super(view);
        this.context = context;
    }

    @Override
    public void convert(View view, int parentPosition, AdvancedStyleData itemBean) {
        ImageView ivImage = view.findViewById(R.id.ivImage1);
        List<AdvancedStyleData.DataBean> itemMain = itemBean.getData();
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // A null or empty list loads no image and sets no click.
        if (itemMain != null && !itemMain.isEmpty()) {
            AdvancedStyleData.DataBean itemImage = itemMain.get(0);
            // Example: on a 1080px-wide screen at density 3, the width is 1080 − 48 × 2 = 984.
            // With ratio_w 2 and ratio_h 1, the height is 492. If either ratio is not positive,
            // the existing layout params are left untouched.
            if (itemImage.getRatio_w() > 0 && itemImage.getRatio_h() > 0) {
                int width = TMAndroid.getDisplayMetrics(context).widthPixels - TMDensity.dipToPx (context, 16) * 2;
                int height =  (int) ((float)width * ((float)itemImage.getRatio_h() / (float)itemImage.getRatio_w()));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                params.width = width;
                params.height = height;
            }
            String imgUrl = CommonUtil.transferUrl(itemImage.getImg_src());
            Glide.with(context)
                    .load(imgUrl)
                    .thumbnail(0.3f)
                    .apply(requestOptions)
                    .into(ivImage);
            ivImage.setOnClickListener(v -> {
                if (getOnDiscoverAdvancedItemClickListener() != null) {
                    // The parent position is read when the tap happens, through
                    // getParentPosition(), not from the convert argument.
                    getOnDiscoverAdvancedItemClickListener().onItemClick(itemImage, getParentPosition());
                }
            });
        }
        view.setClickable(false);
    }
}
