/*
 * Shows a two-column staggered list of video and audio cards, each with a rounded-top cover, a
 * small circular logo, a play count and a title. addList replaces the backing list and records the
 * page number, and the holder's click listener later passes that page on. Each cover's height is
 * worked out from the item's width/height strings the first time the item is bound, then cached on
 * the item. Each holder reads the app config once when it is created; that config decides whether
 * the play count is shown and supplies one of the logo fallbacks. A click opens one of three
 * activities, chosen by item type, and then always logs a click event.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioDetailsActivity;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioPlayActivity;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.util.RoundedCornersTransform;
import com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class WaterFullAdapter extends RecyclerView.Adapter<WaterFullAdapter.WaterViewHolder> {

    private List<VideoItem> videoItemList = new ArrayList<>();
    /**
     * Cover options: the top corners are rounded with radius 18.
     */
    private RequestOptions requestOptions;
    /**
     * Logo options: the image is cropped to a circle.
     */
    private RequestOptions options = new RequestOptions().circleCrop();
    private RoundedCornersTransform transform;
    /**
     * Width of one column in pixels, e.g. a 1080 px display gives (1080-90)/2 = 495; cover heights
     * are scaled from it.
     */
    private int ItemWidth;
    /**
     * Last page number given to addList; it is sent as the "page" extra when a video card is
     * clicked.
     */
    private int mPage = 1;

    public WaterFullAdapter(Context context) {
        transform = new RoundedCornersTransform(context,18, RoundedCornersTransform.CornerType.TOP);
        requestOptions = new RequestOptions()
                .transform(transform);
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ItemWidth = (manager.getDefaultDisplay().getWidth()-90)/2;
    }

    @NonNull
    @Override
    public WaterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WaterViewHolder viewHolder = null;
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staggered_video, parent, false);
        viewHolder = new WaterViewHolder(layout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WaterViewHolder holder, int position) {
        // A null entry leaves the recycled views showing whatever they were last bound with.
        VideoItem videoItem = videoItemList.get(position);
        holder.videoItem = videoItem;

        holder.itemView.setTag(position);
        if (videoItem != null) {
            // Called on every bind, so a card that scrolls back into view is reported again.
            VideoUtils.trackShow(videoItem.getVideo_id(), "视频");
            int coverHeight = videoItem.coverHeight;
            // A coverHeight of 0 means not yet computed. The result is stored on the item so later
            // binds skip the parsing. If either size string is empty, the ratio falls back to 1.5.
            // Example: "1280"/"720" gives a ratio of about 1.778, so 495/1.778 = 278 px; the
            // fallback gives 495/1.5 = 330 px. A non-numeric string makes Double.parseDouble
            // throw.
            if (coverHeight == 0) {
                double whRatio = !TextUtils.isEmpty(videoItem.getVideo_width()) && !TextUtils.isEmpty(videoItem.getVideo_height()) ? Double.parseDouble(videoItem.getVideo_width())/ Double.parseDouble(videoItem.getVideo_height()) : 1.5;
                coverHeight = (int) (ItemWidth/whRatio);
                videoItem.coverHeight = coverHeight;
            }
            // The height is set on every bind because holders are reused across items with
            // different ratios.
            ViewGroup.LayoutParams layoutParams = holder.image_cover.getLayoutParams();
            layoutParams.height = coverHeight;
            holder.image_cover.setLayoutParams(layoutParams);
            Glide.with(holder.itemView.getContext()).load(videoItem.getVideo_img()).apply(requestOptions).into(holder.image_cover);
            // Logo fallback order: the item's show logo, then its matrix logo, then the config's
            // siteLogo, then the bitmap AppInfoUtils.getBitmap returns for the context.
            if (!TextUtils.isEmpty(videoItem.getShow_logo())) {
                Glide.with(holder.itemView.getContext()).load(videoItem.getShow_logo()).apply(options).into(holder.image_small);
            } else if (!TextUtils.isEmpty(videoItem.getMatrix_logo())) {
                Glide.with(holder.itemView.getContext()).load(videoItem.getMatrix_logo()).apply(options).into(holder.image_small);
            } else if(holder.config != null && !TextUtils.isEmpty(holder.config.siteLogo)){
                Glide.with(holder.itemView.getContext()).load(holder.config.siteLogo).apply(options).into(holder.image_small);
            } else {
                Glide.with(holder.itemView.getContext()).load(AppInfoUtils.getBitmap(holder.itemView.getContext())).apply(options).into(holder.image_small);
            }
            // The shown count is the default count plus the real scan count, e.g. 100 + 5 gives
            // "105次播放".
            int display_num = videoItem.getDefault_scan_num() + videoItem.getScan_num();
            holder.text_see_num.setText(display_num+"次播放");
            holder.text_title.setText(videoItem.getVideo_title());
        }

    }

    @Override
    public int getItemCount() {
        return videoItemList.size();
    }

    /**
     * On page 1 the whole list is redrawn. On later pages only the tail past the old count is
     * announced as inserted, so the list passed in must start with the items already shown.
     * Example: 20 shown and 35 passed gives an insert of 15 at position 20.
     */
    public void addList(List<VideoItem> list, int page) {
        int size = getItemCount();
        videoItemList.clear();
        videoItemList.addAll(list);
        mPage = page;
        if (page==1){
            notifyDataSetChanged();
        }else {
            notifyItemRangeInserted(size, getItemCount() - size);
        }
    }

    /**
     * Each position gets its own view type, so a pooled holder is only reused for the same
     * position; onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class WaterViewHolder extends RecyclerView.ViewHolder {
        private TextView text_title;
        private TextView text_see_num;
        private ImageView image_cover;
        private ImageView image_small;
        /**
         * Set by onBindViewHolder and read by the click listener, so a click acts on the item
         * bound last.
         */
        private VideoItem videoItem;
        private AppConfig.Config config;

        public WaterViewHolder(@NonNull View itemView) {
            super(itemView);
            image_cover = itemView.findViewById(R.id.image_cover);
            image_small = itemView.findViewById(R.id.image_small);
            text_see_num = itemView.findViewById(R.id.text_see_num);
            text_title = itemView.findViewById(R.id.stagger_text_title);
            config = AppConfiger.getInstance().getConfig(itemView.getContext());

            // The play count is shown only when a config exists and enables it.
            if(config != null && config.isEnableScanNum){
                text_see_num.setVisibility(View.VISIBLE);
            } else {
                text_see_num.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                Context context = itemView.getContext();
                // Types 1 and 10 open the video screen with the ids and page. Type 2 passes the
                // whole item as "detail", which putExtra only accepts if the item is Serializable
                // or Parcelable. Type 3 passes only the theme id. Any other type opens nothing.
                if (videoItem.getType() == 1 || videoItem.getType() == 10) {
                    intent.setClass(context, VideoDyItemActivity.class);

                    intent.putExtra("indexId", videoItem.getVideo_id());
                    intent.putExtra("platId", videoItem.getPlate_id());
                    intent.putExtra("matrix_id", videoItem.getMatrix_id());
                    intent.putExtra("page", mPage);

                    context.startActivity(intent);
                } else if (videoItem.getType() == 2) {
                    intent.setClass(context, AudioDetailsActivity.class);
                    intent.putExtra("detail", videoItem);
                    intent.putExtra("moduleName", "音频");
                    intent.putExtra("video_id", videoItem.getVideo_id());

                    context.startActivity(intent);
                } else if (videoItem.getType() == 3) {
                    intent.setClass(context, AudioPlayActivity.class);
                    intent.putExtra("theme_id", videoItem.getThemeId());

                    context.startActivity(intent);
                }

                // Runs for every click, including types that open no screen.
                GSEventManager.getInstance(context)
                        .itemClickEvent(videoItem.getVideo_id(), videoItem.getVideo_title());
            });
        }
    }
}
