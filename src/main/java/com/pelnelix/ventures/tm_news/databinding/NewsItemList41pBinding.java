/*
 * Gives typed access to the news_item_list4_1p layout: containers, a cover image with a play icon,
 * a tag and title text, a divider, a plain supply-info view and a nested video-duration binding.
 * Instances come from inflating the layout or from binding an inflated view. Overloads without a
 * component argument supply DataBindingUtil's default component and forward to the deprecated
 * versions that call ViewDataBinding.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.tm_news.widget.TMRoundedImageView;
import com.pelnelix.ventures.widget.textview.TMTextView;

public abstract class NewsItemList41pBinding extends ViewDataBinding {
  /**
   * This field is a child binding for an included duration layout. NewsItemList41pBindingImpl
   * passes invalidation, pending checks and lifecycle on to it.
   */
  @NonNull
  public final LayoutVideoDurationViewBinding icVideoDuration;

  @NonNull
  public final TMRoundedImageView ivNewsCover;

  @NonNull
  public final ImageView ivNewsImage1Play;

  /**
   * Here the supply-info area is exposed only as a plain View, so callers get no typed access to
   * its children through this class.
   */
  @NonNull
  public final View llArticleSupplyInfo;

  @NonNull
  public final LinearLayout llItemView;

  @NonNull
  public final LinearLayout llMargin;

  @NonNull
  public final LinearLayout llNewsContent;

  @NonNull
  public final RelativeLayout rlNewsImage1;

  @NonNull
  public final TMTextView tvNewsTag;

  @NonNull
  public final NewsTitleTextView tvNewsTitle;

  @NonNull
  public final View vBottomLine;

  /**
   * All eleven views are assigned in parameter order. NewsItemList41pBindingImpl passes 1 as the
   * local field count, for the duration binding.
   */
  protected NewsItemList41pBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutVideoDurationViewBinding icVideoDuration, TMRoundedImageView ivNewsCover,
      ImageView ivNewsImage1Play, View llArticleSupplyInfo, LinearLayout llItemView,
      LinearLayout llMargin, LinearLayout llNewsContent, RelativeLayout rlNewsImage1,
      TMTextView tvNewsTag, NewsTitleTextView tvNewsTitle, View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icVideoDuration = icVideoDuration;
    this.ivNewsCover = ivNewsCover;
    this.ivNewsImage1Play = ivNewsImage1Play;
    this.llArticleSupplyInfo = llArticleSupplyInfo;
    this.llItemView = llItemView;
    this.llMargin = llMargin;
    this.llNewsContent = llNewsContent;
    this.rlNewsImage1 = rlNewsImage1;
    this.tvNewsTag = tvNewsTag;
    this.tvNewsTitle = tvNewsTitle;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static NewsItemList41pBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemList41pBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attach flag go straight to inflateInternal with the news_item_list4_1p layout
    // id.
    return ViewDataBinding.<NewsItemList41pBinding>inflateInternal(inflater, R.layout.news_item_list4_1p, root, attachToRoot, component);
  }

  @NonNull
  public static NewsItemList41pBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemList41pBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent: the root is null and attaching is false, so no parent layout
    // parameters apply.
    return ViewDataBinding.<NewsItemList41pBinding>inflateInternal(inflater, R.layout.news_item_list4_1p, null, false, component);
  }

  public static NewsItemList41pBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsItemList41pBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses the news_item_list4_1p layout id, and the result is cast to this binding
    // type.
    return (NewsItemList41pBinding)bind(component, view, R.layout.news_item_list4_1p);
  }
}
