/*
 * Exposes the two views with ids in layout_news_lbs_top_style2: a FrameLayout and a SuperTextView.
 * Instances come from the inflate overloads, which build a new tree, or from bind, which wraps an
 * existing one. ViewDataBinding creates the concrete subclass, which fills both final fields
 * through the protected constructor. Nothing is written to the views here; callers set their
 * content and listeners.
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
 * Base type for the layout_news_lbs_top_style2 layout: its views with ids.
 */
public abstract class LayoutNewsLbsTopStyle2Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flLbsChangeRegion;

  @NonNull
  public final com.coorchice.library.SuperTextView stvBg;

  /**
   * The arguments are in alphabetical field order, so the subclass must pass the FrameLayout first
   * and the SuperTextView second.
   */
  protected LayoutNewsLbsTopStyle2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flLbsChangeRegion,
      com.coorchice.library.SuperTextView stvBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLbsChangeRegion = flLbsChangeRegion;
    this.stvBg = stvBg;
  }

  @NonNull
  public static LayoutNewsLbsTopStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNewsLbsTopStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id given here is what selects the binding type the library builds.
    return ViewDataBinding.<LayoutNewsLbsTopStyle2Binding>inflateInternal(inflater, R.layout.layout_news_lbs_top_style2, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewsLbsTopStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNewsLbsTopStyle2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutNewsLbsTopStyle2Binding>inflateInternal(inflater, R.layout.layout_news_lbs_top_style2, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from layout_news_lbs_top_style2, since that id
   * decides the binding class.
   */
  public static LayoutNewsLbsTopStyle2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNewsLbsTopStyle2Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNewsLbsTopStyle2Binding)bind(component, view, R.layout.layout_news_lbs_top_style2);
  }
}
