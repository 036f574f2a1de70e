/*
 * Exposes the six views with ids in item_three_picture_card_child: an outer linear layout, a
 * relative layout wrapping the cover, the cover image, a plain shadow view, an audio flag image
 * and a title view. Both the inflate overloads and bind go through ViewDataBinding, which creates
 * the concrete subclass, and that subclass fills the final fields through the protected
 * constructor. The binding only hands out views; callers set their content.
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
 * Base type for the item_three_picture_card_child layout: its views with ids.
 */
public abstract class ItemThreePictureCardChildBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAudioFlag;

  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover;

  /**
   * Declared as a plain View, so only View methods such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final android.view.View ivNewsCoverShadow;

  @NonNull
  public final android.widget.LinearLayout llItemView;

  @NonNull
  public final android.widget.RelativeLayout rlNewsCover;

  /**
   * Uses the project's own title view type, so the subclass must cast slot 6 to exactly this
   * class.
   */
  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.NewsTitleTextView tvNewsTitle;

  /**
   * The parameters follow alphabetical field order, not layout order, and the subclass must pass
   * its array slots to match.
   */
  protected ItemThreePictureCardChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAudioFlag,
      com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover,
      android.view.View ivNewsCoverShadow,
      android.widget.LinearLayout llItemView,
      android.widget.RelativeLayout rlNewsCover,
      com.pelnelix.ventures.tm_news.widget.NewsTitleTextView tvNewsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAudioFlag = ivAudioFlag;
    this.ivNewsCover = ivNewsCover;
    this.ivNewsCoverShadow = ivNewsCoverShadow;
    this.llItemView = llItemView;
    this.rlNewsCover = rlNewsCover;
    this.tvNewsTitle = tvNewsTitle;
  }

  @NonNull
  public static ItemThreePictureCardChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThreePictureCardChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id passed here is what yields this binding type.
    return ViewDataBinding.<ItemThreePictureCardChildBinding>inflateInternal(inflater, R.layout.item_three_picture_card_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemThreePictureCardChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemThreePictureCardChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemThreePictureCardChildBinding>inflateInternal(inflater, R.layout.item_three_picture_card_child, null, false, component);
  }

  /**
   * Expects the root of a tree inflated from item_three_picture_card_child, because the binding
   * class is chosen by that layout id.
   */
  public static ItemThreePictureCardChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemThreePictureCardChildBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemThreePictureCardChildBinding)bind(component, view, R.layout.item_three_picture_card_child);
  }
}
