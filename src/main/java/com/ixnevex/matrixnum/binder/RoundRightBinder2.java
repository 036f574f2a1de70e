/*
 * Reuses RoundLeftBinder2's holder and binding unchanged, inflating only the right-hand round
 * layout, which must hold the same view ids.
 */
package com.ixnevex.matrixnum.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixnevex.matrixnum.R;

public class RoundRightBinder2 extends RoundLeftBinder2 {


    @NonNull
    @Override
    protected RoundLeftViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new RoundLeftViewHolder(inflater.inflate(R.layout.item_matrix_class_round_right_layout2, parent, false));
    }

}
