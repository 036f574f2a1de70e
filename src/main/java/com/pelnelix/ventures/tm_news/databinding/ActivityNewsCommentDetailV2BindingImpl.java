/*
 * Maps the comment detail layout's views into slots, hands them to the base constructor and keeps
 * a dirty flag for the rebind cycle. mapBindings walks the root and fills a five-slot array using
 * sViewsWithIds, while the included bottom bar is found by id and bound on its own. The layout has
 * no variables or observed fields, so executeBindings only clears the flag.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

/**
 * Binding for activity_news_comment_detail_v2. It has no variables: it only hands out the layout's views.
 */
public class ActivityNewsCommentDetailV2BindingImpl extends ActivityNewsCommentDetailV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot: slots 1 to 4 match the bindings[1] to bindings[4] casts
        // in the constructor, and the array length passed to mapBindings is 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_article_author, 1);
        sViewsWithIds.put(R.id.tv_article_publish_time, 2);
        sViewsWithIds.put(R.id.tv_article_title, 3);
        sViewsWithIds.put(R.id.tv_article_view_num, 4);
    }

    public ActivityNewsCommentDetailV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityNewsCommentDetailV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The included bottom bar is not listed in sIncludes, so it is looked up by
        // R.id.ic_bottom_comment and wrapped with its own bind call.
        super(bindingComponent, root, 0
            , LayoutNewsDetailBottomCommentBinding.bind(root.findViewById(R.id.ic_bottom_comment))
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        setContainedBinding(this.icBottomComment);
        // Attaches this binding to the root view, so a later bind on that root can find it instead
        // of mapping the views again.
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind; the all-ones starting value of
        // mDirtyFlags is replaced here by 0x1.
        invalidateAll();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough: with no variables there is only one thing to rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks only this binding's own flag, which executeBindings resets to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value without storing anything, so every setVariable call
        // reports success.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind: no values are pushed into the views.
            mDirtyFlags = 0;
        }
    }
}
