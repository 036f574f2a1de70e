/*
 * Abstract binding type for the holderdefaultstyle layout, holding the included header binding and
 * a RecyclerView as final fields. Static inflate methods create that layout and bind methods wrap
 * an already inflated root. The overloads without a component supply DataBindingUtil's default
 * component and delegate to the deprecated overloads that take one.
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
 * Base type for the holderdefaultstyle layout: its views with ids, and its included layouts.
 */
public abstract class HolderdefaultstyleBinding extends ViewDataBinding {
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDefaultStyle;

  protected HolderdefaultstyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle,
      androidx.recyclerview.widget.RecyclerView rvDefaultStyle) {
    // The local field count goes to ViewDataBinding as given, and both views are stored unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
    this.rvDefaultStyle = rvDefaultStyle;
  }

  @NonNull
  public static HolderdefaultstyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderdefaultstyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class is created; attachToRoot decides whether the new
    // root is added to root.
    return ViewDataBinding.<HolderdefaultstyleBinding>inflateInternal(inflater, R.layout.holderdefaultstyle, root, attachToRoot, component);
  }

  @NonNull
  public static HolderdefaultstyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderdefaultstyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes no parent and no attaching, so the returned root is parentless.
    return ViewDataBinding.<HolderdefaultstyleBinding>inflateInternal(inflater, R.layout.holderdefaultstyle, null, false, component);
  }

  public static HolderdefaultstyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderdefaultstyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to be the root of a holderdefaultstyle layout.
    return (HolderdefaultstyleBinding)bind(component, view, R.layout.holderdefaultstyle);
  }
}
