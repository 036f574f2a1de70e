/*
 * Declares the four views with ids in item_comment_footer as final public fields: an ImageView, a
 * LinearLayout, a ProgressBar and a TextView. The protected constructor stores them once, from a
 * subclass that has found them in the inflated tree. inflate builds the tree from
 * R.layout.item_comment_footer, and bind wraps a view inflated earlier. The overloads without a
 * component delegate with DataBindingUtil.getDefaultComponent().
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
 * Base type for the item_comment_footer layout: the "expand more replies" row under a parent comment: count text, arrow, loading spinner.
 */
public abstract class ItemCommentFooterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivArrow;

  @NonNull
  public final android.widget.LinearLayout llOpen;

  @NonNull
  public final android.widget.ProgressBar pbLoading;

  @NonNull
  public final android.widget.TextView tvChildCnt;

  /**
   * The parameters follow field order, and a subclass must pass the views in this exact sequence.
   */
  protected ItemCommentFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivArrow, android.widget.LinearLayout llOpen, android.widget.ProgressBar pbLoading, android.widget.TextView tvChildCnt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivArrow = ivArrow;
    this.llOpen = llOpen;
    this.pbLoading = pbLoading;
    this.tvChildCnt = tvChildCnt;
  }

  @NonNull
  public static ItemCommentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, LayoutInflater adds the new tree to root;
    // when it is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommentFooterBinding>inflateInternal(inflater, R.layout.item_comment_footer, root, attachToRoot, component);
  }

  public static ItemCommentFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_comment_footer layout.
    return (ItemCommentFooterBinding)bind(component, view, R.layout.item_comment_footer);
  }
}
