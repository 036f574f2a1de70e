/*
 * Feeds a horizontal strip of application tiles, each a thumbnail over a title, and makes the
 * strip look endless once there are more than four articles. The constructor decides two things up
 * front: whether to roll, and whether any title needs two lines. It records the second in a static
 * flag that every holder built afterwards reads to size its title box. When rolling, the item
 * count is inflated, and getItem and getItemViewType fold each position back onto the real data
 * with a modulo.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.textview.TMTextView;

public class RollApplicationAdapter extends BaseNewsListAdapter {

    /**
     * Set once in the constructor; true makes getItemCount report Integer.MAX_VALUE.
     */
    private boolean isNeedRoll = false;
    /**
     * Static so the holder class, which holds no adapter reference, can read it while building
     * views; it is shared by every instance of this adapter.
     */
    private static boolean isTitleOverTwoLines = false;

    public RollApplicationAdapter(Context context, NewArticleListBean newArticleListBean) {
        super(newArticleListBean.getArticleList());
        if (newArticleListBean.getArticleList().size() > 4) {
            isNeedRoll = true;
        }
        // Estimated width of one character; a title longer than six characters counts as two lines
        float charWidth = context.getResources().getDimensionPixelOffset(R.dimen.sp_t3) + TMDensity.dipToPx(context, 1);
        float twoLinesWidth = 6.0f * charWidth;
        for (NewArticleListBean newsDetail :newArticleListBean.getArticleList()){
            // charWidth cancels out, so this is just length / 6: a seven-character title gives
            // about 1.17 and sets the flag, while a six-character one gives exactly 1.0 and does
            // not.
            float thisArticleLines = newsDetail.getTitle().length() * charWidth / twoLinesWidth;
            if (thisArticleLines > 1.0f){
                isTitleOverTwoLines = true;
                // One long title is enough, so the scan stops at the first.
                break;
            }
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_roll_application_child, parent, false);
        return new RollApplicationChildViewHolder(view);
    }

    @Override
    protected void convert(BaseHolder baseholder, NewArticleListBean item) {
        RollApplicationChildViewHolder holder = (RollApplicationChildViewHolder) baseholder;
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        // The huge count lets the strip scroll on without reaching an end, relying on getItem to
        // wrap positions.
        return isNeedRoll ? Integer.MAX_VALUE : getData().size();
    }

    @Override
    public NewArticleListBean getItem(int position) {
        // With five articles, position 12 is served by article 12 % 5 = 2.
        int newPosition = position % getData().size();
        Log.i("RollApplication", "newPosition ---> " + newPosition);
        return getData().get(newPosition);
    }

    @Override
    public int getItemViewType(int position) {
        int headCount = this.getHeaderLayoutCount() + getData().size();
        // Clamped to 1 so an empty list with no headers does not divide by zero in the modulo
        // below.
        headCount = headCount <= 0 ? 1 : headCount;
        return super.getItemViewType(position % headCount);
    }

    public static class RollApplicationChildViewHolder extends BaseHolder {
        private final TMRoundedImageView ivApplication;
        private final TMTextView tvNewsTitle;
        private final LinearLayout llItemView;

        public RollApplicationChildViewHolder(View itemView) {
            super(itemView);
            ivApplication = findView(R.id.iv_application);
            tvNewsTitle = findView(R.id.tv_news_title);
            llItemView = findView(R.id.ll_item_view);

            if (tvNewsTitle != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvNewsTitle.getLayoutParams();
                // Width is 5.5 line heights; height is 1.1 times the line height plus 1dp, doubled
                // to 2.2 when any title needs two lines, so all tiles share one size.
                params.width = (int) (tvNewsTitle.getLineHeight() * 5.5f);
                if (isTitleOverTwoLines){
                    params.height = (int) ((tvNewsTitle.getLineHeight() + TMDensity.dipToPx(context, 1)) * 2.2f);
                }else {
                    params.height = (int) ((tvNewsTitle.getLineHeight() + TMDensity.dipToPx(context, 1)) * 1.1f);
                }
            }
        }

        public void bind(NewArticleListBean item) {
            int roundRadius = 0;
            // Style 2 asks for rounded corners; any other style resets the radius to 0 so a
            // recycled view does not keep the previous item's rounding.
            if(item.getThumbnailStyleLocal() == 2) {
                roundRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
            }
            ivApplication.setCornerRadius(roundRadius);
            GlideLoadUtil.load(context, item.getThumbnailUrl(), ivApplication);
            tvNewsTitle.setText(item.getTitle());

            llItemView.setOnClickListener(v -> {
                ActivityUtil.getInstance().jumpOther(context, item);
            });
            // The new UI overrides the title colour and fixes the size at 12sp after the text is
            // set.
            if (TMNewsConstant.IS_ENABLE_NEW_UI){
                tvNewsTitle.setTextColor(context.getResources().getColor(R.color.color_0B0B2F));
                tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP ,12);
            }
        }
    }
}
