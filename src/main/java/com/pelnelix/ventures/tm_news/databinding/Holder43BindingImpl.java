/*
 * Turns an inflated holder_43 view tree into the fields of Holder43Binding and keeps the included
 * header binding bound together with it. The public constructor lets mapBindings collect the root,
 * the include and eight id views into ten slots. The private constructor then casts them into the
 * superclass constructor and schedules the first pass. No variables or fields are bound here, so
 * every later call handles one dirty bit and then forwards to icSecondTitle.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

/**
 * Binding for holder_43: slot 0 is the root, then the included layouts, then the views with ids below.
 * It has no variables; included bindings are rebound with this one.
 */
public class Holder43BindingImpl extends Holder43Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots: the root at 0, the include at 1 and id views at 2 to 9, so 1 + 1 + 8 = 10.
        // This is the same number passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0,
            new String[] {"holder_second_head_v2"},
            new int[] {1},
            new int[] {R.layout.holder_second_head_v2});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.indicator_bottom, 3);
        sViewsWithIds.put(R.id.indicator_inner_right, 4);
        sViewsWithIds.put(R.id.ll_banner, 5);
        sViewsWithIds.put(R.id.ll_indicator_progress, 6);
        sViewsWithIds.put(R.id.rl_banner, 7);
        sViewsWithIds.put(R.id.tv_describe_bottom, 8);
        sViewsWithIds.put(R.id.v_bottom_line, 9);
    }

    public Holder43BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private Holder43BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot number set in the static block; a changed index there
        // would hand the wrong view to a field.
        super(bindingComponent, root, 1
            , (com.zhpan.bannerview.BannerViewPager) bindings[2]
            , (HolderSecondHeadV2Binding) bindings[1]
            , (com.zhpan.indicator.IndicatorView) bindings[3]
            , (com.zhpan.indicator.IndicatorView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.pelnelix.ventures.widget.textview.TMTextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        setContainedBinding(this.icSecondTitle);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view so the root can later be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        icSecondTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x1 left by invalidateAll, means a pass is still due.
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
        // The include receives the same owner, so both bindings follow one lifecycle.
        icSecondTitle.setLifecycleOwner(lifecycleOwner);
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings only after this binding's own flags are reset.
        executeBindingsOn(icSecondTitle);
    }
}
