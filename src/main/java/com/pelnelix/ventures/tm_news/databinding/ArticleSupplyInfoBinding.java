/*
 * Typed access to the single id-bearing view of the article_supply_info layout, an ImageView. Four
 * inflate overloads and two bind overloads all funnel into ViewDataBinding with
 * R.layout.article_supply_info. The shorter ones supply DataBindingUtil's default component, and
 * the inflate overloads without a parent pass null with attachToRoot false, leaving the caller to
 * add the returned root.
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
 * Base type for the article_supply_info layout: its views with ids.
 */
public abstract class ArticleSupplyInfoBinding extends ViewDataBinding {
  /**
   * The only view of this layout that the binding exposes; views without ids are reached through
   * getRoot.
   */
  @NonNull
  public final android.widget.ImageView ivNewsHandleOption;

  protected ArticleSupplyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivNewsHandleOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNewsHandleOption = ivNewsHandleOption;
  }

  @NonNull
  public static ArticleSupplyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleSupplyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleSupplyInfoBinding>inflateInternal(inflater, R.layout.article_supply_info, root, attachToRoot, component);
  }

  @NonNull
  public static ArticleSupplyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not applied against one, so the caller must
    // add the returned root view and set its params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ArticleSupplyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ArticleSupplyInfoBinding>inflateInternal(inflater, R.layout.article_supply_info, null, false, component);
  }

  /**
   * Expects the root of an inflated article_supply_info layout.
   */
  public static ArticleSupplyInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ArticleSupplyInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ArticleSupplyInfoBinding)bind(component, view, R.layout.article_supply_info);
  }
}
