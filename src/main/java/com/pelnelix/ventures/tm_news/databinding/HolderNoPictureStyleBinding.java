/*
 * Abstract binding type for holder_no_picture_style, exposing the included header binding, a
 * RecyclerView, a SuperTextView and a bottom line view as final fields. Its static inflate methods
 * build that layout and its bind methods wrap an existing root. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads that accept one.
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
 * Base type for the holder_no_picture_style layout: its views with ids, and its included layouts.
 */
public abstract class HolderNoPictureStyleBinding extends ViewDataBinding {
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvDefaultStyle;

  @NonNull
  public final com.coorchice.library.SuperTextView stvBg;

  @NonNull
  public final android.view.View vBottomLine;

  protected HolderNoPictureStyleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle,
      androidx.recyclerview.widget.RecyclerView rvDefaultStyle,
      com.coorchice.library.SuperTextView stvBg,
      android.view.View vBottomLine) {
    // _localFieldCount goes to ViewDataBinding untouched; HolderNoPictureStyleBindingImpl passes
    // 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
    this.rvDefaultStyle = rvDefaultStyle;
    this.stvBg = stvBg;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static HolderNoPictureStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderNoPictureStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id chooses the binding class, and attachToRoot chooses whether the new root is
    // added to root.
    return ViewDataBinding.<HolderNoPictureStyleBinding>inflateInternal(inflater, R.layout.holder_no_picture_style, root, attachToRoot, component);
  }

  @NonNull
  public static HolderNoPictureStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderNoPictureStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root stands alone.
    return ViewDataBinding.<HolderNoPictureStyleBinding>inflateInternal(inflater, R.layout.holder_no_picture_style, null, false, component);
  }

  public static HolderNoPictureStyleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderNoPictureStyleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs view to be the root of a holder_no_picture_style layout.
    return (HolderNoPictureStyleBinding)bind(component, view, R.layout.holder_no_picture_style);
  }
}
