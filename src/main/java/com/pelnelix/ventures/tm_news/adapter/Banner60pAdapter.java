/*
 * Binds one page of an icon grid, where each item shows an article's cover with its title as a
 * short label, and a tap hands the article to ActivityUtil.jumpOther. The column count chooses the
 * item layout, with two columns using a separate one; row and pageCount only feed the bottom
 * margin set in bind. The label is sized twice: the holder constructor sets its width and height
 * from the line height and the two-line flag, then bind overwrites the width from a text
 * dimension.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.glide.GlideLoadUtil;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

public class Banner60pAdapter extends BaseNewsListAdapter {

    private final int row;
    private final int column;
    private final int pageCount;
    private final boolean isTitleOverTwoLines;

    @Override
    protected void convert(BaseHolder baseHolder, NewArticleListBean newArticleListBean, @NonNull List<?> payloads) {
        super.convert(baseHolder, newArticleListBean, payloads);
    }

    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        holder.setArticleOperationListener(articleOperationListener);
        ((ViewHolder) holder).bind(item, row, column, pageCount, getItemPosition(item));
    }

    public Banner60pAdapter(List<NewArticleListBean> newsList, int row, int column, int pageCount, boolean isTitleOverTwoLines) {
        super(newsList);
        this.row = row;
        this.column = column;
        this.pageCount = pageCount;
        this.isTitleOverTwoLines = isTitleOverTwoLines;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;

        // The layout depends on column, not on viewType, so all holders of one adapter share it.
        if (column != 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_holder60, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_holder60_2, parent, false);
        }
        return new ViewHolder(view,isTitleOverTwoLines);
    }


    static class ViewHolder extends BaseHolder {
        private final TMRoundedImageView ivNewsCover;
        private final TextView tvAppName;
        private final LinearLayout llItemView;

        ViewHolder(View view, boolean isTitleOverTwoLines) {
            super(view);
            ivNewsCover = view.findViewById(R.id.iv_news_cover);
            tvAppName = view.findViewById(R.id.tv_app_name);
            llItemView = view.findViewById(R.id.ll_item_view);

            // Only layouts that contain the label get its size adjusted here.
            if (tvAppName != null) {
                // Outside the one package checked here, the label is 5.5 line heights wide and 1.1
                // lines tall, or 2.2 in two-line mode, each line counted with 1dp extra. E.g. a
                // 40px line height with 1dp = 3px gives 220px wide and (int)(43 × 1.1) = 47px
                // tall, or 94px for two lines.
                if (!context.getPackageName().equals("com.example.clientapp")){
                    LinearLayout.LayoutParams tvAppNameParams = (LinearLayout.LayoutParams) tvAppName.getLayoutParams();
                    int lineHeight = tvAppName.getLineHeight();
                    tvAppNameParams.width = (int) (lineHeight * 5.5f);
                    if (isTitleOverTwoLines){
                        tvAppNameParams.height = (int) ((lineHeight + TMDensity.dipToPx(context, 1)) * 2.2f);
                    }else {
                        tvAppNameParams.height = (int) ((lineHeight + TMDensity.dipToPx(context, 1)) * 1.1f);
                    }
                }else {
                    // That package instead gets a fixed 10sp label limited to one line, keeping
                    // the layout's own size.
                    tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    tvAppName.setMaxLines(1);
                }
            }
        }

        void bind(NewArticleListBean model, int row, int column, int pageCount, int position) {
            tvAppName.setText(model.getTitle());
            int radius = 0;
            if (model.getThumbnailStyleLocal() == 2){
                radius = TMDensity.dipToPx(context, TMNewsConstant.IMAGE_RADIUS);
            }
            ivNewsCover.setCornerRadius(radius);
            // The width is reset to four times the sp_t3 dimension, or six for that package,
            // replacing the width the constructor set.
            int appNameWidth = context.getResources().getDimensionPixelOffset(R.dimen.sp_t3) * 4;
            if (context.getPackageName().equals("com.example.clientapp")){
                appNameWidth = context.getResources().getDimensionPixelOffset(R.dimen.sp_t3) * 6;
            }
            LinearLayout.LayoutParams tvAppNameParams = (LinearLayout.LayoutParams) tvAppName.getLayoutParams();
            tvAppNameParams.width = appNameWidth;
            String url = model.getThumbnailUrl(0);
            GlideLoadUtil.load(context, url, ivNewsCover);
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) llItemView.getLayoutParams();
            // The bottom margin depends only on pageCount: 10dp when there are several pages and
            // 5dp for a single page, for last-row items and other items alike.
            if (pageCount > 1) {
                if (position >= (row - 1) * column) {
                    param.bottomMargin = TMDensity.dipToPx(context, 10);
                } else {
                    param.bottomMargin = TMDensity.dipToPx(context, 10);
                }
            } else {
                if (position >= (row - 1) * column) {
                    param.bottomMargin = TMDensity.dipToPx(context, 5);
                } else {
                    param.bottomMargin = TMDensity.dipToPx(context, 5);
                }
            }
            // The lambda captures this model, so after a holder is rebound a tap opens the newly
            // bound article.
            llItemView.setOnClickListener(v -> ActivityUtil.getInstance().jumpOther(context, model));
        }
    }
}
