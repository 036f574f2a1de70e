/*
 * Declares the eleven views with ids in item_comment_parent as final public fields: one ImageView,
 * three SuperTextViews from com.coorchice.library, six TextViews and one plain View. A subclass
 * finds those views in an inflated tree and passes them to the protected constructor, which stores
 * each one once and hands the local field count to ViewDataBinding. Instances come from inflate,
 * which builds the tree from R.layout.item_comment_parent, or from bind, which wraps a view
 * inflated earlier. The short overloads supply DataBindingUtil.getDefaultComponent().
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
 * Base type for the item_comment_parent layout: one parent comment: avatar, name, role and hot marks, content, time, status, like count, reply and delete, bottom line.
 */
public abstract class ItemCommentParentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAvatar;

  /**
   * These fields are typed to the library class, so callers can use the SuperTextView API on
   * stvDelete, stvReply and stvRole without a cast.
   */
  @NonNull
  public final com.coorchice.library.SuperTextView stvDelete;

  @NonNull
  public final com.coorchice.library.SuperTextView stvReply;

  @NonNull
  public final com.coorchice.library.SuperTextView stvRole;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvCreateTime;

  @NonNull
  public final android.widget.TextView tvHot;

  @NonNull
  public final android.widget.TextView tvLikeNum;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.view.View vBottomLine;

  /**
   * The views arrive in the same alphabetical order the fields are declared in, and a subclass
   * must pass them in that sequence.
   */
  protected ItemCommentParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAvatar, com.coorchice.library.SuperTextView stvDelete, com.coorchice.library.SuperTextView stvReply, com.coorchice.library.SuperTextView stvRole, android.widget.TextView tvContent, android.widget.TextView tvCreateTime, android.widget.TextView tvHot, android.widget.TextView tvLikeNum, android.widget.TextView tvName, android.widget.TextView tvStatus, android.view.View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.stvDelete = stvDelete;
    this.stvReply = stvReply;
    this.stvRole = stvRole;
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvHot = tvHot;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static ItemCommentParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, LayoutInflater adds the new tree to root;
    // when it is false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommentParentBinding>inflateInternal(inflater, R.layout.item_comment_parent, root, attachToRoot, component);
  }

  public static ItemCommentParentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentParentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_comment_parent layout.
    return (ItemCommentParentBinding)bind(component, view, R.layout.item_comment_parent);
  }
}
