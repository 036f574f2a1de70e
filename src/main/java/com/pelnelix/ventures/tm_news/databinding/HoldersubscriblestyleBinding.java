/*
 * Exposes the views of the holdersubscriblestyle layout: an included holder_second_head_v2 header
 * as its own binding, the root LinearLayout, a RecyclerView and a bottom line view. The
 * constructor stores these once. The static inflate and bind overloads pick the default component
 * when none is given and resolve through R.layout.holdersubscriblestyle, with
 * HoldersubscriblestyleBindingImpl supplying the concrete views.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_news.R;

public abstract class HoldersubscriblestyleBinding extends ViewDataBinding {
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final LinearLayout llItemView;

  @NonNull
  public final RecyclerView rvSubscribe;

  @NonNull
  public final View vSubscribeBottomLine;

  /**
   * icSecondTitle is a nested binding object rather than a view, so the header's own fields are
   * reached through it.
   */
  protected HoldersubscriblestyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle, LinearLayout llItemView, RecyclerView rvSubscribe,
      View vSubscribeBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
    this.llItemView = llItemView;
    this.rvSubscribe = rvSubscribe;
    this.vSubscribeBottomLine = vSubscribeBottomLine;
  }

  @NonNull
  public static HoldersubscriblestyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HoldersubscriblestyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<HoldersubscriblestyleBinding>inflateInternal(inflater, R.layout.holdersubscriblestyle, root, attachToRoot, component);
  }

  @NonNull
  public static HoldersubscriblestyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HoldersubscriblestyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the tree detached.
    return ViewDataBinding.<HoldersubscriblestyleBinding>inflateInternal(inflater, R.layout.holdersubscriblestyle, null, false, component);
  }

  public static HoldersubscriblestyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HoldersubscriblestyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a holdersubscriblestyle tree for the cast to this type to hold.
    return (HoldersubscriblestyleBinding)bind(component, view, R.layout.holdersubscriblestyle);
  }
}
