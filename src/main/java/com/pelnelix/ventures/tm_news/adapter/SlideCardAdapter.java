/*
 * Builds one-card-at-a-time slide cards for the articles of a single column. The column bean
 * supplies both the article list and the display settings. getItem copies those settings onto each
 * article before use, so getDefItemViewType reads the copied remarks to choose a "wid" or "upt"
 * layout and otherwise falls back to the base adapter's types. onCreateViewHolder gives each
 * SlideCardHolder the column's whole article list. Its constructor uses that list to fix the
 * bottom title height once. bind then sizes the cover, fills the title, author and time views,
 * sets per-position margins and routes clicks.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ArticleUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

/**
 * 幻灯片，单张滚动卡片专用Adapter
 */
public class SlideCardAdapter extends BaseNewsListAdapter {

    /**
     * Column whose article list backs this adapter and whose scale, remarks, thumbnail style,
     * click style and type id are copied onto every article in getItem.
     */
    public final NewArticleListBean columnItem;

    /**
     * View type codes; each is also passed to the holder as its coverStyle, where HOLDER_UPT (2)
     * makes the holder prefer the vertical image.
     */
    private static final int HOLDER_WID = 1;
    private static final int HOLDER_UPT = 2;

    public SlideCardAdapter(NewArticleListBean columnItem) {
        // The same list is handed again to every holder through columnItem.getArticleList(), so
        // holders see the full column, not just their own item.
        super(columnItem.getArticleList());
        this.columnItem = columnItem;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == HOLDER_WID) {
            // The holder needs the full list to size titles across all cards, to spot the last
            // position and to build the video list on click.
            return new SlideCardHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_slide_card_wid, parent, false), HOLDER_WID, columnItem.getArticleList());
        } else if (viewType == HOLDER_UPT) {
            return new SlideCardHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_slide_card_upt, parent, false), HOLDER_UPT, columnItem.getArticleList());
        } else {
            // Any other view type gets the base adapter's holder.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void convert(BaseHolder baseHolder, NewArticleListBean item) {
        // Every holder gets the listener, including base-adapter types, before any binding.
        baseHolder.setArticleOperationListener(articleOperationListener);
        // Only slide holders are filled here; other holder types receive just the listener from
        // this method.
        if (baseHolder instanceof SlideCardHolder) {
            ((SlideCardHolder) baseHolder).bind(item, getItemPosition(item));
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // getItem here is the override below, so the column's remarks have already been written
        // onto the item before its cover style is read.
        String coverStyle = getItem(position).getRemarksBean().getCoverStyle();

        if ("wid".equals(coverStyle)) {
            return HOLDER_WID;
        } else if ("upt".equals(coverStyle)) {
            return HOLDER_UPT;
        } else {
            return super.getDefItemViewType(position);
        }
    }

    @Override
    public NewArticleListBean getItem(int position) {
        // The stored article is changed in place on every call; repeated calls write the same
        // column values again.
        NewArticleListBean item = super.getItem(position);

        item.setCustomizeScale(columnItem.getCustomizeScale());
        item.setRemarks(columnItem.getRemarksStr());
        item.setThumbnailStyleLocal(columnItem.getThumbnailStyleLocal());
        item.setSmallStyleOne(columnItem.getSmallStyleOne());
        item.setTypeId(columnItem.getTypeId());
        return item;
    }

    /**
     * Holder shared by both layouts; coverStyle records which one was inflated.
     */
    public static class SlideCardHolder extends BaseHolder {

        private final LinearLayout llItemView;

        private final LinearLayout llInnerInfo;  // 卡片内部作者信息
        private final LinearLayout llBottomInfo; // 卡片底部信息

        private final LinearLayout llInnerExtraInfo;  // 卡片内部作者信息
        private final LinearLayout llBottomExtraInfo; // 卡片底部信息
        private final LinearLayout llBottomTimeInfo; // 卡片底部信息

        private final ImageView ivVideoFlag;
        private final TMRoundedImageView ivNewsCover;
        private final ImageView ivNewsCoverShadow; // 卡片底部阴影

        private final RelativeLayout rlNewsCover;  // 卡片封面容器

        private final ImageView ivInnerAuthorHead; // 卡片内部组件容器作者头像
        private final NewsTitleTextView tvInnerNewsTitle; // 卡片内部组件容器标题
        private final TextView tvInnerNewsVideoDuration;   // 卡片内部组件容器视频时长显示
        private final TextView tvInnerPublishTime; // 卡片内部组件容器发布时间

        private final ImageView ivBottomAuthorHead; // 卡片底部作者头像
        private final TextView tvBottomNewsVideoDuration;   // 卡片底部视频时长显示
        private final TextView tvBottomPublishTime;        // 卡片封面下方时间显示
        private final NewsTitleTextView tvBottomNewsTitle; // 卡片封面下方标题

        /**
         * The column's full article list, used for title sizing, the last-position margin and the
         * vertical video list.
         */
        private final List<NewArticleListBean> articleListBeans;

        private final int coverStyle;

        /**
         * Each layout differs in which views it contains, so the title sizing below runs only if
         * the bottom title view exists.
         */
        public SlideCardHolder(View itemView, int coverStyle, List<NewArticleListBean> articleListBeans) {
            super(itemView);

            this.coverStyle = coverStyle;
            this.articleListBeans = articleListBeans;

            llItemView = findView(R.id.ll_item_view);

            llInnerInfo = findView(R.id.ll_inner_info);
            llBottomInfo = findView(R.id.ll_bottom_info);

            llInnerExtraInfo = findView(R.id.ll_inner_extra_info);
            llBottomExtraInfo = findView(R.id.ll_bottom_extra_info);
            llBottomTimeInfo = findView(R.id.ll_bottom_time_info);

            ivVideoFlag = findView(R.id.iv_video_flag);
            ivNewsCover = findView(R.id.iv_news_cover);
            ivNewsCoverShadow = findView(R.id.iv_news_cover_shadow);

            rlNewsCover = findView(R.id.rl_news_cover);

            ivInnerAuthorHead = findView(R.id.iv_inner_author_head);
            tvInnerNewsTitle = findView(R.id.tv_inner_news_title);
            tvInnerNewsVideoDuration = findView(R.id.tv_inner_news_video_duration);
            tvInnerPublishTime = findView(R.id.tv_inner_publish_time);

            ivBottomAuthorHead = findView(R.id.iv_bottom_author_head);
            tvBottomNewsVideoDuration = findView(R.id.tv_bottom_news_video_duration);
            tvBottomPublishTime = findView(R.id.tv_bottom_publish_time);
            tvBottomNewsTitle = findView(R.id.tv_bottom_news_title);

            // With no articles there is nothing to measure, and the title keeps its layout height.
            if (articleListBeans == null || articleListBeans.isEmpty()) {
                return;
            }


            // Card width comes from the first article's remarks and mirrors the width rule in
            // bind, but without the IS_ENABLE_NEW_UI case. For a 1080px screen, a value of 0 or 1
            // gives 540, 2 gives 864, 75 gives 810, and a negative value leaves 0.
            int remarksCardWidth = articleListBeans.get(0).getRemarksBean().getCardWidth();
            int screenWidth = ScreenUtil.getScreenWidth(context);
            int cardWidth = 0;
            if (remarksCardWidth == 0 || remarksCardWidth == 1) {
                cardWidth = screenWidth / 2;
            } else if (remarksCardWidth == 2) {
                cardWidth = (int) (screenWidth * 0.8);
            } else if (remarksCardWidth > 2) {
                cardWidth = (int) (screenWidth * remarksCardWidth / 100D);
            }

            int tvTitleHeight = 0;

            if (tvBottomNewsTitle != null) {
                // The default is one line: line height plus 1dp, with 10% slack.
                tvTitleHeight = (int) ((tvBottomNewsTitle.getLineHeight() + TMDensity.dipToPx(context, 1)) * 1.1F);
                for (NewArticleListBean articleListBean : articleListBeans) {
                    String title = articleListBean.getTitle();
                    int length = title.length();
                    // Width is estimated as character count times the sp_t5 pixel size. For
                    // example, 30 characters at 40px gives 1200, and 1200 / 540 ≈ 2.2 lines.
                    float size = length * context.getResources().getDimensionPixelOffset(R.dimen.sp_t5); // 标题总文字宽度
                    // When cardWidth is 0, float division gives infinity for any non-empty title,
                    // so the two-line branch is taken.
                    float titleHeightUseCount = size / cardWidth; // 标题总占用行数

                    // If any single title needs more than one line, every card in this holder gets
                    // the two-line height so cards stay aligned. The loop stops at the first such
                    // title.
                    if (titleHeightUseCount > 1) {
                        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                            tvTitleHeight = (int) ((tvBottomNewsTitle.getLineHeight() + TMDensity.dipToPx(context, 1)) * 2.2F);
                        } else {
                            tvTitleHeight = (int) ((tvBottomNewsTitle.getLineHeight() + TMDensity.dipToPx(context, 1)) * 2.1F);
                        }
                        break;
                    }
                }

                // The cast assumes the title's parent is a LinearLayout; the height is written
                // into the params object the view already holds.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvBottomNewsTitle.getLayoutParams();
                layoutParams.height = tvTitleHeight;
            }
        }

        /**
         * Holders are recycled, so every visibility and size used below is set again on each call
         * rather than left from a previous item.
         */
        public void bind(final NewArticleListBean item, int itemPosition) {
            RemarksBean remarksBean = item.getRemarksBean();

            int remarksCardWidth = remarksBean.getCardWidth();
            int screenWidth = ScreenUtil.getScreenWidth(context);
            int cardWidth = 0;

            // The new UI fixes cards at half the screen width whatever the remarks say; otherwise
            // the same width rule as the constructor applies.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                cardWidth = screenWidth / 2;
            } else {
                if (remarksCardWidth == 0 || remarksCardWidth == 1) {
                    cardWidth = screenWidth / 2;
                } else if (remarksCardWidth == 2) {
                    cardWidth = (int) (screenWidth * 0.8);
                } else if (remarksCardWidth > 2) {
                    cardWidth = (int) (screenWidth * remarksCardWidth / 100D);
                }
            }

            // The bottom info block is kept exactly as wide as the cover above it.
            LinearLayout.LayoutParams bottomInfoParams = (LinearLayout.LayoutParams) llBottomInfo.getLayoutParams(); // 底部信息容器宽度
            bottomInfoParams.width = cardWidth;
            llBottomInfo.setLayoutParams(bottomInfoParams);

            String titlePosition = remarksBean.getTitlePosition();
            // For noneTitle, noneExtra and noneVideoFlag, only the value 2 turns the feature off;
            // any other value keeps it.
            int noneTitle = remarksBean.getNoneTitle(); // 不要标题
            int noneExtra = remarksBean.getNoneExtra(); // 不要作者，时间
            int noneVideoFlag = remarksBean.getNoneVideoFlag(); // 关闭使用视频标记

            // The new UI always uses the in-cover layout.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                titlePosition = "mid";
            }

            // Both info blocks and the video flag start hidden; the branches below show only what
            // applies.
            llInnerInfo.setVisibility(View.GONE);
            llBottomInfo.setVisibility(View.GONE);

            ivVideoFlag.setVisibility(View.GONE);

            String coverUrl;
            String thumbnailUrl = item.getThumbnailUrl(0, 2);
            String normalVerticalImg = item.getNormalVerticalImg(); // 获取当前状态缩略图
            String verticalImg = "";
            // The vertical image is stored as a JSON string; only its "url" field is used, and
            // without one verticalImg stays empty.
            if (!TextUtils.isEmpty(normalVerticalImg)) {
                JsonObject jsonObject = GsonUtil.gson.fromJson(normalVerticalImg, JsonObject.class);
                if (jsonObject != null && jsonObject.has("url")) {
                    verticalImg = ConfigUtil.getInstance().formatThumbnailUrl(jsonObject.get("url").getAsString(), 2);
                }
            }

            // 竖版样式或没有较宽的封面时，存在较窄的封面则使用较窄的封面
            if ((coverStyle == 2 && !TextUtils.isEmpty(verticalImg)) || (TextUtils.isEmpty(thumbnailUrl) && !TextUtils.isEmpty(verticalImg))) {
                coverUrl = verticalImg;
            } else {
                coverUrl = thumbnailUrl;
            }

            LinearLayout.LayoutParams coverLayoutParams = (LinearLayout.LayoutParams) rlNewsCover.getLayoutParams();
            coverLayoutParams.width = cardWidth;
            // Cover height follows the article's ratio, e.g. 540 * 0.75 = 405px.
            coverLayoutParams.height = (int) (cardWidth * item.getThumbnailRatio());

            GlideLoadUtil.load(context, coverUrl, ivNewsCover);

            int ivNewsCoverRadius = 0;
            // This style value was copied from the column in getItem; only 2 rounds the corners,
            // and both branches give the card the same background.
            if (item.getThumbnailStyleLocal() == 2) { // 圆角风格
                ivNewsCoverShadow.setBackgroundResource(R.drawable.shape_big_picture_shadow_fillet);
                llItemView.setBackgroundResource(R.drawable.bg_slide_card_fillet);
                ivNewsCoverRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
            } else {
                llItemView.setBackgroundResource(R.drawable.bg_slide_card_fillet);
                ivNewsCoverShadow.setBackgroundResource(R.drawable.shape_big_picture_shadow_right_angle);
            }

            // Setting the radius every time clears a rounded corner left over from a previously
            // bound item.
            ivNewsCover.setCornerRadius(ivNewsCoverRadius);

            AuthorInfoBean authorInfo = ArticleUtil.getAuthorInfo(item);

            // "mid" places title, author and time over the cover in the inner block; any other
            // position uses the block below the cover.
            if (titlePosition.equals("mid")) {
                llInnerInfo.setVisibility(View.VISIBLE);

                if (noneTitle == 2) {
                    tvInnerNewsTitle.setVisibility(View.GONE);
                } else {
                    tvInnerNewsTitle.setVisibility(View.VISIBLE);
                    tvInnerNewsTitle.setText(item.getTitle());
                }

                LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) tvInnerNewsTitle.getLayoutParams();

                // With extras hidden the title loses its bottom margin so it sits at the cover's
                // bottom edge.
                if (noneExtra == 2) {
                    titleParams.bottomMargin = 0;
                    llInnerExtraInfo.setVisibility(View.GONE);
                } else {
                    titleParams.bottomMargin = TMDensity.dipToPx(context, 6);
                    llInnerExtraInfo.setVisibility(View.VISIBLE);

                    int videoDuration = item.getVideoDuration();
                    // Text is set only for a nonzero duration; the next visibility check hides the
                    // view unless the duration is positive and extras are shown.
                    if (videoDuration != 0) {
                        tvInnerNewsVideoDuration.setText(StringUtil.getFormatTime(videoDuration));
                    }
                }

                tvInnerNewsVideoDuration.setVisibility(noneExtra != 2 && item.getVideoDuration() > 0 ? View.VISIBLE : View.GONE);
                ivInnerAuthorHead.setVisibility(noneExtra == 2 ? View.GONE : View.VISIBLE);
                tvInnerPublishTime.setVisibility(noneExtra == 2 ? View.GONE : View.VISIBLE);

                tvInnerNewsTitle.setVisibility(noneTitle == 2 ? View.GONE : View.VISIBLE);
                tvInnerPublishTime.setText(StringUtil.getTimeStr(context, item.getPublishTime()));

                // The avatar is circle-cropped with the default head image as placeholder and on
                // error. With no author info it is hidden even when extras are shown.
                if (authorInfo != null) {
                    RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.head_default).error(R.drawable.head_default);
                    Glide.with(context).load(ConfigUtil.getInstance().formatThumbnailUrl(authorInfo.getUserHead(), 99)).apply(options).into(ivInnerAuthorHead);
                } else {
                    ivInnerAuthorHead.setVisibility(View.GONE);
                }

            } else {

                // Bottom layout: the title is always filled, and its visibility follows noneTitle.
                llBottomInfo.setVisibility(View.VISIBLE);

                tvBottomNewsTitle.setText(item.getTitle());

                tvBottomPublishTime.setText(StringUtil.getTimeStr(context, item.getPublishTime()));

                int videoDuration = item.getVideoDuration();
                if (videoDuration != 0) {
                    tvBottomNewsVideoDuration.setText(StringUtil.getFormatTime(videoDuration));
                }
                tvBottomNewsVideoDuration.setVisibility(noneExtra != 2 && item.getVideoDuration() > 0 ? View.VISIBLE : View.GONE);
                ivBottomAuthorHead.setVisibility(noneExtra == 2 ? View.GONE : View.VISIBLE);
                tvBottomPublishTime.setVisibility(noneExtra == 2 ? View.GONE : View.VISIBLE);

                tvBottomNewsTitle.setVisibility(noneTitle == 2 ? View.GONE : View.VISIBLE);
                // This last call hides the bottom duration view whatever the check above decided.
                tvBottomNewsVideoDuration.setVisibility(View.GONE);

                if (authorInfo != null) {
                    RequestOptions options = new RequestOptions().circleCrop().placeholder(R.drawable.head_default).error(R.drawable.head_default);
                    Glide.with(context).load(ConfigUtil.getInstance().formatThumbnailUrl(authorInfo.getUserHead(), 99)).apply(options).into(ivBottomAuthorHead);
                } else {
                    ivBottomAuthorHead.setVisibility(View.GONE);
                }
            }

            // The flag was hidden at the start; it is shown only for article mode 2 unless the
            // remarks disable it.
            if (noneVideoFlag == 2) {
                ivVideoFlag.setVisibility(View.GONE);
            } else if (item.getArticleMode() == 2) {
                ivVideoFlag.setVisibility(View.VISIBLE);
            }

            // The shadow appears only in the in-cover layout, and not when title, extras and video
            // flag are all turned off.
            ivNewsCoverShadow.setVisibility((noneTitle == 2 && noneExtra == 2 && noneVideoFlag == 2) || !titlePosition.equals("mid") ? View.GONE : View.VISIBLE);

            RecyclerView.LayoutParams slideCardParams = (RecyclerView.LayoutParams) llItemView.getLayoutParams();
            // The first card is inset by the page interval on the left and the last on the right;
            // inner cards get 8dp on the right only. With a single article, position 0 matches
            // first, so its right margin is 8dp.
            if (itemPosition == 0) {
                slideCardParams.leftMargin = getPageInterval();
                slideCardParams.rightMargin = TMDensity.dipToPx(context, 8);
            } else if (itemPosition == articleListBeans.size() - 1) {
                slideCardParams.leftMargin = TMDensity.dipToPx(context, 0);
                slideCardParams.rightMargin = getPageInterval();
            } else {
                slideCardParams.leftMargin = TMDensity.dipToPx(context, 0);
                slideCardParams.rightMargin = TMDensity.dipToPx(context, 8);
            }

            llItemView.setOnClickListener(view -> {
                // Non-video articles (mode other than 2) always go to operation 1.
                if (item.getArticleMode() != 2) {
                    if (articleOperationListener != null) {
                        articleOperationListener.articleOperation(1, item);
                    }
                } else {
                    int smallStyleOne = item.getSmallStyleOne(); // 点击后的行为
                    // For video articles, click styles 0 and 1 use operation 1, 2 and 3 open the
                    // vertical video screen, and any other value does nothing.
                    switch (smallStyleOne) {
                        case 0:
                        case 1:
                            if (articleOperationListener != null) {
                                articleOperationListener.articleOperation(1, item);
                            }
                            break;
                        case 2:
                        case 3:
                            // 竖屏视频列表只包含视频类文章
                            ArrayList<NewArticleListBean> mArticleList = new ArrayList<>();
                            // Video articles are filtered from the whole column. For example, with
                            // [text, video A, text, video B], clicking B passes [A, B] and
                            // position 1.
                            for (NewArticleListBean articleListBean : articleListBeans) {
                                if (articleListBean.getArticleMode() == 2) {
                                    mArticleList.add(articleListBean);
                                }
                            }

                            int position = mArticleList.indexOf(item);
                            ActivityUtil.getInstance().goVideoVertical(context, item.getArticleId(), item.getTypeId(),
                                    item.getIsSubscribe(), mArticleList, position, smallStyleOne);
                            break;
                    }
                }
            });

            llItemView.setOnLongClickListener(view -> {
                // Returning false leaves the long press unconsumed.
                return false;
            });

            // This runs last so the new UI's colours and shadow replace the backgrounds set
            // earlier in this method.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                llBottomTimeInfo.setVisibility(View.GONE);

                tvBottomNewsTitle.setTextColor(context.getResources().getColor(R.color.color_45454D));
                llItemView.setBackgroundColor(context.getResources().getColor(R.color.translucent));
                ivNewsCoverShadow.setBackgroundResource(R.drawable.new_ui_bg_banner_bottom_shader);
            }
        }
    }
}
