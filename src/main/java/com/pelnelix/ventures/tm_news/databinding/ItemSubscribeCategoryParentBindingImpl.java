/*
 * Concrete binding for item_subscribe_category_parent. mapBindings scans the view tree once,
 * filling a seven-slot array with the root and the six ids registered in sViewsWithIds. The
 * private constructor casts those slots into the base-class fields. Because there are no variables
 * or observed fields, the dirty flag is the only state: invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

/**
 * Binding for item_subscribe_category_parent: slot 0 is the root, then the views with ids below.
 * It has no variables; included bindings are rebound with this one.
 */
public class ItemSubscribeCategoryParentBindingImpl extends ItemSubscribeCategoryParentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must agree with the casts in the constructor. For example,
        // rv_subscribe_category goes to slot 6, so bindings[6] is cast to RecyclerView and becomes
        // rvSubscribeCategory.
        sViewsWithIds.put(R.id.ll_margin, 1);
        sViewsWithIds.put(R.id.v_top_line, 2);
        sViewsWithIds.put(R.id.ll_header_item_view, 3);
        sViewsWithIds.put(R.id.iv_holder_second_head, 4);
        sViewsWithIds.put(R.id.tv_second_title, 5);
        sViewsWithIds.put(R.id.rv_subscribe_category, 6);
    }

    public ItemSubscribeCategoryParentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 for the root and indices 1 to 6 for the mapped ids. The count has
        // to grow whenever an id is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemSubscribeCategoryParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is watched; this matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.pelnelix.ventures.widget.textview.TMTextView) bindings[5]
            , (android.view.View) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, so looking up the binding for that view returns
        // this instance.
        setRootTag(root);
        // Leaves the binding dirty after construction, so one executeBindings pass follows on the
        // next rebind.
        invalidateAll();
    }

    /**
     * Holds all ones only until the constructor's invalidateAll sets it to 0x1. Nonzero means a
     * rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        // Synchronized, because invalidation and the clearing in executeBindings can happen on
        // different threads.
        synchronized(this) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind, since there is nothing to evaluate or assign.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
