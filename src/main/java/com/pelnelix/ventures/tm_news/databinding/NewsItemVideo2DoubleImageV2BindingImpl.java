/*
 * Builds the item binding from an inflated view. The static tables let mapBindings place one
 * included layout and eight views with ids, and the private constructor casts each slot to its
 * field. The nested duration binding is registered under this one. Invalidation, pending checks,
 * lifecycle owner and execution all handle this binding's own one-bit flag first and then pass
 * through to icVideoDuration, so callers only drive the outer binding.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

/**
 * Binding for news_item_video2_double_image_v2: slot 0 is the root, then the included layouts, then the views with ids below.
 * It has no variables; included bindings are rebound with this one.
 */
public class NewsItemVideo2DoubleImageV2BindingImpl extends NewsItemVideo2DoubleImageV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 10 must equal the slot count given to mapBindings: 1 root, 1 include at slot 1 and 8 ids
        // at slots 2 to 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include sits under the root at slot 0. Name, slot and layout id are matched by array
        // position.
        sIncludes.setIncludes(0,
            new String[] {"layout_video_duration_view"},
            new int[] {1},
            new int[] {R.layout.layout_video_duration_view});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_news_item_video_2_double_image, 2);
        sViewsWithIds.put(R.id.ll_video, 3);
        sViewsWithIds.put(R.id.rl_holder_video_play, 4);
        sViewsWithIds.put(R.id.iv_news_cover, 5);
        sViewsWithIds.put(R.id.rl_new_video_mask, 6);
        sViewsWithIds.put(R.id.iv_play_video, 7);
        sViewsWithIds.put(R.id.tv_news_title, 8);
        sViewsWithIds.put(R.id.v_bottom_line, 9);
    }

    public NewsItemVideo2DoubleImageV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private NewsItemVideo2DoubleImageV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single local field slot, which onFieldChange ignores. The casts pick
        // slots by number: for example slot 5 becomes ivNewsCover, the second argument, to match
        // the superclass parameter order.
        super(bindingComponent, root, 1
            , (LayoutVideoDurationViewBinding) bindings[1]
            , (com.pelnelix.ventures.tm_news.widget.TMRoundedImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.pelnelix.ventures.tm_news.widget.NewsTitleTextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        // Marks this binding as the nested binding's container, so a rebind it requests is run
        // through this one.
        setContainedBinding(this.icVideoDuration);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The nested binding is marked dirty as well, so the next pass rebinds both.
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
        // Pending work in the nested binding counts as pending here, even when the outer flag is
        // 0.
        if (icVideoDuration.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        icVideoDuration.setLifecycleOwner(lifecycleOwner);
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
        // The nested binding runs outside the lock, after the outer flag is cleared.
        executeBindingsOn(icVideoDuration);
    }
}
