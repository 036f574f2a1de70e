/*
 * Gives typed access to the news_item_list5_nop layout: two linear containers, a tag and a title
 * text view, a bottom divider, and a nested binding for the included supply-info layout. A binding
 * is obtained by inflating the layout or by binding an existing view. Overloads without a
 * component argument use DataBindingUtil's default component and forward to the deprecated
 * overloads backed by ViewDataBinding.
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
import com.pelnelix.ventures.widget.textview.TMTextView;

public abstract class NewsItemList5NopBinding extends ViewDataBinding {
  /**
   * Unlike NewsItemList41pBinding, this supply-info area is a typed child binding, and
   * NewsItemList5NopBindingImpl drives its invalidation and lifecycle.
   */
  @NonNull
  public final ArticleSupplyInfoBinding llArticleSupplyInfo;

  @NonNull
  public final LinearLayout llItemView;

  @NonNull
  public final LinearLayout llMargin;

  @NonNull
  public final TMTextView tvNewsTag;

  @NonNull
  public final NewsTitleTextView tvNewsTitle;

  @NonNull
  public final View vBottomLine;

  /**
   * Fields are set in parameter order; NewsItemList5NopBindingImpl passes a local field count of
   * 1, for the supply-info binding.
   */
  protected NewsItemList5NopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ArticleSupplyInfoBinding llArticleSupplyInfo, LinearLayout llItemView, LinearLayout llMargin,
      TMTextView tvNewsTag, NewsTitleTextView tvNewsTitle, View vBottomLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llArticleSupplyInfo = llArticleSupplyInfo;
    this.llItemView = llItemView;
    this.llMargin = llMargin;
    this.tvNewsTag = tvNewsTag;
    this.tvNewsTitle = tvNewsTitle;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public static NewsItemList5NopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemList5NopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal receives the news_item_list5_nop layout id along with the caller's root and
    // attach choice.
    return ViewDataBinding.<NewsItemList5NopBinding>inflateInternal(inflater, R.layout.news_item_list5_nop, root, attachToRoot, component);
  }

  @NonNull
  public static NewsItemList5NopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemList5NopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the item view is returned unattached and without
    // parent layout parameters.
    return ViewDataBinding.<NewsItemList5NopBinding>inflateInternal(inflater, R.layout.news_item_list5_nop, null, false, component);
  }

  public static NewsItemList5NopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsItemList5NopBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup uses the news_item_list5_nop layout id, and the result is cast to this type.
    return (NewsItemList5NopBinding)bind(component, view, R.layout.news_item_list5_nop);
  }
}
