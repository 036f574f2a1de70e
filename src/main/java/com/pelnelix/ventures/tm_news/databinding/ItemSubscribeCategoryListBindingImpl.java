/*
 * Concrete binding for item_subscribe_category_list. The public constructor has mapBindings walk
 * the view tree once and collect the root and the five ids listed in sViewsWithIds into an array.
 * The private constructor then casts each slot into its field. There are no variables or observed
 * fields, so the only runtime work is the dirty-flag cycle: invalidateAll marks the binding dirty
 * and asks for a rebind, and executeBindings clears the flag without touching any view.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

/**
 * Binding for item_subscribe_category_list: slot 0 is the root, then the views with ids below.
 * It has no variables; included bindings are rebound with this one.
 */
public class ItemSubscribeCategoryListBindingImpl extends ItemSubscribeCategoryListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is an index into the array from mapBindings and pairs with a cast below. For
        // example, tv_article_num maps to slot 3, so bindings[3] becomes tvArticleNum. Renumbering
        // here needs the same change in the constructor.
        sViewsWithIds.put(R.id.iv_subscribe_avatar, 1);
        sViewsWithIds.put(R.id.tv_subscribe_name, 2);
        sViewsWithIds.put(R.id.tv_article_num, 3);
        sViewsWithIds.put(R.id.tv_follow_num, 4);
        sViewsWithIds.put(R.id.tv_follow, 5);
    }

    public ItemSubscribeCategoryListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers slot 0 for the root plus the five mapped ids, so adding an id to the map
        // also means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemSubscribeCategoryListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is tracked, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
            , (com.pelnelix.ventures.tm_news.widget.TMRoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.coorchice.library.SuperTextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so a later lookup on the same view finds this instance
        // instead of building another one.
        setRootTag(root);
        // Marks the binding dirty straight away, so the first pending-bindings pass runs
        // executeBindings once.
        invalidateAll();
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to the single flag
     * in use. Any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        // The lock guards the flag, because invalidateAll may run on another thread while
        // executeBindings clears the flag on the UI thread.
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
        // Only resets the flag. With no binding expressions, no view is changed.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
