/*
 * Binds one AdvancedStyleData section to a view with four fixed image slots. The first four beans
 * of getData() fill ivImage1 to ivImage4 in order, and any further beans are ignored. Each filled
 * slot loads its image with centre-crop and 5 dp rounded corners, and gets a click handler that
 * passes that bean and the parent position to the holder's listener. Slots 2–4 that have no bean
 * are cleared, unhooked and made invisible, and the row view itself is made non-clickable.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tools.TMDensity;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

public class FourImgHolder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;

    public FourImgHolder(Context context,View itemView) {
        super(itemView);
        this.context=context;
    }

    @Override
    public void convert(View view, int position, final AdvancedStyleData item) {
        final ImageView ivImage1 = view.findViewById(R.id.ivImage1);
        final ImageView ivImage2 = view.findViewById(R.id.ivImage2);
        final ImageView ivImage3 = view.findViewById(R.id.ivImage3);
        final ImageView ivImage4 = view.findViewById(R.id.ivImage4);

        // getData() must be non-null because isEmpty and size are called on it directly.
        final List<AdvancedStyleData.DataBean> discoverModelLists =item.getData();
        // One options object is shared by all four loads; CenterCrop runs before RoundedCorners so
        // the rounded shape follows the cropped bounds.
        RequestOptions requestOptions = new RequestOptions().transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(TMDensity.dipToPx(context, 5))));
        if (!discoverModelLists.isEmpty()){
            String imgSrc= CommonUtil.transferUrl(item.getData().get(0).getImg_src());
            // thumbnail(0.3f) shows a 30%-size version while the full image loads.
            Glide.with(context).load(imgSrc).thumbnail(0.3f).apply(requestOptions).into(ivImage1);
            //广告点击事件
            ivImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, not at bind time, so a listener
                    // set on the holder later is still used; with no listener the tap does
                    // nothing.
                    if (getOnDiscoverAdvancedItemClickListener()!=null){
                        getOnDiscoverAdvancedItemClickListener().onItemClick(discoverModelLists.get(0),getParentPosition());
                    }
                }
            });
        }

        // Example with 2 beans: slots 1 and 2 are loaded and clickable, while slots 3 and 4 take
        // the else branches and become invisible.
        if (discoverModelLists.size()>1){
            ivImage2.setVisibility(View.VISIBLE);
            String imgSrc= CommonUtil.transferUrl(item.getData().get(1).getImg_src());
            Glide.with(context).load(imgSrc).thumbnail(0.3f).apply(requestOptions).into(ivImage2);
            ivImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnDiscoverAdvancedItemClickListener()!=null){
                        getOnDiscoverAdvancedItemClickListener().onItemClick(discoverModelLists.get(1),getParentPosition());
                    }
                }
            });
        } else {
            // Clearing cancels any load still pending for a recycled view, so an old image can't
            // land in the hidden slot. INVISIBLE keeps the slot's space so the filled slots don't
            // shift.
            Glide.with(context).clear(ivImage2);
            ivImage2.setOnClickListener(null);
            ivImage2.setVisibility(View.INVISIBLE);
        }

        if (discoverModelLists.size()>2){
            ivImage3.setVisibility(View.VISIBLE);
            String imgSrc= CommonUtil.transferUrl(item.getData().get(2).getImg_src());
            Glide.with(context).load(imgSrc).thumbnail(0.3f).apply(requestOptions).into(ivImage3);
            ivImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnDiscoverAdvancedItemClickListener()!=null){
                        getOnDiscoverAdvancedItemClickListener().onItemClick(discoverModelLists.get(2),getParentPosition());
                    }
                }
            });
        } else {
            Glide.with(context).clear(ivImage3);
            ivImage3.setOnClickListener(null);
            ivImage3.setVisibility(View.INVISIBLE);
        }

        if (discoverModelLists.size()>3){
            ivImage4.setVisibility(View.VISIBLE);
            String imgSrc= CommonUtil.transferUrl(item.getData().get(3).getImg_src());
            // The fourth slot loads without the 30% thumbnail used by the first three.
            Glide.with(context).load(imgSrc).apply(requestOptions).into(ivImage4);
            ivImage4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOnDiscoverAdvancedItemClickListener()!=null){
                        getOnDiscoverAdvancedItemClickListener().onItemClick(discoverModelLists.get(3),getParentPosition());
                    }
                }
            });
        } else {
            Glide.with(context).clear(ivImage4);
            ivImage4.setOnClickListener(null);
            ivImage4.setVisibility(View.INVISIBLE);
        }

        // The row itself does not take clicks; only the image slots report them.
        view.setClickable(false);
    }

}
