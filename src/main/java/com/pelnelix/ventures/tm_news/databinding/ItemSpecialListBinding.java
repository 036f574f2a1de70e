/*
 * Gives typed access to the four views of the item_special_list layout, obtained either by
 * inflating the layout or by binding a view that is already inflated. Each public overload without
 * a component argument supplies DataBindingUtil's default component and forwards to a deprecated
 * overload, which does the work through ViewDataBinding.
 */
package com.pelnelix.ventures.tm_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.widget.NewsTitleTextView;
import com.pelnelix.ventures.widget.textview.TMSuperTextView;

public abstract class ItemSpecialListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSpecialList;

  @NonNull
  public final TMSuperTextView stvCircle;

  @NonNull
  public final NewsTitleTextView tvNewsTitle;

  @NonNull
  public final View vBottomLine;

  /**
   * _localFieldCount goes to the base class as the number of observable slots to track. The views
   * are assigned by position, so a caller must pass them in the declared order.
   */
  protected ItemSpecialListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llSpecialList, TMSuperTextView stvCircle, NewsTitleTextView tvNewsTitle,
      View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSpecialList = llSpecialList;
    this.stvCircle = stvCircle;
    this.tvNewsTitle = tvNewsTitle;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static ItemSpecialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the inflater takes layout parameters from root
    // without adding the view to it. With true, the view is added to root.
    return ViewDataBinding.<ItemSpecialListBinding>inflateInternal(inflater, R.layout.item_special_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpecialListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSpecialListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root with attachToRoot false inflates the item detached, so no parent layout
    // parameters are applied to its root view.
    return ViewDataBinding.<ItemSpecialListBinding>inflateInternal(inflater, R.layout.item_special_list, null, false, component);
  }

  public static ItemSpecialListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpecialListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup is keyed by the item_special_list layout id, and its result is cast to this
    // type before it is returned.
    return (ItemSpecialListBinding)bind(component, view, R.layout.item_special_list);
  }
}
