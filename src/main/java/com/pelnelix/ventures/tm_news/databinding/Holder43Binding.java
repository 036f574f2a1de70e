/*
 * Abstract binding type for holder_43. Its fields are a banner pager with two indicator views, the
 * layouts around them, a text view, a bottom line view and the included header binding. The
 * protected constructor only stores the views that a subclass has pulled out of the view tree. The
 * static inflate and bind methods create or wrap a holder_43 tree, and the overloads without a
 * component use DataBindingUtil's default one and delegate to the deprecated overloads that take
 * it.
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
 * Base type for the holder_43 layout: its views with ids, and its included layouts.
 */
public abstract class Holder43Binding extends ViewDataBinding {
  @NonNull
  public final com.zhpan.bannerview.BannerViewPager banner;

  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final com.zhpan.indicator.IndicatorView indicatorBottom;

  /**
   * Same type as indicatorBottom; the two are told apart only by their view ids.
   */
  @NonNull
  public final com.zhpan.indicator.IndicatorView indicatorInnerRight;

  @NonNull
  public final android.widget.LinearLayout llBanner;

  @NonNull
  public final android.widget.LinearLayout llIndicatorProgress;

  @NonNull
  public final android.widget.RelativeLayout rlBanner;

  @NonNull
  public final com.pelnelix.ventures.widget.textview.TMTextView tvDescribeBottom;

  @NonNull
  public final android.view.View vBottomLine;

  /**
   * Parameters come in field order, which is not the order of the binding slots they are read
   * from.
   */
  protected Holder43Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zhpan.bannerview.BannerViewPager banner,
      HolderSecondHeadV2Binding icSecondTitle,
      com.zhpan.indicator.IndicatorView indicatorBottom,
      com.zhpan.indicator.IndicatorView indicatorInnerRight,
      android.widget.LinearLayout llBanner,
      android.widget.LinearLayout llIndicatorProgress,
      android.widget.RelativeLayout rlBanner,
      com.pelnelix.ventures.widget.textview.TMTextView tvDescribeBottom,
      android.view.View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.icSecondTitle = icSecondTitle;
    this.indicatorBottom = indicatorBottom;
    this.indicatorInnerRight = indicatorInnerRight;
    this.llBanner = llBanner;
    this.llIndicatorProgress = llIndicatorProgress;
    this.rlBanner = rlBanner;
    this.tvDescribeBottom = tvDescribeBottom;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static Holder43Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Holder43Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class is created, and attachToRoot decides whether the
    // new root is added to root.
    return ViewDataBinding.<Holder43Binding>inflateInternal(inflater, R.layout.holder_43, root, attachToRoot, component);
  }

  @NonNull
  public static Holder43Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Holder43Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the returned root is detached and gets no parent layout parameters.
    return ViewDataBinding.<Holder43Binding>inflateInternal(inflater, R.layout.holder_43, null, false, component);
  }

  public static Holder43Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Holder43Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that is the root of a holder_43 layout.
    return (Holder43Binding)bind(component, view, R.layout.holder_43);
  }
}
