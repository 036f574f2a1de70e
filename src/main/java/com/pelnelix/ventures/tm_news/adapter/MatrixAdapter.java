/*
 * Binds every article to one kind of cover cell: the only holder built is MatrixV2Holder, sized by
 * the column's span count. convert hands each holder the shared listener and then binds the item
 * with its index in the data list.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.MatrixV2Holder;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

import java.util.List;

/**
 * A matrix (grid of covers) of the column's gridSpanCount columns.
 */
public class MatrixAdapter extends BaseNewsListAdapter {

    public MatrixAdapter(List<NewArticleListBean> data, ColumnParamsBean columnParamsBean) {
        super(data);
        this.columnParamsBean = columnParamsBean;
    }

    @Override
    protected BaseHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Math.max keeps the span count at 1 or more, so a column whose gridSpanCount is 0 or
        // negative still gives the holder one column.
        return new MatrixV2Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matrix_v2, parent, false),
                Math.max(1, columnParamsBean.getGridSpanCount()));
    }

    @Override
    protected void convert(BaseHolder holder, NewArticleListBean item) {
        // The listener is handed over on every bind, so a recycled holder carries whatever the
        // adapter field holds now, even a listener set after the holder was created.
        holder.setArticleOperationListener(articleOperationListener);
        ((MatrixV2Holder) holder).bind(item, getItemPosition(item));
    }
}
