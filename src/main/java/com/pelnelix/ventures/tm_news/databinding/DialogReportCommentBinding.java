/*
 * Exposes the report dialog's close button and six reason text views as final fields. inflate goes
 * through ViewDataBinding.inflateInternal with R.layout.dialog_report_comment, and bind goes
 * through ViewDataBinding.bind with the same layout id. The three-argument inflate and
 * one-argument bind add DataBindingUtil's default component. The protected constructor is where a
 * concrete binding hands the views in.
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
 * Base type for the dialog_report_comment layout: the report sheet: six reasons and a close button.
 */
public abstract class DialogReportCommentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivClose;

  /**
   * The reasons are six separate fields rather than a list, so code choosing a reason must handle
   * each view on its own.
   */
  @NonNull
  public final android.widget.TextView tvReason1;

  @NonNull
  public final android.widget.TextView tvReason2;

  @NonNull
  public final android.widget.TextView tvReason3;

  @NonNull
  public final android.widget.TextView tvReason4;

  @NonNull
  public final android.widget.TextView tvReason5;

  @NonNull
  public final android.widget.TextView tvReason6;

  /**
   * Argument order matters: ivClose comes first, then reasons 1 to 6; passing views in another
   * order silently swaps the fields.
   */
  protected DialogReportCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivClose, android.widget.TextView tvReason1, android.widget.TextView tvReason2, android.widget.TextView tvReason3, android.widget.TextView tvReason4, android.widget.TextView tvReason5, android.widget.TextView tvReason6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvReason1 = tvReason1;
    this.tvReason2 = tvReason2;
    this.tvReason3 = tvReason3;
    this.tvReason4 = tvReason4;
    this.tvReason5 = tvReason5;
    this.tvReason6 = tvReason6;
  }

  @NonNull
  public static DialogReportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the dialog's views to root; false only borrows root to build layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogReportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogReportCommentBinding>inflateInternal(inflater, R.layout.dialog_report_comment, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DialogReportCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogReportCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_report_comment layout.
    return (DialogReportCommentBinding)bind(component, view, R.layout.dialog_report_comment);
  }
}
