/*
 * Static factories either inflate layout_video_duration_view or attach to a view already inflated
 * from it, and return the result as this type. Every route ends in ViewDataBinding's
 * inflateInternal or bind, keyed by R.layout.layout_video_duration_view. The non-deprecated
 * overloads only add DataBindingUtil's default component. The single final field is filled once by
 * the constructor, so it always refers to a view of the same inflated layout.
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
 * Base type for the layout_video_duration_view layout: its views with ids.
 */
public abstract class LayoutVideoDurationViewBinding extends ViewDataBinding {
  @NonNull
  public final com.pelnelix.ventures.widget.textview.TMTextView tvNewsVideoDuration;

  protected LayoutVideoDurationViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelnelix.ventures.widget.textview.TMTextView tvNewsVideoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNewsVideoDuration = tvNewsVideoDuration;
  }

  @NonNull
  public static LayoutVideoDurationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters, and the caller adds the view later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoDurationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutVideoDurationViewBinding>inflateInternal(inflater, R.layout.layout_video_duration_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutVideoDurationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutVideoDurationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the new root gets no layout parameters from a parent and stays
    // detached until the caller adds it.
    return ViewDataBinding.<LayoutVideoDurationViewBinding>inflateInternal(inflater, R.layout.layout_video_duration_view, null, false, component);
  }

  public static LayoutVideoDurationViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutVideoDurationViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from layout_video_duration_view. The layout id lets the
    // library pick the matching subclass, and the cast depends on that.
    return (LayoutVideoDurationViewBinding)bind(component, view, R.layout.layout_video_duration_view);
  }
}
