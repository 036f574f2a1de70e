/*
 * Drives a RecyclerView list of an author's articles, either drafts or published items, each row
 * showing its title, time, optional cover, counters and a status panel with action icons. The
 * adapter picks a row layout from the thumbnail style and hands each item to a shared holder base
 * class, whose bindData resets the panels and then shows the one matching the item's publish
 * status and review status. Taps are not handled here: every action is passed to the listener as
 * an operation code plus the row position. An animation flag travels from the adapter to each
 * holder on bind, is raised by a publish tap and is cleared when a panel animation ends.
 */
package com.pelnelix.ventures.tm_news.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.creator.ArticleManageBean;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NumberUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.util.List;
import java.util.Map;

public class ArticleManageAdapter extends RecyclerView.Adapter<ArticleManageAdapter.ArticleManageHolder> {

    /**
     * View type codes; getItemViewType returns the bean's thumbnail style directly, so only a
     * style of 5 inflates the big-cover layout and every other value gets the right-cover layout.
     */
    private static final int VIEW_TYPE_BIG = 5;
    private static final int VIEW_TYPE_RIGHT = 4;

    private final Context context;
    private final List<ArticleManageBean> data;
    /**
     * Copied into each holder on every bind, so setShowOperationAnim only affects rows bound after
     * the call.
     */
    private boolean isShowOperationAnim = false;
    /**
     * Fixed at construction; in draft mode every row uses the right-cover layout, the edit and
     * publish icons are hidden, and tapping the row reports an edit.
     */
    private boolean isDrafts = false;

    private OnArticleManageOperationListener onArticleManageOperationListener;

    /**
     * Operation codes sent to OnArticleManageOperationListener together with the row position.
     */
    public static final int OPERATION_TYPE_CANCEL = 1;
    public static final int OPERATION_TYPE_DELETE = 2;
    public static final int OPERATION_TYPE_EDIT = 3;
    public static final int OPERATION_TYPE_PUBLISH = 4;
    public static final int OPERATION_TYPE_SHARE = 5;
    public static final int OPERATION_TYPE_RE_UPLOAD = 6;

    public ArticleManageAdapter(Context context, List<ArticleManageBean> data, boolean isDrafts) {
        this.context = context;
        this.data = data;
        this.isDrafts = isDrafts;
    }

    @NonNull
    @Override
    public ArticleManageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is passed into the holder here and stored in a final field, so it must be
        // set before the first holders are created; holders made earlier keep a null listener and
        // their taps are ignored.
        if (viewType == VIEW_TYPE_BIG) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_manage_cover_big, parent, false);
            return new CoverBigHolder(context, view, onArticleManageOperationListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_manage_cover_right, parent, false);
            return new CoverRightHolder(context, view, onArticleManageOperationListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isDrafts) {
            return VIEW_TYPE_RIGHT;
        } else {
            // With null data getItemCount is 0, so this branch only guards against a direct call.
            if (data == null) return VIEW_TYPE_BIG;
            return data.get(position).getThumbnailStyle();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleManageHolder holder, int position) {
        ArticleManageBean item = data.get(position);
        // The adapter flag is pushed before bindData because bindData reads the holder's own copy
        // to decide whether the publishing panel animates.
        holder.setShowOperationAnim(isShowOperationAnim);
        holder.bindData(item, holder.itemView, position, isDrafts);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setShowOperationAnim(boolean showOperationAnim) {
        isShowOperationAnim = showOperationAnim;
    }

    public void setOnArticleManageOperationListener(OnArticleManageOperationListener onArticleManageOperationListener) {
        this.onArticleManageOperationListener = onArticleManageOperationListener;
    }

    /**
     * Holds the view lookups and binding logic shared by both layouts; subclasses only supply the
     * type code that controls cover sizing.
     */
    public static abstract class ArticleManageHolder extends RecyclerView.ViewHolder {
        private final Context context;
        /**
         * 1 for the big-cover holder, 2 for the right-cover holder; it selects the second argument
         * to formatThumbnailUrl and whether the cover is resized before loading.
         */
        private final int type;
        private final TextView tvTitle;
        private final TextView tvPublishTime;
        private final ImageView ivCover;
        private final SuperTextView tvCancelPublish;
        private final SuperTextView tvRePublish;
        private final LinearLayout llPublishing;
        private final LinearLayout llPublishComplete;
        private final LinearLayout llPublishAuditing;
        private final LinearLayout llPublishFailed;
        private final LinearLayout llPublishDraftOrSuccess;
        private final LinearLayout llPublishSuccess;
        private final TextView tvPublishingTips;
        private final TextView tvDraftTag;
        private final TextView tvPublishComplete;
        public TextView tvSensitiveWords;
        private final TextView tvReadNum;
        private final TextView tvPraiseNum;
        private final TextView tvLikeNum;
        private final TextView tvCommentNum;
        private final ImageView ivDelete;
        private final ImageView ivEdit;
        private final ImageView ivPublishOrShare;
        private final OnArticleManageOperationListener onArticleManageOperationListener;
        /**
         * Set true by a publish tap and reset to false by startViewAnimation's end callback, so
         * the publishing panel for status 1 or 3 animates only after such a tap.
         */
        private boolean isShowOperationAnim = false;

        public ArticleManageHolder(Context context, View itemView, int type, OnArticleManageOperationListener onArticleManageOperationListener) {
            super(itemView);
            this.context = context;
            this.type = type;
            this.tvTitle = itemView.findViewById(R.id.tv_news_title);
            this.tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
            this.ivCover = itemView.findViewById(R.id.iv_cover);
            this.tvCancelPublish = itemView.findViewById(R.id.tv_cancel_publish);
            this.tvRePublish = itemView.findViewById(R.id.tv_re_publish);
            this.llPublishing = itemView.findViewById(R.id.ll_publishing);
            this.llPublishComplete = itemView.findViewById(R.id.llPublishComplete);
            this.llPublishAuditing = itemView.findViewById(R.id.llPublishAuditing);
            this.llPublishFailed = itemView.findViewById(R.id.llPublishFailed);
            this.llPublishDraftOrSuccess = itemView.findViewById(R.id.llPublishDraftOrSuccess);
            this.llPublishSuccess = itemView.findViewById(R.id.llPublishSuccess);
            this.tvPublishingTips = itemView.findViewById(R.id.tvPublishingTips);
            this.tvDraftTag = itemView.findViewById(R.id.tvDraftTag);
            this.tvPublishComplete = itemView.findViewById(R.id.tvPublishComplete);
            this.tvSensitiveWords = itemView.findViewById(R.id.tvSensitiveWords);
            this.tvReadNum = itemView.findViewById(R.id.tvReadNum);
            this.tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
            this.tvLikeNum = itemView.findViewById(R.id.tv_like_num);
            this.tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            this.ivDelete = itemView.findViewById(R.id.ivDelete);
            this.ivEdit = itemView.findViewById(R.id.ivEdit);
            this.ivPublishOrShare = itemView.findViewById(R.id.ivPublishOrShare);

            this.onArticleManageOperationListener = onArticleManageOperationListener;
        }

        public void bindData(final ArticleManageBean item, View itemView, final int position, boolean isDrafts) {
            // Holders are recycled, so every status panel, tag and the cover are hidden and the
            // cancel button is shown first; without this a previous item's state would stay
            // visible on the new row.
            llPublishing.setVisibility(View.GONE);
            llPublishComplete.setVisibility(View.GONE);
            llPublishAuditing.setVisibility(View.GONE);
            llPublishFailed.setVisibility(View.GONE);
            llPublishDraftOrSuccess.setVisibility(View.GONE);
            llPublishSuccess.setVisibility(View.GONE);
            tvSensitiveWords.setVisibility(View.GONE);
            tvDraftTag.setVisibility(View.GONE);
            ivCover.setVisibility(View.GONE);
            tvCancelPublish.setVisibility(View.VISIBLE);
            tvTitle.setText(item.getTitle());
            // Shows whichever of the creation, update and publish times is largest, formatted by
            // StringUtil.
            String timeStr = StringUtil.getTimeStr(context,
                    NumberUtil.findMaxNum(item.getCreateTime(), item.getUpdateTime(), item.getPublishTime()));
            // Outside draft mode a space and the publish label are appended after the time.
            tvPublishTime.setText(timeStr + (isDrafts ? "" : (" " + context.getString(R.string.tm_news_creator_publish))));
            String thumbnailUrl = item.getThumbnailUrl();
            // A style of 1 never shows a cover even when a URL exists; relative URLs skip
            // formatting and go to Glide unchanged.
            if (!TextUtils.isEmpty(thumbnailUrl) && item.getThumbnailStyle() != 1) {
                ivCover.setVisibility(View.VISIBLE);
                if (thumbnailUrl.startsWith("http")) {
                    thumbnailUrl = ConfigUtil.getInstance().formatThumbnailUrl(thumbnailUrl, type == 1 ? 2 : 0);
                }
                if (type == 1) {
                    String s = thumbnailUrl;
                    // big cover keeps a 4:3 aspect ratio once the view has been measured
                    ivCover.post(() -> {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivCover.getLayoutParams();
                        // The width is only known after layout, which is why this runs inside
                        // post; for example a 400 px wide cover gets a height of 400 * 3 / 4 = 300
                        // px before Glide loads into it.
                        layoutParams.height = ivCover.getWidth() * 3 / 4;
                        ivCover.setLayoutParams(layoutParams);
                        Glide.with(context).load(s).into(ivCover);
                    });
                } else {
                    Glide.with(context).load(thumbnailUrl).into(ivCover);
                }
            }

            Object extendsX = item.getExtendsX();
            // The counters only update when the extra data is a Map; it is re-serialized with Gson
            // and read back as a JsonObject so the four keys can be read with typed getters.
            if (extendsX instanceof Map<?, ?>) {
                JsonObject jsonObject = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(extendsX), JsonObject.class);
                tvReadNum.setText(NumberUtil.formatNumber(jsonObject.get("read_num").getAsLong()));
                tvPraiseNum.setText(NumberUtil.formatNumber(jsonObject.get("praise_num").getAsInt()));
                tvLikeNum.setText(NumberUtil.formatNumber(jsonObject.get("like_num").getAsInt()));
                tvCommentNum.setText(NumberUtil.formatNumber(jsonObject.get("comment_num").getAsInt()));
            }
            if (isDrafts) {
                tvPublishingTips.setText(context.getString(R.string.tm_news_creator_saving));
            } else {
                tvPublishingTips.setText(context.getString(R.string.tm_news_creator_uploading));
            }
            ivPublishOrShare.setImageResource(R.drawable.ic_article_manage_publish);
            // publishStatus is checked first; only when it is none of 1 to 5 does the review
            // status decide which panel appears.
            int publishStatus = item.getPublishStatus();
            int status = item.getStatus();
            int isUp = item.getIsUp();
            // Status 1 also hides the cancel button, while status 3 keeps it; both show the
            // publishing panel only when the animation flag is set.
            if (publishStatus == 1) {
                tvCancelPublish.setVisibility(View.INVISIBLE);
                if (isShowOperationAnim) {
                    startViewAnimation(llPublishing);
                }
            } else if (publishStatus == 3) {
                if (isShowOperationAnim) {
                    startViewAnimation(llPublishing);
                }
            } else if (publishStatus == 2 || publishStatus == 4) {
                startViewAnimation(llPublishComplete);
                tvPublishComplete.setText(
                        publishStatus == 2 ? context.getString(R.string.tm_news_creator_saved) :
                                context.getString(R.string.tm_news_creator_uploaded)
                );
            } else if (publishStatus == 5) {
                startViewAnimation(llPublishFailed);
            } else {
                // Status 1 shows the action row with the draft tag, which is kept invisible rather
                // than gone in draft mode so the layout does not shift.
                if (status == 1) {
                    llPublishDraftOrSuccess.setVisibility(View.VISIBLE);
                    tvDraftTag.setVisibility(isDrafts ? View.INVISIBLE : View.VISIBLE);
                } else if (status == 2) {
                    llPublishAuditing.setVisibility(View.VISIBLE);
                } else if (status == 3) {
                    llPublishDraftOrSuccess.setVisibility(View.VISIBLE);
                    // For status 3, isUp of 1 shows the removed notice; any other value swaps the
                    // icon to share and shows the success panel.
                    if (isUp == 1) {
                        tvSensitiveWords.setText(context.getString(R.string.tm_news_creator_removed));
                        tvSensitiveWords.setVisibility(View.VISIBLE);
                    } else {
                        ivPublishOrShare.setImageResource(R.drawable.ic_article_manage_share);
                        llPublishSuccess.setVisibility(View.VISIBLE);
                    }
                } else if (status == 4) {
                    // Status 4 builds the rejection text: the rejected label, a full-width colon,
                    // then the remark, or the modify prompt when the remark is empty.
                    llPublishDraftOrSuccess.setVisibility(View.VISIBLE);
                    tvSensitiveWords.setVisibility(View.VISIBLE);
                    StringBuilder sensitiveWords = new StringBuilder();
                    sensitiveWords.append(context.getString(R.string.tm_news_creator_rejected));
                    sensitiveWords.append("：");
                    String remark = item.getRemark();
                    if (!TextUtils.isEmpty(remark)) {
                        sensitiveWords.append(remark);
                    } else {
                        sensitiveWords.append(context.getString(R.string.tm_news_creator_pls_modify));
                    }
                    tvSensitiveWords.setText(sensitiveWords.toString());
                }
            }

            // Each listener captures the position passed to this bind and reports that value when
            // tapped.
            tvCancelPublish.setOnClickListener(view -> {
                if (onArticleManageOperationListener != null) {
                    onArticleManageOperationListener.onOperationArticle(OPERATION_TYPE_CANCEL, position);
                }
            });

            tvRePublish.setOnClickListener(view -> {
                if (onArticleManageOperationListener != null) {
                    onArticleManageOperationListener.onOperationArticle(OPERATION_TYPE_RE_UPLOAD, position);
                }
            });

            ivDelete.setOnClickListener(view -> {
                if (onArticleManageOperationListener != null) {
                    this.onArticleManageOperationListener.onOperationArticle(OPERATION_TYPE_DELETE, position);
                }
            });

            ivEdit.setOnClickListener(view -> {
                if (onArticleManageOperationListener != null) {
                    this.onArticleManageOperationListener.onOperationArticle(OPERATION_TYPE_EDIT, position);
                }
            });

            ivPublishOrShare.setOnClickListener(view -> {
                if (onArticleManageOperationListener != null) {
                    // Share is reported only for status 3 with isUp 2; every other tap on this
                    // icon counts as publish and first raises the animation flag so the rebound
                    // row animates its publishing panel.
                    if (status == 3 && isUp == 2) {
                        this.onArticleManageOperationListener.onOperationArticle(OPERATION_TYPE_SHARE, position);
                    } else {
                        isShowOperationAnim = true;
                        this.onArticleManageOperationListener.onOperationArticle(OPERATION_TYPE_PUBLISH, position);
                    }
                }
            });

            // In draft mode editing is reached by tapping the whole row instead, and publishing is
            // not offered.
            ivEdit.setVisibility(isDrafts ? View.GONE : View.VISIBLE);
            ivPublishOrShare.setVisibility(isDrafts ? View.GONE : View.VISIBLE);

            if (isDrafts) {
                itemView.setOnClickListener(view -> {
                    if (onArticleManageOperationListener != null) {
                        onArticleManageOperationListener.onOperationArticle(OPERATION_TYPE_EDIT, position);
                    }
                });
            } else {
                // Cleared first because a recycled row may still hold a click listener from an
                // earlier status 3 item.
                itemView.setOnClickListener(null);
                if (item.getStatus() == 3) {
                    // Only status 3 rows open the native article screen, built from the item's id
                    // and mode with the subscribe flag set to 1.
                    itemView.setOnClickListener(view -> {
                        NewArticleListBean newArticleListBean = new NewArticleListBean();
                        newArticleListBean.setArticleId(item.getArticleId());
                        newArticleListBean.setArticleMode(item.getArticleMode());
                        newArticleListBean.setIsSubscribe(1);
                        ActivityUtil.getInstance().goNativeArticle(context, newArticleListBean);
                    });
                }
            }
        }

        /**
         * Called by the adapter before each bind to copy its flag into this holder.
         */
        public void setShowOperationAnim(boolean showOperationAnim) {
            isShowOperationAnim = showOperationAnim;
        }

        /**
         * The view is made visible before the animation is attached, and when the animation ends
         * the holder's flag is cleared so later binds show the publishing panel without animating.
         */
        private void startViewAnimation(View view) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.article_manage_show);
            view.setVisibility(View.VISIBLE);
            view.setAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isShowOperationAnim = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Big-cover row; type 1 makes bindData resize the cover to 4:3 and format its URL with 2.
     */
    public static class CoverBigHolder extends ArticleManageHolder {

        public CoverBigHolder(Context context, View itemView, OnArticleManageOperationListener onArticleManageOperationListener) {
            super(context, itemView, 1, onArticleManageOperationListener);
        }
    }

    /**
     * Right-cover row, used for all drafts and for every thumbnail style other than 5.
     */
    public static class CoverRightHolder extends ArticleManageHolder {

        public CoverRightHolder(Context context, View itemView, OnArticleManageOperationListener onArticleManageOperationListener) {
            super(context, itemView, 2, onArticleManageOperationListener);
        }
    }

    /**
     * Receives an OPERATION_TYPE_ code and the adapter position captured when the row was bound.
     */
    public interface OnArticleManageOperationListener {
        void onOperationArticle(int type, int position);
    }
}
