/*
 * Exposes the four id'd views of item_special_child as final fields: the rounded cover image, the
 * margin container, the nested list rvSpecialChild and the stvTopping text view. Static factories
 * inflate that layout or attach to a view already inflated from it. Each factory hands
 * R.layout.item_special_child to the library, which returns the layout's concrete binding cast to
 * this type. The fields are assigned once in the constructor and stay non-null.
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
 * Base type for the item_special_child layout: its views with ids.
 */
public abstract class ItemSpecialChildBinding extends ViewDataBinding {
  /**
   * The rounded cover image, set from mapped slot 2 by the subclass.
   */
  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover;

  @NonNull
  public final android.widget.LinearLayout llMargin;

  /**
   * A nested list inside this item; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSpecialChild;

  /**
   * A SuperTextView, set from mapped slot 3 by the subclass.
   */
  @NonNull
  public final com.coorchice.library.SuperTextView stvTopping;

  /**
   * Parameter order here differs from slot order, so subclasses must pass each view to its
   * matching parameter, not in slot sequence.
   */
  protected ItemSpecialChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover,
      android.widget.LinearLayout llMargin,
      androidx.recyclerview.widget.RecyclerView rvSpecialChild,
      com.coorchice.library.SuperTextView stvTopping) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNewsCover = ivNewsCover;
    this.llMargin = llMargin;
    this.rvSpecialChild = rvSpecialChild;
    this.stvTopping = stvTopping;
  }

  @NonNull
  public static ItemSpecialChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpecialChildBinding>inflateInternal(inflater, R.layout.item_special_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpecialChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving it to the caller to attach the root.
    return ViewDataBinding.<ItemSpecialChildBinding>inflateInternal(inflater, R.layout.item_special_child, null, false, component);
  }

  public static ItemSpecialChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpecialChildBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view of item_special_child; the layout id selects the binding class the
    // cast expects.
    return (ItemSpecialChildBinding)bind(component, view, R.layout.item_special_child);
  }
}
