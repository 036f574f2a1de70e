/*
 * Wires the holdersubscriblestyle layout into HoldersubscriblestyleBinding: the two static tables
 * let mapBindings fill four slots, with the root at 0, the included header at 1, the RecyclerView
 * at 2 and the bottom line at 3. The header binding is registered as contained, and invalidation,
 * pending-binding checks, the lifecycle owner and executeBindings are all passed down to it. Bit
 * 0x2 marks a full invalidation and bit 0x1 a change reported by the header.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.BR;
import com.pelnelix.ventures.tm_news.R;

public class HoldersubscriblestyleBindingImpl extends HoldersubscriblestyleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four entries match the four slots; the include sits under the root at slot 0 and its
        // root fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"holder_second_head_v2"},
            new int[] {1},
            new int[] {R.layout.holder_second_head_v2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_subscribe, 2);
        sViewsWithIds.put(R.id.v_subscribe_bottom_line, 3);
    }

    public HoldersubscriblestyleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the array whose indices 0 to 3 the constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HoldersubscriblestyleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.pelnelix.ventures.tm_news.databinding.HolderSecondHeadV2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            );
        // Linking the header makes its rebind requests run through this binding; it needs
        // icSecondTitle, which super has just set.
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
        // Pending work in the header alone is enough to report true, even when this binding's
        // flags are zero.
        if (icSecondTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        icSecondTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Only a whole-object change of the header, BR._all, sets bit 0x1; any other field id is
        // ignored and returns false.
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
            mDirtyFlags = 0;
        }
        executeBindingsOn(icSecondTitle);
    }
}
