/*
 * Builds the item_square_rotation binding by locating all six view slots in one pass over the
 * inflated tree. It makes the included header its child binding and tracks in a dirty-flag word
 * whether a rebind is due. After construction, invalidateAll schedules the first pass, a change
 * reported by the header sets a flag, and executeBindings clears the flags and rebinds the header.
 * The binding holds no variables of its own, so rebinding only ever reaches the child.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.BR;

public class ItemSquareRotationBindingImpl extends ItemSquareRotationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six slots cover the root at 0, the include at 1 and the id views at 2 to 5. The
        // include entry says the header layout sits inside slot 0 and is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"holder_second_head_v2"},
            new int[] {1},
            new int[] {com.pelnelix.ventures.tm_news.R.layout.holder_second_head_v2});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 hold the views found by id. The private constructor casts the array by
        // these indices, so a change to the numbers here must be matched in the constructor casts.
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.ll_banner, 2);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.rl_banner, 3);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.banner_square, 4);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.v_bottom_line, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemSquareRotationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once, fills a six-element array using sIncludes and
        // sViewsWithIds, and hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemSquareRotationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves slot 0 for watching the header binding, which
        // onFieldChange handles as case 0.
        super(bindingComponent, root, 1
            , (com.zhpan.bannerview.BannerViewPager) bindings[4]
            , (com.pelnelix.ventures.tm_news.databinding.HolderSecondHeadV2Binding) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[5]
            );
        // Marks icSecondTitle as contained by this binding, so the two are tied together for
        // rebinding.
        setContainedBinding(this.icSecondTitle);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag on the root container. setRootTag then records this binding on the
        // root, so bind can find it later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Calling invalidateAll last means the first binding pass is requested only after every
        // field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, this binding's own flag, which replaces the all-ones starting
                // value. The header is invalidated separately on the next line.
                mDirtyFlags = 0x2L;
        }
        icSecondTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Right after invalidateAll the flags are 0x2, so this returns true. After
            // executeBindings they are 0, and the result then depends only on the header's pending
            // state.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable fields exist in this class, so the value is not stored, and true is returned
        // for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header receives the same owner, so any lifecycle-aware values inside it follow the
        // item's lifecycle.
        icSecondTitle.setLifecycleOwner(lifecycleOwner);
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
        // Only BR._all, meaning the whole child changed, sets bit 0 (0x1). Any other field id
        // returns false and leaves the flags as they are.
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
            // The flags are cleared before the header is rebound, so a change that arrives during
            // the pass sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(icSecondTitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icSecondTitle
        flag 1 (0x2L): null
    flag mapping end*/
}
