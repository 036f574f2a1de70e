/*
 * Binds a list of article items to full-screen vertical video pages and starts playback for each
 * bound page. onCreateViewHolder inflates one of two layouts, chosen by videoType, and ViewHolder
 * looks up and sets up the views. onBindViewHolder passes each item to showArticleDetail, which
 * resets the recycled views and then fills the title, author, editor credits and counters. It
 * wires clicks to a DyItemOperationListener and, when asked, calls setPlayer to set up the player,
 * seek bar and buffering display. The adapter shares one measured title width across all holders,
 * and one animation flag is set from outside.
 */
package com.pelnelix.ventures.tm_news.adapter.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.coorchice.library.SuperTextView;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ArticleUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.EncryptionUtils;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NumberUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tm_news.view.newslist.TagAggregationActivity;
import com.pelnelix.ventures.tm_news.widget.LoadingLine;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tm_news.widget.expandabletextview.v2.ExpandableTextViewV2;
import com.pelnelix.ventures.tm_news.widget.video.TMVideoPlayerVertical;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.quavovik.permissionlib.TMPermission;
import com.quavovik.ventures.gsyvideoplayer.GSYVideoManager;
import com.quavovik.ventures.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.quavovik.ventures.gsyvideoplayer.listener.GSYSampleCallBack;
import com.quavovik.ventures.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.quavovik.ventures.gsyvideoplayer.listener.LockClickListener;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.List;

/**
 * Holders are recycled, so every bind first hides or clears the optional views and then turns on
 * only what the current item needs.
 */
public class VideoVerticalSlideAdapter extends RecyclerView.Adapter<VideoVerticalSlideAdapter.ViewHolder> {

    private final static String TAG = VideoVerticalSlideAdapter.class.getCanonicalName();

    /**
     * This context inflates drawables and strings, starts activities and is passed to Glide, so it
     * has to be able to start activities.
     */
    private final Context mContext;
    private final DyItemOperationListener dyItemOperationListener;
    /**
     * The list is kept by reference and never copied, so getItemCount and the position lookups see
     * whatever the caller's list holds.
     */
    private final List<NewArticleListBean> videoItemList;
    /**
     * A value of 3 selects the video_vertical_slide_dy layout and the *_dy drawables. A value of 2
     * selects the grey "followed" button style. Any other value falls through to the default
     * layout and the white icons.
     */
    private final int videoType;
    /**
     * Read only in the follow-button branch. When it is true and videoType is 3, an author who is
     * already followed keeps a visible button with the followed drawable instead of a hidden
     * button.
     */
    private boolean isShowOperationAnim = false;
    private boolean showCommentInput = false; // 内容页判断当前页面是否展示评论栏

    /**
     * Operation codes passed to DyItemOperationListener.onItemOperation together with the adapter
     * position of the page that was clicked.
     */
    public static final int OPERATION_TYPE_PRAISE = 1;
    public static final int OPERATION_TYPE_COLLECTION = 2;
    public static final int OPERATION_TYPE_COMMENT = 3;
    public static final int OPERATION_TYPE_PUBLISH_COMMENT = 4;
    public static final int OPERATION_TYPE_VIDEO_PLAYER_LONG_CLICK = 5;
    public static final int OPERATION_TYPE_FOLLOW_SUBSCRIBE = 6;

    /**
     * The caller handles what changes data, such as praise, collection, comments, follow and
     * long-press. The adapter only reports which page was clicked and for what.
     */
    public interface DyItemOperationListener {
        void onItemOperation(int position, int operationType);
    }

    /**
     * Shared by all holders and measured only once. Until the posted measurement runs it stays 0,
     * so the first bind passes a width of 0 to updateForRecyclerView.
     */
    private int tvTitleWidth;

    public VideoVerticalSlideAdapter(Context context, DyItemOperationListener dyItemOperationListener, List<NewArticleListBean> videoItemList, int videoType, boolean showCommentInput) {
        this.mContext = context;
        this.dyItemOperationListener = dyItemOperationListener;
        this.videoItemList = videoItemList;
        this.videoType = videoType;
        this.showCommentInput = showCommentInput;
    }

    /**
     * Convenience constructor that keeps the comment input row visible.
     */
    public VideoVerticalSlideAdapter(Context context, DyItemOperationListener dyItemOperationListener, List<NewArticleListBean> videoItemList, int videoType) {
        this(context, dyItemOperationListener, videoItemList, videoType, true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 3 uses its own layout. Every other type shares video_vertical_slide. Both layouts
        // go through the same ViewHolder lookups.
        if (videoType == 3) {
            return new VideoVerticalSlideAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_vertical_slide_dy, parent, false), showCommentInput);
        }
        return new VideoVerticalSlideAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_vertical_slide, parent, false), showCommentInput);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Always binds with play set to true, so each bind also sets up the player for that page.
        showArticleDetail(holder, position, videoItemList.get(position), true);
    }

    public boolean isShowOperationAnim() {
        return isShowOperationAnim;
    }

    public void setShowOperationAnim(boolean showOperationAnim) {
        isShowOperationAnim = showOperationAnim;
    }

    /**
     * Fills one page from an item. A null item leaves the holder untouched. When play is false,
     * setPlayer is skipped, so a caller can refresh text and icons without touching the player.
     * Clicks report the position given here, captured at bind time.
     */
    public void showArticleDetail(ViewHolder holder, int position, NewArticleListBean item, boolean play) {
        if (item == null) {
            return;
        }

        // post runs after the next layout pass, so the width is read once the title has been
        // measured. The check stops a second post once a width greater than 0 is stored.
        if (tvTitleWidth == 0) {
            holder.tvTitle.post(() -> tvTitleWidth = holder.tvTitle.getWidth());
        }

        // The seek bar stays hidden until the player's ready callback or a progress update shows
        // it.
        holder.bottomSeekBar.setVisibility(View.INVISIBLE);

        holder.tvTitle.setVisibility(View.GONE);
        holder.tvOriginal.setVisibility(View.GONE);

        holder.llPublishTime.setVisibility(View.GONE);

        holder.llArticleEditor.setVisibility(View.GONE);

        // updateForRecyclerView需要更新视频标题内容，所以初始化View时先设置为空字符串
        holder.tvTitle.updateForRecyclerView("", tvTitleWidth, 0);

        // The title is restyled on every bind because the holder may have been styled for another
        // item before.
        TMFontUtil.getInstance().setTextStyle(mContext, holder.tvTitle, TMFontStyle.GLOBAL);
        // A fully transparent highlight stops a tapped label span from being painted with a
        // highlight background.
        holder.tvTitle.setHighlightColor(0x00000000);
        // This movement method is what makes the ClickableSpan labels from
        // getTitleSpannableStringBuilder respond to taps.
        holder.tvTitle.setMovementMethod(ExpandableTextViewV2.LinkTouchMovementMethod.getInstance());
        // The title and the original badge appear only after the text view reports that it has
        // finished drawing, so a half-laid-out title is never shown.
        holder.tvTitle.setDrawCompleteListener(() -> {
            if (item.getIsOriginal() == 2) {
                holder.tvOriginal.setVisibility(View.VISIBLE);
            } else {
                holder.tvOriginal.setVisibility(View.GONE);
            }
            holder.tvTitle.setVisibility(View.VISIBLE);
        });
        // Only hides tvShrink, and only when nothing is hidden and the text is under 2 lines.
        // Example: lineCount 1 with hiddenLines 0 hides it, while lineCount 3 with hiddenLines 0
        // leaves it as it was. It is shown again by the expand paths.
        holder.tvTitle.setLineCountListener((lineCount, hiddenLines) -> {
            if (hiddenLines == 0) { // 没有隐藏内容时
                if (lineCount < 2) { //同时内容小于2行时
                    holder.tvShrink.setVisibility(View.GONE);
                }
            }
        });
        // Toggles by hand on the current expand state. State 1 collapses: the overlay is cleared
        // and the title is rendered with 0. Any other state expands: the dark overlay, publish
        // time and tvShrink are shown, and the title is rendered with 1.
        holder.tvTitle.setOnClickListener(v -> {
            if (holder.tvTitle.getExpandState() == 1) {
                holder.llPublishTime.setVisibility(View.GONE);
                holder.ivInfo.setVisibility(View.INVISIBLE);
                holder.flInfo.setBackgroundColor(Color.parseColor("#00000000"));
                holder.flInfo.setOnClickListener(null);
                holder.flInfo.setClickable(false);
                holder.tvTitle.updateForRecyclerView(getTitleSpannableStringBuilder(item), tvTitleWidth, 0);
            } else {
                holder.ivInfo.setVisibility(View.VISIBLE);
                holder.flInfo.setBackgroundColor(Color.parseColor("#A6000000"));
                holder.llPublishTime.setVisibility(View.VISIBLE);
                holder.tvShrink.setVisibility(View.VISIBLE);
                // While expanded, the dark overlay itself takes the tap that collapses. It clears
                // its own listener and clickability so later taps pass through.
                holder.flInfo.setOnClickListener(vv -> {
                    holder.llPublishTime.setVisibility(View.GONE);
                    holder.ivInfo.setVisibility(View.INVISIBLE);
                    holder.flInfo.setBackgroundColor(Color.parseColor("#00000000"));
                    holder.flInfo.setOnClickListener(null);
                    holder.flInfo.setClickable(false);
                    holder.tvTitle.updateForRecyclerView(getTitleSpannableStringBuilder(item), tvTitleWidth, 0);
                });
                holder.tvTitle.updateForRecyclerView(getTitleSpannableStringBuilder(item), tvTitleWidth, 1);
            }
        });
        // The same show and hide steps as the click path, triggered by the text view's own expand
        // and shrink. Here the title is re-rendered through the two-argument
        // updateForRecyclerView.
        holder.tvTitle.setExpandListener(new ExpandableTextViewV2.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextViewV2 view) {
                holder.ivInfo.setVisibility(View.VISIBLE);
                holder.flInfo.setBackgroundColor(Color.parseColor("#A6000000"));
                holder.llPublishTime.setVisibility(View.VISIBLE);
                holder.tvShrink.setVisibility(View.VISIBLE);
                holder.flInfo.setOnClickListener(vv -> {
                    holder.llPublishTime.setVisibility(View.GONE);
                    holder.ivInfo.setVisibility(View.INVISIBLE);
                    holder.flInfo.setBackgroundColor(Color.parseColor("#00000000"));
                    holder.flInfo.setOnClickListener(null);
                    holder.flInfo.setClickable(false);
                    holder.tvTitle.updateForRecyclerView(getTitleSpannableStringBuilder(item), tvTitleWidth, 0);
                });
                view.updateForRecyclerView(getTitleSpannableStringBuilder(item), tvTitleWidth);
            }

            @Override
            public void onShrink(ExpandableTextViewV2 view) {
                holder.ivInfo.setVisibility(View.INVISIBLE);
                holder.flInfo.setBackgroundColor(Color.parseColor("#00000000"));
                holder.llPublishTime.setVisibility(View.GONE);
                holder.flInfo.setOnClickListener(null);
                holder.flInfo.setClickable(false);
                view.updateForRecyclerView(getTitleSpannableStringBuilder(item), tvTitleWidth);
            }
        });

        // The article id is stored as the view tag so the title view can be matched to its item.
        holder.tvTitle.setTag(item.getArticleId());
        // Every bind starts from the collapsed render (0), whatever state the recycled holder was
        // left in.
        holder.tvTitle.updateForRecyclerView(getTitleSpannableStringBuilder(item), tvTitleWidth, 0);

        // Resets the info overlay to its collapsed look. A previous item could have left it dark
        // and clickable.
        holder.ivInfo.setVisibility(View.VISIBLE);
        holder.flInfo.setBackgroundColor(Color.parseColor("#00000000"));
        holder.flInfo.setOnClickListener(null);
        holder.flInfo.setClickable(false);

        // 有作者信息的时候显示作者头像 和 关注 视频和动态 关注不一样 文字颜色不同
        holder.tvAuthor.setVisibility(View.GONE);
        holder.flAuthorHead.setVisibility(View.GONE);
        holder.btnFollowSubscribe.setVisibility(View.GONE);
        // Author views are hidden above and turned on only when ArticleUtil returns author info.
        // Items without it show no head, name or follow button.
        AuthorInfoBean authorInfo = ArticleUtil.getAuthorInfo(item);
        if (authorInfo != null) {
            holder.tvAuthor.setVisibility(View.VISIBLE);
            holder.flAuthorHead.setVisibility(View.VISIBLE);
            holder.tvAuthor.setVisibility(View.VISIBLE);
            holder.flAuthorHead.setVisibility(View.VISIBLE);

            // 关注按钮初始化
            holder.btnFollowSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dyItemOperationListener != null) {
                        dyItemOperationListener.onItemOperation(position, OPERATION_TYPE_FOLLOW_SUBSCRIBE);
                    }
                }
            });
            // The "not followed" look is applied first: the un_follow drawable for type 3,
            // otherwise theme-colored text and background. The isLike branch below may then
            // override it.
            if (videoType == 3) {
                Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.ic_news_detail_un_follow_dy);
                holder.btnFollowSubscribe.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable1);
            } else {
                holder.btnFollowSubscribe.setText(mContext.getString(R.string.tm_news_list_un_follow));
                holder.btnFollowSubscribe.setSolid(TMNewsColorUtil.getInstance().getThemeColor());
                holder.btnFollowSubscribe.setStrokeColor(TMNewsColorUtil.getInstance().getThemeColor());
                holder.btnFollowSubscribe.setTextColor(0xFFFFFFFF);
            }
            holder.btnFollowSubscribe.setVisibility(View.VISIBLE);

            // For a followed author, type 3 with the animation flag shows the followed drawable.
            // Type 2 shows the grey "followed" label and turns off clicks. Every other case hides
            // the button.
            if (authorInfo.isLike()) {
                if (isShowOperationAnim && videoType == 3) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_news_detail_follow_dy);
                    holder.btnFollowSubscribe.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                    holder.btnFollowSubscribe.setVisibility(View.VISIBLE);
                } else {
                    if (videoType == 2) {
                        holder.btnFollowSubscribe.setText(mContext.getString(R.string.tm_news_list_followed));
                        holder.btnFollowSubscribe.setSolid(0x77000000);
                        holder.btnFollowSubscribe.setStrokeColor(TMFontUtil.getInstance().getColorN2());
                        holder.btnFollowSubscribe.setTextColor(0xFFFFFFFF);
                        holder.btnFollowSubscribe.setClickable(false);
                    } else {
                        holder.btnFollowSubscribe.setVisibility(View.GONE);
                    }
                }
            } else {
                holder.btnFollowSubscribe.setVisibility(View.VISIBLE);
            }

            // 头像
            RequestOptions requestOptions = new RequestOptions().circleCrop().transform(new CircleCrop());
            // The head is loaded with circle cropping from the URL built by
            // ConfigUtil.formatThumbnailUrl.
            Glide.with(mContext).load(ConfigUtil.getInstance().formatThumbnailUrl(authorInfo.getUserHead(), 99)).apply(requestOptions).into(holder.ivAuthorHead);

            // setOnClickListener turns clickability back on, so the name is tappable only for type
            // 3. For other types it stays non-clickable with no listener.
            holder.tvAuthor.setClickable(false);
            if (videoType == 3) {
                holder.tvAuthor.setText("@" + authorInfo.getUserName());

                // 查看个人主页
                holder.tvAuthor.setOnClickListener(v -> {
                    ActivityUtil.getInstance().goToHomePage(mContext, authorInfo);
                });
            } else {
                holder.tvAuthor.setText(authorInfo.getUserName());
            }

            // 查看个人主页
            holder.flAuthorHead.setOnClickListener(v -> {
                ActivityUtil.getInstance().goToHomePage(mContext, authorInfo);
            });
        }

        // Set directly here as well as in the draw-complete listener. This covers a bind where the
        // draw callback has not fired yet.
        holder.tvOriginal.setVisibility(item.getIsOriginal() == 2 ? View.VISIBLE : View.GONE);

        holder.tvPublishTime.setVisibility(View.GONE);
        // A publish time of 0 or less leaves the time label hidden.
        if (item.getPublishTime() > 0) {
            holder.tvPublishTime.setVisibility(View.VISIBLE);
            holder.tvPublishTime.setText(StringUtil.getTimeStr(mContext, item.getPublishTime()));
        }

        // 文章编辑信息
        if (item.getShowDetail() == 2) {
            // Credits are shown only when showDetail is 2. Names go into two lines: one for author
            // and source, and one for the editorial roles.
            holder.llArticleEditor.setVisibility(View.VISIBLE);
            StringBuilder articleEditorBuff = new StringBuilder();
            StringBuilder articleAuthorBuff = new StringBuilder();

            // 作者
            if (!TextUtils.isEmpty(item.getAuthor())) {
                // Each present field becomes "label：value" and is followed by two tabs when
                // another field may follow. Example: author A and source S give
                // "Author：A\t\tSource：S".
                articleAuthorBuff.append(mContext.getString(R.string.tm_news_list_author)).append("：").append(item.getAuthor()).append("\t\t");
            }

            // 来源
            if (!TextUtils.isEmpty(item.getSource())) {
                articleAuthorBuff.append(mContext.getString(R.string.tm_news_list_source)).append("：").append(item.getSource());
            }

            // 作者来源赋值
            if (articleAuthorBuff.length() > 0) {
                // The author and source line is shown only when at least one of the two fields is
                // non-empty.
                holder.tvArticleAuthor.setVisibility(View.VISIBLE);
                holder.llArticleEditor.setVisibility(View.VISIBLE);
                holder.tvArticleAuthor.setText(articleAuthorBuff.toString());
            } else {
                holder.tvArticleAuthor.setVisibility(View.GONE);
            }

            // Repeats the outer condition, so the role fields are always appended inside this
            // branch.
            if (item.getShowDetail() == 2) {
                // 记者
                if (!TextUtils.isEmpty(item.getReporter())) {
                    articleEditorBuff.append(mContext.getString(R.string.tm_news_list_reporter)).append("：").append(item.getReporter()).append("\t\t");
                }

                // 通讯员
                if (!TextUtils.isEmpty(item.getCourier())) {
                    articleEditorBuff.append(mContext.getString(R.string.tm_news_list_courier)).append("：").append(item.getCourier()).append("\t\t");
                }

                // 实习生
                if (!TextUtils.isEmpty(item.getIntern())) {
                    articleEditorBuff.append(mContext.getString(R.string.tm_news_list_intern)).append("：").append(item.getIntern()).append("\t\t");
                }


                // 编辑
                if (!TextUtils.isEmpty(item.getEditor())) {
                    articleEditorBuff.append(mContext.getString(R.string.tm_news_list_editor)).append("：").append(item.getEditor()).append("\t\t");
                }


                // 值班编辑
                if (!TextUtils.isEmpty(item.getDutyEditor())) {
                    articleEditorBuff.append(mContext.getString(R.string.tm_news_list_duty_editor)).append("：").append(item.getDutyEditor()).append("\t\t");
                }


                // 审核编辑
                if (!TextUtils.isEmpty(item.getAuditEditor())) {
                    articleEditorBuff.append(mContext.getString(R.string.tm_news_list_audit_editor)).append("：").append(item.getAuditEditor()).append("\t\t");
                }


                // 值班人员
                if (!TextUtils.isEmpty(item.getDutyPerson())) {
                    articleEditorBuff.append(mContext.getString(R.string.tm_news_list_duty_person)).append("：").append(item.getDutyPerson());
                }
            }

            // 编辑信息赋值
            if (articleEditorBuff.length() > 0) {
                // The role line is shown only when at least one role field is non-empty. With both
                // lines empty, llArticleEditor is still visible but its two text views are gone.
                holder.tvArticleEditor.setVisibility(View.VISIBLE);
                holder.llArticleEditor.setVisibility(View.VISIBLE);
                holder.tvArticleEditor.setText(articleEditorBuff.toString());
            } else {
                holder.tvArticleEditor.setVisibility(View.GONE);
            }
        } else {
            // Any showDetail other than 2 hides the whole credits block.
            holder.llArticleEditor.setVisibility(View.GONE);
        }


        // 根据权限情况显示可点赞或点赞数
        if (item.getIsCanPraise() == 1) {
            // When isCanPraise is 1, the praise counter is hidden. Any other value shows it.
            holder.tvPraiseNum.setVisibility(View.GONE);
        } else {
            holder.tvPraiseNum.setVisibility(View.VISIBLE);
        }

        // 点赞
        if (item.getPraiseNum() <= 0) {
            // With no praises, the label depends on praiseStyle. Style 1 shows the item's own
            // praise text, or two spaces when that text is empty. Other styles show the generic
            // like string. A positive count is formatted by NumberUtil instead.
            holder.tvPraiseNum.setText(item.getPraiseStyle() == 1 ? (TextUtils.isEmpty(item.getPraiseText()) ? "  " : item.getPraiseText()) : mContext.getString(R.string.tm_news_list_like));
        } else {
            holder.tvPraiseNum.setText(NumberUtil.formatNumber(item.getPraiseNum()));
        }


        // 收藏
        if (item.getLikeNum() == 0) {
            // A count of 0 shows the word for the action instead of a number. The comment counter
            // below follows the same rule.
            holder.tvCollectionNum.setText(mContext.getString(R.string.tm_news_list_fav));
        } else {
            holder.tvCollectionNum.setText(NumberUtil.formatNumber(item.getLikeNum()));
        }


        // 评论
        if (item.getCommentNum() == 0) {
            holder.tvCommentNum.setText(mContext.getString(R.string.tm_news_list_comment));
        } else {
            holder.tvCommentNum.setText(NumberUtil.formatNumber(item.getCommentNum()));
        }
        // This one Drawable variable is reused in turn for the comment, collection and praise
        // icons, each assigned before its setCompound call.
        Drawable drawable;
        if (videoType == 3) {
            // 评论图标
            drawable = mContext.getResources().getDrawable(R.drawable.ic_news_detail_comment_dy);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.ic_news_detail_comment_white);
        }
        holder.tvCommentNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);


        // 收藏
        int likeId;
        // The collection icon comes from two inputs, item.isLike() and videoType 3 or not, which
        // gives four drawables.
        if (item.isLike()) {
            if (videoType == 3) {
                likeId = R.drawable.ic_news_detail_collected_dy;
                drawable = mContext.getResources().getDrawable(likeId);
            } else {
                likeId = R.drawable.ic_news_detail_collected;
                drawable = mContext.getResources().getDrawable(likeId);
            }
        } else {
            if (videoType == 3) {
                likeId = R.drawable.ic_news_detail_not_collected_dy;
                drawable = mContext.getResources().getDrawable(likeId);
            } else {
                likeId = R.drawable.ic_news_detail_not_collected_white;
                drawable = mContext.getResources().getDrawable(likeId);
            }
        }
        holder.tvCollectionNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        // 点赞
        if (item.getIsPraise() == 0) {
            // The praise icon comes from three inputs: isPraise 0 or not, praiseStyle 1 (the
            // *_candle drawables) or not, and videoType 3 or not. That gives eight drawables.
            if (item.getPraiseStyle() == 1) {
                if (videoType == 3) {
                    likeId = R.drawable.ic_news_detail_not_praised_dy_candle;
                    drawable = mContext.getResources().getDrawable(likeId);
                } else {
                    likeId = R.drawable.ic_news_detail_not_praised_white_candle;
                    drawable = mContext.getResources().getDrawable(likeId);
                }
            } else {
                if (videoType == 3) {
                    likeId = R.drawable.ic_news_detail_not_praised_dy;
                    drawable = mContext.getResources().getDrawable(likeId);
                } else {
                    likeId = R.drawable.ic_news_detail_not_praised_white;
                    drawable = mContext.getResources().getDrawable(likeId);
                }
            }
        } else {
            if (item.getPraiseStyle() == 1) {
                if (videoType == 3) {
                    likeId = R.drawable.ic_news_detail_praised_dy_candle;
                    drawable = mContext.getResources().getDrawable(likeId);
                } else {
                    likeId = R.drawable.ic_news_detail_praised_candle;
                    drawable = mContext.getResources().getDrawable(likeId);
                }
            } else {
                if (videoType == 3) {
                    likeId = R.drawable.ic_news_detail_praised_dy;
                    drawable = mContext.getResources().getDrawable(likeId);
                } else {
                    likeId = R.drawable.ic_news_detail_praised;
                    drawable = mContext.getResources().getDrawable(likeId);
                }
            }
        }

        // Icons are placed above the text, because the drawable goes in the top slot.
        holder.tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        // 观看次数
        if (holder.tvReadNum != null) {
            // Null-checked because findViewById returns null when the inflated layout has no
            // tv_read_num view.
            holder.tvReadNum.setText(NumberUtil.formatReadNum(item.getReadNum()));
        }

        // Sharing is handled in the adapter through ShareUtil and is not reported to the listener.
        holder.llShare.setOnClickListener(v -> ShareUtil.getInstance(v.getContext()).share(v.getContext(), item, true));

        // 评论
        holder.tvCommentNum.setOnClickListener(v -> dyItemOperationListener.onItemOperation(position, OPERATION_TYPE_COMMENT));
        // 点赞
        holder.tvPraiseNum.setOnClickListener(v -> dyItemOperationListener.onItemOperation(position, OPERATION_TYPE_PRAISE));
        // 收藏
        holder.tvCollectionNum.setOnClickListener(v -> dyItemOperationListener.onItemOperation(position, OPERATION_TYPE_COLLECTION));
        // 点击评论输入框
        holder.tvComment.setOnClickListener(v -> dyItemOperationListener.onItemOperation(position, OPERATION_TYPE_PUBLISH_COMMENT));
        // 视频长按
        holder.verticalSlidePlayer.setOnLongClickListener(v -> {
            // Returning true consumes the long press, so no click is delivered after it.
            dyItemOperationListener.onItemOperation(position, OPERATION_TYPE_VIDEO_PLAYER_LONG_CLICK);
            return true;
        });

        // Any exception while parsing the content JSON or setting up the player ends up in the
        // catch and shows the play-error toast. This includes a missing video_url key.
        try {
            String videoUrl = "";
            // The video address is read from the video_url field of the item's JSON content
            // string. An empty content string leaves the address empty.
            if (!TextUtils.isEmpty(item.getContentStr())) {
                JsonObject config = GsonUtil.gson.fromJson(item.getContentStr(), JsonObject.class);
                videoUrl = config.get("video_url").getAsString();
            }

            // A copy in external cache is tried first. It is looked up by the last path segment of
            // the address: "a/b/clip.mp4" is checked as video_cache/clip.mp4.
            if (play) {
                // 已缓存到本地的视频优先播放本地文件
                String cacheDirPath = mContext.getExternalCacheDir().getAbsolutePath() + "/video_cache/";
                String fileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
                File cacheFile = new File(cacheDirPath, fileName);
                // Only an existing, non-empty regular file counts as cached. Otherwise the remote
                // address is played.
                if (cacheFile.exists() && cacheFile.isFile() && cacheFile.length() > 0) {
                    TMLog.i("VideoVerticalSlideAdapter", "播放本地文件：" + cacheFile.getAbsolutePath());
                    setPlayer(item.getArticleId(), cacheFile.getAbsolutePath(), item.getThumbnailUrl(), holder);
                } else {
                    setPlayer(item.getArticleId(), videoUrl, item.getThumbnailUrl(), holder);
                }
            }
        } catch (Exception e) {
            TMToast.show(mContext.getString(R.string.tm_news_list_video_play_error));
        }

        // The extend-content entry is shown only for items with extend content, and its click
        // opens that content through ActivityUtil.
        holder.tvExtendContent.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getExtendContent())) {
            holder.tvExtendContent.setVisibility(View.VISIBLE);
            holder.tvExtendContent.setOnClickListener(v -> {
                ActivityUtil.getInstance().goToExtendContent(mContext, item);
            });
        }
    }

    /**
     * Builds the title text as the title, then a space and the other title if one is present, then
     * a bold, white, clickable " #label" for each label. Example: "Flood", "Update" and labels
     * ["city"] give "Flood Update #city".
     */
    private SpannableStringBuilder getTitleSpannableStringBuilder(NewArticleListBean item) {
        String title = item.getTitle();
        String otherTitle = item.getOtherTitle();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.clear();
        stringBuilder.append(title);
        if (!TextUtils.isEmpty(otherTitle)) {
            stringBuilder.append(" ").append(otherTitle);
        }
        List<String> labelList = item.getLabelList();
        // The label list is iterated with no null check, so items must carry a list, even an empty
        // one.
        for (String label : labelList) {
            String tempLabel = " #" + label;
            SpannableString spannableString = new SpannableString(tempLabel);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, tempLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each label gets its own span, which captures that label. Tapping it opens
            // TagAggregationActivity with the label under "currentTag".
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    //去除超链接的下划线
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(mContext, TagAggregationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("currentTag", label);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            };
            spannableString.setSpan(clickableSpan, 0, tempLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The white color span is inclusive at its end, while the bold and click spans are
            // exclusive at both ends.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
            //将这个Span应用于指定范围的字符
            spannableString.setSpan(colorSpan, 0, tempLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.append(spannableString);
        }
        // Five tabs are put in front under the same isOriginal == 2 condition that shows
        // tvOriginal.
        if (item.getIsOriginal() == 2) {
            SpannableString spanWhitespace = new SpannableString("\t\t\t\t\t");
            stringBuilder.insert(0, spanWhitespace);
        }
        return stringBuilder;
    }

    /**
     * Sets up the holder's player for one path, which may be a local cached file or a remote
     * address, and hooks player events to the holder's pause icon, loading line and seek bar.
     */
    private void setPlayer(int articleId, String path, String coverUrl, ViewHolder viewHolder) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(mContext).load(coverUrl).into(imageView);
        TMVideoPlayerVertical verticalSlidePlayer = viewHolder.verticalSlidePlayer;
        // The back and fullscreen buttons are hidden and the dialog progress bar is cleared before
        // the options are built.
        verticalSlidePlayer.getBackButton().setVisibility(View.GONE);
        verticalSlidePlayer.getFullscreenButton().setVisibility(View.GONE);
        verticalSlidePlayer.setDialogProgressBar(null);
        // 竖屏播放器隐藏返回和全屏按钮，并按竖直视频显示
        verticalSlidePlayer.setVideoVertical(true);

        // ready hides the pause icon and loading line and shows the seek bar. pause shows the
        // pause icon again.
        verticalSlidePlayer.setPlayCallBack(new TMVideoPlayerVertical.PlayCallBack() {
            @Override
            public void ready() {
                // 隐藏暂停按钮
                viewHolder.ivPause.setVisibility(View.GONE);
                viewHolder.bottomSeekBar.setVisibility(View.VISIBLE);
                viewHolder.vLoadingLine.setVisibility(View.INVISIBLE);
            }

            @Override
            public void pause() {
                // 显示暂停按钮
                viewHolder.ivPause.setVisibility(View.VISIBLE);
            }
        });

        // Storage permission is checked for each setup. The result controls the cache-with-play
        // option below.
        boolean hasPermission = TMPermission.getInstance().hasPermission(mContext, Permission.STORAGE);

        // Turns off touch gestures, auto-rotate and auto-fullscreen, and loops playback.
        // Cache-with-play is enabled only when storage permission is missing. The play tag is the
        // MD5 of the article id joined to the path: id 42 with "x/clip.mp4" hashes "42x/clip.mp4",
        // so the same article played from a local file gets a different tag than from the remote
        // address.
        new GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(!hasPermission)
                .setUrl(path)
                .setLooping(true)
                .setPlayTag(EncryptionUtils.MD5(articleId + path))
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // The seek listener is attached only once the video is prepared, so a drag
                        // before that has no effect on playback.
                        viewHolder.bottomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                                // Only changes made by the user seek. Progress set by the progress
                                // listener arrives with b false and is ignored here.
                                if (b) {
                                    seekBar.setProgress(i);
                                    // The seek bar value is treated as a percent of duration.
                                    // Example: progress 40 with duration 90000 seeks to 40 * 90000
                                    // / 100 = 36000.
                                    int seekToPosition = (int) (seekBar.getProgress() * verticalSlidePlayer.getDuration() / 100);
                                    verticalSlidePlayer.seekTo(seekToPosition);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                            }
                        });
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {

                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                        // Every progress tick shows the seek bar and hides the loading line, even
                        // if ready was never called.
                        viewHolder.bottomSeekBar.setVisibility(View.VISIBLE);
                        viewHolder.vLoadingLine.setVisibility(View.GONE);
                        viewHolder.bottomSeekBar.setProgress((int) progress);
                        // When the manager reports a buffered percentage above 0, it replaces the
                        // secondary progress passed by the callback.
                        if (GSYVideoManager.instance().getBufferedPercentage() > 0) {
                            secProgress = GSYVideoManager.instance().getBufferedPercentage();
                        }
                        // Values above 94 snap to 100, so 96 shows a fully buffered bar.
                        if (secProgress > 94) {
                            secProgress = 100;
                        }
                        // Buffering is drawn only when it is non-zero and the manager is not
                        // playing from a cached file.
                        if (secProgress != 0 && !GSYVideoManager.instance().isCacheFile()) {
                            viewHolder.bottomSeekBar.setSecondaryProgress((int) secProgress);
                        }
                    }
                })
                .build(verticalSlidePlayer);
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so the caller must notify the adapter after
        // changing it.
        return videoItemList.size();
    }

    /**
     * Looks up the views, some of which can be absent depending on layout, and sets up the player
     * settings that do not change per item. The commentInput flag decides whether the comment row
     * exists on screen.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TMVideoPlayerVertical verticalSlidePlayer;

        FrameLayout flTitle;
        ExpandableTextViewV2 tvTitle;
        FrameLayout flAuthorHead;
        TMRoundedImageView ivAuthorHead;
        TextView tvAuthor; // 作者名字
        TMTextView btnFollowSubscribe; // 关注按钮
        TextView tvPublishTime;
        SuperTextView tvOriginal;
        SuperTextView tvExtendContent;

        LinearLayout llArticleEditor;
        TMTextView tvArticleAuthor; // 观点文章作者来源项
        TMTextView tvArticleEditor; // 观点文章编辑项

        /**
         * Started once per holder in the constructor. Binding hides it only through setPlayer
         * callbacks.
         */
        LoadingLine vLoadingLine;

        SeekBar bottomSeekBar;

        TextView tvComment;
        TextView tvPraiseNum;
        TextView tvCollectionNum;
        TextView tvCommentNum;
        LinearLayout llShare;
        ImageView ivPause;
        FrameLayout flInfo;
        ImageView ivInfo;
        TMTextView tvReadNum;
        LinearLayout llPublishTime;
        TMTextView tvShrink;

        public ViewHolder(View itemView, boolean showCommentInput) {
            super(itemView);
            verticalSlidePlayer = itemView.findViewById(R.id.vertical_slide_player);
            flAuthorHead = itemView.findViewById(R.id.fl_author_head);
            ivAuthorHead = itemView.findViewById(R.id.iv_author_head);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            btnFollowSubscribe = itemView.findViewById(R.id.btn_follow_subscribe);
            tvComment = itemView.findViewById(R.id.tv_comment);
            flTitle = itemView.findViewById(R.id.fl_title);
            tvTitle = itemView.findViewById(R.id.tv_news_title);
            tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
            tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
            tvCollectionNum = itemView.findViewById(R.id.tv_like_num);
            tvCommentNum = itemView.findViewById(R.id.tv_comment_num);
            llShare = itemView.findViewById(R.id.ll_share);
            vLoadingLine = itemView.findViewById(R.id.v_loading_line);
            bottomSeekBar = itemView.findViewById(R.id.bottom_seek_bar);
            ivPause = itemView.findViewById(R.id.iv_pause);
            flInfo = itemView.findViewById(R.id.fl_info);
            ivInfo = itemView.findViewById(R.id.iv_info);
            ivPause = itemView.findViewById(R.id.iv_pause);
            tvReadNum = itemView.findViewById(R.id.tv_read_num);
            tvOriginal = itemView.findViewById(R.id.tv_original);
            tvExtendContent = itemView.findViewById(R.id.tv_extend_content);

            llArticleEditor = itemView.findViewById(R.id.ll_article_editor);
            tvArticleEditor = itemView.findViewById(R.id.tv_article_editor);
            tvArticleAuthor = itemView.findViewById(R.id.tv_article_author);

            llPublishTime = itemView.findViewById(R.id.ll_publish_time);
            tvShrink = itemView.findViewById(R.id.tv_shrink);

            // The loading animation starts as soon as the holder is created and runs until the
            // player reports ready or progress.
            vLoadingLine.handleLoading();

            // Touch widgets are turned off here for normal and full-screen modes and again in the
            // option builder, so both paths agree.
            verticalSlidePlayer.setIsTouchWiget(false);

            // 设置全屏下不支持Widget时也不能使用触屏关闭全屏
            verticalSlidePlayer.setIsTouchWigetFull(false);
            // Every player is tagged with the adapter's canonical class name.
            verticalSlidePlayer.setTag(TAG);
            verticalSlidePlayer.setLooping(true);

            // When the comment input is turned off, the divider and input row are hidden. Each is
            // null-checked since a layout may not contain it.
            if (!showCommentInput) {
                View vCommentDivider = itemView.findViewById(R.id.v_comment_divider);
                View llCommentInput = itemView.findViewById(R.id.ll_comment_input);
                if (vCommentDivider != null) {
                    vCommentDivider.setVisibility(View.GONE);
                }
                if (llCommentInput != null) {
                    llCommentInput.setVisibility(View.GONE);
                }
            }
        }
    }
}
