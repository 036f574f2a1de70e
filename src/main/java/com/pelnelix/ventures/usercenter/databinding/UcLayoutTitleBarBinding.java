/*
 * Gives callers typed access, through titleBar, to the only view of uc_layout_title_bar. Callers
 * either inflate the resource through the static inflate overloads, with or without a parent, or
 * wrap an existing root with bind. Either way, the data binding library creates the concrete
 * binding and fills titleBar through the protected constructor.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.usercenter.R;

/**
 * Base type for the uc_layout_title_bar layout: the shared title bar of the user center screens: one TMTitleBar as the root.
 */
public abstract class UcLayoutTitleBarBinding extends ViewDataBinding {
  /**
   * This is the same object as getRoot(), since the root view is the title bar.
   */
  @NonNull
  public final com.pelnelix.ventures.widget.TMTitleBar titleBar;

  protected UcLayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelnelix.ventures.widget.TMTitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  @NonNull
  public static UcLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UcLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UcLayoutTitleBarBinding>inflateInternal(inflater, R.layout.uc_layout_title_bar, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the caller must add the returned root,
   * titleBar, to its container.
   */
  @NonNull
  public static UcLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UcLayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UcLayoutTitleBarBinding>inflateInternal(inflater, R.layout.uc_layout_title_bar, null, false, component);
  }

  /**
   * Uses the globally registered default component, which may be null.
   */
  public static UcLayoutTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UcLayoutTitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated uc_layout_title_bar layout.
    return (UcLayoutTitleBarBinding)bind(component, view, R.layout.uc_layout_title_bar);
  }
}
