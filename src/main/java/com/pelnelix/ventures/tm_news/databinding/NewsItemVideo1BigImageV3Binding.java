/*
 * Holds the views of one inflated news_item_video1_big_image_v3 layout as final fields set once by
 * the constructor. Most fields are plain widgets of several types. Two of them, icVideoDuration
 * and llArticleSupplyInfo, are nested bindings of included layouts rather than views. The static
 * factories inflate the layout or wrap a view already inflated from it. All of them go through
 * ViewDataBinding keyed by R.layout.news_item_video1_big_image_v3, and the non-deprecated ones add
 * DataBindingUtil's default component.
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
 * Base type for the news_item_video1_big_image_v3 layout: its views with ids, and its included layouts.
 */
public abstract class NewsItemVideo1BigImageV3Binding extends ViewDataBinding {
  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.video.TMVideoPlayerNormal gsyNewsVideoPlayer;

  /**
   * This is a nested binding, not a view. The duration text is reached through its
   * tvNewsVideoDuration field, and the included view itself through its getRoot().
   */
  @NonNull
  public final LayoutVideoDurationViewBinding icVideoDuration;

  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover;

  @NonNull
  public final android.view.View ivNewsCoverShadow;

  @NonNull
  public final android.widget.ImageView ivPlayVideo;

  /**
   * This is also a nested binding, of the included article_supply_info layout, even though the
   * neighbouring ll fields are LinearLayouts. Its views are reached through that binding.
   */
  @NonNull
  public final ArticleSupplyInfoBinding llArticleSupplyInfo;

  @NonNull
  public final android.widget.LinearLayout llItemView;

  @NonNull
  public final android.widget.LinearLayout llMargin;

  @NonNull
  public final android.widget.RelativeLayout rlNewVideoMask;

  @NonNull
  public final android.widget.RelativeLayout rlVideoArea;

  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.NewsTitleTextView tvNewsTitle;

  @NonNull
  public final android.view.View vBottomLine;

  /**
   * The subclass passes the arguments by slot number in exactly this order. Two Views, two
   * LinearLayouts and two RelativeLayouts share types, so swapping two of them still compiles but
   * wires the wrong view into a field.
   */
  protected NewsItemVideo1BigImageV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelnelix.ventures.tm_news.widget.video.TMVideoPlayerNormal gsyNewsVideoPlayer,
      LayoutVideoDurationViewBinding icVideoDuration,
      com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover,
      android.view.View ivNewsCoverShadow,
      android.widget.ImageView ivPlayVideo,
      ArticleSupplyInfoBinding llArticleSupplyInfo,
      android.widget.LinearLayout llItemView,
      android.widget.LinearLayout llMargin,
      android.widget.RelativeLayout rlNewVideoMask,
      android.widget.RelativeLayout rlVideoArea,
      com.pelnelix.ventures.tm_news.widget.NewsTitleTextView tvNewsTitle,
      android.view.View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gsyNewsVideoPlayer = gsyNewsVideoPlayer;
    this.icVideoDuration = icVideoDuration;
    this.ivNewsCover = ivNewsCover;
    this.ivNewsCoverShadow = ivNewsCoverShadow;
    this.ivPlayVideo = ivPlayVideo;
    this.llArticleSupplyInfo = llArticleSupplyInfo;
    this.llItemView = llItemView;
    this.llMargin = llMargin;
    this.rlNewVideoMask = rlNewVideoMask;
    this.rlVideoArea = rlVideoArea;
    this.tvNewsTitle = tvNewsTitle;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static NewsItemVideo1BigImageV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root. False only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemVideo1BigImageV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsItemVideo1BigImageV3Binding>inflateInternal(inflater, R.layout.news_item_video1_big_image_v3, root, attachToRoot, component);
  }

  @NonNull
  public static NewsItemVideo1BigImageV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemVideo1BigImageV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root has no parent layout parameters and is not attached.
    return ViewDataBinding.<NewsItemVideo1BigImageV3Binding>inflateInternal(inflater, R.layout.news_item_video1_big_image_v3, null, false, component);
  }

  public static NewsItemVideo1BigImageV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsItemVideo1BigImageV3Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from news_item_video1_big_image_v3. The layout id selects the subclass
    // that the cast expects.
    return (NewsItemVideo1BigImageV3Binding)bind(component, view, R.layout.news_item_video1_big_image_v3);
  }
}
