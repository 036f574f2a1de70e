/*
 * Fills HolderSecondHeadV2Binding's view fields for the header layout: mapBindings collects an
 * 8-slot array from the id table, and the constructor casts each slot and marks the binding dirty.
 * Nothing is observed and no expressions exist, so the 0x1 bit set by invalidateAll stays only
 * until executeBindings clears it.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

public class HolderSecondHeadV2BindingImpl extends HolderSecondHeadV2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The header includes no other layout, so no include table is needed.
        sIncludes = null;
        // Slot 0 holds the root, which has no id entry; e.g. tv_second_title lands in slot 4 and
        // becomes tvSecondTitle.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_plate_title, 1);
        sViewsWithIds.put(R.id.ll_second_title, 2);
        sViewsWithIds.put(R.id.iv_holder_second_head, 3);
        sViewsWithIds.put(R.id.tv_second_title, 4);
        sViewsWithIds.put(R.id.ll_more_news, 5);
        sViewsWithIds.put(R.id.tv_more_news, 6);
        sViewsWithIds.put(R.id.v_bottom_line, 7);
    }

    public HolderSecondHeadV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HolderSecondHeadV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange returns false
        // for every id.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.pelnelix.ventures.widget.textview.TMTextView) bindings[6]
            , (com.pelnelix.ventures.widget.textview.TMTextView) bindings[4]
            , (android.view.View) bindings[7]
            );
        this.llHeaderItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x1, so hasPendingBindings reports
                // true until the next executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; there are no views to update and no included binding to forward
        // to.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
