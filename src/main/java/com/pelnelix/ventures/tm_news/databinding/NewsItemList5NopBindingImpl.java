/*
 * Builds the news_item_list5_nop binding by mapping six view slots in one pass and making the
 * included supply-info layout a child binding. A dirty-flag word records whether a rebind is due.
 * The constructor ends with invalidateAll. A reported change from the child sets a flag, and
 * executeBindings clears the flags and rebinds the child, which is the only thing bound because
 * this class holds no variables.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.BR;

public class NewsItemList5NopBindingImpl extends NewsItemList5NopBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the item root, 1 is the margin container, the include inside slot 1 is
        // stored at 2, and the id views fill 3 to 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"article_supply_info"},
            new int[] {2},
            new int[] {com.pelnelix.ventures.tm_news.R.layout.article_supply_info});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only three ids are mapped; slots 0 and 1 are found through their layout tags, which is
        // why both have their tags cleared later.
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.tv_news_tag, 3);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.tv_news_title, 4);
        sViewsWithIds.put(com.pelnelix.ventures.tm_news.R.id.v_bottom_line, 5);
    }

    public NewsItemList5NopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NewsItemList5NopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves slot 0 for watching llArticleSupplyInfo, handled as
        // case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.pelnelix.ventures.tm_news.databinding.ArticleSupplyInfoBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (com.pelnelix.ventures.widget.textview.TMTextView) bindings[3]
            , (com.pelnelix.ventures.tm_news.widget.NewsTitleTextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Makes the supply-info binding contained by this one, so the two are tied together for
        // rebinding.
        setContainedBinding(this.llArticleSupplyInfo);
        this.llItemView.setTag(null);
        this.llMargin.setTag(null);
        // After the mapping tags are cleared, setRootTag records this binding on the root, so bind
        // on that view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 0x2, this binding's own bit, over the all-ones starting value. The child
                // is invalidated on its own just after.
                mDirtyFlags = 0x2L;
        }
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
        // This returns true if either the local flags are non-zero or the supply-info child still
        // has pending work.
        if (llArticleSupplyInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variable fields to assign, so any id is accepted and the value is
        // discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner, so its observers stop and start with the item.
        llArticleSupplyInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLlArticleSupplyInfo((com.pelnelix.ventures.tm_news.databinding.ArticleSupplyInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLlArticleSupplyInfo(com.pelnelix.ventures.tm_news.databinding.ArticleSupplyInfoBinding LlArticleSupplyInfo, int fieldId) {
        // Only a BR._all change from the child sets bit 0x1 and returns true; any other field id
        // is ignored.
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
            // The flags are zeroed first, then the child binds, so a change reported mid-pass sets
            // a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(llArticleSupplyInfo);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): llArticleSupplyInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
