/*
 * Shows a tile of application entries as a paged grid with an optional header and page dots. The
 * constructor hides the header's "more" button. initMargin tightens the spacing and, when the new
 * UI is on, gives the tile a card style. bind splits the article list into pages of
 * getSmallStyleTwo × getSmallStyleOne items and decides from title lengths whether labels need two
 * lines. It shows dots only when there is more than one page, sizes the ViewPager2 and gives the
 * pages to ApplicationChildAdapter. Only after the pager is set up does it run super.bind and
 * attach the more-click.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ApplicationChildAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemApplicationParentBinding;
import com.pelnelix.ventures.tm_news.util.NumberUtil;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMSuperTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用磁贴
 * 有头部，没有更多按钮，但有列表
 */
public class ApplicationParentHolder extends BaseSecondHolder<ItemApplicationParentBinding> {
    public ApplicationParentHolder(View itemView) {
        super(itemView);
        //没有更多按钮
        binding.icSecondTitle.llMoreNews.setVisibility(View.GONE);
    }

    @Override
    protected void initMargin() {
        super.initMargin();
        if (llMargin != null) {
            // The 12 dp bottom margin applies when the new UI is off; with it on, both margins are
            // replaced by the list interval, and the top padding matches the indicator row's
            // bottom margin.
            int margin = TMDensity.dipToPx(context, 12);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llMargin.getLayoutParams();
            layoutParams.bottomMargin = margin;
            if (TMNewsConstant.IS_ENABLE_NEW_UI) {
                layoutParams.topMargin = getListInterval();
                layoutParams.bottomMargin = getListInterval();
                llMargin.setPadding(0, getPageInterval(), 0, 0);
                llMargin.setBackgroundResource(R.drawable.new_ui_bg_common_card);
                binding.vBottomLine.setVisibility(View.GONE);
                // The dots row gets the page interval as bottom margin, the same gap the card has
                // above its header.
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) binding.llRecyclePoint.getLayoutParams();
                layoutParams1.bottomMargin = getPageInterval();
            }
        }
    }

    @Override
    public void bind(final NewArticleListBean newArticleListBean, int position) {
        View icSecondTitleBinding = binding.icSecondTitle.getRoot();
        TextView tvSecondTitle = binding.icSecondTitle.tvSecondTitle;
        LinearLayout llRecyclePoint = binding.llRecyclePoint;
        ViewPager2 vpApplication = binding.vpApplication;
        // Dots are hidden first, so a recycled holder that showed several pages does not keep them
        // for a one-page list or an empty one.
        llRecyclePoint.setVisibility(View.GONE);
        // A showHead of 1 hides the header; any other value shows it.
        if (newArticleListBean.getShowHead() == 1) {
            icSecondTitleBinding.setVisibility(View.GONE);
        } else {
            icSecondTitleBinding.setVisibility(View.VISIBLE);
        }
        tvSecondTitle.setText(newArticleListBean.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.BOLD);
        List<NewArticleListBean> articleList = newArticleListBean.getArticleList();
        // With a null or empty list only the header is bound; the pager adapter, dots, super.bind
        // and the more-click setup are all skipped.
        if (articleList == null || articleList.size() <= 0) {
            return;
        }
        //每列显示个数
        int rowSize = newArticleListBean.getSmallStyleTwo();
        //每页显示行数
        int columnSize = newArticleListBean.getSmallStyleOne();
        //每页显示数量
        final int perSize = rowSize * columnSize;
        //单个文字的宽度
        float gridWidth = context.getResources().getDimensionPixelOffset(R.dimen.sp_t3) + TMDensity.dipToPx(context, 1f);
        //一行可容纳四个文字的宽度
        float layoutWidth = gridWidth * 4;
        //转换过后的数据集
        List<List<NewArticleListBean>> applicationArticles = new ArrayList<>(rowSize);
        // Page buffer: items are added one at a time, and when it holds perSize items it is moved
        // into applicationArticles and replaced by a fresh list; rowSize × columnSize must be
        // positive, since the page count below divides by it.
        List<NewArticleListBean> articleListTemp = new ArrayList<>();
        //是否显示两行的样式
        boolean isTwoRows = false;
        // Example with 10 items and perSize 8: the loop completes one page of 8, and the remaining
        // 2 stay in the buffer for the step after the loop.
        for (NewArticleListBean articleListBean : articleList) {
            //每页的集合
            articleListTemp.add(articleListBean);
            if (articleListTemp.size() == perSize) {
                applicationArticles.add(articleListTemp);
                articleListTemp = new ArrayList<>(perSize);
            }
            //单个item标题的宽度
            String title = articleListBean.getTitle();
            // A title that NumberUtil.isNumber accepts counts one character fewer in the width
            // estimate.
            boolean isNumber = NumberUtil.isNumber(title);
            int length = title.length();
            if (isNumber) {
                length = length - 1;
            }
            // The estimated width is one text cell (sp_t3 plus 1 dp) per character.
            float applicationWidth = gridWidth * length;
            // Room is four cells per line: a 5-character title gives 5/4 = 1.25 > 1 and sets
            // isTwoRows, while a 4-character title gives exactly 1 and does not; one long title
            // switches the whole tile to the two-line style.
            if (applicationWidth / layoutWidth > 1) {
                isTwoRows = true;
            }
        }
        //将剩余的也加入集合中
        if (articleListTemp.size() < perSize) {
            // Leftover items become the last, partly filled page; when the item count is an exact
            // multiple of perSize the buffer is empty here and nothing is added.
            if (!articleListTemp.isEmpty()) {
                applicationArticles.add(articleListTemp);
            }
        }
        //计算实际的页数
        final int finalPageCount;
        // Ceiling division: 10 items with perSize 8 give 1 remainder 2, so 2 pages, and 16 items
        // give exactly 2, so the count matches the size of applicationArticles.
        if (articleList.size() % perSize == 0) {
            finalPageCount = articleList.size() / perSize;
        } else {
            finalPageCount = articleList.size() / perSize + 1;
        }
        if (finalPageCount > 1) {
            //显示圆点
            llRecyclePoint.setVisibility(View.VISIBLE);
            // Old dots are removed before new ones are added, so rebinding does not pile them up.
            llRecyclePoint.removeAllViews();
            for (int i = 0; i < finalPageCount; i++) {
                TMSuperTextView pointView = (TMSuperTextView) LayoutInflater.from(context).inflate(R.layout.recycle_point, null);
                if (i == 0) {
                    // Only the first dot gets the theme color at bind time; the others keep the
                    // fill from the recycle_point layout.
                    pointView.setSolid(TMNewsColorUtil.getInstance().getThemeColor());
                }
                LinearLayout.LayoutParams pointLayoutParams = new LinearLayout.LayoutParams(TMDensity.dipToPx(context, 4f), TMDensity.dipToPx(context, 4f));
                pointLayoutParams.leftMargin = TMDensity.dipToPx(context, 4f);
                pointLayoutParams.rightMargin = TMDensity.dipToPx(context, 4f);
                llRecyclePoint.addView(pointView, pointLayoutParams);
            }
        }
        if (finalPageCount > 1) {
            // On each page change the selected dot is painted in the theme color and every other
            // dot in colorN3; the null check skips indexes with no child view.
            vpApplication.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    //显示圆点，才进行切换各个点的颜色显示选中的page
                    if (llRecyclePoint.getVisibility() == View.VISIBLE) {
                        for (int i = 0; i < finalPageCount; i++) {
                            TMSuperTextView pointView = (TMSuperTextView) llRecyclePoint.getChildAt(i);
                            if (pointView != null) {
                                pointView.setSolid(i == position ? TMNewsColorUtil.getInstance().getThemeColor() : TMFontUtil.getInstance().getColorN3());
                            }
                        }
                    }
                }
            });
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vpApplication.getLayoutParams();
        //如果就一页的话，再改变layout的高度
        if (finalPageCount == 1 && articleList.size() < columnSize) {
            // A single page holding fewer than columnSize items gets a fixed height of 60 dp plus
            // 2.4 or 1.4 text cells. Example: if 60 dp is 180 px and a cell is 40 px, the two-line
            // height is 180 + 96 = 276 px and the one-line height 180 + 56 = 236 px; the cast
            // drops any fraction.
            float height;
            if (isTwoRows) {
                height = TMDensity.dipToPx(context, 60) + gridWidth * 2.4f;
            } else {
                height = TMDensity.dipToPx(context, 60) + gridWidth * 1.4f;
            }
            layoutParams.height = (int) height;
        } else {
            // Any other case, including several pages, resets the height to wrap content, undoing
            // a fixed height left from an earlier bind.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The adapter gets the page lists plus both grid sizes, the page count and the chosen
        // label style.
        vpApplication.setAdapter(new ApplicationChildAdapter(applicationArticles, articleOperationListener, rowSize, columnSize, finalPageCount, isTwoRows));
        super.bind(newArticleListBean, position);
        // The more-click parameters use style 4 and copy thumbnailStyle from getSmallStyleOne.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 4);
        jsonObject.addProperty("mSize", 0);
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", newArticleListBean.getSmallStyleOne());
        setMoreClick(llMoreNews, newArticleListBean, jsonObject);
    }


}
