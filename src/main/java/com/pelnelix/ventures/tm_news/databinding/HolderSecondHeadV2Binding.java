/*
 * Declares the public view handles of the holder_second_head_v2 header layout and the static ways
 * to obtain them. The inflate overloads all end in inflateInternal with that layout id, and the
 * bind overloads attach to a view tree that already exists. The fields are set once by the
 * constructor and never change; HolderSecondHeadV2BindingImpl supplies them from its mapped slots,
 * and bindings such as ItemFastNewsBinding hold an instance as icSecondTitle.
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
import com.pelnelix.ventures.widget.textview.TMTextView;

public abstract class HolderSecondHeadV2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivHolderSecondHead;

  @NonNull
  public final LinearLayout llHeaderItemView;

  @NonNull
  public final LinearLayout llMoreNews;

  @NonNull
  public final RelativeLayout llPlateTitle;

  @NonNull
  public final LinearLayout llSecondTitle;

  @NonNull
  public final TMTextView tvMoreNews;

  @NonNull
  public final TMTextView tvSecondTitle;

  @NonNull
  public final View vBottomLine;

  /**
   * _localFieldCount goes straight to the base class; the view arguments arrive already cast by
   * the subclass, in this order.
   */
  protected HolderSecondHeadV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivHolderSecondHead, LinearLayout llHeaderItemView, LinearLayout llMoreNews,
      RelativeLayout llPlateTitle, LinearLayout llSecondTitle, TMTextView tvMoreNews,
      TMTextView tvSecondTitle, View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHolderSecondHead = ivHolderSecondHead;
    this.llHeaderItemView = llHeaderItemView;
    this.llMoreNews = llMoreNews;
    this.llPlateTitle = llPlateTitle;
    this.llSecondTitle = llSecondTitle;
    this.tvMoreNews = tvMoreNews;
    this.tvSecondTitle = tvSecondTitle;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static HolderSecondHeadV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSecondHeadV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated tree stays
    // detached, as with LayoutInflater.
    return ViewDataBinding.<HolderSecondHeadV2Binding>inflateInternal(inflater, R.layout.holder_second_head_v2, root, attachToRoot, component);
  }

  @NonNull
  public static HolderSecondHeadV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HolderSecondHeadV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated header is neither attached nor given parent layout
    // params.
    return ViewDataBinding.<HolderSecondHeadV2Binding>inflateInternal(inflater, R.layout.holder_second_head_v2, null, false, component);
  }

  public static HolderSecondHeadV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HolderSecondHeadV2Binding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a holder_second_head_v2 tree; the base bind looks up the layout id
    // and the result is cast to this type.
    return (HolderSecondHeadV2Binding)bind(component, view, R.layout.holder_second_head_v2);
  }
}
