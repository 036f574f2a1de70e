/*
 * Same as the plain binding holder, but built on the article-row holder. The item view is bound
 * once at construction and subclasses use binding, typed as T, for its views.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.base;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * An article row (BaseListHolder) whose layout is a data-binding layout: binding holds its views.
 */
public class BaseListDataBindingHolder<T extends ViewDataBinding> extends BaseListHolder {

    protected T binding;

    public BaseListDataBindingHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
