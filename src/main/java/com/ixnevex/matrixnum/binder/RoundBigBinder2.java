/*
 * Keeps all of RoundLeftBinder2's binding and holder and only inflates the big round layout, which
 * must therefore contain the view ids that holder looks up.
 */
package com.ixnevex.matrixnum.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixnevex.matrixnum.R;

/**
 * 名称： 圆形大图数据绑定
 */

public class RoundBigBinder2 extends RoundLeftBinder2 {
    @NonNull
    @Override
    protected RoundLeftViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RoundLeftViewHolder(inflater.inflate(R.layout.item_matrix_class_round_big_layout2, parent, false));
    }

}
