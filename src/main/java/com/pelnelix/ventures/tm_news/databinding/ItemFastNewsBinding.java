/*
 * Holds the views of the item_fast_news layout: an included holder_second_head_v2 header binding,
 * a ViewFlipper, two images, two LinearLayouts and a bottom line view. The constructor stores them
 * once. The static inflate and bind overloads resolve everything through R.layout.item_fast_news
 * and take the component from DataBindingUtil when the caller gives none.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;

public abstract class ItemFastNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fastNewsImage1;

  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final ImageView ivFastNewsMore;

  @NonNull
  public final LinearLayout llItemView;

  @NonNull
  public final LinearLayout llMargin;

  @NonNull
  public final View vFastNewsBottomLine;

  @NonNull
  public final ViewFlipper vfFastNews;

  /**
   * Parameters are ordered alphabetically by field name, not by layout position;
   * ItemFastNewsBindingImpl casts its slots to match this order.
   */
  protected ItemFastNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fastNewsImage1, HolderSecondHeadV2Binding icSecondTitle, ImageView ivFastNewsMore,
      LinearLayout llItemView, LinearLayout llMargin, View vFastNewsBottomLine,
      ViewFlipper vfFastNews) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fastNewsImage1 = fastNewsImage1;
    this.icSecondTitle = icSecondTitle;
    this.ivFastNewsMore = ivFastNewsMore;
    this.llItemView = llItemView;
    this.llMargin = llMargin;
    this.vFastNewsBottomLine = vFastNewsBottomLine;
    this.vfFastNews = vfFastNews;
  }

  @NonNull
  public static ItemFastNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFastNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_fast_news under root and returns the binding tied to
    // the new tree.
    return ViewDataBinding.<ItemFastNewsBinding>inflateInternal(inflater, R.layout.item_fast_news, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFastNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFastNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: with no parent, the root gets no parent layout params.
    return ViewDataBinding.<ItemFastNewsBinding>inflateInternal(inflater, R.layout.item_fast_news, null, false, component);
  }

  public static ItemFastNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFastNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from item_fast_news fits the cast to ItemFastNewsBinding.
    return (ItemFastNewsBinding)bind(component, view, R.layout.item_fast_news);
  }
}
