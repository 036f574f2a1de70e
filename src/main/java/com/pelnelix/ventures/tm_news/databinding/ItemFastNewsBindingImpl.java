/*
 * Connects the item_fast_news layout to ItemFastNewsBinding: mapBindings reads 7 slots using the
 * include and id tables, and the constructor casts them in the order the superclass expects and
 * links the header binding. Later calls keep this binding and its header in step. invalidateAll
 * sets bit 0x2 here and invalidates the header, while executeBindings clears the flags before
 * running the header's own bindings.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.BR;
import com.pelnelix.ventures.tm_news.R;

public class ItemFastNewsBindingImpl extends ItemFastNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven entries cover the root, the header and five views with ids; the root at slot 0
        // includes holder_second_head_v2, whose binding goes to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"holder_second_head_v2"},
            new int[] {1},
            new int[] {R.layout.holder_second_head_v2});
        // For example, vf_fast_news is slot 4 and is passed last to super as vfFastNews, cast to
        // ViewFlipper.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_margin, 2);
        sViewsWithIds.put(R.id.fast_news_image1, 3);
        sViewsWithIds.put(R.id.vf_fast_news, 4);
        sViewsWithIds.put(R.id.iv_fast_news_more, 5);
        sViewsWithIds.put(R.id.v_fast_news_bottom_line, 6);
    }

    public ItemFastNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemFastNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0, is reserved for the header, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (com.pelnelix.ventures.tm_news.databinding.HolderSecondHeadV2Binding) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[6]
            , (android.widget.ViewFlipper) bindings[4]
            );
        setContainedBinding(this.icSecondTitle);
        this.llItemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing drops any 0x1 bit, which makes no difference
                // since any nonzero value means pending.
                mDirtyFlags = 0x2L;
        }
        icSecondTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (icSecondTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same lifecycle owner after the base class has stored it for this
        // binding.
        icSecondTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIcSecondTitle((com.pelnelix.ventures.tm_news.databinding.HolderSecondHeadV2Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcSecondTitle(com.pelnelix.ventures.tm_news.databinding.HolderSecondHeadV2Binding IcSecondTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before forwarding, so a change that arrives while
            // the header runs sets them again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(icSecondTitle);
    }
}
