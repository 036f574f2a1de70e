/*
 * Abstract binding type for holder_42. It holds the included header binding and a RecyclerView as
 * final fields, and its static methods either inflate that layout or wrap an already inflated one.
 * Each overload without a component fills in DataBindingUtil's default component and delegates to
 * the deprecated overload that takes one.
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
 * Base type for the holder_42 layout: its views with ids, and its included layouts.
 */
public abstract class Holder42Binding extends ViewDataBinding {
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBanner;

  protected Holder42Binding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle,
      androidx.recyclerview.widget.RecyclerView rvBanner) {
    // The local field count is passed on to ViewDataBinding as given; Holder42BindingImpl supplies
    // 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
    this.rvBanner = rvBanner;
  }

  @NonNull
  public static Holder42Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Holder42Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class comes back, and attachToRoot decides whether the
    // new root is added to root.
    return ViewDataBinding.<Holder42Binding>inflateInternal(inflater, R.layout.holder_42, root, attachToRoot, component);
  }

  @NonNull
  public static Holder42Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Holder42Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root has no parent.
    return ViewDataBinding.<Holder42Binding>inflateInternal(inflater, R.layout.holder_42, null, false, component);
  }

  public static Holder42Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Holder42Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a holder_42 layout.
    return (Holder42Binding)bind(component, view, R.layout.holder_42);
  }
}
