/*
 * Declares the views of item_application_parent that callers reach through this binding: the
 * included header binding, a ViewPager2, a LinearLayout and a plain View. Each field is final and
 * is set once by the protected constructor, which a subclass calls with views it has already found
 * in the inflated tree. The static inflate methods build that tree from
 * R.layout.item_application_parent and return its binding, while bind wraps a view that was
 * inflated earlier. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * on to the deprecated ones that take it.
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
 * Base type for the item_application_parent layout: its views with ids, and its included layouts.
 */
public abstract class ItemApplicationParentBinding extends ViewDataBinding {
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final android.widget.LinearLayout llRecyclePoint;

  @NonNull
  public final android.view.View vBottomLine;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vpApplication;

  protected ItemApplicationParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle,
      android.widget.LinearLayout llRecyclePoint,
      android.view.View vBottomLine,
      androidx.viewpager2.widget.ViewPager2 vpApplication) {
    // The local field count goes to ViewDataBinding unchanged, and the views are stored exactly as
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
    this.llRecyclePoint = llRecyclePoint;
    this.vBottomLine = vBottomLine;
    this.vpApplication = vpApplication;
  }

  @NonNull
  public static ItemApplicationParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemApplicationParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemApplicationParentBinding>inflateInternal(inflater, R.layout.item_application_parent, root, attachToRoot, component);
  }

  @NonNull
  public static ItemApplicationParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemApplicationParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the returned root is detached and
    // LayoutInflater gives it no layout params from a parent.
    return ViewDataBinding.<ItemApplicationParentBinding>inflateInternal(inflater, R.layout.item_application_parent, null, false, component);
  }

  public static ItemApplicationParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemApplicationParentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemApplicationParentBinding)bind(component, view, R.layout.item_application_parent);
  }
}
