/*
 * Shows one column of articles as a rotating vertical list. Each bind splits the column's articles
 * into pinned items (non-zero top time) and normal items. It then builds a page holding every
 * pinned item plus normal items taken in turn from a wrapping cursor. The child adapter is created
 * for the first page and reused afterwards, and its scroll-over callback rebuilds the page, so
 * normal items rotate while pinned ones stay. bind must fill both lists before
 * initRotationChildAdapter reads them and lastIndex.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.RotationNewsChildAdapter;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.databinding.ItemRotationNewsParentBinding;
import com.pelnelix.ventures.tm_news.event.SlidingViewHeightEvent;
import com.pelnelix.ventures.tm_news.widget.RotationNewsItemDecoration;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RotationNewsHolder extends BaseSecondHolder<ItemRotationNewsParentBinding> {

    private RotationNewsChildAdapter rotationNewsChildAdapter;
    private int colorChange;
    private int textLineHeight;
    private String indexesColor;
    private int itemViewHeight = 0;
    /**
     * Cursor into normalList for the next page. bind never resets it, so rotation continues across
     * rebinds, even for a different column bound to a recycled holder; the wrap check in
     * initRotationChildAdapter keeps it in range when the list is shorter.
     */
    private int lastIndex = 0;
    private int pageNum = 2;

    /**
     * 置顶列表
     */
    private final List<NewArticleListBean> toppingList = new ArrayList<>();
    /**
     * 普通列表
     */
    private final List<NewArticleListBean> normalList = new ArrayList<>();

    public RotationNewsHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // Sets the inherited flag ahead of the base initialization, so it is already true while
        // super.initView runs.
        isShowBottomLine = true;
        super.initView(itemView);
    }


    @Override
    public void bind(NewArticleListBean bean, int position) {
        super.bind(bean, position);
        View icSecondTitle = binding.icSecondTitle.getRoot();
        TextView tvSecondTitle = binding.icSecondTitle.tvSecondTitle;
        LinearLayout llMoreNews = binding.icSecondTitle.llMoreNews;
        RemarksBean remarksBean = bean.getRemarksBean();
        colorChange = remarksBean.getColorChange();
        indexesColor = remarksBean.getIndexesColor();
        textLineHeight = remarksBean.getTextLineHeight();
        if (bean.getShowHead() == 1) {
            icSecondTitle.setVisibility(View.GONE);
        } else {
            icSecondTitle.setVisibility(View.VISIBLE);
        }
        tvSecondTitle.setText(bean.getTypeName());
        TMFontUtil.getInstance().setTextStyle(context, tvSecondTitle, TMFontStyle.BOLD);
        // Both lists are cleared first because the holder is reused; without this, articles of the
        // previously bound column would stay in the page.
        toppingList.clear();
        normalList.clear();
        pageNum = bean.getPageNum();
        // Clamped to the article count, so a page never asks for more items than exist; e.g. a
        // page size of 4 with 3 articles gives 3.
        pageNum = Math.min(pageNum, bean.getArticleList().size());
        for (NewArticleListBean item : bean.getArticleList()) {
            // Pinned items beyond the page size spill into normalList and rotate with the rest;
            // e.g. page size 2 with three pinned items keeps the first two pinned and treats the
            // third as normal.
            if (item.getTopTime() != 0 && toppingList.size() < pageNum) {
                toppingList.add(item);
            } else {
                normalList.add(item);
            }
        }
        initRotationChildAdapter();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("style", 5);
        jsonObject.addProperty("mSize", bean.getSmallStyleOne());
        jsonObject.addProperty("size", 0);
        jsonObject.addProperty("thumbnailStyle", bean.getThumbnailStyle());
        setMoreClick(llMoreNews, bean, jsonObject);
        // The height is read in a posted runnable so layout has already happened, then stored and
        // sent with the page interval added, keyed by type id. A later bind skips this while the
        // stored height is positive.
        if (remarksBean.getColorChange() == 1 && itemViewHeight <= 0) {
            itemView.post(() -> {
                itemViewHeight = itemView.getHeight();
                SlidingViewHeightEvent event = new SlidingViewHeightEvent();
                event.setTypeId(bean.getTypeId());
                event.setViewHeight(itemViewHeight + getPageInterval());
                EventBus.getDefault().post(event);
            });
        }

        // In the new UI a card background with padding on all sides takes the bottom line's place,
        // with the list interval as the gap below.
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            binding.vBottomLine.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llMargin.getLayoutParams();
            layoutParams.topMargin = 0;
            llMargin.setPadding(getPageInterval(), getPageInterval(), getPageInterval(), getListInterval());
            llMargin.setBackgroundResource(R.drawable.new_ui_bg_common_card);
            layoutParams.bottomMargin = getListInterval();
        } else {
            binding.vBottomLine.setVisibility(remarksBean.getColorChange() == 1 ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Builds the next page. Example: page size 3, one pinned item, five normal items, lastIndex 4:
     * surplus is 2, so normal item 4 is added, lastIndex reaches 5 and wraps to 0, normal item 0
     * is added and lastIndex ends at 1.
     */
    private void initRotationChildAdapter() {
        int normalTotal = normalList.size();
        List<NewArticleListBean> newList = new ArrayList<>(toppingList);
        int surplus = pageNum - toppingList.size();
        // Capped by the normal count so one page never repeats a normal item; with no normal items
        // the loop does not run and get is never called. Surplus cannot be negative because
        // toppingList holds at most pageNum items.
        surplus = Math.min(surplus, normalTotal);
        for (int i = 0; i < surplus; i++) {
            if (lastIndex >= normalTotal) {
                lastIndex = 0;
            }
            newList.add(normalList.get(lastIndex));
            lastIndex++;
        }
        // The adapter is created once per holder. Later calls pass the current colour, index colour,
        // line height and page size again, reset the adapter and swap in the next page.
        if (rotationNewsChildAdapter == null) {
            rotationNewsChildAdapter = new RotationNewsChildAdapter(context, newList);
            rotationNewsChildAdapter.setArticleOperationListener(articleOperationListener);
            rotationNewsChildAdapter.setColorChange(colorChange);
            rotationNewsChildAdapter.setIndexesColor(indexesColor);
            rotationNewsChildAdapter.setTextLineHeight(textLineHeight);
            rotationNewsChildAdapter.setPageNum(pageNum);
            if (textLineHeight > 0 && binding.rvRotation.getItemDecorationCount() <= 0) {
                binding.rvRotation.addItemDecoration(new RotationNewsItemDecoration(TMDensity.dipToPx(context, textLineHeight)));
            }
            // Runs this method again when the adapter reports a scroll-over, putting the next
            // rotated page into the same adapter.
            rotationNewsChildAdapter.setOnScrollOverListener(new RotationNewsChildAdapter.OnScrollOverListener() {
                @Override
                public void over() {
                    initRotationChildAdapter();
                }
            });
            binding.rvRotation.setHasFixedSize(true);
            binding.rvRotation.setLayoutManager(new LinearLayoutManager(context));
            binding.rvRotation.setAdapter(rotationNewsChildAdapter);
        } else {
            rotationNewsChildAdapter.setColorChange(colorChange);
            rotationNewsChildAdapter.setIndexesColor(indexesColor);
            rotationNewsChildAdapter.setTextLineHeight(textLineHeight);
            rotationNewsChildAdapter.setPageNum(pageNum);
            // All decorations are removed before at most one is added back, so repeated binds
            // never stack spacing.
            while (binding.rvRotation.getItemDecorationCount() > 0) {
                binding.rvRotation.removeItemDecorationAt(0);
            }
            if (textLineHeight > 0) {
                binding.rvRotation.addItemDecoration(new RotationNewsItemDecoration(TMDensity.dipToPx(context, textLineHeight)));
            }
            rotationNewsChildAdapter.resetAdapter();
            rotationNewsChildAdapter.setList(newList);
        }
    }

}
