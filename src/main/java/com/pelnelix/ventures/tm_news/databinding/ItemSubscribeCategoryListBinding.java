/*
 * Gives typed access to the five views with ids in the item_subscribe_category_list layout, and
 * the ways to get an instance. The inflate overloads build a new view tree, while bind wraps a
 * tree that already exists. Both paths go through ViewDataBinding, which creates the concrete
 * subclass, and that subclass fills the final view fields through the protected constructor.
 * Callers then read the fields directly, because this type pushes no data into any view.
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
 * Base type for the item_subscribe_category_list layout: its views with ids.
 */
public abstract class ItemSubscribeCategoryListBinding extends ViewDataBinding {
  /**
   * All five view fields are final and set once, by the constructor, from views the subclass found
   * in the inflated tree, so a built binding never changes which view a field points to.
   */
  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivSubscribeAvatar;

  @NonNull
  public final android.widget.TextView tvArticleNum;

  @NonNull
  public final com.coorchice.library.SuperTextView tvFollow;

  @NonNull
  public final android.widget.TextView tvFollowNum;

  @NonNull
  public final android.widget.TextView tvSubscribeName;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * come in alphabetical field order (avatar, article count, follow, follow count, name), not in
   * the order they appear in the layout.
   */
  protected ItemSubscribeCategoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivSubscribeAvatar,
      android.widget.TextView tvArticleNum,
      com.coorchice.library.SuperTextView tvFollow,
      android.widget.TextView tvFollowNum,
      android.widget.TextView tvSubscribeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSubscribeAvatar = ivSubscribeAvatar;
    this.tvArticleNum = tvArticleNum;
    this.tvFollow = tvFollow;
    this.tvFollowNum = tvFollowNum;
    this.tvSubscribeName = tvSubscribeName;
  }

  @NonNull
  public static ItemSubscribeCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubscribeCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is what makes the library create this binding type for the
    // inflated tree.
    return ViewDataBinding.<ItemSubscribeCategoryListBinding>inflateInternal(inflater, R.layout.item_subscribe_category_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSubscribeCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSubscribeCategoryListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSubscribeCategoryListBinding>inflateInternal(inflater, R.layout.item_subscribe_category_list, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from item_subscribe_category_list, because that
   * layout id decides which binding class is built for it.
   */
  public static ItemSubscribeCategoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSubscribeCategoryListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSubscribeCategoryListBinding)bind(component, view, R.layout.item_subscribe_category_list);
  }
}
