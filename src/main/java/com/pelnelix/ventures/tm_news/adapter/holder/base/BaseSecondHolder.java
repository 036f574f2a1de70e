/*
 * Base view holder for a second-level column block. It finds the shared header views of the item
 * layout once. On each bind it sets the title alignment, the "more" link, the margins and the
 * header image for one NewArticleListBean. The constructor runs initView, which styles the header
 * when TMNewsConstant.IS_ENABLE_NEW_UI is set and then calls initMargin; bind later overrides the
 * same layout params for each position and item. The head image is fetched with Glide into a
 * tracked target, so a rebind can cancel an older load and drop its result.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.base;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;

public class BaseSecondHolder<T extends ViewDataBinding> extends BaseDataBindingHolder<T> {

    protected ImageView ivHolderSecondHead;
    protected TextView tvSecondTitle;
    protected LinearLayout llSecondTitle;
    protected LinearLayout llMoreNews;
    protected TMTextView tvMoreNews;
    protected RelativeLayout llPlateTitle;
    protected LinearLayout llMargin;
    protected LinearLayout llItemView;
    /**
     * Read by initView, initMargin and bind, and set only to false here unless a subclass changes
     * it; it decides whether the bottom line is visible and whether llMargin gets a top gap.
     */
    protected boolean isShowBottomLine = false;
    /**
     * Glide target of the latest head-image request, or null. loadColumnImage clears it before
     * each new load, and the listener compares against it to ignore results from a request that
     * has been replaced.
     */
    private Target<Drawable> columnImageTarget;

    public BaseSecondHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    /**
     * The lookups search the whole item, so llPlateTitle, llMargin and llItemView may be null when
     * a layout lacks them, and initMargin and bind check for that. tvSecondTitle, tvMoreNews,
     * ivHolderSecondHead and v_bottom_line are used without checks, so the layout must contain
     * them.
     */
    protected void initView(View itemView) {
        ivHolderSecondHead = itemView.findViewById(R.id.iv_holder_second_head);
        tvSecondTitle = itemView.findViewById(R.id.tv_second_title);
        llSecondTitle = itemView.findViewById(R.id.ll_second_title);
        llMoreNews = itemView.findViewById(R.id.ll_more_news);
        tvMoreNews = itemView.findViewById(R.id.tv_more_news);
        llPlateTitle = itemView.findViewById(R.id.ll_plate_title);
        llMargin = itemView.findViewById(R.id.ll_margin);
        llItemView = itemView.findViewById(R.id.ll_item_view);
        // New UI uses darker title colours, fake bold on the paint, and a fixed column-title
        // drawable instead of a loaded image; bind skips the image load in this mode.
        if(TMNewsConstant.IS_ENABLE_NEW_UI){
            isShowBottomLine = false;
            tvSecondTitle.setTextColor(context.getResources().getColor(R.color.color_3D3D59));
            tvSecondTitle.getPaint().setFakeBoldText(true);
            tvMoreNews.setTextColor(context.getResources().getColor(R.color.color_45454D));
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) ivHolderSecondHead.getLayoutParams());
            layoutParams.height = TMDensity.dipToPx(context, -2);
            ivHolderSecondHead.setImageResource(R.drawable.new_ui_ic_second_column_title);
        }

        // INVISIBLE rather than GONE keeps the line's space in the layout, so hiding it does not
        // shift the content below.
        View vBottomLine = itemView.findViewById(R.id.v_bottom_line);
        if (isShowBottomLine) {
            vBottomLine.setVisibility(View.VISIBLE);
        } else {
            vBottomLine.setVisibility(View.INVISIBLE);
        }
        initMargin();
    }

    /**
     * 初始化间距
     */
    protected void initMargin() {
        // Baseline spacing applied at construction. bind recomputes these same margins for each
        // item, so these values hold only until the first bind.
        if (llPlateTitle != null) {
            LinearLayout.LayoutParams llPlateTitleLP = (LinearLayout.LayoutParams) llPlateTitle.getLayoutParams();
            llPlateTitleLP.topMargin = getPlateInterval();
        }
        if (llMargin != null) {
            LinearLayout.LayoutParams llMarginLP = (LinearLayout.LayoutParams) llMargin.getLayoutParams();
            if (isShowBottomLine) {
                llMarginLP.topMargin = getListInterval();
            } else {
                llMarginLP.topMargin = 0;
            }
            llMarginLP.bottomMargin = getListInterval();
        }
        if (llItemView != null) {
            llItemView.setPadding(getPageInterval(), 0, getPageInterval(), 0);
        }
    }

    public void bind(final NewArticleListBean item, int position) {
        // Both header parts are reset to visible because a recycled holder may still carry the
        // GONE set for an earlier item by ownStyle or by an empty image URL.
        tvSecondTitle.setVisibility(View.VISIBLE);
        ivHolderSecondHead.setVisibility(View.VISIBLE);
        /**
         * 标题位置：0 默认 1 居左 2 居中 3 居右
         */
        int titleAlign = item.getTitleAlign();
        /**
         * 显示查看更多：0 默认显示 1显示 2不显示
         */
        int showMore = item.getShowMore();

        // 标题栏对齐
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            llSecondTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        } else {
            // Values other than 0 to 3 leave the gravity from the previous bind in place.
            if (titleAlign == 1 || titleAlign == 0) {
                llSecondTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            } else if (titleAlign == 2) {
                llSecondTitle.setGravity(Gravity.CENTER);
            } else if (titleAlign == 3) {
                llSecondTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            }
        }
        // 显示查看更多
        llMoreNews.setVisibility((showMore == 1 || showMore == 0) ? View.VISIBLE : View.GONE);

        if (llPlateTitle != null) {
            LinearLayout.LayoutParams llPlateTitleLP = (LinearLayout.LayoutParams) llPlateTitle.getLayoutParams();
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                // New UI gives only the first block a top gap, so adjacent blocks are separated by
                // the bottom gap alone; for example, position 3 gets top 0 and bottom
                // getPlateInterval().
                if (position == 0) {
                    llPlateTitleLP.topMargin = getPlateInterval();
                } else {
                    llPlateTitleLP.topMargin = 0;
                }
                llPlateTitleLP.bottomMargin = getPlateInterval();
            } else {
                // Old UI puts 12dp above the title for the first block or when no bottom line is
                // drawn, and the plate interval otherwise.
                if (position == 0 || !isShowBottomLine) {
                    llPlateTitleLP.topMargin = TMDensity.dipToPx(context, 12);
                } else {
                    llPlateTitleLP.topMargin = getPlateInterval();
                }
                llPlateTitleLP.bottomMargin = TMDensity.dipToPx(context, 12);
            }
        }
        if (llMargin != null) {
            LinearLayout.LayoutParams llMarginLP = (LinearLayout.LayoutParams) llMargin.getLayoutParams();
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                llMarginLP.topMargin = 0;
                llMarginLP.bottomMargin = getListInterval();
            } else {
                if (isShowBottomLine) {
                    llMarginLP.topMargin = getListInterval();
                } else {
                    // Old UI without a bottom line adds a top gap only when showHead is 1, the
                    // case where CompositeMatrixHolder hides its title bar, so the content still
                    // has space above it.
                    if (item.getShowHead() == 1) {
                        llMarginLP.topMargin = getListInterval();
                    } else {
                        llMarginLP.topMargin = 0;
                    }
                }
                llMarginLP.bottomMargin = getListInterval();
            }
        }

        String colTitle = item.getTypeName();
        int len = colTitle.length();
        int defaultSpSize = context.getResources().getDimensionPixelSize(R.dimen.sp_t6);
        // Available width is the screen width minus the page interval on both sides; for example,
        // a 1080 px screen with a 48 px interval gives 984.
        float v = ScreenUtil.getScreenWidth(context) - (getPageInterval() * 2f);
        TMDensity.dipToPx(context, 8);
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            ivHolderSecondHead.setVisibility(View.VISIBLE);
            tvSecondTitle.setVisibility(View.VISIBLE);
        } else {
            // Old UI: ownStyle 1 shows text only, 2 shows the image only, and any other value
            // keeps both. loadColumnImage can still hide the image when the item has no header
            // URL.
            if (item.getOwnStyle() == 1) {
                // 隐藏图片，显示文字
                ivHolderSecondHead.setVisibility(View.GONE);
            } else if (item.getOwnStyle() == 2) {
                // 隐藏文字，显示图片
                tvSecondTitle.setVisibility(View.GONE);
            }
            loadColumnImage(item, v);
        }
        // Applied on every bind, after all visibility changes, so the title's font style is set to
        // medium again for each item.
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.MEDIUM);
    }

    /**
     * A null or empty URL hides the head image. Otherwise the image loads without a target view
     * and the listener sets the drawable. Returning false leaves Glide's default handling in
     * place. An earlier load's image is removed from the view before it is released, so on
     * failure after such a load the image view is empty; otherwise it keeps what it showed.
     */
    private void loadColumnImage(NewArticleListBean item, float width) {
        String imgUrl = item.getTitleHeader();
        // The previous request is cancelled first. Its drawable is detached from the view before
        // clearing, so the view does not keep a resource Glide has released.
        if (columnImageTarget != null) {
            ivHolderSecondHead.setImageDrawable(null);
            Glide.with(context).clear(columnImageTarget);
            columnImageTarget = null;
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            columnImageTarget = Glide.with(context)
                    .load(imgUrl)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            // The posted task checks the target again, so a drawable that arrives
                            // after a rebind or clear (columnImageTarget replaced or null) is not
                            // shown on the wrong item.
                            ivHolderSecondHead.post(() -> {
                            if (target == columnImageTarget) {
                                ivHolderSecondHead.setImageDrawable(drawable);
                            }
                            });
                            return false;
                        }
                    })
                    .submit();
        } else {
            ivHolderSecondHead.setVisibility(View.GONE);
        }
    }
}
