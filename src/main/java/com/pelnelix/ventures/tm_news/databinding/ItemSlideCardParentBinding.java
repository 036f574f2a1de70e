/*
 * Exposes the views of item_slide_card_parent as final fields: the included header binding, the
 * card list rvSlideCard and the bottom line view. Static factories either inflate the layout or
 * bind to a view already inflated from it. All of them pass R.layout.item_slide_card_parent to the
 * library and cast the binding it returns to this type.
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
 * Base type for the item_slide_card_parent layout: its views with ids, and its included layouts.
 */
public abstract class ItemSlideCardParentBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included holder_second_head_v2 layout, not a view; the header's views
   * are its fields.
   */
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  /**
   * Only the list view is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSlideCard;

  @NonNull
  public final android.view.View vBottomLine;

  /**
   * Subclasses call this with views they have already mapped, in exactly this parameter order.
   */
  protected ItemSlideCardParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle,
      androidx.recyclerview.widget.RecyclerView rvSlideCard,
      android.view.View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
    this.rvSlideCard = rvSlideCard;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static ItemSlideCardParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSlideCardParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSlideCardParentBinding>inflateInternal(inflater, R.layout.item_slide_card_parent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSlideCardParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSlideCardParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false, so the root is returned detached for the caller to add.
    return ViewDataBinding.<ItemSlideCardParentBinding>inflateInternal(inflater, R.layout.item_slide_card_parent, null, false, component);
  }

  public static ItemSlideCardParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSlideCardParentBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds or finds the binding for a view inflated from item_slide_card_parent; the layout id
    // makes the cast valid.
    return (ItemSlideCardParentBinding)bind(component, view, R.layout.item_slide_card_parent);
  }
}
