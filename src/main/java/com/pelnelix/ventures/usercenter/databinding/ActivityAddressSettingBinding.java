/*
 * Gives typed access to the views of the activity_address_setting layout. The inflate and bind
 * factories pass the layout id to ViewDataBinding, which builds ActivityAddressSettingBindingImpl
 * and fills these final fields through the protected constructor. The overloads without a
 * component use DataBindingUtil's default component. Each field is set once and points at a view
 * of the bound tree.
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
 * Base type for the activity_address_setting layout: the address list: the included title bar, the list with its add button, and the empty view with its own add button.
 */
public abstract class ActivityAddressSettingBinding extends ViewDataBinding {
  /**
   * The binding of the included title bar layout, not a plain view; the title bar's own views are
   * reached through it.
   */
  @NonNull
  public final com.pelnelix.ventures.usercenter.databinding.UcLayoutTitleBarBinding icHeader;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvAddress;

  @NonNull
  public final android.widget.FrameLayout flAddAddress;

  @NonNull
  public final com.coorchice.library.SuperTextView stvAddAddress;

  @NonNull
  public final android.widget.LinearLayout llEmpty;

  @NonNull
  public final com.coorchice.library.SuperTextView stvAddAddressEmpty;

  /**
   * _localFieldCount is the number of observed fields the concrete binding tracks. The views
   * arrive already looked up and are never reassigned.
   */
  protected ActivityAddressSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelnelix.ventures.usercenter.databinding.UcLayoutTitleBarBinding icHeader, androidx.recyclerview.widget.RecyclerView rvAddress, android.widget.FrameLayout flAddAddress, com.coorchice.library.SuperTextView stvAddAddress, android.widget.LinearLayout llEmpty, com.coorchice.library.SuperTextView stvAddAddressEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icHeader = icHeader;
    this.rvAddress = rvAddress;
    this.flAddAddress = flAddAddress;
    this.stvAddAddress = stvAddAddress;
    this.llEmpty = llEmpty;
    this.stvAddAddressEmpty = stvAddAddressEmpty;
  }

  @NonNull
  public static ActivityAddressSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout parameters, and when attachToRoot is true the inflated layout is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_address_setting itself, so the result is always this layout's binding.
    return ViewDataBinding.<ActivityAddressSettingBinding>inflateInternal(inflater, R.layout.activity_address_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddressSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddressSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container supplies the root's layout parameters and nothing
    // is attached.
    return ViewDataBinding.<ActivityAddressSettingBinding>inflateInternal(inflater, R.layout.activity_address_setting, null, false, component);
  }

  public static ActivityAddressSettingBinding bind(@NonNull View view) {
    // For a view that was inflated without this binding, for example content set from the layout
    // id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddressSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_address_setting layout.
    return (ActivityAddressSettingBinding)bind(component, view, R.layout.activity_address_setting);
  }
}
