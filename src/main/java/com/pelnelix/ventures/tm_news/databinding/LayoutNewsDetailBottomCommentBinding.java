/*
 * Hands out the five text views with ids in layout_news_detail_bottom_comment. Instances are made
 * either by inflating the layout or by binding an already inflated root, and in both cases
 * ViewDataBinding creates the concrete subclass that fills the fields. Callers write the counts
 * and labels into the views themselves, since nothing here sets them.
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
 * Base type for the layout_news_detail_bottom_comment layout: the article bottom bar: comment input, comment / praise / collect counts and share.
 */
public abstract class LayoutNewsDetailBottomCommentBinding extends ViewDataBinding {
  /**
   * All five fields are final TextViews, assigned once in the constructor from the views found in
   * the tree.
   */
  @NonNull
  public final android.widget.TextView tvComment;

  @NonNull
  public final android.widget.TextView tvCommentNum;

  @NonNull
  public final android.widget.TextView tvLikeNum;

  @NonNull
  public final android.widget.TextView tvPraiseNum;

  @NonNull
  public final android.widget.TextView tvShare;

  /**
   * The text view arguments come in alphabetical field order, and the subclass passes its array
   * slots in that same order.
   */
  protected LayoutNewsDetailBottomCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvComment, android.widget.TextView tvCommentNum, android.widget.TextView tvLikeNum, android.widget.TextView tvPraiseNum, android.widget.TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvLikeNum = tvLikeNum;
    this.tvPraiseNum = tvPraiseNum;
    this.tvShare = tvShare;
  }

  @NonNull
  public static LayoutNewsDetailBottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default binding component. root supplies layout params, and when attachToRoot is true it
    // also receives the inflated tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNewsDetailBottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating with this layout id is what leads the library to build the matching binding.
    return ViewDataBinding.<LayoutNewsDetailBottomCommentBinding>inflateInternal(inflater, R.layout.layout_news_detail_bottom_comment, root, attachToRoot, component);
  }

  /**
   * Delegates with the app's default binding component.
   */
  public static LayoutNewsDetailBottomCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNewsDetailBottomCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated layout_news_detail_bottom_comment layout.
    return (LayoutNewsDetailBottomCommentBinding)bind(component, view, R.layout.layout_news_detail_bottom_comment);
  }
}
