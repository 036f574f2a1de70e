/*
 * Binds article cards shown three to a row inside a card. convert passes the shared column
 * parameters and operation listener from the base adapter to the holder, then calls bind with a
 * 1-based position. The holder computes a fixed card width once, sets each card's gravity and
 * margins from its column and row, sets the cover's height from the thumbnail ratio, and opens the
 * native article on tap. When the new UI flag is on, the title color, the corner radius, the
 * background and the title margins are replaced.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemThreePictureCardChildBinding;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

public class ThreePictureCardChildAdapter extends BaseNewsListAdapter {


    public ThreePictureCardChildAdapter(List<NewArticleListBean> articleListBeans) {
        super(articleListBeans);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new ThreePictureCardHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_three_picture_card_child, viewGroup, false));
    }

    @Override
    protected void convert(BaseHolder holder, NewArticleListBean articleListBean) {
        holder.setColumnParamsBean(columnParamsBean);
        holder.setArticleOperationListener(articleOperationListener);
        if (holder instanceof ThreePictureCardHolder) {
            ((ThreePictureCardHolder) holder).bind(articleListBean, getItemPosition(articleListBean) + 1);
        }
    }

    public static class ThreePictureCardHolder extends BaseHolder {

        private final ItemThreePictureCardChildBinding binding;
        private int itemWidth = 0;
        private int coverRadius = 0;


        public ThreePictureCardHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // One third of the screen width after two page margins and two 16dp gaps. For example,
            // on a 1080px screen with an 40px interval at 3x density: (1080 - 80 - 96) / 3 = 301.
            itemWidth = (ScreenUtil.getScreenWidth(context) - (getPageInterval() * 2) - TMDensity.dipToPx(context, 16) * 2) / 3;
            // Twice the standard image radius; the new-UI branch in bind overwrites this field
            // with the single radius, and that value carries over to later binds of this holder.
            coverRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS) * 2;

        }

        public void bind(NewArticleListBean item, int position) {
            LinearLayout.LayoutParams llItemViewParams = (LinearLayout.LayoutParams) binding.llItemView.getLayoutParams();
            llItemViewParams.width = itemWidth;
            LinearLayout.LayoutParams rlNewsCoverParams = (LinearLayout.LayoutParams) binding.rlNewsCover.getLayoutParams();
            rlNewsCoverParams.width = itemWidth;
            // The cover height follows the thumbnail's ratio; for example, a width of 301 and a
            // ratio of 1.33 give a height of 400.
            rlNewsCoverParams.height = (int) (itemWidth * item.getThumbnailRatio());

            // Margins are reset first because holders are reused across columns.
            llItemViewParams.leftMargin = 0;
            llItemViewParams.rightMargin = 0;
            // Positions 1, 2 and 3 map to 1, 2 and 0, giving the left, middle and right columns,
            // and position 4 starts over at the left.
            int i = position % 3;
            if (i == 1) {
                llItemViewParams.gravity = Gravity.START;
                llItemViewParams.leftMargin = getPageInterval();
            } else if (i == 2) {
                llItemViewParams.gravity = Gravity.CENTER;
            } else if (i == 0) {
                llItemViewParams.gravity = Gravity.END;
                llItemViewParams.rightMargin = getPageInterval();
            }

            // Positions 1 to 3 form the first row and get no top margin; later rows are spaced
            // 12dp apart.
            if (position > 3) {
                llItemViewParams.topMargin = TMDensity.dipToPx(context, 12);
            } else {
                llItemViewParams.topMargin = 0;
            }


            // Thumbnail style 2 gets rounded corners and a matching shadow, and every other style
            // gets square corners.
            if (item.getThumbnailStyleLocal() == 2) {
                binding.ivNewsCoverShadow.setBackgroundResource(R.drawable.shape_big_picture_shadow_fillet);
                binding.ivNewsCover.setCornerRadius(coverRadius);
            } else {
                binding.ivNewsCoverShadow.setBackgroundResource(R.drawable.shape_big_picture_shadow_right_angle);
                binding.ivNewsCover.setCornerRadius(0);
            }

            //是否展示音频图标
            if (item.getArticleMode() == 10 || item.getArticleMode() == 11) {
                binding.ivAudioFlag.setVisibility(View.VISIBLE);
            } else {
                binding.ivAudioFlag.setVisibility(View.GONE);
            }

            GlideLoadUtil.load(context, item.getThumbnailUrl(0, 0), binding.ivNewsCover);
            binding.tvNewsTitle.setText(item.getTitle());

            //跳转原生文章
            binding.llItemView.setOnClickListener(view -> {
                ActivityUtil.getInstance().goNativeArticle(context, item);
            });

            // Applied last so that the new-UI radius and colors replace the ones set above.
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                binding.tvNewsTitle.setTextColor(context.getResources().getColor(R.color.color_45454D));
                coverRadius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
                binding.ivNewsCover.setCornerRadius(coverRadius, true);
                binding.llItemView.setBackgroundResource(R.drawable.new_ui_bg_common_card);

                LinearLayout.LayoutParams tvNewsTitleParams = (LinearLayout.LayoutParams) binding.tvNewsTitle.getLayoutParams();
                tvNewsTitleParams.bottomMargin = TMDensity.dipToPx(context, 8);
                tvNewsTitleParams.leftMargin = TMDensity.dipToPx(context, 4);
                tvNewsTitleParams.rightMargin = TMDensity.dipToPx(context, 4);
            }

        }
    }
}
