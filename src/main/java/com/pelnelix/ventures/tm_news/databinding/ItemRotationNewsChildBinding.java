/*
 * Holds two views of the item_rotation_news_child layout, a TMSuperTextView and a MarqueeTextView,
 * and offers static inflate and bind overloads for it. Every path ends in the base class with
 * R.layout.item_rotation_news_child and uses DataBindingUtil's default component when the caller
 * gives none. The fields are set once in the constructor.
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
import com.pelnelix.ventures.tm_news.widget.MarqueeTextView;
import com.pelnelix.ventures.widget.textview.TMSuperTextView;

public abstract class ItemRotationNewsChildBinding extends ViewDataBinding {
  @NonNull
  public final TMSuperTextView stvNewsRound;

  @NonNull
  public final MarqueeTextView tvNewsTitle;

  /**
   * The subclass passes the two views already cast; _localFieldCount is forwarded unchanged.
   */
  protected ItemRotationNewsChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TMSuperTextView stvNewsRound, MarqueeTextView tvNewsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stvNewsRound = stvNewsRound;
    this.tvNewsTitle = tvNewsTitle;
  }

  @NonNull
  public static ItemRotationNewsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRotationNewsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemRotationNewsChildBinding>inflateInternal(inflater, R.layout.item_rotation_news_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRotationNewsChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRotationNewsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the tree comes back detached.
    return ViewDataBinding.<ItemRotationNewsChildBinding>inflateInternal(inflater, R.layout.item_rotation_news_child, null, false, component);
  }

  public static ItemRotationNewsChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRotationNewsChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an item_rotation_news_child tree.
    return (ItemRotationNewsChildBinding)bind(component, view, R.layout.item_rotation_news_child);
  }
}
