/*
 * Gives typed access to the views of the activity_pc_user_history layout. The inflate and bind
 * factories hand the layout id to ViewDataBinding, which builds ActivityPcUserHistoryBindingImpl
 * and sets these final fields through the protected constructor. The overloads without a component
 * use DataBindingUtil's default component. Every field is a plain view, since the layout includes
 * no other binding.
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
 * Base type for the activity_pc_user_history layout: the browsing history: the refreshable list, the delete bar of edit mode and the empty view.
 */
public abstract class ActivityPcUserHistoryBinding extends ViewDataBinding {
  /**
   * The content column that holds the refreshable list and the delete bar.
   */
  @NonNull
  public final android.widget.LinearLayout llContent;

  /**
   * SmartRefreshLayout wrapping the history list, for pull to refresh and loading more.
   */
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout srlRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistory;

  /**
   * The delete bar with select all, the selected count and the delete button.
   */
  @NonNull
  public final android.widget.LinearLayout llDelete;

  @NonNull
  public final android.widget.TextView tvAllSelect;

  @NonNull
  public final android.widget.TextView tvSelectSize;

  @NonNull
  public final com.coorchice.library.SuperTextView stvDelete;

  /**
   * Shown in place of the list when there is no history.
   */
  @NonNull
  public final android.widget.LinearLayout llEmptyView;

  /**
   * _localFieldCount is the number of observed fields the concrete binding tracks. The views
   * arrive already looked up and are never reassigned.
   */
  protected ActivityPcUserHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llContent, com.scwang.smartrefresh.layout.SmartRefreshLayout srlRefresh, androidx.recyclerview.widget.RecyclerView rvHistory, android.widget.LinearLayout llDelete, android.widget.TextView tvAllSelect, android.widget.TextView tvSelectSize, com.coorchice.library.SuperTextView stvDelete, android.widget.LinearLayout llEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.srlRefresh = srlRefresh;
    this.rvHistory = rvHistory;
    this.llDelete = llDelete;
    this.tvAllSelect = tvAllSelect;
    this.tvSelectSize = tvSelectSize;
    this.stvDelete = stvDelete;
    this.llEmptyView = llEmptyView;
  }

  @NonNull
  public static ActivityPcUserHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout parameters, and when attachToRoot is true the inflated layout is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPcUserHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_pc_user_history itself, so the result is always this layout's binding.
    return ViewDataBinding.<ActivityPcUserHistoryBinding>inflateInternal(inflater, R.layout.activity_pc_user_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPcUserHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPcUserHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container supplies the root's layout parameters and nothing
    // is attached.
    return ViewDataBinding.<ActivityPcUserHistoryBinding>inflateInternal(inflater, R.layout.activity_pc_user_history, null, false, component);
  }

  public static ActivityPcUserHistoryBinding bind(@NonNull View view) {
    // For a view that was inflated without this binding, for example content set from the layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPcUserHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_pc_user_history layout.
    return (ActivityPcUserHistoryBinding)bind(component, view, R.layout.activity_pc_user_history);
  }
}
