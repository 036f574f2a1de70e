/*
 * Holds typed references to the three views of fragment_user_collection: a SmartRefreshLayout
 * around a RecyclerView, and an empty-state LinearLayout. The static inflate overloads build the
 * layout from its resource, and the bind overloads wrap an already-inflated root. Both hand off to
 * the data binding library, which makes the concrete binding and fills the final fields through
 * the protected constructor. The one- and two-argument inflate overloads inflate with no parent
 * and do not attach, so the caller must add the returned root to a container.
 */
package com.pelnelix.ventures.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.usercenter.R;

/**
 * Base type for the fragment_user_collection layout: the collection list: the refreshable list and the empty view.
 */
public abstract class FragmentUserCollectionBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout srlRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCollection;

  @NonNull
  public final android.widget.LinearLayout llEmptyView;

  protected FragmentUserCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smartrefresh.layout.SmartRefreshLayout srlRefresh, androidx.recyclerview.widget.RecyclerView rvCollection, android.widget.LinearLayout llEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.srlRefresh = srlRefresh;
    this.rvCollection = rvCollection;
    this.llEmptyView = llEmptyView;
  }

  @NonNull
  public static FragmentUserCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserCollectionBinding>inflateInternal(inflater, R.layout.fragment_user_collection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's own layout_* attributes are not turned into layout parameters
    // until the root is added to a container.
    return ViewDataBinding.<FragmentUserCollectionBinding>inflateInternal(inflater, R.layout.fragment_user_collection, null, false, component);
  }

  public static FragmentUserCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_user_collection layout.
    return (FragmentUserCollectionBinding)bind(component, view, R.layout.fragment_user_collection);
  }
}
