/*
 * Exposes the views of item_rotation_news_parent as final fields: the included header binding, the
 * rotation list rvRotation and the bottom line view. Static factories inflate the layout or attach
 * to a view already inflated from it. Each factory names R.layout.item_rotation_news_parent to the
 * library, which picks the concrete binding and returns it cast to this type.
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
 * Base type for the item_rotation_news_parent layout: its views with ids, and its included layouts.
 */
public abstract class ItemRotationNewsParentBinding extends ViewDataBinding {
  /**
   * A binding for the included holder_second_head_v2 layout rather than a view; its own fields
   * give access to the header's views.
   */
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  /**
   * Only the list view itself is held here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRotation;

  @NonNull
  public final android.view.View vBottomLine;

  /**
   * Called only by subclasses, which have already mapped the views and pass them in this order.
   */
  protected ItemRotationNewsParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle,
      androidx.recyclerview.widget.RecyclerView rvRotation,
      android.view.View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
    this.rvRotation = rvRotation;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static ItemRotationNewsParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRotationNewsParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRotationNewsParentBinding>inflateInternal(inflater, R.layout.item_rotation_news_parent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRotationNewsParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRotationNewsParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attachToRoot false: the root comes back detached, and the caller must add it
    // to a container.
    return ViewDataBinding.<ItemRotationNewsParentBinding>inflateInternal(inflater, R.layout.item_rotation_news_parent, null, false, component);
  }

  public static ItemRotationNewsParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRotationNewsParentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the layout id decides which binding class
    // the library builds.
    return (ItemRotationNewsParentBinding)bind(component, view, R.layout.item_rotation_news_parent);
  }
}
