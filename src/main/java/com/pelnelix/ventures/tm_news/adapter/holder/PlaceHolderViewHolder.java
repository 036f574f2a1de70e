/*
 * Wraps a row view in a holder that adds nothing to BaseHolder and has no bind logic of its own.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.view.View;

import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;

public class PlaceHolderViewHolder extends BaseHolder {


    public PlaceHolderViewHolder(View view) {
        super(view);


    }
}
