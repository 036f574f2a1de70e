/*
 * Abstract binding type for holder_video_style, whose only field is the included header binding,
 * so no other view of that layout is reachable through it. Static inflate methods create the
 * layout and bind methods wrap an existing root. The overloads without a component pass
 * DataBindingUtil's default one to the deprecated overloads that take it.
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
 * Base type for the holder_video_style layout: its views with ids, and its included layouts.
 */
public abstract class HolderVideoStyleBinding extends ViewDataBinding {
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  protected HolderVideoStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle) {
    // Passes the local field count to ViewDataBinding as given; HolderVideoStyleBindingImpl passes
    // 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
  }

  @NonNull
  public static HolderVideoStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderVideoStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding class, and attachToRoot decides whether the new root is
    // added to root.
    return ViewDataBinding.<HolderVideoStyleBinding>inflateInternal(inflater, R.layout.holder_video_style, root, attachToRoot, component);
  }

  @NonNull
  public static HolderVideoStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderVideoStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root comes back detached.
    return ViewDataBinding.<HolderVideoStyleBinding>inflateInternal(inflater, R.layout.holder_video_style, null, false, component);
  }

  public static HolderVideoStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderVideoStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a holder_video_style layout.
    return (HolderVideoStyleBinding)bind(component, view, R.layout.holder_video_style);
  }
}
