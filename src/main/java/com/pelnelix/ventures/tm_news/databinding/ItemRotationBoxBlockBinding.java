/*
 * Holds the single id'd view of item_rotation_box_block, the rounded cover image ivNewsCover, and
 * provides static factories that inflate that layout or bind to a view already inflated from it.
 * Every factory goes through the library with R.layout.item_rotation_box_block, and the concrete
 * binding it returns is cast to this type.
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
 * Base type for the item_rotation_box_block layout: its views with ids.
 */
public abstract class ItemRotationBoxBlockBinding extends ViewDataBinding {
  /**
   * Set once from the mapped view in the constructor and non-null from then on.
   */
  @NonNull
  public final com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover;

  /**
   * Subclasses look the view up and pass it here along with their observed-field count.
   */
  protected ItemRotationBoxBlockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelnelix.ventures.tm_news.widget.TMRoundedImageView ivNewsCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNewsCover = ivNewsCover;
  }

  @NonNull
  public static ItemRotationBoxBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRotationBoxBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRotationBoxBlockBinding>inflateInternal(inflater, R.layout.item_rotation_box_block, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRotationBoxBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRotationBoxBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller adds the returned root to a
    // container.
    return ViewDataBinding.<ItemRotationBoxBlockBinding>inflateInternal(inflater, R.layout.item_rotation_box_block, null, false, component);
  }

  public static ItemRotationBoxBlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRotationBoxBlockBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view of this layout; the layout id tells the library which binding
    // class to create.
    return (ItemRotationBoxBlockBinding)bind(component, view, R.layout.item_rotation_box_block);
  }
}
