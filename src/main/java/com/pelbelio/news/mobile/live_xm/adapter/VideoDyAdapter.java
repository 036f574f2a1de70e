/*
 * Backs a vertical short-video feed. Each row holds a looping FcDyPlayer plus title, author, like,
 * comment, share, time, avatar and a floating goods card. Items sit in an internal list that
 * addList replaces as a whole. Binding has two paths: a payload refresh updates only the share
 * count, goods, comment count and time from the payload item, while a full bind also sets the
 * video, like icon, follow button, avatar and click handlers. A full bind picks the plain layout
 * when both the adapter's matrixId and the item's matrix id are 0, and the matrix layout
 * otherwise. Comment, like and follow clicks go to the constructor's DyCommentItemClick; share,
 * avatar and topic clicks are handled here, the last two through reflection.
 */
package com.pelbelio.news.mobile.live_xm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.player.FcDyPlayer;
import com.pelbelio.news.mobile.live_xm.pojo.GoodInfo;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.view.goods.FloatingGoods;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoDyAdapter extends RecyclerView.Adapter<VideoDyAdapter.DYinViewHolder> {

    /**
     * Owned by the adapter; addList copies items in, so later changes to the caller's list do not
     * show up here.
     */
    private final List<VideoItem> videoItemList = new ArrayList<>();
    private DyCommentItemClick click;
    /**
     * Set as the tag of every row's player.
     */
    public static final String TAG = "com.pelbelio.news.mobile.live_xm.adapter.VideoDyAdapter";
    private RequestOptions options;
    /**
     * Zero, together with an item matrix id of 0, selects the plain layout in onBindViewHolder.
     */
    private int matrixId;

    /**
     * Every position passed to these callbacks is the one captured when the row was fully bound.
     */
    public interface DyCommentItemClick {
        void CommItemClick(int position);
        void ItemTxtClick(int position);

        void onClickListener(int position, boolean isChecked, CheckBox button, TextView praiseCountTv);

        void MatrixAttent(int position,ImageView attent);
    }


    public VideoDyAdapter(DyCommentItemClick recViewItemClick,int marid) {
        this.click = recViewItemClick;
        this.matrixId = marid;
        // Every avatar load goes through circleCrop, so the image is always shown as a circle.
        options = new RequestOptions().circleCrop();
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public VideoItem getVideoItem(int position) {
        if (position >= 0 && position < videoItemList.size())
            return videoItemList.get(position);
        return null;
    }

    /**
     * Swaps the item without notifying RecyclerView, so the row keeps its old content until the
     * caller notifies a change. Positions out of range are ignored.
     */
    public void replaceItem(int position, VideoItem item) {
        if (position >= 0 && position < videoItemList.size()) {
            videoItemList.remove(position);
            videoItemList.add(position, item);
        }
    }

    @NonNull
    @Override
    public DYinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DYinViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_dy_layout_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final DYinViewHolder holder, final int position) {
        // Passes an empty payload list, which forces the full bind path.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final DYinViewHolder holder, final int position, @NonNull List<Object>
            payloads) {
        // Only the first payload is read, and it is cast to VideoItem, so a payload of any other
        // type throws ClassCastException. Listeners, video source and avatar stay as they were
        // bound.
        if (payloads.size() > 0) {
            VideoItem refreshItem = (VideoItem) payloads.get(0);
            holder.bind(refreshItem);
            holder.showGoods(refreshItem);
            holder.text_comment.setText("" + refreshItem.getComment_num());
            // An empty time string leaves the view's current text in place.
            if (!TextUtils.isEmpty(refreshItem.getState_time())) {
                holder.tvTime.setText(refreshItem.getState_time());
            }
        } else {
            final VideoItem videoItem = videoItemList.get(position);
            //列表项可能为空
            if (videoItem==null){
                return;
            }
            if (!TextUtils.isEmpty(videoItem.getState_time())) {
                holder.tvTime.setText(videoItem.getState_time());
            }
            holder.bind(videoItem);
            holder.showGoods(videoItem);
            holder.dy_player.setUrl(videoItem.getVideo_src(), videoItem.getVideo_img());

            //作者显示.全部是运营后台配置
            if(!TextUtils.isEmpty(videoItem.getCreate_user())
                    && holder.config != null
                    && holder.config.isShowMention) {
                holder.text_author.setText("@" + videoItem.getCreate_user());
                holder.text_author.setVisibility(View.VISIBLE);
            }else{
                holder.text_author.setVisibility(View.GONE);
            }

            Drawable drawable;
            if (videoItem.getLike_id() != 0) {
                drawable = holder.checkBox.getResources().getDrawable(R.mipmap.live_xm_audio_like);
                // SRC_ATOP tints only the drawable's non-transparent pixels with the theme color.
                drawable.setColorFilter(holder.themeColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                drawable = holder.checkBox.getResources().getDrawable(R.mipmap.video_dy_like_default);
            }
            holder.checkBox.setBackground(drawable);
            holder.text_comment.setText("" + videoItem.getComment_num());
            // Clears the avatar and title listeners first, because a recycled holder may carry
            // them from a matrix row; rows in the plain layout end up with both non-clickable.
            holder.image_head.setOnClickListener(null);
            holder.image_head.setClickable(false);
            holder.text_title.setOnClickListener(null);
            holder.text_title.setClickable(false);
            if (matrixId == 0 && videoItem.getMatrix_id() == 0) {//全部tab
                holder.image_attent.setVisibility(View.GONE);
                holder.text_title.setText(videoItem.getVideo_title());
                // In the plain layout the count comes from thumbsUpNumFront alone; the matrix
                // branch adds the default count, for example 10 + 3 shows "13".
                int realThumb = videoItem.thumbsUpNumFront;
                holder.text_like.setText(""+realThumb);
            } else {//矩阵
                int realThumb = videoItem.getDefault_thumbs_up_num() + videoItem.getThumbs_up_num();
                holder.text_like.setText(""+realThumb);
                //根据关注状态决定是否显示关注按钮
                if (videoItem.getMember_identify() == 1 || videoItem.getIs_follow() == 1 || videoItem.getMatrix_id()==0) {//关注判断
                    holder.image_attent.setVisibility(View.GONE);
                } else {
                    holder.image_attent.setVisibility(View.VISIBLE);
                    //关注矩阵
                    holder.image_attent.setOnClickListener(v -> click.MatrixAttent(position,holder.image_attent));
                    //点击头像进入矩阵主页
                    holder.image_head.setOnClickListener(v -> {
                        try {
                            // The class is looked up by name at click time. If it is absent or the
                            // call fails, the exception is caught and a toast is shown. invoke
                            // ignores its receiver argument when the target method is static.
                            Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
                            Method method = aClass.getMethod("startPersonMatrix", Context.class, int.class);
                            method.invoke(method,holder.itemView.getContext(),videoItem.getMatrix_id());
                            // Playback is released after the page is launched, so the feed's video
                            // stops once the user leaves for the matrix page.
                            GSYVideoManager.releaseAllVideos();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("跳转失败");
                        }
                    });
                }

                //文本更改
                if (!TextUtils.isEmpty(videoItem.getTopic_name())) {
                    // The title becomes a span built from the title and topic name, and tapping it
                    // opens the topic page through reflection, like the avatar does.
                    holder.text_title.setText(CommonUtils.getSpannableString(holder.itemView.getContext(), videoItem.getVideo_title(), videoItem.getTopic_name()));
                    holder.text_title.setOnClickListener(v -> {
                        try {
                            Class<?> aClass = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
                            Method method = aClass.getMethod("startTopicActivity",Context.class, String.class, int.class, String.class);
                            method.invoke(method,holder.itemView.getContext(),"topic",videoItem.getTopic_id(),videoItem.getTopic_name());
                            GSYVideoManager.releaseAllVideos();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("跳转失败");
                        }
                    });
                } else {
                    holder.text_title.setText(videoItem.getVideo_title());
                }
            }
            //圆套展示
            if (!TextUtils.isEmpty(videoItem.getShow_logo())){
                Glide.with(holder.itemView.getContext()).load(videoItem.getShow_logo()).apply(options).into(holder.image_head);
            } else if (!TextUtils.isEmpty(videoItem.getMatrix_logo())) {
                Glide.with(holder.itemView.getContext()).load(videoItem.getMatrix_logo()).apply(options).into(holder.image_head);
            } else {
                AppConfig.Config config = AppConfiger.getInstance().getConfig(holder.itemView.getContext());
                if (config!=null && !TextUtils.isEmpty(config.siteLogo))
                    Glide.with(holder.image_head).load(config.siteLogo).apply(options).into(holder.image_head);
                else
                    Glide.with(holder.image_head).load(AppInfoUtils.getAppBitmap(holder.itemView.getContext())).apply(options).into(holder.image_head);
            }

            holder.text_share.setOnClickListener(v -> {
                 VideoUtils.hookShare(v.getContext(), videoItem,"视频");
            });
            holder.text_comment.setOnClickListener(v -> click.CommItemClick(position));
            holder.tv_comment.setOnClickListener(v->click.ItemTxtClick(position));
            holder.checkBox.setOnClickListener(v -> {
                // The second argument is true when like_id is 0, which requests a like; it reads
                // the item captured at bind time. The checkbox is disabled after the callback, and
                // the callback gets the box and count view to update.
                click.onClickListener(position,videoItem.getLike_id() == 0,holder.checkBox,holder.text_like);
                holder.checkBox.setEnabled(false);
            });

        }
    }


    @Override
    public int getItemCount() {
        return videoItemList.size();
    }

    /**
     * Clears and copies the whole list, then redraws every row through a full rebind.
     */
    public void addList(List<VideoItem> videoItems) {
        videoItemList.clear();
        videoItemList.addAll(videoItems);
        notifyDataSetChanged();
    }

    /**
     * Static holder, so it cannot reach adapter fields and reads the theme color and config
     * itself.
     */
    static class DYinViewHolder extends RecyclerView.ViewHolder {
        private FcDyPlayer dy_player;
        private TextView text_title;
        private TextView text_author;
        private TextView text_like;
        private TextView text_comment;
        private TextView text_share,tv_comment;
        private TextView tvTime;
        private ImageView image_head;
        private ImageView image_attent;
        private CheckBox checkBox;
        private FloatingGoods mFloatingGoods;

        /**
         * Parsed once per holder from the stored theme string; Color.parseColor throws
         * IllegalArgumentException on a malformed value.
         */
        private int themeColor;
        private AppConfig.Config config;


        public DYinViewHolder(@NonNull View itemView) {
            super(itemView);
            dy_player = itemView.findViewById(R.id.fc_dy_player);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            text_title = itemView.findViewById(R.id.text_title);
            text_author = itemView.findViewById(R.id.text_author);
            text_like = itemView.findViewById(R.id.text_like);
            text_comment = itemView.findViewById(R.id.text_comment);
            text_share = itemView.findViewById(R.id.text_share);
            tvTime = itemView.findViewById(R.id.tvTime);
            image_head = itemView.findViewById(R.id.image_head);
            image_attent = itemView.findViewById(R.id.image_attent);
            checkBox = itemView.findViewById(R.id.checkbox);
            mFloatingGoods = itemView.findViewById(R.id.goods_view);

            // Touch widgets are turned off in both normal and full-screen modes, and the video
            // loops.
            dy_player.setIsTouchWiget(false);
            dy_player.setIsTouchWigetFull(false);
            dy_player.setTag(TAG);
            dy_player.setLooping(true);
            themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext()));

            // A null config leaves the comment and like views at their layout defaults.
            config = AppConfiger.getInstance().getConfig(itemView.getContext());
            if(config != null) {
                if(config.isEnableCommentNum) {
                    text_comment.setVisibility(View.VISIBLE);
                }else {
                    text_comment.setVisibility(View.GONE);
                }
                if(config.isEnableLikeNum) {
                    text_like.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.VISIBLE);
                }else {
                    text_like.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                }
            }
        }

        public void bind(VideoItem videoItem) {
            // Only the share count is set here; both bind paths call it.
            text_share.setText(String.valueOf(videoItem.forwardNumFront));
        }

        public void showGoods(VideoItem videoItem) {
            // Hides the goods card when there is no item or no goods info, so a recycled row does
            // not show the previous item's goods.
            if(videoItem == null || videoItem.goodInfo == null) {
                mFloatingGoods.hide();
                return;
            }
            GoodInfo info = videoItem.goodInfo;
            mFloatingGoods.setGoods(info.name, info.price, info.img, info.externalUrl);
        }
    }
}
