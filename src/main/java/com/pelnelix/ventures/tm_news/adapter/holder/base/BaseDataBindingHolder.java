/*
 * Binds the already inflated item view to its generated data-binding class once, in the
 * constructor. Subclasses then reach the views through binding, typed as T.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.base;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A list holder whose item layout is a data-binding layout: binding holds its views.
 */
public class BaseDataBindingHolder<T extends ViewDataBinding> extends BaseHolder {

    protected T binding;

    public BaseDataBindingHolder(View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }
}
