/*
 * Exposes the five views with ids in layout_news_lbs_top_style1: two linear layouts, a temperature
 * image, and location and temperature text views. The inflate overloads create a new tree and bind
 * wraps an existing one. Either way, ViewDataBinding builds the concrete subclass, which assigns
 * the final fields through the protected constructor. The binding carries no data of its own;
 * callers update the views.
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
 * Base type for the layout_news_lbs_top_style1 layout: its views with ids.
 */
public abstract class LayoutNewsLbsTopStyle1Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAirTemperature;

  /**
   * A LinearLayout exposed directly, so it can take listeners or visibility changes from the code
   * that owns the binding.
   */
  @NonNull
  public final android.widget.LinearLayout llLbsChangeRegion;

  @NonNull
  public final android.widget.LinearLayout llWeather;

  @NonNull
  public final android.widget.TextView tvAirTemperature;

  @NonNull
  public final android.widget.TextView tvLocation;

  /**
   * The view arguments come in alphabetical field order, which the subclass follows when casting
   * its slots.
   */
  protected LayoutNewsLbsTopStyle1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAirTemperature,
      android.widget.LinearLayout llLbsChangeRegion,
      android.widget.LinearLayout llWeather,
      android.widget.TextView tvAirTemperature,
      android.widget.TextView tvLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAirTemperature = ivAirTemperature;
    this.llLbsChangeRegion = llLbsChangeRegion;
    this.llWeather = llWeather;
    this.tvAirTemperature = tvAirTemperature;
    this.tvLocation = tvLocation;
  }

  @NonNull
  public static LayoutNewsLbsTopStyle1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNewsLbsTopStyle1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is what ties the inflated tree to this binding type.
    return ViewDataBinding.<LayoutNewsLbsTopStyle1Binding>inflateInternal(inflater, R.layout.layout_news_lbs_top_style1, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNewsLbsTopStyle1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutNewsLbsTopStyle1Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutNewsLbsTopStyle1Binding>inflateInternal(inflater, R.layout.layout_news_lbs_top_style1, null, false, component);
  }

  /**
   * Valid only on the root of a tree inflated from layout_news_lbs_top_style1, because the layout
   * id picks the binding class.
   */
  public static LayoutNewsLbsTopStyle1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNewsLbsTopStyle1Binding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutNewsLbsTopStyle1Binding)bind(component, view, R.layout.layout_news_lbs_top_style1);
  }
}
