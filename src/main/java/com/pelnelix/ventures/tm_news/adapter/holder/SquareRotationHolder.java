/*
 * Binds a feed entry holding a list of articles as a horizontally paged carousel with a heading
 * row and a more link. bind first sets the heading's visibility and the carousel container's
 * margins and height from showHead, the list position and the UI flag. It then rebuilds the
 * BannerViewPager with an adapter that sizes each page from the screen width, wires the more link
 * and hands the item to the base holder. A tapped page passes its article to
 * articleOperationListener when one is set.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.share.widget.shadowLayout.ShadowLayout;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemSquareRotationBinding;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

public class SquareRotationHolder extends BaseSecondHolder<ItemSquareRotationBinding> {


    public SquareRotationHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bind(NewArticleListBean item, int position) {

        View secondView = binding.icSecondTitle.getRoot();
        TextView secondTitle = binding.icSecondTitle.tvSecondTitle;
        LinearLayout ll_more_news = binding.icSecondTitle.llMoreNews;
        LinearLayout ll_banner = binding.llBanner;
        binding.icSecondTitle.vBottomLine.setVisibility(View.INVISIBLE);
        // The heading row and the outer bottom line are inset by the page interval on both sides,
        // so they line up with the carousel's left and right margins set below.
        secondView.setPadding(getPageInterval(), 0, getPageInterval(), 0);
        LinearLayout.LayoutParams vBottomLineLayoutParams = (LinearLayout.LayoutParams) binding.vBottomLine.getLayoutParams();
        vBottomLineLayoutParams.leftMargin = getPageInterval();
        vBottomLineLayoutParams.rightMargin = getPageInterval();
        //标题若未隐藏，若是按颜色区分则隐藏下划线
        RemarksBean remarksBean = item.getRemarksBean();
        // This replaces the INVISIBLE set a few lines up: the heading's underline shows unless
        // colorChange is 1.
        binding.icSecondTitle.vBottomLine.setVisibility(remarksBean.getColorChange() == 1 ? View.INVISIBLE : View.VISIBLE);
        LinearLayout.LayoutParams ll_bannerLayoutParams = (LinearLayout.LayoutParams) ll_banner.getLayoutParams();
        // Top gap of the carousel: isShowBottomLine, inherited from the base holder, or showHead 1
        // gives one list interval, otherwise 0. The heading check below can still force it to 0
        // for the first row.
        if (isShowBottomLine) {
            ll_bannerLayoutParams.topMargin = getListInterval();
        } else {
            if (item.getShowHead() == 1) {
                ll_bannerLayoutParams.topMargin = getListInterval();
            } else {
                ll_bannerLayoutParams.topMargin = 0;
            }
        }
        ll_bannerLayoutParams.bottomMargin = getListInterval();
        ll_bannerLayoutParams.leftMargin = (int) (1.0f * getPageInterval());
        ll_bannerLayoutParams.rightMargin = (int) (1.0f * getPageInterval());

        // Only showHead 2 shows the heading row. With any other value at position 0 the top margin
        // is forced to 0. For example, showHead 1 at position 0 ends at 0 even though the branch
        // above set a list interval.
        if (item.getShowHead() == 2) {
            secondView.setVisibility(View.VISIBLE);
        } else {
            secondView.setVisibility(View.GONE);
            if (position == 0) {
                ll_bannerLayoutParams.topMargin = 0;
            }
        }


        // 比例

        LinearLayout.LayoutParams rl_banner_params = (LinearLayout.LayoutParams) binding.rlBanner.getLayoutParams();


        /**
         * 根据屏幕宽度计算
         */
        DisplayMetrics displayMetrics = TMAndroid.getDisplayMetrics(context);
        int screenWidth = displayMetrics.widthPixels;

        int height, heightMargin;

        // Container height is heading space plus cover. The new UI uses 115dp + 80dp, roughly 585
        // px at density 3. The old UI uses 30% of the screen width plus 88dp, so a 1080 px screen
        // at density 3 gives 324 + 264 = 588 px.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            rl_banner_params.height = TMDensity.dipToPx(context, 115) + TMDensity.dipToPx(context, 80);
        } else {
            height = (int) (screenWidth * 0.3f);
            heightMargin = TMDensity.dipToPx(context, 88);
            rl_banner_params.height = height + heightMargin;
        }
        secondTitle.setText(item.getTypeName());

        // 设置标题样式
        TMFontUtil.getInstance().setTextStyle(context, secondTitle, TMFontStyle.BOLD);
        List<NewArticleListBean> articleList = item.getArticleList();
        // A new adapter is set and create() is called on every bind, so the pages always come from
        // this item's articleList. Autoplay is turned off after create(), and the data is pushed
        // with refreshData.
        BannerViewPager bannerViewPager = binding.bannerSquare;
        bannerViewPager.setIndicatorVisibility(View.GONE);
        bannerViewPager.setPageStyle(4)
                .setRevealWidth(TMDensity.dipToPx(context, TMNewsConstant.IS_ENABLE_NEW_UI ? 103 : 100)) // 设置可以看到的左右宽度
                .setAdapter(new BaseBannerAdapter<NewArticleListBean>() {

                    // Sizes each page before loading it. The new UI uses fixed 113x110dp covers
                    // with a 115dp title; the old UI uses a square cover and a title 30% of the
                    // screen width wide, 324 px on a 1080 px screen. The cover is rounded only
                    // when thumbnailStyleLocal is 2; otherwise the radius is reset to 0 for reused
                    // pages.
                    @Override
                    protected void bindData(BaseViewHolder<NewArticleListBean> holder, NewArticleListBean data, int position, int pageSize) {

                        ShadowLayout shadowLayout = holder.findViewById(R.id.sl_square_rotation);
                        TMRoundedImageView ivNewsCover = holder.findViewById(R.id.iv_news_cover);
                        NewsTitleTextView tvNewsTitle = holder.findViewById(R.id.tv_news_title);
                        TMTextView tvPublishTime = holder.findViewById(R.id.tv_publish_time);
                        shadowLayout.setClickable(false);
                        // 使阴影布局无法点击，保证整个item可以统一点击
                        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                            LinearLayout.LayoutParams ivCoverParams = (LinearLayout.LayoutParams) ivNewsCover.getLayoutParams();
                            ivCoverParams.width = TMDensity.dipToPx(context, 113);
                            ivCoverParams.height = TMDensity.dipToPx(context, 110);
                            LinearLayout.LayoutParams tvTitleParams = (LinearLayout.LayoutParams) tvNewsTitle.getLayoutParams();
                            tvTitleParams.width = TMDensity.dipToPx(context, 115);
                        } else {
                            LinearLayout.LayoutParams ivCoverParams = (LinearLayout.LayoutParams) ivNewsCover.getLayoutParams();
                            ivCoverParams.width = (int) (screenWidth * 0.3f);
                            ivCoverParams.height = (int) (screenWidth * 0.3f);
                            LinearLayout.LayoutParams tvTitleParams = (LinearLayout.LayoutParams) tvNewsTitle.getLayoutParams();
                            tvTitleParams.width = (int) (screenWidth * 0.3f);
                        }


                        GlideLoadUtil.load(context,data.getThumbnailUrl(0, 2),ivNewsCover);
                        tvNewsTitle.setText(data.getTitle());
                        tvPublishTime.setText(StringUtil.getTimeStr(context, data.getPublishTime()));
                        ivNewsCover.setCornerRadius(data.getThumbnailStyleLocal() == 2 ? TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS) : 0);

                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.item_square_rotation_list;
                    }
                })
                .setOnPageClickListener((page, pagePosition) -> {
                    // pagePosition indexes the articleList captured in this bind, which is the
                    // same list passed to refreshData, so a click maps to the page shown.
                    if (articleOperationListener != null)
                        articleOperationListener.articleOperation(1, articleList.get(pagePosition));
                })
                .create();
        bannerViewPager.setAutoPlay(false);
        bannerViewPager.refreshData(articleList);

        // Fixed settings handed, together with the item, to setMoreClick for the more link.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 5);
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", 0);

        setMoreClick(ll_more_news, item, jsonObject);
        // The fixed 16:9 scale is stored on the item before super.bind runs.
        item.setCustomizeScaleFixed("16:9");
        super.bind(item, position);
        // This runs after super.bind and after the underline rule above, so in the new UI both
        // bottom lines end hidden whatever was set earlier.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.vBottomLine.setVisibility(View.GONE);
            binding.icSecondTitle.vBottomLine.setVisibility(View.GONE);
        }

    }


}
