/*
 * Exposes the six views with ids in item_subscribe_category_parent: two linear layouts, a plain
 * top-line view, a header image, a title text view and a RecyclerView. Instances come only from
 * the inflate overloads, which build a new tree, or from bind, which wraps an existing one. Both
 * paths end in ViewDataBinding, which creates the concrete subclass and passes the found views to
 * the protected constructor. No values flow into the views here; the holder of the binding fills
 * them.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

/**
 * Base type for the item_subscribe_category_parent layout: its views with ids.
 */
public abstract class ItemSubscribeCategoryParentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivHolderSecondHead;

  @NonNull
  public final android.widget.LinearLayout llHeaderItemView;

  @NonNull
  public final android.widget.LinearLayout llMargin;

  /**
   * Only handed out as found in the tree. This type sets no adapter, so the code using the binding
   * must supply the list contents.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSubscribeCategory;

  @NonNull
  public final com.pelnelix.ventures.widget.textview.TMTextView tvSecondTitle;

  /**
   * Typed as a plain View, so only View members are reachable without a cast.
   */
  @NonNull
  public final android.view.View vTopLine;

  /**
   * The view arguments come in alphabetical field order, which differs from their layout order;
   * the subclass must cast each array slot to match this order.
   */
  protected ItemSubscribeCategoryParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivHolderSecondHead,
      android.widget.LinearLayout llHeaderItemView,
      android.widget.LinearLayout llMargin,
      androidx.recyclerview.widget.RecyclerView rvSubscribeCategory,
      com.pelnelix.ventures.widget.textview.TMTextView tvSecondTitle,
      android.view.View vTopLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHolderSecondHead = ivHolderSecondHead;
    this.llHeaderItemView = llHeaderItemView;
    this.llMargin = llMargin;
    this.rvSubscribeCategory = rvSubscribeCategory;
    this.tvSecondTitle = tvSecondTitle;
    this.vTopLine = vTopLine;
  }

  @NonNull
  public static ItemSubscribeCategoryParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubscribeCategoryParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating through this layout id is what makes the library pick the matching concrete
    // binding.
    return ViewDataBinding.<ItemSubscribeCategoryParentBinding>inflateInternal(inflater, R.layout.item_subscribe_category_parent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubscribeCategoryParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubscribeCategoryParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSubscribeCategoryParentBinding>inflateInternal(inflater, R.layout.item_subscribe_category_parent, null, false, component);
  }

  /**
   * Works only on the root of a tree inflated from item_subscribe_category_parent, since that
   * layout id selects the binding class.
   */
  public static ItemSubscribeCategoryParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubscribeCategoryParentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSubscribeCategoryParentBinding)bind(component, view, R.layout.item_subscribe_category_parent);
  }
}
