/*
 * Fills the address list binding from an inflated view tree and keeps the included title bar's
 * binding in step with it. mapBindings walks the tree once and uses sIncludes and sViewsWithIds to
 * place each view in a seven-slot array, which the constructor casts into the fields.
 * Invalidation, the pending check, the lifecycle owner and execution are all passed on to
 * icHeader, since this binding has no expressions of its own.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.usercenter.R;

/**
 * Binding for activity_address_setting. It has no variables: it only hands out the layout's views.
 */
public class ActivityAddressSettingBindingImpl extends ActivityAddressSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 is the title bar, and 2 to 6 are the views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The title bar is included under the root (slot 0) and stored at slot 1.
        sIncludes.setIncludes(0,
            new String[] {"uc_layout_title_bar"},
            new int[] {1},
            new int[] {R.layout.uc_layout_title_bar});
        // Maps each view id to its slot in the bindings array; the slot numbers match the casts in
        // the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_address, 2);
        sViewsWithIds.put(R.id.fl_add_address, 3);
        sViewsWithIds.put(R.id.stv_add_address, 4);
        sViewsWithIds.put(R.id.ll_empty, 5);
        sViewsWithIds.put(R.id.stv_add_address_empty, 6);
    }

    public ActivityAddressSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 7 must match the slots set up above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityAddressSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, matching the local field 0 that onFieldChange checks.
        super(bindingComponent, root, 1
            , (com.pelnelix.ventures.usercenter.databinding.UcLayoutTitleBarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (com.coorchice.library.SuperTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.coorchice.library.SuperTextView) bindings[6]
            );
        // Registers icHeader as a child, so its changes reach onFieldChange.
        setContainedBinding(this.icHeader);
        // Tags the root so a later bind on the same view finds this binding.
        setRootTag(root);
        invalidateAll();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 requests a full rebind; 0x1 is set separately when the included binding reports
            // a change.
            mDirtyFlags = 0x2L;
        }
        // The title bar is invalidated too, so a full rebind also covers it.
        icHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included title bar also counts as pending here.
        if (icHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner, so its bindings follow this screen's lifecycle.
        icHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 with field id 0 means the whole included binding changed.
        if (localFieldId == 0 && fieldId == 0 /* BR._all */) {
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
            // Clears the flags before the child runs, so a change raised during execution is kept
            // for the next pass.
            mDirtyFlags = 0;
        }
        // Runs the title bar's pending bindings as part of this binding's pass.
        executeBindingsOn(icHeader);
    }
}
