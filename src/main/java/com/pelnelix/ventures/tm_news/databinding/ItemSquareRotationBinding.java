/*
 * Gives typed access to the item_square_rotation layout: a banner pager, two layout containers, a
 * bottom divider and a nested binding for an included header. It either inflates the layout or
 * binds an existing view. Overloads without a component argument supply DataBindingUtil's default
 * component and delegate to the deprecated overloads that call ViewDataBinding.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;
import com.zhpan.bannerview.BannerViewPager;

public abstract class ItemSquareRotationBinding extends ViewDataBinding {
  @NonNull
  public final BannerViewPager bannerSquare;

  /**
   * This field holds a binding object rather than a view, because the header comes from an
   * included layout. A concrete subclass must pass invalidation and lifecycle on to it, as
   * ItemSquareRotationBindingImpl does.
   */
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final LinearLayout llBanner;

  @NonNull
  public final RelativeLayout rlBanner;

  @NonNull
  public final View vBottomLine;

  /**
   * _localFieldCount is the number of observable slots; ItemSquareRotationBindingImpl passes 1,
   * for the nested header binding. The views are taken by position in the declared order.
   */
  protected ItemSquareRotationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerSquare, HolderSecondHeadV2Binding icSecondTitle, LinearLayout llBanner,
      RelativeLayout rlBanner, View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerSquare = bannerSquare;
    this.icSecondTitle = icSecondTitle;
    this.llBanner = llBanner;
    this.rlBanner = rlBanner;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static ItemSquareRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSquareRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot values go unchanged to inflateInternal, together with the
    // item_square_rotation layout id.
    return ViewDataBinding.<ItemSquareRotationBinding>inflateInternal(inflater, R.layout.item_square_rotation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSquareRotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSquareRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false for attaching returns a detached item view that has no parent layout
    // parameters.
    return ViewDataBinding.<ItemSquareRotationBinding>inflateInternal(inflater, R.layout.item_square_rotation, null, false, component);
  }

  public static ItemSquareRotationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSquareRotationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is resolved through the item_square_rotation layout id and then cast to this type.
    return (ItemSquareRotationBinding)bind(component, view, R.layout.item_square_rotation);
  }
}
