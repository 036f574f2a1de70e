/*
 * Holds typed references to the four views of the fragment_focus_fans layout: a SmartRefreshLayout
 * around a RecyclerView, plus an empty-state LinearLayout with its TextView. The static inflate
 * overloads create these views from the layout resource, and the bind overloads wrap views that
 * were already inflated. Both routes end in the data binding library, which builds the concrete
 * binding and fills the final fields through the protected constructor.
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
 * Base type for the fragment_focus_fans layout: the follows / fans list: the refreshable list and the empty view.
 */
public abstract class FragmentFocusFansBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMessage;

  @NonNull
  public final android.widget.LinearLayout llEmptyView;

  @NonNull
  public final android.widget.TextView tvNoDataTips;

  /**
   * Receives views the subclass has already located by id; _localFieldCount is the number of
   * observed fields, which is 0 here.
   */
  protected FragmentFocusFansBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView rvMessage,
      android.widget.LinearLayout llEmptyView, android.widget.TextView tvNoDataTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rvMessage = rvMessage;
    this.llEmptyView = llEmptyView;
    this.tvNoDataTips = tvNoDataTips;
  }

  /**
   * Uses the app-wide default binding component. With attachToRoot false, root only supplies
   * layout parameters, and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentFocusFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFocusFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFocusFansBinding>inflateInternal(inflater, R.layout.fragment_focus_fans, root, attachToRoot, component);
  }

  public static FragmentFocusFansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFocusFansBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_focus_fans layout.
    return (FragmentFocusFansBinding)bind(component, view, R.layout.fragment_focus_fans);
  }
}
