/*
 * Builds the news_item_list4_1p binding by mapping eleven view slots in one pass. It makes the
 * included video-duration layout a child binding and tracks with a dirty-flag word when a rebind
 * is due. invalidateAll, called from the constructor, sets this binding's flag and invalidates the
 * child. A reported change from the child sets another flag, and executeBindings clears both and
 * rebinds the child. With no variables of its own, rebinding only reaches the child.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.BR;

public class NewsItemList41pBindingImpl extends NewsItemList41pBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot meaning: 0 is the item root, 1 is the content container, 2 is the image container,
        // and the include in slot 2 is stored at 4. Slots 3 and 5 to 10 come from ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, 
            new String[] {"layout_video_duration_view"},
            new int[] {4},
            new int[] {com.pelnelix.ventures.tm_news.R.layout.layout_video_duration_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 to 2 have no id mapping here; mapBindings fills them from the layout tags on
        // those views.
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.ll_article_supply_info, 3);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.ll_margin, 5);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.tv_news_tag, 6);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.tv_news_title, 7);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.iv_news_cover, 8);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.iv_news_image1_play, 9);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.v_bottom_line, 10);
    }

    public NewsItemList41pBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 11 must match both the IncludedLayouts size and the highest index the
        // private constructor casts (10).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NewsItemList41pBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order follows the parent constructor's parameters, not the slot numbers. For
        // example, ivNewsCover is slot 8, but it is the second view argument.
        super(bindingComponent, root, 1
            , (com.pelnelix.ventures.tm_news.databinding.LayoutVideoDurationViewBinding) bindings[4]
            , (com.pelnelix.ventures.tm_news.widget.TMRoundedImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.pelnelix.ventures.widget.textview.TMTextView) bindings[6]
            , (com.pelnelix.ventures.tm_news.widget.NewsTitleTextView) bindings[7]
            , (android.view.View) bindings[10]
            );
        // Makes the duration binding contained by this one, so the two are tied together for
        // rebinding.
        setContainedBinding(this.icVideoDuration);
        // Tags are cleared only on the three containers that were found by tag. setRootTag then
        // stores this binding on the root view.
        this.llItemView.setTag(null);
        this.llNewsContent.setTag(null);
        this.rlNewsImage1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Starts from the all-ones field value and replaces it with 0x2, only this
                // binding's own bit. hasPendingBindings then returns true until executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
        }
        icVideoDuration.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When the local flags are 0, a pending rebind inside the duration child still counts. For
        // example, after the child alone is invalidated, this returns true.
        if (icVideoDuration.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This class stores no variables, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the included duration layout observe lifecycle-aware data with
        // the same owner as the item.
        icVideoDuration.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIcVideoDuration((com.pelnelix.ventures.tm_news.databinding.LayoutVideoDurationViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIcVideoDuration(com.pelnelix.ventures.tm_news.databinding.LayoutVideoDurationViewBinding IcVideoDuration, int fieldId) {
        // Only a whole-object change of the child (BR._all) sets bit 0 and asks for a rebind.
        // Other field ids return false.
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
            // Resetting the flags before rebinding the child means a change that lands during the
            // pass is not cleared by this pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(icVideoDuration);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): icVideoDuration
        flag 1 (0x2L): null
    flag mapping end*/
}
