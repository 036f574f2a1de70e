/*
 * Shows audio and video search results, each held as a Gson JsonObject, in a RecyclerView.
 * getItemViewType reads each item's "type" field and picks an audio or a video holder.
 * onCreateViewHolder inflates one of two layouts, chosen by the searchResult setting from the
 * top-level config. Both holders use the same view ids and fill the same fields. They differ only
 * in which tag icon they show and whether the time is formatted. Taps on the cover area and on the
 * option icon pass the bound JsonObject to the SearchFCAVOperationListener given to the
 * constructor.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.inf.SearchFCAVOperationListener;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

/**
 * 封刊 音频视频 适配器
 *
 */
public class NewsSearchListAVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty ArrayList so addData works before any setData call. After setData, this
     * holds the caller's own list reference.
     */
    private List<JsonObject> listData = new ArrayList<>();
    private final Context mContext;
    private String mType = "";

    /**
     * Overwritten from config in the constructor. A value of 1 selects the base layout and any
     * other value selects the "_right" layout.
     */
    private int searchResult = 2;
    /**
     * Only the value 1 makes bind apply a corner radius to the cover image.
     */
    private int roundedCover;
    private float coverScale;//宽高比

    private final SearchFCAVOperationListener searchAV;

    public NewsSearchListAVAdapter(Context context, SearchFCAVOperationListener searchFCAV) {
        this.mContext = context;
        this.searchAV = searchFCAV;
        // The three settings are read once here, so a config change only takes effect in adapters
        // built afterwards.
        this.searchResult = ConfigUtil.getInstance().getTopLevelConfig().getSearchResult();
        this.roundedCover = ConfigUtil.getInstance().getTopLevelConfig().getRoundedCover();
        String scale = ConfigUtil.getInstance().getTopLevelConfig().getCoverScale();
        try {
            // Expects "width:height" text. If the text is empty or has no colon, coverScale keeps
            // its default of 0.
            if (!TextUtils.isEmpty(scale) && scale.contains(":")) {
                String[] cover = scale.split(":");
                if (cover.length > 1) {
                    // Height divided by width. For example, "16:9" gives 9 / 16 = 0.5625 and "4:3"
                    // gives 3 / 4 = 0.75.
                    this.coverScale = Float.parseFloat(cover[1]) / Float.parseFloat(cover[0]);
                }
            }
        } catch (Exception e) {
            // A part that is not a number makes parseFloat throw, and the ratio then falls back to
            // 0.75, the same value "4:3" gives.
            this.coverScale = 0.75F;
        }
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    public void setData(List<JsonObject> data) {
        this.listData = data;
        notifyDataSetChanged();
    }

    public List<JsonObject> getData() {
        return this.listData;
    }

    /**
     * Appends into whatever list is current, so it needs a non-null, modifiable list from the
     * constructor or the last setData call. Every row is rebound, not only the new ones.
     */
    public void addData(List<JsonObject> data) {
        this.listData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This first value is always replaced by the if/else below.
        int resId = R.layout.search_result_item_fengchao_av;
        if (searchResult == 1) {
            resId = R.layout.search_result_item_fengchao_av;
        } else {
            resId = R.layout.search_result_item_fengchao_av_right;
        }

        // A view type of 2 comes only from getItemViewType for items whose "type" is 2. Every
        // other value builds a video holder.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
            return new FCHolderAudio(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
            return new FCHolderVideo(view);
        }


    }

    @Override
    public int getItemViewType(int position) {
        JsonObject jsonObject = listData.get(position);
        // Every item needs a numeric "type". If the key is absent, get returns null and getAsInt
        // throws.
        int itemType = jsonObject.get("type").getAsInt();

        // type 2 为音频，其余按视频处理
        if (itemType == 2) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by holder class, not by position, so a holder always gets the bind
        // logic it was built for.
        JsonObject jsonObject = listData.get(position);
        if (holder instanceof FCHolderVideo) {
            FCHolderVideo fcHolderVideo = (FCHolderVideo) holder;
            fcHolderVideo.bind(jsonObject);
        } else if (holder instanceof FCHolderAudio) {
            FCHolderAudio fcHolderAudio = (FCHolderAudio) holder;
            fcHolderAudio.bind(jsonObject);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, and a partial update does a full rebind.
        onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        // Returns 0 when setData was given null, so the RecyclerView shows no rows instead of
        // failing.
        return listData != null ? listData.size() : 0;
    }

    public void setType(String type) {
        this.mType = type;

    }

    public String getType() {
        return this.mType;
    }

    /**
     * 封刊视频 holder
     */
    class FCHolderVideo extends RecyclerView.ViewHolder {

        private final NewsTitleTextView news_title;
        private final TextView news_publish_user;
        private final TextView news_publish_time;
        private final TMRoundedImageView news_image1;
        private final LinearLayout llImage1;
        private final ImageView videoTagIv;
        private final ImageView news_handle_option;

        FCHolderVideo(View itemView) {
            super(itemView);

            news_title = itemView.findViewById(R.id.tv_news_title);
            news_publish_user = itemView.findViewById(R.id.news_supply_tv1);
            news_publish_time = itemView.findViewById(R.id.news_supply_tv2);
            news_image1 = itemView.findViewById(R.id.iv_news_cover);
            llImage1 = itemView.findViewById(R.id.ll_image1);
            videoTagIv = itemView.findViewById(R.id.iv_fc_av_video);
            news_handle_option = itemView.findViewById(R.id.iv_news_handle_option);

        }

        /**
         * Fills the recycled row from one JSON item. Title, time and cover are set only when their
         * keys exist. The author label is shown or hidden explicitly on every bind.
         */
        void bind(final JsonObject item) {
            if (roundedCover == 1) {
                // TMNewsConstant.IMAGE_RADIUS is in dp and is converted to pixels for the current
                // screen density.
                int radius = TMDensity.dipToPx(mContext, TMNewsConstant.IMAGE_RADIUS);
                news_image1.setCornerRadius(radius);
            }

            // Video rows show the video tag icon. The audio holder shows its audio icon instead.
            videoTagIv.setVisibility(View.VISIBLE);
            // 标题
            if (item.has("title")) {
                news_title.setText(item.get("title").getAsString());
            }
            // 作者/媒体号
            try {
                // getAsString throws when "create_user" is JSON null or not a primitive. The catch
                // hides the label in that case, just as it does for an empty value.
                if (item.has("create_user") && !TextUtils.isEmpty(item.get("create_user").getAsString())) {
                    news_publish_user.setVisibility(View.VISIBLE);
                    news_publish_user.setText(item.get("create_user").getAsString());
                } else {
                    news_publish_user.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                news_publish_user.setVisibility(View.GONE);
            }
            // 时间
            if (item.has("state_time")) {
                // Unlike the audio holder, the raw "state_time" string goes through
                // StringUtil.getTimeStr before display.
                news_publish_time.setText(StringUtil.getTimeStr(mContext, item.get("state_time").getAsString()));
            }

            //视频封面
            if (item.has("img")) {
                GlideLoadUtil.load(mContext, item.get("img").getAsString(), news_image1);
            }

            // New listeners are set on each bind, capturing this item. A recycled holder therefore
            // reports the item it currently shows, not an earlier one.
            llImage1.setOnClickListener(v -> {
                searchAV.clickItem(item);
            });
            news_handle_option.setOnClickListener(v -> {
                searchAV.noLikeItem(item);
            });

        }
    }

    /**
     * 封刊音频 holder
     */
    class FCHolderAudio extends RecyclerView.ViewHolder {

        private final NewsTitleTextView news_title;
        private final TextView news_publish_user;
        private final TextView news_publish_time;
        private final TMRoundedImageView news_image1;
        private final LinearLayout llImage1;
        private final ImageView audioTagIv;
        private final ImageView news_handle_option;

        FCHolderAudio(View itemView) {
            super(itemView);

            news_title = itemView.findViewById(R.id.tv_news_title);
            news_publish_user = itemView.findViewById(R.id.news_supply_tv1);
            news_publish_time = itemView.findViewById(R.id.news_supply_tv2);
            news_image1 = itemView.findViewById(R.id.iv_news_cover);
            llImage1 = itemView.findViewById(R.id.ll_image1);
            audioTagIv = itemView.findViewById(R.id.iv_fc_av_audio);
            news_handle_option = itemView.findViewById(R.id.iv_news_handle_option);

        }

        /**
         * Works like the video bind but shows the audio tag and puts "state_time" on screen as
         * received, without formatting.
         */
        void bind(final JsonObject jsonObject) {
            if (roundedCover == 1) {
                int radius = TMDensity.dipToPx(mContext, TMNewsConstant.IMAGE_RADIUS);
                news_image1.setCornerRadius(radius);
            }

            audioTagIv.setVisibility(View.VISIBLE);
            // 标题
            if (jsonObject.has("title")) {
                news_title.setText(jsonObject.get("title").getAsString());
            }
            // 作者/媒体号
           try {
               if (jsonObject.has("create_user") && !TextUtils.isEmpty(jsonObject.get("create_user").getAsString())) {
                   news_publish_user.setVisibility(View.VISIBLE);
                   news_publish_user.setText(jsonObject.get("create_user").getAsString());
               }else {
                   news_publish_user.setVisibility(View.GONE);
               }
           }catch (Exception e){
               news_publish_user.setVisibility(View.GONE);
           }
            // 时间
            if (jsonObject.has("state_time")) {
                news_publish_time.setText(jsonObject.get("state_time").getAsString());
            }

            //音频封面
            if (jsonObject.has("img")) {
                GlideLoadUtil.load(mContext, jsonObject.get("img").getAsString(), news_image1);
            }

            // The listener captures this bind's object, so a click reports the item currently
            // shown in this row.
            llImage1.setOnClickListener(v -> {
                searchAV.clickItem(jsonObject);
            });

            news_handle_option.setOnClickListener(v -> {
                searchAV.noLikeItem(jsonObject);
            });

        }
    }

}
