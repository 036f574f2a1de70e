/*
 * Shows the first ad attached to a VideoItem as a large card with a title, a brand, an image sized
 * from the item's defineNum, and an optional tag label. The holder keeps that ad in adResp. Its
 * click listener, set once, reads adResp to open the ad's external URL in ExternalH5Activity. An
 * item with a null or empty ad list resets the views and sets adResp to null, so a recycled card
 * shows nothing and ignores taps.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.pojo.VideoAdResp;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.pelbelio.news.mobile.live_xm.view.XRatioImageView;

import me.drakeet.multitype.ItemViewBinder;

public class VideoAdBigBinder extends ItemViewBinder<VideoItem, VideoAdBigBinder.AdBingViewHolder> {
    /**
     * The same drawable serves as the placeholder while loading and as the image when loading
     * fails.
     */
    private final RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.biz_live_xm_ad_flipper_default_bg) // loading
            .error(R.drawable.biz_live_xm_ad_flipper_default_bg); // error

    @NonNull
    @Override
    protected AdBingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_biz_live_xm_advertis_big, parent, false);
        AdBingViewHolder adBingViewHolder = new AdBingViewHolder(view);
        return adBingViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull AdBingViewHolder holder, @NonNull VideoItem item) {
        // When there are no ads, the holder's views and adResp are cleared before returning.
        if (item.getAdRespList() == null || item.getAdRespList().isEmpty()) {
            holder.adResp = null;
            holder.tvTitle.setText("");
            holder.tvBrand.setText("");
            holder.tvType.setVisibility(View.GONE);
            // Cancels any image load still pending for this holder, so a recycled card cannot
            // later show an earlier ad's picture.
            Glide.with(holder.itemView.getContext()).clear(holder.newsThumbnail);
            return;
        }
        // Only the first entry of the ad list is used; list elements are cast to VideoAdResp and
        // any later entries are ignored.
        holder.adResp = (VideoAdResp) item.getAdRespList().get(0);
        holder.tvTitle.setText(((VideoAdResp) item.getAdRespList().get(0)).getName());
        holder.tvBrand.setText(((VideoAdResp) item.getAdRespList().get(0)).getBrand_name());
        // The image ratio is set from the item's defineNum before loading, so the view has its
        // size before the picture arrives.
        holder.newsThumbnail.setRatioRequest(VideoUtils.getWidthHeight(item.defineNum));
        Glide.with(holder.itemView.getContext()).load(((VideoAdResp) item.getAdRespList().get(0)).getResource_url()).apply(options).into(holder.newsThumbnail);
        // Both branches set visibility, so a recycled card never keeps the tag shown for a
        // previous ad.
        if (!TextUtils.isEmpty(((VideoAdResp) item.getAdRespList().get(0)).getTag())) {
            holder.tvType.setVisibility(View.VISIBLE);
            holder.tvType.setText(((VideoAdResp) item.getAdRespList().get(0)).getTag());
        } else {
            holder.tvType.setVisibility(View.GONE);
        }
    }

    static class AdBingViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private XRatioImageView newsThumbnail;
        private TextView tvBrand;
        private TextView tvType;
        /**
         * Written on each bind and read by the click listener; null means the bound item had no
         * ad.
         */
        VideoAdResp adResp;

        public AdBingViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            newsThumbnail = itemView.findViewById(R.id.news_thumbnail);
            tvBrand = itemView.findViewById(R.id.tv_brand);
            tvType = itemView.findViewById(R.id.tv_type);
            itemView.setOnClickListener(v -> {
                if (adResp == null) {
                    return;
                }
                // Opens the ad's external URL, passed under the "h5_url" extra, with the item
                // view's context.
                Intent intent = new Intent(itemView.getContext(), ExternalH5Activity.class);
                intent.putExtra("h5_url", adResp.getExternal_url());
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
