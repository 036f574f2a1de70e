/*
 * Exposes the views of the item_roll_application layout as final fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Every
 * factory passes R.layout.item_roll_application to the library, which picks the concrete binding
 * for that layout and returns it cast to this type. The fields are set once in the constructor and
 * are final after that.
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
 * Base type for the item_roll_application layout: its views with ids, and its included layouts.
 */
public abstract class ItemRollApplicationBinding extends ViewDataBinding {
  /**
   * A binding for the included holder_second_head_v2 layout rather than a view; the header's views
   * are reached through its own fields.
   */
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final android.widget.LinearLayout llMargin;

  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.AutoPollRecyclerView rvApplication;

  @NonNull
  public final android.view.View vBottomLine;

  /**
   * Only subclasses call this, after they have mapped the views; the views must be passed in this
   * parameter order.
   */
  protected ItemRollApplicationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle,
      android.widget.LinearLayout llMargin,
      com.pelnelix.ventures.tm_news.widget.AutoPollRecyclerView rvApplication,
      android.view.View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
    this.llMargin = llMargin;
    this.rvApplication = rvApplication;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static ItemRollApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument overload; with
    // attachToRoot true the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRollApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRollApplicationBinding>inflateInternal(inflater, R.layout.item_roll_application, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRollApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRollApplicationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<ItemRollApplicationBinding>inflateInternal(inflater, R.layout.item_roll_application, null, false, component);
  }

  public static ItemRollApplicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRollApplicationBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from item_roll_application; the layout id tells the library
    // which binding to build, which is why the cast holds.
    return (ItemRollApplicationBinding)bind(component, view, R.layout.item_roll_application);
  }
}
