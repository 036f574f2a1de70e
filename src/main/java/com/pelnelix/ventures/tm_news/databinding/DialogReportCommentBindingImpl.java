/*
 * Collects the report dialog's seven views into an eight-slot array and passes slots 1 to 7 to the
 * base constructor in field order. Its rebind cycle is a single dirty bit: invalidateAll sets it
 * in the constructor, hasPendingBindings reports it and executeBindings clears it. Because the
 * layout has no variables, executeBindings applies no values.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

/**
 * Binding for dialog_report_comment. It has no variables: it only hands out the layout's views.
 */
public class DialogReportCommentBindingImpl extends DialogReportCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow field order: iv_close is 1 and tv_reason1 to tv_reason6 are 2 to 7,
        // which the casts in the constructor rely on.
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_reason1, 2);
        sViewsWithIds.put(R.id.tv_reason2, 3);
        sViewsWithIds.put(R.id.tv_reason3, 4);
        sViewsWithIds.put(R.id.tv_reason4, 5);
        sViewsWithIds.put(R.id.tv_reason5, 6);
        sViewsWithIds.put(R.id.tv_reason6, 7);
    }

    public DialogReportCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the highest slot, 7, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DialogReportCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Attaches this binding to the root, so a later bind on that view can reuse it.
        setRootTag(root);
        invalidateAll();
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit covers the whole layout, since there are no variables to track separately.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true even though nothing is stored, so a caller cannot tell from the result that
        // the value was ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so returning false means no field change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
