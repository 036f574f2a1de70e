/*
 * Builds the item binding from an inflated view. The static tables tell mapBindings where the two
 * included layouts and the ten views with ids go. The private constructor casts each slot to its
 * field, and both nested bindings are registered under this one. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings act on this binding's own one-bit flag
 * first and then pass through to icVideoDuration and llArticleSupplyInfo, so callers only drive
 * the outer binding.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

/**
 * Binding for news_item_video1_big_image_v3: slot 0 is the root, then the included layouts, then the views with ids below.
 * It has no variables; included bindings are rebound with this one.
 */
public class NewsItemVideo1BigImageV3BindingImpl extends NewsItemVideo1BigImageV3Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 must equal the slot count given to mapBindings: 1 root, 2 includes and 10 ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Both includes sit under slot 0, the root. Names, slots and layout ids are matched by
        // array position, so the three arrays must keep the same length and order.
        sIncludes.setIncludes(0,
            new String[] {"layout_video_duration_view", "article_supply_info"},
            new int[] {1, 2},
            new int[] {R.layout.layout_video_duration_view, R.layout.article_supply_info});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_item_view, 3);
        sViewsWithIds.put(R.id.ll_margin, 4);
        sViewsWithIds.put(R.id.tv_news_title, 5);
        sViewsWithIds.put(R.id.rl_video_area, 6);
        sViewsWithIds.put(R.id.iv_news_cover, 7);
        sViewsWithIds.put(R.id.iv_news_cover_shadow, 8);
        sViewsWithIds.put(R.id.rl_new_video_mask, 9);
        sViewsWithIds.put(R.id.iv_play_video, 10);
        sViewsWithIds.put(R.id.gsy_news_video_player, 11);
        sViewsWithIds.put(R.id.v_bottom_line, 12);
    }

    public NewsItemVideo1BigImageV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private NewsItemVideo1BigImageV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves local field slots, and onFieldChange ignores anything reported on them.
        // Argument order follows the superclass constructor, not slot order: slot 11 comes first
        // because gsyNewsVideoPlayer is its first parameter.
        super(bindingComponent, root, 2
            , (com.pelnelix.ventures.tm_news.widget.video.TMVideoPlayerNormal) bindings[11]
            , (LayoutVideoDurationViewBinding) bindings[1]
            , (com.pelnelix.ventures.tm_news.widget.TMRoundedImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (ArticleSupplyInfoBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.pelnelix.ventures.tm_news.widget.NewsTitleTextView) bindings[5]
            , (android.view.View) bindings[12]
            );
        // Marks this binding as the container of each nested one, so a rebind they request is run
        // through this binding.
        setContainedBinding(this.icVideoDuration);
        setContainedBinding(this.llArticleSupplyInfo);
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
        // Invalidating the outer binding also marks both nested ones dirty, so the next pass
        // rebinds all three.
        icVideoDuration.invalidateAll();
        llArticleSupplyInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending here, even when this binding's
        // own flag is 0.
        if (icVideoDuration.hasPendingBindings()) {
            return true;
        }
        if (llArticleSupplyInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        icVideoDuration.setLifecycleOwner(lifecycleOwner);
        llArticleSupplyInfo.setLifecycleOwner(lifecycleOwner);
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
        // The nested bindings run outside the lock, after the outer flag is cleared, with
        // icVideoDuration first.
        executeBindingsOn(icVideoDuration);
        executeBindingsOn(llArticleSupplyInfo);
    }
}
