/*
 * Holds the views of one inflated news_item_video2_double_image_v2 layout as final fields set once
 * by the constructor. One field, icVideoDuration, is a nested binding of an included layout rather
 * than a view. The static factories either inflate the layout or wrap a view already inflated from
 * it. Each of them ends in ViewDataBinding keyed by R.layout.news_item_video2_double_image_v2, and
 * the non-deprecated overloads add DataBindingUtil's default component.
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
 * Base type for the news_item_video2_double_image_v2 layout: its views with ids, and its included layouts.
 */
public abstract class NewsItemVideo2DoubleImageV2Binding extends ViewDataBinding {
  /**
   * This is a nested binding, not a view. The duration text is reached through its
   * tvNewsVideoDuration field, and the included view through its getRoot().
   */
  @NonNull
  public final LayoutVideoDurationViewBinding icVideoDuration;

  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover;

  @NonNull
  public final android.widget.ImageView ivPlayVideo;

  @NonNull
  public final android.widget.LinearLayout llNewsItemVideo2DoubleImage;

  @NonNull
  public final android.widget.LinearLayout llVideo;

  @NonNull
  public final android.widget.RelativeLayout rlHolderVideoPlay;

  @NonNull
  public final android.widget.RelativeLayout rlNewVideoMask;

  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.NewsTitleTextView tvNewsTitle;

  @NonNull
  public final android.view.View vBottomLine;

  /**
   * The subclass passes the arguments by slot number in this exact order. The two LinearLayouts
   * and the two RelativeLayouts share types, so swapping either pair still compiles but wires the
   * wrong view into a field.
   */
  protected NewsItemVideo2DoubleImageV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutVideoDurationViewBinding icVideoDuration,
      com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover,
      android.widget.ImageView ivPlayVideo,
      android.widget.LinearLayout llNewsItemVideo2DoubleImage,
      android.widget.LinearLayout llVideo,
      android.widget.RelativeLayout rlHolderVideoPlay,
      android.widget.RelativeLayout rlNewVideoMask,
      com.pelnelix.ventures.tm_news.widget.NewsTitleTextView tvNewsTitle,
      android.view.View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icVideoDuration = icVideoDuration;
    this.ivNewsCover = ivNewsCover;
    this.ivPlayVideo = ivPlayVideo;
    this.llNewsItemVideo2DoubleImage = llNewsItemVideo2DoubleImage;
    this.llVideo = llVideo;
    this.rlHolderVideoPlay = rlHolderVideoPlay;
    this.rlNewVideoMask = rlNewVideoMask;
    this.tvNewsTitle = tvNewsTitle;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static NewsItemVideo2DoubleImageV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root. False uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemVideo2DoubleImageV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsItemVideo2DoubleImageV2Binding>inflateInternal(inflater, R.layout.news_item_video2_double_image_v2, root, attachToRoot, component);
  }

  @NonNull
  public static NewsItemVideo2DoubleImageV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemVideo2DoubleImageV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the root is neither attached nor given parent layout parameters.
    return ViewDataBinding.<NewsItemVideo2DoubleImageV2Binding>inflateInternal(inflater, R.layout.news_item_video2_double_image_v2, null, false, component);
  }

  public static NewsItemVideo2DoubleImageV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsItemVideo2DoubleImageV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from news_item_video2_double_image_v2. The layout id picks the subclass
    // that this cast relies on.
    return (NewsItemVideo2DoubleImageV2Binding)bind(component, view, R.layout.news_item_video2_double_image_v2);
  }
}
