/*
 * Binds the views of one layout, a LinearLayout root holding an included holder_second_head_v2
 * header plus a banner, two indicators and a text row, to the fields Holder44Binding receives in
 * its constructor. mapBindings fills a 10-slot array from the two static tables, and the private
 * constructor casts each slot into place, links the included binding and marks everything dirty.
 * mDirtyFlags carries two bits: 0x2 from invalidateAll and 0x1 when the header reports a change.
 * executeBindings clears them and forwards to the header, since there are no variables or
 * expressions here.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.BR;
import com.pelnelix.ventures.tm_news.R;

public class Holder44BindingImpl extends Holder44Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 10 matches the slot count given to mapBindings; the entry says the root at slot 0
        // contains one include, whose root lands in slot 1 and is bound with
        // R.layout.holder_second_head_v2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"holder_second_head_v2"},
            new int[] {1},
            new int[] {R.layout.holder_second_head_v2});
        // Each id maps to a slot in the bindings array and the constructor casts by slot, e.g.
        // R.id.banner goes to slot 4 and is cast to BannerViewPager, so renumbering one side
        // without the other breaks the cast.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_banner, 2);
        sViewsWithIds.put(R.id.rl_banner, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.indicator_inner_right, 5);
        sViewsWithIds.put(R.id.ll_indicator_progress, 6);
        sViewsWithIds.put(R.id.tv_describe_bottom, 7);
        sViewsWithIds.put(R.id.indicator_bottom, 8);
        sViewsWithIds.put(R.id.v_bottom_line, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public Holder44BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private Holder44BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local field, index 0, which onFieldChange routes to the included
        // header.
        super(bindingComponent, root, 1
            , (com.zhpan.bannerview.BannerViewPager) bindings[4]
            , (com.pelnelix.ventures.tm_news.databinding.HolderSecondHeadV2Binding) bindings[1]
            , (com.zhpan.indicator.IndicatorView) bindings[8]
            , (com.zhpan.indicator.IndicatorView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.pelnelix.ventures.widget.textview.TMTextView) bindings[7]
            , (android.view.View) bindings[9]
            );
        // Runs after super so icSecondTitle is already assigned; invalidateAll comes last because
        // it calls into that header.
        setContainedBinding(this.icSecondTitle);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
