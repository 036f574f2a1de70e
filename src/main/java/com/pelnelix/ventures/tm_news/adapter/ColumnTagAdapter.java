/*
 * Shows tag chips bound from ColumnTagBean items; after any tap exactly one of them is selected. A
 * tap clears the selected flag on every other bean, redraws the list, then tells each registered
 * listener which tag was chosen.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnTagBean;
import com.pelnelix.ventures.tm_news.util.TMNewsColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag chips over a column's list: one is selected (theme colour); a tap selects it and tells
 * every listener.
 */
public class ColumnTagAdapter extends BaseQuickAdapter<ColumnTagBean, BaseViewHolder> {

    public interface OnSelectColumnTagListener {
        void onSelect(ColumnTagBean item);
    }

    private final List<OnSelectColumnTagListener> listeners = new ArrayList<>();

    public ColumnTagAdapter(List<ColumnTagBean> data) {
        super(R.layout.item_column_tag, data);
    }

    public void addOnSelectColumnTagListener(OnSelectColumnTagListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void convert(BaseViewHolder holder, ColumnTagBean item) {
        TextView tag = holder.getView(R.id.tv_news_tag);
        tag.setText(item.getTagName());
        // The colour depends only on the bean's selected flag, so the rebind after
        // notifyDataSetChanged is what moves the highlight.
        tag.setTextColor(item.isSelected() ? TMNewsColorUtil.getInstance().getThemeColor() : Color.parseColor("#666666"));
        holder.itemView.setOnClickListener(v -> {
            for (ColumnTagBean bean : getData()) {
                // Compares by identity, not equals, so only the tapped bean is selected even if
                // another bean has equal fields.
                bean.setSelected(bean == item);
            }
            notifyDataSetChanged();
            // Listeners are called on a copy of the list, so a listener that registers another
            // during onSelect does not disturb the loop.
            for (OnSelectColumnTagListener listener : new ArrayList<>(listeners)) {
                listener.onSelect(item);
            }
        });
    }
}
