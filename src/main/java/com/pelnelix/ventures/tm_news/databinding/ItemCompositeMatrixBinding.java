/*
 * Declares the views of item_composite_matrix that callers reach through this binding: the
 * included header binding, a RecyclerView and a plain View. Each field is final and is set once by
 * the protected constructor, from views a subclass has already found in the inflated tree. inflate
 * builds the tree from R.layout.item_composite_matrix, and bind wraps a view inflated earlier. The
 * overloads without a component delegate with DataBindingUtil.getDefaultComponent().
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
 * Base type for the item_composite_matrix layout: its views with ids, and its included layouts.
 */
public abstract class ItemCompositeMatrixBinding extends ViewDataBinding {
  /**
   * The header is a whole binding object, not a view; its root is reached through getRoot().
   */
  @NonNull
  public final HolderSecondHeadV2Binding icSecondTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCompositeMatrix;

  @NonNull
  public final android.view.View vBottomLine;

  protected ItemCompositeMatrixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HolderSecondHeadV2Binding icSecondTitle,
      androidx.recyclerview.widget.RecyclerView rvCompositeMatrix,
      android.view.View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icSecondTitle = icSecondTitle;
    this.rvCompositeMatrix = rvCompositeMatrix;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static ItemCompositeMatrixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompositeMatrixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns its binding, cast to this type.
    return ViewDataBinding.<ItemCompositeMatrixBinding>inflateInternal(inflater, R.layout.item_composite_matrix, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCompositeMatrixBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCompositeMatrixBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and attachToRoot is false, so the root comes back detached, with no
    // layout params from a parent.
    return ViewDataBinding.<ItemCompositeMatrixBinding>inflateInternal(inflater, R.layout.item_composite_matrix, null, false, component);
  }

  public static ItemCompositeMatrixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCompositeMatrixBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCompositeMatrixBinding)bind(component, view, R.layout.item_composite_matrix);
  }
}
