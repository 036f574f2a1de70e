/*
 * Typed view holder for the comment detail layout: it exposes four text views and the included
 * bottom-comment binding as final fields. The static inflate and bind factories both delegate to
 * ViewDataBinding, passing R.layout.activity_news_comment_detail_v2 so the binding created is the
 * one registered for that layout. The non-deprecated overloads fill in DataBindingUtil's default
 * component. A concrete subclass supplies the views through the protected constructor.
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
 * Base type for the activity_news_comment_detail_v2 layout: the comment detail screen: article title, author, time and read count over the comment list, with the bottom bar included.
 */
public abstract class ActivityNewsCommentDetailV2Binding extends ViewDataBinding {
  @NonNull
  public final LayoutNewsDetailBottomCommentBinding icBottomComment;

  @NonNull
  public final android.widget.TextView tvArticleAuthor;

  @NonNull
  public final android.widget.TextView tvArticlePublishTime;

  @NonNull
  public final android.widget.TextView tvArticleTitle;

  @NonNull
  public final android.widget.TextView tvArticleViewNum;

  /**
   * Each view is stored once in a final field, so a binding never points at different views later.
   */
  protected ActivityNewsCommentDetailV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutNewsDetailBottomCommentBinding icBottomComment, android.widget.TextView tvArticleAuthor, android.widget.TextView tvArticlePublishTime, android.widget.TextView tvArticleTitle, android.widget.TextView tvArticleViewNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icBottomComment = icBottomComment;
    this.tvArticleAuthor = tvArticleAuthor;
    this.tvArticlePublishTime = tvArticlePublishTime;
    this.tvArticleTitle = tvArticleTitle;
    this.tvArticleViewNum = tvArticleViewNum;
  }

  @NonNull
  public static ActivityNewsCommentDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater's rule: true adds the inflated layout to root, false
    // only uses root to build layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewsCommentDetailV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsCommentDetailV2Binding>inflateInternal(inflater, R.layout.activity_news_comment_detail_v2, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityNewsCommentDetailV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewsCommentDetailV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_news_comment_detail_v2 layout.
    return (ActivityNewsCommentDetailV2Binding)bind(component, view, R.layout.activity_news_comment_detail_v2);
  }
}
