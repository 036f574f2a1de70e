/*
 * Turns a list of article beans into video cards: a big player card, a two-column card, and two
 * waterfall variants. getDefItemViewType maps the configured videoShowType, plus each item's local
 * thumbnail style, to a view type. onCreateViewHolder inflates the layout for that type, and
 * convert passes the item and its index to the matching holder's bind. The waterfall holder sizes
 * each cover from whichever image source the article carries. With no usable source, or when
 * parsing throws, it paints a colored card; the color is stored per article id so rebinding the
 * same article shows the same color.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.VideoHolderOneBigV3;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.NewsItemVideo1BigImageV3Binding;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class NewsListForVideoAdapter extends BaseNewsListAdapter {

    /**
     * Read only in getDefItemViewType. The values 9, 10 and 11 select the styles built in
     * onCreateViewHolder; any other value, including the default 1, ends in its default branch.
     */
    private int videoShowType = 1;

    /**
     * 缩略图水布流正常显示的圆角半径，单位dp
     */
    private static final float WATER_FALL_RADIUS = 10f;

    /**
     * 记录列表无封面的卡片颜色
     */
    private final Map<Integer, Integer> noCoverColorsMap = new HashMap<>();
    /**
     * Candidate backgrounds for cards without a usable cover. A color drawn from here is saved in
     * noCoverColorsMap, so each article id draws only once.
     */
    private final int[] noCoverColors = new int[]{Color.parseColor("#379B9B"), Color.parseColor("#FAB453"), Color.parseColor("#9BB67F"), Color.parseColor("#C7B49D")};

    /**
     * 记录item高度（key：文章id，value：高度）
     */
    private final Map<Integer, Float> itemsHeightMap = new HashMap<>();

    public NewsListForVideoAdapter(List<NewArticleListBean> data) {
        super(data);
    }

    /**
     * Affects only view types computed after the call, because the value is read nowhere but
     * getDefItemViewType.
     */
    public void setVideoShowType(int videoShowType) {
        this.videoShowType = videoShowType;
    }

    /**
     * Type 10 is the big player card and 9 the two-column card. Types 11 and 12 share
     * VideoHolderWaterfallFlow but inflate the rounded and right-angle layouts respectively.
     */
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 10:
                View view1 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_item_video1_big_image_v3, parent, false);
                return new VideoHolderOneBig(view1);
            case 9:
                View view2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_item_video2_double_image, parent, false);
                return new VideoHolderTwoImage(view2);
            case 11:
                View viewWaterfall = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_item_video3_waterfall_radius, parent, false);
                return new VideoHolderWaterfallFlow(viewWaterfall);
            case 12:
                View viewWaterfall2 = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.news_item_video3_waterfall_right_angle, parent, false);
                return new VideoHolderWaterfallFlow(viewWaterfall2);
            default:
                // With no header, footer or empty view, any other type gets the older big-image
                // layout. Otherwise the type is handed to the base adapter's own creation logic.
                if (!hasHeaderLayout() && !hasFooterLayout() && !hasEmptyView()) {
                    View view3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.news_item_video1_big_image, parent, false);
                    return new VideoHolderOneBig(view3);
                } else {
                    return super.onCreateViewHolder(parent, viewType);
                }
        }
    }

    /**
     * In waterfall mode, items whose local thumbnail style is 1 switch to 12, the right-angle
     * layout. For example, videoShowType 11 with style 2 stays 11, while style 1 gives 12. Other
     * modes ignore the item and return videoShowType as is.
     */
    @Override
    protected int getDefItemViewType(int position) {
        if (videoShowType == 11) {
            NewArticleListBean item = getItem(position);
            if (item.getThumbnailStyleLocal() == 1) {
                return 12;
            }
        }
        return videoShowType;
    }

    @Override
    protected void convert(BaseHolder helper, NewArticleListBean item) {
        // The adapter's current listener is handed over on every bind, so a listener replaced
        // later reaches recycled holders the next time they bind.
        helper.setArticleOperationListener(articleOperationListener);
        // getItemPosition gives the item's index in the data list. The two-image holder receives
        // it one higher when a header is counted, and its bind subtracts one again under
        // hasHeaderLayout, landing back on the data index.
        int position = getItemPosition(item);
        if (helper instanceof VideoHolderOneBig) {
            ((VideoHolderOneBig) helper).bind(item, position);
        } else if (helper instanceof VideoHolderTwoImage) {
            ((VideoHolderTwoImage) helper).bind(item, getHeaderLayoutCount() > 0 ? position + 1 : position);
        } else if (helper instanceof VideoHolderWaterfallFlow) {
            ((VideoHolderWaterfallFlow) helper).bind(item, position);
        }
    }

    /**
     * 大图样式
     */
    static class VideoHolderOneBig extends VideoHolderOneBigV3 {
        /**
         * Hides the embedded player's back button and title view so those controls do not appear
         * on list cards.
         */
        VideoHolderOneBig(View itemView) {
            super(itemView);
            ((NewsItemVideo1BigImageV3Binding) binding).gsyNewsVideoPlayer.getBackButton().setVisibility(View.GONE);
            ((NewsItemVideo1BigImageV3Binding) binding).gsyNewsVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        }

        /**
         * position is not used; the card binds entirely from the item through the parent bind.
         */
        public void bind(final NewArticleListBean item, final int position) {
            super.bind(item);
        }
    }

    /**
     * 二图样式
     */
    class VideoHolderTwoImage extends BaseHolder {
        private final TextView tvNewsVideoDuration;
        private final TMRoundedImageView ivNewsCover;
        private final RelativeLayout rlVideoMask;
        private final NewsTitleTextView tvNewsTitle;
        private final LinearLayout llVideo;
        private final RelativeLayout rlHolderVideoPlay;
        private final LinearLayout llNewsTitle;
        private final View viewMarginTitleBar;
        private final LinearLayout llNewsItemVideo2DoubleImage;

        /**
         * Views are looked up once here so every later bind on a recycled holder reuses them.
         */
        VideoHolderTwoImage(View itemView) {
            super(itemView);
            tvNewsVideoDuration = findView(R.id.tv_news_video_duration);
            ivNewsCover = findView(R.id.iv_news_cover);
            rlVideoMask = findView(R.id.rl_new_video_mask);
            tvNewsTitle = findView(R.id.tv_news_title);
            llVideo = findView(R.id.ll_video);
            rlHolderVideoPlay = findView(R.id.rl_holder_video_play);
            llNewsTitle = findView(R.id.ll_news_title);
            viewMarginTitleBar = findView(R.id.view_margin_title_bar);
            llNewsItemVideo2DoubleImage = findView(R.id.ll_news_item_video2_double_image);
        }

        void bind(final NewArticleListBean item, final int position) {
            // Style 2 gets rounded cover corners and a rounded gray background. Every other style
            // resets the radius to 0 and uses a flat color, which matters because a recycled
            // holder keeps the previous item's settings.
            if (item.getThumbnailStyleLocal() == 2) {
                ivNewsCover.setCornerRadius(TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS), !TMNewsConstant.IS_ENABLE_NEW_UI);
                llNewsItemVideo2DoubleImage.setBackground(context.getDrawable(R.drawable.bg_gray_radius8_fefefe));
            } else {
                ivNewsCover.setCornerRadius(TMDensity.dipToPx(context,0));
                llNewsItemVideo2DoubleImage.setBackgroundColor(
                    context.getResources().getColor(R.color.color_EFEFEE));
            }
            // Undoing the header shift gives the data index. Indices 0 and 1 form the first row of
            // the grid, so only they show the top spacer; it is reset to GONE first for recycled
            // holders.
            int currentPosition = position;
            if (NewsListForVideoAdapter.this.hasHeaderLayout()) {
                currentPosition -= 1;
            }
            viewMarginTitleBar.setVisibility(View.GONE);
            if (currentPosition == 0 || currentPosition == 1) {
                viewMarginTitleBar.setVisibility(View.VISIBLE);
            }

            // Side padding in pixels, taken from the configured page interval.
            int pading = TMDensity.dipToPx(context,
                ConfigUtil.getInstance().getPageInterval());

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                llNewsItemVideo2DoubleImage.getLayoutParams();
            // Even indices are the left column: the outer edge gets the page interval and the
            // inner edge 5dp. Odd indices mirror this, so the gap between columns totals 10dp, the
            // amount the width formula subtracts.
            if (currentPosition % 2 == 0) {
                params.leftMargin = pading;
                params.rightMargin = TMDensity.dipToPx(context, 5);
            } else {
                params.leftMargin = TMDensity.dipToPx(context, 5);
                params.rightMargin = pading;
            }
            // Example: a 1080px screen at density 3 with a 16dp (48px) interval gives (1080 - 96 -
            // 30) / 2 = 477px. A thumbnail ratio of 0.75 then gives a height of (int) 357.75 =
            // 357px.
            int imageWidth = (ScreenUtil.getScreenWidth(context) - pading * 2 - TMDensity.dipToPx(context, 10)) / 2;
            int imageHeight = (int) ((imageWidth) * item.getThumbnailRatio());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
            rlHolderVideoPlay.setLayoutParams(layoutParams);

            // Hidden by default and shown only for a nonzero duration, so a recycled card never
            // keeps a stale duration.
            tvNewsVideoDuration.setVisibility(View.GONE);
            if (item.getVideoDuration() != 0) {
                tvNewsVideoDuration.setText(StringUtil.getFormatTime(item.getVideoDuration()));
                tvNewsVideoDuration.setVisibility(View.VISIBLE);
            }
            tvNewsTitle.setText(item.getTitle());
            // The cover loads through GlideLoadUtil. The title's read marker comes from isRead for
            // this article id.
            String thumb = item.getThumbnailUrl(0, 1);
            GlideLoadUtil.load(context, thumb, ivNewsCover);
            tvNewsTitle.setRead(isRead(context, item.getArticleId()));
            ivNewsCover.setOnLongClickListener(v -> {
                if (articleOperationListener != null) {
                    articleOperationListener.articleOperation(2, item);
                }
                // Returning true consumes the long press so no click follows on release.
                return true;
            });
            // The container, the mask and the cover all route clicks through setArticleClick with
            // the same item.
            setArticleClick(llVideo, item);
            setArticleClick(rlVideoMask, item);
            setArticleClick(ivNewsCover, item);
            // Runs last, so when the new UI switch is on it overrides the background chosen above
            // and hides the title row.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                llNewsItemVideo2DoubleImage.setBackgroundColor(
                    context.getResources().getColor(R.color.translucent));
                llNewsTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 瀑布流样式：小圆角展示、直角无间隔两种展示模式
     * 1.有封面：按封面比例计算图片高度
     * 2.无封面或加载异常：以随机颜色作为背景，并显示标题
     */
    class VideoHolderWaterfallFlow extends BaseHolder {

        private final TMRoundedImageView ivNewsCover;
        private final NewsTitleTextView tvNewsTitle;
        private final TextView tvNewsTitleInner;
        private final LinearLayout llVideo;
        private final View viewMarginTitleBar;
        private final TextView tvCoverTitle;
        private final LinearLayout llNewsItemVideo2DoubleImage;
        private final FrameLayout flCover;

        VideoHolderWaterfallFlow(View itemView) {
            super(itemView);
            ivNewsCover = findView(R.id.iv_news_cover);
            tvNewsTitle = findView(R.id.tv_news_title);
            tvNewsTitleInner = findView(R.id.tv_news_title_inner);
            llVideo = findView(R.id.ll_video);
            viewMarginTitleBar = findView(R.id.view_margin_title_bar);
            tvCoverTitle = findView(R.id.tv_cover_title);
            llNewsItemVideo2DoubleImage = findView(R.id.ll_news_item_video2_double_image);
            flCover = findView(R.id.fl_cover);
        }

        void bind(final NewArticleListBean item, final int position) {
            LinearLayout.LayoutParams coverLl = (LinearLayout.LayoutParams) llNewsItemVideo2DoubleImage.getLayoutParams();
            llNewsItemVideo2DoubleImage.setLayoutParams(coverLl);
            //先重置一下
            tvCoverTitle.setVisibility(View.GONE);
            // Each visibility that a branch below may change is reset first, because a holder
            // keeps the previous item's state and the branches only hide or show selectively.
            tvNewsTitle.setVisibility(View.VISIBLE);
            tvNewsTitleInner.setVisibility(View.VISIBLE);
            ivNewsCover.setVisibility(View.VISIBLE);
            if (viewMarginTitleBar != null) viewMarginTitleBar.setVisibility(View.GONE);
            // Style 1 keeps both titles and style 2 keeps only the outer title. Every other style
            // keeps only the inner title and shows the top spacer on the first row.
            if (item.getThumbnailStyleLocal() == 1) {
                //直角展示的圆角去掉
                ivNewsCover.setCornerRadius(0);
            } else if (item.getThumbnailStyleLocal() == 2) {
                //小圆角展示
                int radius = TMDensity.dipToPx(context, WATER_FALL_RADIUS);
                ivNewsCover.setCornerRadius(radius,!TMNewsConstant.IS_ENABLE_NEW_UI);
                //小圆角展示下，取消下方内置的文章标题显示
                tvNewsTitleInner.setVisibility(View.GONE);
            } else {
                //其他样式不显示标题，前两项显示顶部间隔
                tvNewsTitle.setVisibility(View.GONE);
                // Same header adjustment as in the two-image card: indices 0 and 1 after removing
                // the header are the top row.
                int realPosition = NewsListForVideoAdapter.this.hasHeaderLayout() ? position - 1 : position;
                if (realPosition == 0 || realPosition == 1) {
                    if (viewMarginTitleBar != null) {
                        viewMarginTitleBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            tvNewsTitle.setText(item.getTitle());
            tvNewsTitleInner.setText(item.getTitle());
            //两列显示，减去40dp的间隔后平分宽度
            int imageWidth = (ScreenUtil.getScreenWidth(context) - TMDensity.dipToPx(context, 40)) / 2;
            // Each branch below writes its own height into these params. The width is half the
            // screen after 40dp; for example, a 1080px screen at density 3 gives (1080 - 120) / 2
            // = 480px.
            FrameLayout.LayoutParams imgLl = (FrameLayout.LayoutParams) ivNewsCover.getLayoutParams();
            //优先级 垂直封面>正常垂直封面>缩略图
            String verticalImg = item.getVerticalImg();
            // Sources are tried in order: this formatted vertical cover, then the JSON-style
            // normal vertical image, then the thumbnail. When all three are empty the card falls
            // to the color card; a thumbnail string of "[]" also counts as empty.
            String coverUrl = ConfigUtil.getInstance().formatThumbnailUrl(verticalImg, 1);
            String normalVerticalImg = item.getNormalVerticalImg();
            String thumbnailUrl = item.getThumbnailUrl(0, 1);
            int articleId = item.getArticleId();
            try {
                if (TextUtils.isEmpty(coverUrl)
                    && (TextUtils.isEmpty(thumbnailUrl) || "[]".equals(thumbnailUrl))
                    && TextUtils.isEmpty(normalVerticalImg)) {
                    //封面和缩略图都没有的时候，以默认颜色填充背景
                    //图片高度使用3:2的比例填充
                    float height = imageWidth * 3f / 2f;
                    // With no image the cover takes a 3:2 height-to-width box, so a 480px width
                    // gives a 720px height.
                    imgLl.height = (int) height;
                    ivNewsCover.setLayoutParams(imgLl);

                    // The height is saved under the article id, as in every other synchronous
                    // height branch below.
                    itemsHeightMap.put(articleId, height);
                    //在设置背景颜色前 记录一下每个item height
                    final int noCoverColor;
                    // Reusing the saved color keeps an article's card the same across rebinds;
                    // only an id not yet in the map draws a random entry.
                    if (noCoverColorsMap.containsKey(articleId)) {
                        noCoverColor = noCoverColorsMap.get(articleId);
                    } else {
                        noCoverColor
                            = noCoverColors[new Random().nextInt(noCoverColors.length - 1)];
                    }
                    //使用GradientDrawable设置颜色和圆角
                    GradientDrawable gd = new GradientDrawable();//创建drawable
                    gd.setColor(noCoverColor);
                    // INVISIBLE rather than GONE keeps the cover occupying its computed height, so
                    // the frame behind it, painted with the colored drawable, keeps that size.
                    ivNewsCover.setVisibility(View.INVISIBLE);
                    int dipToPx = TMDensity.dipToPx(context, WATER_FALL_RADIUS);
                    // The radii are four x/y pairs: top-left, top-right, bottom-right,
                    // bottom-left. The top corners are always rounded; the bottom ones are rounded
                    // only when the new UI switch is on.
                    gd.setCornerRadii(new float[]{dipToPx, dipToPx, dipToPx, dipToPx,
                        TMNewsConstant.IS_ENABLE_NEW_UI ? dipToPx : 0, TMNewsConstant.IS_ENABLE_NEW_UI ? dipToPx : 0,
                        TMNewsConstant.IS_ENABLE_NEW_UI ? dipToPx : 0, !TMNewsConstant.IS_ENABLE_NEW_UI ? 0 : dipToPx});
                    flCover.setBackground(gd);

                    // Written back so the next bind of this article finds its color in the map.
                    noCoverColorsMap.put(articleId, noCoverColor);

                    //显示标题
                    tvCoverTitle.setVisibility(View.VISIBLE);
                    tvCoverTitle.setText(item.getTitle());
                    // Styles 1 and 2 hide the inner title here because the cover title already
                    // shows the text.
                    if (item.getThumbnailStyleLocal() == 1 || item.getThumbnailStyleLocal() == 2) {
                        //直角展示 小圆角展示的内置标题控件隐藏
                        tvNewsTitleInner.setVisibility(View.GONE);
                    }
                } else if (!TextUtils.isEmpty(coverUrl)) {
                    //垂直封面：使用Glide监听加载成功的回调，对图片高度进行计算

                    GlideApp.with(context)
                        .load(coverUrl)
                        .placeholder(R.drawable.ic_news_icon_default)
                        .addListener(new RequestListener<Drawable>() {
                            // Returning false leaves failure handling to Glide. A failed load
                            // happens asynchronously, so it never reaches the catch block below.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The height is computed only once the image is ready. Shape 1
                                // follows the loaded drawable's proportions, capped at 16:9.
                                // Shapes 2 to 6 force height-to-width ratios of 3:2, 4:3, 16:9,
                                // 3:4 and 1:1, and any other shape leaves the height equal to the
                                // width.
                                float height = imageWidth;
                                //新的垂直封面计算比例
                                switch (item.getVerticalImgShape()) {
                                    case 1: {
                                        //与原图保持一致
                                        height = imageWidth / ((resource.getIntrinsicWidth() + 0F) / (resource.getMinimumHeight() + 0f));
                                        // Example: a 480px width and a drawable 1000 wide and 2000
                                        // high give 480 / 0.5 = 960. That exceeds the 853.3 cap,
                                        // so the height becomes 853.
                                        if (height > Float.valueOf(imageWidth) * 16 / 9) {
                                            //高宽比最大为 16:9 超过了这个比例，按 16:9 展示
                                            height = Float.valueOf(imageWidth) * 16 / 9;
                                        }
                                        break;
                                    }
                                    case 2: {
                                        height = Float.valueOf(imageWidth) * 3 / 2;
                                        break;
                                    }
                                    case 3: {
                                        height = Float.valueOf(imageWidth) * 4 / 3;
                                        break;
                                    }
                                    case 4: {
                                        height = Float.valueOf(imageWidth) * 16 / 9;
                                        break;
                                    }
                                    case 5: {
                                        height = Float.valueOf(imageWidth) * 3 / 4;
                                        break;
                                    }
                                    case 6: {
                                        height = imageWidth;
                                        break;
                                    }
                                }
                                imgLl.height = (int) height;
                                ivNewsCover.setLayoutParams(imgLl);
                                // The height is recorded only here, once the load succeeds.
                                itemsHeightMap.put(articleId,height);
                                // Returning false lets Glide place the drawable into the cover as
                                // usual.
                                return false;
                            }
                        })
                        .into(ivNewsCover);
                } else if (!TextUtils.isEmpty(normalVerticalImg)) {
                    //垂直封面-老数据：json格式，包含url、width、height
                    JsonObject verticalImgObj = GsonUtil.gson.fromJson(normalVerticalImg, JsonObject.class);
                    // Each throw in this branch lands in the catch below, including malformed
                    // JSON, a missing url key and these explicit null checks, and the card becomes
                    // the color card.
                    if (verticalImgObj == null) {
                        throw new NullPointerException(context.getString(R.string.tm_news_list_vertical_cover_error));
                    }
                    String url = ConfigUtil.getInstance().formatThumbnailUrl(verticalImgObj.get("url").getAsString(), 1);
                    if(TextUtils.isEmpty(url)) {
                        throw new NullPointerException(context.getString(R.string.tm_news_list_vertical_cover_error));
                    }
                    double width = 0;
                    double height = 0;
                    // Both keys are required. If either is missing, width and height stay 0 and
                    // the default height below is used.
                    if(verticalImgObj.has("width")&&verticalImgObj.has("height")){
                        width =  verticalImgObj.get("width").getAsDouble();
                        height =  verticalImgObj.get("height").getAsDouble();
                    }
                    //有对应的高度 宽度 进行比例计算
                    if(width!=0&&height!=0){
                        // Keeps the stored aspect ratio: a 600x900 image at a 480px width gives
                        // 480 / (600 / 900) = 720px.
                        double verticalImgHeight = imageWidth / (width / height);
                        imgLl.height = (int)verticalImgHeight;
                        ivNewsCover.setLayoutParams(imgLl);

                        GlideApp.with(context)
                            .load(url)
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(ivNewsCover);
                    }else{
                    //取不到比例 做一个兜底高度
                        float defHeight = imageWidth*3f/2f;
                        // With no usable dimensions, the same 3:2 height-to-width default as the
                        // no-cover card applies: 480px wide gives 720px high.
                        imgLl.height = (int) defHeight;
                        ivNewsCover.setLayoutParams(imgLl);

                        GlideApp.with(context)
                            .load(url)
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(ivNewsCover);
                    }
                } else {
                    //老逻辑 使用 1:1 4:3 16:9的方式
                    float defHeight = imageWidth;
                    // The thumbnail fallback starts square. Shape 2 takes 3/4 of the width (480
                    // gives 360) and shape 3 takes 9/16 (480 gives 270); any other value stays
                    // square.
                    if (item.getImgShape() == 1) {
                        //1:1显示，无需判断
                    } else if (item.getImgShape() == 2) {
                        //老逻辑 4:3
                        defHeight = defHeight * 3 / 4;
                    } else if (item.getImgShape() == 3) {
                        //老逻辑 16:9
                        defHeight = defHeight * 9 / 16;
                    }
                    imgLl.height = (int) defHeight;
                    ivNewsCover.setLayoutParams(imgLl);

                    GlideApp.with(context)
                        .load(thumbnailUrl)
                        .placeholder(R.drawable.ic_news_icon_default)
                        .into(ivNewsCover);
                }
            } catch (Exception e) {
                //异常显示颜色
                float height = imageWidth * 3f / 2f;
                // The catch path matches the no-cover branch in size and color choice. Here,
                // though, the color goes into the cover image itself instead of the frame, and the
                // cover stays visible.
                imgLl.height = (int) height;
                ivNewsCover.setLayoutParams(imgLl);

                itemsHeightMap.put(articleId,height);
                //在设置背景颜色前 记录一下每个item height
                final int noCoverColor;
                // The same per-article color lookup applies, so an article that failed earlier
                // keeps its color.
                if (noCoverColorsMap.containsKey(articleId)) {
                    noCoverColor = noCoverColorsMap.get(articleId);
                } else {
                    noCoverColor
                        = noCoverColors[new Random().nextInt(noCoverColors.length - 1)];
                }
                ColorDrawable tempColor = new ColorDrawable(noCoverColor);
                ivNewsCover.setImageDrawable(tempColor);
                noCoverColorsMap.put(articleId, noCoverColor);
                //显示标题
                tvCoverTitle.setVisibility(View.VISIBLE);
                tvCoverTitle.setText(item.getTitle());
                if (item.getThumbnailStyleLocal() == 1 || item.getThumbnailStyleLocal() == 2) {
                    //直角展示 小圆角展示的内置标题控件隐藏
                    tvNewsTitleInner.setVisibility(View.GONE);
                }
            }

            // Long press reports operation 2 for this item and returns true, consuming the press
            // so no click fires on release.
            ivNewsCover.setOnLongClickListener(v -> {
                if (articleOperationListener != null) {
                    articleOperationListener.articleOperation(2, item);
                }
                return true;
            });
            setArticleClick(llVideo, item);
            setArticleClick(ivNewsCover, item);
            // Runs last, so with the new UI switch on it overrides the background and the outer
            // title visibility set earlier in bind.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                llNewsItemVideo2DoubleImage.setBackgroundColor(
                    context.getResources().getColor(R.color.translucent));
                tvNewsTitle.setVisibility(View.GONE);
            }
        }
    }
}
