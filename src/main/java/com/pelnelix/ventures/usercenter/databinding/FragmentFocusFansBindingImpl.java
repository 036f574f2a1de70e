/*
 * Finds the four id-tagged views of fragment_focus_fans in one walk of the tree and hands them to
 * the base class. After that, its only state is a dirty flag. invalidateAll sets the flag and asks
 * for a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.usercenter.R;

/**
 * Binding for fragment_focus_fans. It has no variables: it only hands out the layout's views.
 */
public class FragmentFocusFansBindingImpl extends FragmentFocusFansBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. The length of 5
        // passed below must exceed the highest slot, which is 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.rv_message, 2);
        sViewsWithIds.put(R.id.ll_empty_view, 3);
        sViewsWithIds.put(R.id.tv_no_data_tips, 4);
    }

    public FragmentFocusFansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * The array is computed inside the public constructor's this(...) call because super must run
     * first. Each cast fails if the view found at that id has another type.
     */
    private FragmentFocusFansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        setRootTag(root);
        invalidateAll();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to the views, so a rebind only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
