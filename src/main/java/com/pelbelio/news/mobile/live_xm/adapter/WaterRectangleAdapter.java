/*
 * Shows video and audio cards with a blurred cover sized to half the screen width, plus a title.
 * Data enters through addList, which replaces the list and records the page number, and
 * onBindViewHolder sizes and loads each cover. The cover height is computed once per item from its
 * width/height strings and cached on the item. A click on a card opens an activity chosen by item
 * type and then logs a click event.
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
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.BlurTransformation;
import com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class WaterRectangleAdapter extends RecyclerView.Adapter<WaterRectangleAdapter.RectangleViewHolder> {

    private int mPage = 1;
    private List<VideoItem> videoItemList = new ArrayList<>();
    /**
     * Half the display width in pixels, e.g. 1080 gives 540; used as both the cover's width and
     * the base for its height.
     */
    private int ItemWidth;
    /**
     * Every cover is blurred through BlurTransformation.
     */
    private final RequestOptions mOptions;
    /**
     * Used to inflate rows in place of the parent's context.
     */
    private Context mContext;

    public WaterRectangleAdapter(Context context) {
        mContext = context;

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ItemWidth = manager.getDefaultDisplay().getWidth()/2;
        mOptions = new RequestOptions()
                .transform(new BlurTransformation(context));
    }

    @NonNull
    @Override
    public RectangleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_biz_live_xm_water_rectangle, parent, false);
        return new RectangleViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RectangleViewHolder holder, int position) {
        VideoItem videoItem = videoItemList.get(position);
        holder.videoItem = videoItem;
        holder.itemView.setTag(position);
        if (videoItem != null) {
            VideoUtils.trackShow(videoItem.getVideo_id(), "视频");
            int coverHeight = videoItem.coverHeight;
            // A coverHeight of 0 means not computed yet. An empty width or height string falls
            // back to a ratio of 1.5, e.g. 540/1.5 = 360 px. A 1280x720 item gives 540/1.778 = 303
            // px. The result is cached on the item.
            if (coverHeight==0) {
                double whRatio = !TextUtils.isEmpty(videoItem.getVideo_width()) && !TextUtils.isEmpty(videoItem.getVideo_height()) ? Double.parseDouble(videoItem.getVideo_width())/ Double.parseDouble(videoItem.getVideo_height()) : 1.5;
                coverHeight = (int) (ItemWidth/whRatio);
                videoItem.coverHeight = coverHeight;
            }
            ViewGroup.LayoutParams layoutParams = holder.image_cover.getLayoutParams();
            layoutParams.height = coverHeight;
            // Unlike the height, the width is fixed and does not depend on the item.
            layoutParams.width = ItemWidth;
            holder.image_cover.setLayoutParams(layoutParams);

            Glide.with(holder.itemView.getContext()).load(videoItem.getVideo_img()).apply(mOptions).into(holder.image_cover);
            holder.tvTitle.setText(videoItem.getVideo_title());
        }
    }

    @Override
    public int getItemCount() {
        return videoItemList.size();
    }

    /**
     * A page other than 1 only announces the rows past the old count as inserted, so the new list
     * must begin with the rows already shown. Example: 10 shown and 18 passed gives an insert of 8
     * at position 10.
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
     * A unique type per position keeps RecyclerView from reusing a holder across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class RectangleViewHolder extends RecyclerView.ViewHolder {

        private ImageView image_cover;
        private TextView tvTitle;
        private VideoItem videoItem;

        public RectangleViewHolder(@NonNull View itemView) {
            super(itemView);

            image_cover = itemView.findViewById(R.id.image_cover);
            tvTitle = itemView.findViewById(R.id.tv_video_title);

            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                Context context = itemView.getContext();
                // Only type 1 opens the video screen; type 10 opens nothing here and only the
                // click event below is logged. Type 2 sends the whole item, and type 3 sends the
                // theme id.
                if (videoItem.getType()==1){
                    intent.setClass(context, VideoDyItemActivity.class);

                    intent.putExtra("indexId",videoItem.getVideo_id());
                    intent.putExtra("platId",videoItem.getPlate_id());
                    intent.putExtra("matrix_id",videoItem.getMatrix_id());
                    intent.putExtra("page",mPage);

                    context.startActivity(intent);
                }else if (videoItem.getType()==2){
                    intent.setClass(context, AudioDetailsActivity.class);
                    intent.putExtra("detail",videoItem);
                    intent.putExtra("moduleName","音频");
                    intent.putExtra("video_id",videoItem.getVideo_id());

                    context.startActivity(intent);
                }else if (videoItem.getType()==3){
                    intent.setClass(context, AudioPlayActivity.class);
                    intent.putExtra("theme_id",videoItem.getThemeId());

                    context.startActivity(intent);
                }

                // Logged for every click, whatever the type.
                GSEventManager.getInstance(context)
                        .itemClickEvent(videoItem.getVideo_id(), videoItem.getVideo_title());
            });
        }
    }
}
