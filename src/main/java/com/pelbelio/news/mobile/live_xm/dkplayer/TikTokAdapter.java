/*
 * Binds a paged list of short videos to full-screen rows. Each row shows the video's author,
 * title, counts, like and collect icons, avatar, follow button and floating goods card, and queues
 * the video for preloading. Binding reads an item from videoItemList, or from the first payload,
 * and installs click listeners. Those listeners pass the bind-time position to the owner's
 * DyCommentItemClick, send like or collect requests, or open other screens found by reflection.
 * Each holder reads the app config once when it is created, and that decides whether it shows the
 * fixed action column or a TikTokMenuAdapter list.
 */
package com.pelbelio.news.mobile.live_xm.dkplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.dkplayer.cache.PreloadManager;
import com.pelbelio.news.mobile.live_xm.pojo.GoodInfo;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.util.AppInfoUtils;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.video.VideoPlayRequest;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.view.goods.FloatingGoods;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TikTokAdapter extends RecyclerView.Adapter<TikTokAdapter.DYinViewHolder> {
    public static final String TAG = "com.pelbelio.news.mobile.live_xm.dkplayer.TikTokAdapter";
    /**
     * Backing list for every page; addList replaces its contents wholesale, and binding,
     * getVideoItem and replaceItem read it by position.
     */
    private final List<VideoItem> videoItemList = new ArrayList<>();
    /**
     * Receives comment, like and follow taps from bound rows. Menu-row comment taps reach it only
     * when it is non-null; the direct row listeners call it without a check.
     */
    private DyCommentItemClick click;
    /**
     * Tested against zero together with each item's matrix id during binding. Only when both are
     * zero does a row drop the follow button and topic link and show the front like count instead
     * of the summed one.
     */
    private int matrixId;
    /**
     * Circle-crop options built once in the constructor and applied to every avatar load,
     * including the site-logo and app-icon fallbacks.
     */
    private RequestOptions options;


    /**
     * Every callback gets the adapter position captured when the row was last bound.
     */
    public interface DyCommentItemClick {
        /**
         * 点击评论
         * @param position
         */
        void CommItemClick(int position);

        /**
         * 评论输入框的点击事件
         * @param position
         */
        void ItemTxtClick(int position);

        /**
         * Like toggle: isStar is true when the item has no like id yet, so a tap means add a like.
         * The row's check box and like count view are passed along with it.
         */
        void onClickListener(int position, boolean isStar, CheckBox collectView, TextView text_like);

        /**
         * 订阅
         * @param position
         */
        void MatrixAttent(int position, ImageView video);
    }

    /**
     * Bounds-checked lookup that returns null for a negative index or one at or past the size,
     * e.g. position 5 in a 5-item list.
     */
    public VideoItem getVideoItem(int position) {
        if (position >= 0 && position < videoItemList.size()) {
            return videoItemList.get(position);
        }
        return null;
    }

    /**
     * Swaps the item in place and ignores out-of-range positions. Nothing here notifies
     * RecyclerView, so a visible row keeps its old binding until it is rebound or notified.
     */
    public void replaceItem(int position, VideoItem mInfo) {
        if (position >= 0 && position < videoItemList.size()) {
            videoItemList.remove(position);
            videoItemList.add(position, mInfo);
        }
    }


    public TikTokAdapter(DyCommentItemClick click, int matrixId) {
        this.click = click;
        this.matrixId = matrixId;
        options = new RequestOptions().circleCrop();
    }

    @NonNull
    @Override
    public DYinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new DYinViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_tiktok_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DYinViewHolder holder, int position) {
        // Delegates with an empty payload list, so full binds and partial binds share one path.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull DYinViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Stores the bind position and item on the holder, which is reachable from its item view
        // through the tag set in the holder constructor.
        holder.mPosition = position;
        VideoItem mparam;
        // A non-empty payload must carry a VideoItem first, or the cast throws. That item is used
        // for this bind only and is not written back to videoItemList.
        if (payloads.size() > 0) {
            mparam = (VideoItem) payloads.get(0);
        } else {
            mparam = videoItemList.get(position);
        }
        holder.mParam = mparam;
        holder.showGoods(mparam);
        // Queues the video URL for preloading, keyed by this position.
        PreloadManager.getInstance(holder.itemView.getContext())
                .addPreloadTask(mparam.getVideo_src(), position);
        //判断是否显示创建者
        if (!TextUtils.isEmpty(mparam.getCreate_user()) && null != holder.config && holder.config.isShowMention) {
            // The author label shows only when a creator name exists and the holder's config has
            // isShowMention. A null config hides it.
            holder.text_author.setText("@" + mparam.getCreate_user());
            holder.text_author.setVisibility(View.VISIBLE);
        } else {
            holder.text_author.setVisibility(View.GONE);
        }

        holder.text_share.setText(String.valueOf(mparam.forwardNumFront));
        // 点赞
        Drawable likeDrawable;
        // A non-zero like id means liked: the filled icon is tinted with the theme color,
        // otherwise the outline icon is tinted white. SRC_ATOP keeps the icon's shape and replaces
        // its pixels with the color.
        if (mparam.getLike_id() != 0) {
            likeDrawable = holder.checkBox.getResources().getDrawable(R.mipmap.live_xm_audio_like);
            likeDrawable.setColorFilter(holder.themeColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            likeDrawable = holder.checkBox.getResources().getDrawable(R.mipmap.video_dy_like_default);
            likeDrawable.setColorFilter(Color.parseColor("#FFFFFF"), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
        holder.checkBox.setBackground(likeDrawable);
        // 收藏
        Drawable collectDrawable;
        // Same rule for the collect icon: a non-zero star id picks the checked icon in the theme
        // color.
        if (mparam.getStar_id() != 0) {
            collectDrawable = holder.imageCollect.getResources().getDrawable(R.mipmap.image_video_collect_checked);
            collectDrawable.setColorFilter(holder.themeColor, android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            collectDrawable = holder.imageCollect.getResources().getDrawable(R.mipmap.image_biz_live_xm_collect_normal);
            collectDrawable.setColorFilter(Color.parseColor("#FFFFFF"), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }
        holder.imageCollect.setBackground(collectDrawable);
        // 评论数量
        holder.text_comment.setText("" + mparam.getComment_num());
        // Avatar and title handlers are cleared first because holders are recycled. Below they are
        // re-added only when a follow button or topic link applies, so without this a row would
        // keep the previous item's handlers.
        holder.image_head.setOnClickListener(null);
        holder.image_head.setClickable(false);
        holder.text_title.setOnClickListener(null);
        holder.text_title.setClickable(false);

        // 会号为空或者自己的视频
        if (matrixId == 0 && mparam.getMatrix_id() == 0) {
            // 不显示关注， 标题不拼接topic
            holder.image_attent.setVisibility(View.GONE);
            // When both the adapter's matrix id and the item's are zero, only the plain title and
            // the front like count are shown.
            holder.text_title.setText(mparam.getVideo_title());
            // 点赞数量
            int talking = mparam.thumbsUpNumFront;
            holder.text_like.setText("" + talking);
        } else {
            // 点赞数 增加前置点赞数
            int talking = mparam.getDefault_thumbs_up_num() + mparam.getThumbs_up_num();
            // Other rows add the default count to the real one, e.g. 5 default plus 12 real shows
            // 17.
            holder.text_like.setText("" + talking);

            // 会员本人、已关注或无会号时不显示关注按钮
            boolean isNo = (mparam.getMember_identify() == 1 || mparam.getIs_follow() == 1 || mparam.getMatrix_id() == 0);
            // The avatar gets a tap handler only in the branch where the follow button shows, so
            // avatar taps do nothing on own, followed or matrix-less videos.
            if (isNo) {
                holder.image_attent.setVisibility(View.GONE);
            } else {
                holder.image_attent.setVisibility(View.VISIBLE);
                holder.image_attent.setOnClickListener(v -> {
                    click.MatrixAttent(position, holder.image_attent);
                });
                holder.image_head.setOnClickListener(v -> {
                    try {//视频进入会号页
                        // The launcher is looked up by name at run time. A missing class or
                        // method, or an exception thrown inside the call, ends in the catch, which
                        // prints the trace and shows a failure toast.
                        Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
                        Method view = clazz.getMethod("startPersonMatrix", Context.class, int.class);
                        view.invoke(view, holder.itemView.getContext(), mparam.getMatrix_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(holder.itemView.getContext().getResources().getString(R.string.biz_lieve_xm_turn_faild));
                    }
                });

            }
            // 标题拼接topic
            if (!TextUtils.isEmpty(mparam.getTopic_name())) {
                // With a topic name, CommonUtils builds the title from the title and the topic.
                // Tapping it opens the topic page through the same reflective lookup, passing the
                // literal "topic", the topic id and the topic name.
                holder.text_title.setText(CommonUtils.getSpannableString(holder.itemView.getContext(), mparam.getVideo_title(),
                        mparam.getTopic_name()));
                holder.text_title.setOnClickListener(v -> {
                    try {//视频进入话题
                        Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
                        Method view = clazz.getMethod("startTopicActivity", Context.class, String.class, int.class, String.class);
                        view.invoke(view, holder.itemView.getContext(), "topic", mparam.getTopic_id(), mparam.getTopic_name());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(holder.itemView.getContext().getResources().getString(R.string.biz_lieve_xm_turn_faild));
                    }
                });
            } else {
                // Without a topic the title is plain text and keeps the cleared, non-clickable
                // state set above.
                holder.text_title.setText(mparam.getVideo_title());
            }
        }

        // Avatar source falls back in order: the item's matrix logo, then the configured site
        // logo, then the app's own icon bitmap. All three are circle-cropped through options.
        if (!TextUtils.isEmpty(mparam.getMatrix_logo())) {
            Glide.with(holder.itemView.getContext())
                    .load(mparam.getMatrix_logo())
                    .apply(options)
                    .into(holder.image_head);

        } else {
            AppConfig.Config config = AppConfiger.getInstance().getConfig(holder.itemView.getContext());
            RequestBuilder<Drawable> load;
            if (null != config && !TextUtils.isEmpty(config.siteLogo)) {
                load = Glide.with(holder.image_head).load(config.siteLogo);
            } else {
                load = Glide.with(holder.image_head).load(AppInfoUtils.getAppBitmap(holder.itemView.getContext()));
            }
            load.apply(options).into(holder.image_head);
        }

        // 分享点击
        holder.text_share.setOnClickListener(view -> VideoUtils.hookShare(view.getContext(), mparam, "视频"));
        // 评论总数点击
        holder.text_comment.setOnClickListener(view -> {
            // These listeners capture position and mparam from this bind, and they stay in use
            // until the row is bound again.
            click.CommItemClick(position);
        });
        // 评论弹框
        holder.tv_comment.setOnClickListener(view -> {
            click.ItemTxtClick(position);
        });
        // 视频点赞
        holder.checkBox.setOnClickListener(view -> {
            click.onClickListener(position, mparam.getLike_id() == 0, holder.checkBox, holder.text_like);
        });
        // 收藏
        holder.imageCollect.setOnClickListener(view -> {
            // Builds a request for this item and passes whether it counts as starred (star id
            // exactly 1), the collect check box, the item and a source label.
            VideoPlayRequest mRequest = new VideoPlayRequest(view.getContext(), mparam);
            mRequest.starVideo(mparam.getStar_id() == 1, holder.imageCollect, mparam, "短视频");
        });

        // When the holder's config left menu entries, a new TikTokMenuAdapter is made on every
        // bind for this item and theme color. Its comment taps go to CommItemClick with this
        // position.
        if (null != holder.textConfigList && !holder.textConfigList.isEmpty()) {
            holder.menuAdapter = new TikTokMenuAdapter(holder.textConfigList, mparam, holder.themeColor);
            holder.recycler.setAdapter(holder.menuAdapter);
            holder.menuAdapter.setItemClick(() -> {
                // 评论总数点击
                if (null != click) {
                    click.CommItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videoItemList.size();
    }

    /**
     * Finds all row views once and reads the theme color and app config at creation. The config
     * then decides, for the holder's whole life, whether the configurable menu list or the fixed
     * linear_local column is visible.
     */
    public class DYinViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageCover;
        public FrameLayout mPlayerContainer;
        private TextView text_author, tv_comment, text_title, text_like, text_comment, text_share;
        private ImageView image_head, image_attent;

        /**
         * Overwritten on each bind with the adapter position.
         */
        public int mPosition;
        private VideoItem mParam;
        private CheckBox checkBox, imageCollect;//点赞、收藏
        private LinearLayout linearLocal;
        /**
         * Menu entries from the video config, with the comment and like entries dropped when those
         * counts are disabled. When it is null or empty, binding attaches no menu adapter.
         */
        private List<AppConfig.Config.VideoConfig.TextConfig> textConfigList;
        private RecyclerView recycler;
        private TikTokMenuAdapter menuAdapter;
        private AppConfig.Config config;
        private int themeColor;
        private FloatingGoods mFloatingGoods;

        public DYinViewHolder(@NonNull View itemView) {
            super(itemView);

            imageCover = itemView.findViewById(R.id.image_cover);
            mPlayerContainer = itemView.findViewById(R.id.frame_container);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            text_title = itemView.findViewById(R.id.text_title);
            text_author = itemView.findViewById(R.id.text_author);
            text_like = itemView.findViewById(R.id.text_like);
            text_comment = itemView.findViewById(R.id.text_comment);
            text_share = itemView.findViewById(R.id.text_share);
            image_head = itemView.findViewById(R.id.image_head);
            image_attent = itemView.findViewById(R.id.image_attent);
            checkBox = itemView.findViewById(R.id.checkbox);
            mFloatingGoods = itemView.findViewById(R.id.goods_view);
            imageCollect = itemView.findViewById(R.id.image_collect);
            linearLocal = itemView.findViewById(R.id.linear_local);
            recycler = itemView.findViewById(R.id.recycler);

            // Lets code that holds only the item view get back to this holder and its bound
            // position.
            itemView.setTag(this);
            // Theme color string from shared preferences, parsed once per holder. Color.parseColor
            // throws IllegalArgumentException if the string is malformed.
            themeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(itemView.getContext()));
            config = AppConfiger.getInstance().getConfig(itemView.getContext());
            // Without config and video config nothing below runs, and the layout's default
            // visibilities stay.
            if (null != config && null != config.videoConfig) {
                textConfigList = config.videoConfig.textConfigs;
                // Disabling the comment count hides the fixed count view and drops the first
                // "comment" entry from the menu list. The break right after the remove stops the
                // for-each loop from iterating over the changed list.
                if (config.isEnableCommentNum) {
                    text_comment.setVisibility(View.VISIBLE);
                } else {
                    text_comment.setVisibility(View.GONE);
                    if (!textConfigList.isEmpty())
                        for (AppConfig.Config.VideoConfig.TextConfig textConfig : textConfigList) {
                            if ("comment".equals(textConfig.type)) {
                                textConfigList.remove(textConfig);
                                break;
                            }
                        }
                }

                // Disabling the like count hides both like views and drops the first "like" entry
                // the same way.
                if (config.isEnableLikeNum) {
                    text_like.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    text_like.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                    if (!textConfigList.isEmpty())
                        for (AppConfig.Config.VideoConfig.TextConfig textConfig : textConfigList) {
                            if ("like".equals(textConfig.type)) {
                                textConfigList.remove(textConfig);
                                break;
                            }
                        }
                }

                // A non-empty menu list shows the vertical RecyclerView in place of the fixed
                // linear_local column; an empty one shows linear_local instead.
                if (!textConfigList.isEmpty()) {
                    recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                    recycler.setVisibility(View.VISIBLE);
                    linearLocal.setVisibility(View.GONE);
                } else {
                    recycler.setVisibility(View.GONE);
                    linearLocal.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Shows the floating goods card with the item's good info, or hides it when the item or
         * its good info is null. It runs on every bind, so a recycled row does not keep the
         * previous card.
         */
        public void showGoods(VideoItem item) {
            if (item != null && item.goodInfo != null) {
                GoodInfo goods = item.goodInfo;
                mFloatingGoods.setGoods(goods.name, goods.price,
                        goods.img, goods.externalUrl);
            } else {
                mFloatingGoods.hide();
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void addList(List<VideoItem> list) {
        videoItemList.clear();
        videoItemList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Page 1 resets like the one-argument version. Later pages still replace the list, but only
     * positions from the old size onward are reported as inserted, so the list must be the full
     * accumulated one with the old items first. E.g. 10 old items and a 25-item list report 15
     * inserts at 10.
     */
    public void addList(List<VideoItem> list, int page) {
        if (page == 1) {
            videoItemList.clear();
            videoItemList.addAll(list);
            notifyDataSetChanged();
        } else {
            int prePosition = videoItemList.size();
            videoItemList.clear();
            videoItemList.addAll(list);
            notifyItemRangeInserted(prePosition, videoItemList.size() - prePosition);
        }

    }

    /**
     * Every row has the same view type, so all holders come from the one layout.
     */
    @Override
    public int getItemViewType(int position) {
        //这里可以根据视频是否是广告等来对itemviewtype赋值，来设计不同的item布局
        return 1;
    }
}
