/*
 * Concrete binding for item_three_picture_card_child. On construction, mapBindings walks the view
 * tree and returns an array holding the root in slot 0 and the six registered ids in slots 1 to 6.
 * The private constructor casts those slots into the inherited fields. With no variables or
 * observed fields, the class keeps only a dirty flag: invalidateAll sets it and asks for a rebind,
 * and executeBindings resets it.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

/**
 * Binding for item_three_picture_card_child: slot 0 is the root, then the views with ids below.
 * It has no variables; included bindings are rebound with this one.
 */
public class ItemThreePictureCardChildBindingImpl extends ItemThreePictureCardChildBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices tie the map to the casts below. For example, iv_news_cover is slot 3, so
        // bindings[3] is cast to TMRoundedImageView for ivNewsCover.
        sViewsWithIds.put(R.id.ll_item_view, 1);
        sViewsWithIds.put(R.id.rl_news_cover, 2);
        sViewsWithIds.put(R.id.iv_news_cover, 3);
        sViewsWithIds.put(R.id.iv_news_cover_shadow, 4);
        sViewsWithIds.put(R.id.iv_audio_flag, 5);
        sViewsWithIds.put(R.id.tv_news_title, 6);
    }

    public ItemThreePictureCardChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 7 is one root slot plus six ids. Adding an id without raising it would leave
        // the new slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemThreePictureCardChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since the binding observes nothing.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (com.pelnelix.ventures.tm_news.widget.TMRoundedImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.pelnelix.ventures.tm_news.widget.NewsTitleTextView) bindings[6]
            );
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view, so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // Makes the first pending-bindings pass run executeBindings exactly once.
        invalidateAll();
    }

    /**
     * Every bit is set until the constructor narrows it to 0x1. Nonzero means executeBindings has
     * yet to run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        // The lock keeps a concurrent invalidate and clear from losing an update to the flag.
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only effect is resetting the flag; no view values are set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
