/*
 * Binds a list of AdvancedStyleData.DataBean entries to card rows inflated from
 * item_advanced_card_style. The adapter creates a CardHolder for each view and gives it the item
 * count at that moment. On every bind it hands the holder the shared click listener, then calls
 * convert with the position and the bean at that position. convert fills a coloured tag label, the
 * text, an optional count line and a Glide-loaded image, and adds a bottom margin to every row
 * except the last.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;

public class DiscoverAdvancedCardAdapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData.DataBean>> {
    /**
     * Held by reference as passed in; null is allowed and is treated as an empty list by
     * getItemCount.
     */
    private final List<AdvancedStyleData.DataBean> dataBeanList;
    private final Context context;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;

    public DiscoverAdvancedCardAdapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList, OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener){
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches it itself;
        // getItemCount() is passed so the holder can recognise the last row.
        return new CardHolder(context, LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_advanced_card_style, parent,false), getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Set on every bind, so a recycled holder always carries this adapter's listener before
        // convert runs.
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        holder.convert(holder.itemView, position, dataBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so onBindViewHolder is never reached with a null list.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }



    public static class CardHolder extends BaseViewHolder<AdvancedStyleData.DataBean> {
        private final Context context;
        /**
         * The adapter's item count when this holder was created; convert uses it only to detect
         * the last position.
         */
        private final int itemCount;

        public CardHolder(Context context, View itemView,int itemCount) {
            super(itemView);
            this.context=context;
            this.itemCount =itemCount;
        }

        @Override
        public void convert(View view, int position, final AdvancedStyleData.DataBean discoverModel) {
            super.convert(view, position, discoverModel);
            // Example with 3 items: positions 0 and 1 get a 10 dp bottom margin, position 2
            // (itemCount-1) is left as it is.
            if (position!=itemCount-1){
                //非最后一个，设置item底边距
                RecyclerView.LayoutParams layoutParams= (RecyclerView.LayoutParams) view.getLayoutParams();
                // dip2px converts the 10 dp gap to pixels for this context's screen density.
                layoutParams.bottomMargin= CommonUtil.dip2px(context,10);
                view.setLayoutParams(layoutParams);
            }

            TextView tvTag=view.findViewById(R.id.tvTag);
            TextView tvTagText=view.findViewById(R.id.tvTagText);
            TextView tvTagNum=view.findViewById(R.id.tvTagNum);
            ImageView ivImage=view.findViewById(R.id.ivImage);

            tvTag.setTextColor(CommonUtil.transferColor(discoverModel.getTag_color()));
            tvTag.setText(discoverModel.getTag_text());
            tvTagText.setText(discoverModel.getText());

            // TextUtils.isEmpty covers both null and "". A value such as "12" is shown followed by
            // the tm_find_person_count string; otherwise the text is cleared so a recycled view
            // doesn't keep an old count.
            if (!TextUtils.isEmpty(discoverModel.getNum_text()))
                tvTagNum.setText(discoverModel.getNum_text()+context.getString(R.string.tm_find_person_count));
            else
                tvTagNum.setText("");

            // Keeps the memory cache, caches both source and decoded data on disk, and decodes to
            // ARGB_8888.
            RequestOptions requestOptions = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(DecodeFormat.PREFER_ARGB_8888);
            // thumbnail(0.3f) shows a 30%-size version first while the full image loads.
            Glide.with(context).load(CommonUtil.transferUrl(discoverModel.getImg_src())).thumbnail(0.3f).apply(requestOptions).into(ivImage);

        }
    }
}
