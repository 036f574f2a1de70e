/*
 * Lets the data binding library create binding objects for the user center's five layouts.
 * getDataBinder checks both the requested layout id and the root view's tag before building the
 * matching Impl. getLayoutId maps a tag back to its layout id. Anything unknown yields null or 0.
 */
package com.pelnelix.ventures.usercenter;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelnelix.ventures.usercenter.databinding.ActivityAddressSettingBindingImpl;
import com.pelnelix.ventures.usercenter.databinding.ActivityPcUserHistoryBindingImpl;
import com.pelnelix.ventures.usercenter.databinding.FragmentFocusFansBindingImpl;
import com.pelnelix.ventures.usercenter.databinding.FragmentUserCollectionBindingImpl;
import com.pelnelix.ventures.usercenter.databinding.UcLayoutTitleBarBindingImpl;

/**
 * The user center's data binding layouts, as the binding compiler would list them: the root tag
 * "layout/<name>_0" of each layout names it, and its id makes its Impl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A root view without a tag cannot be matched, so this throws rather than returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Both the id and the tag must match: a tag from a different layout under the same id
        // falls through to null at the end.
        if (layoutId == R.layout.activity_address_setting && "layout/activity_address_setting_0".equals(tag)) {
            return new ActivityAddressSettingBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_pc_user_history && "layout/activity_pc_user_history_0".equals(tag)) {
            return new ActivityPcUserHistoryBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_focus_fans && "layout/fragment_focus_fans_0".equals(tag)) {
            return new FragmentFocusFansBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_user_collection && "layout/fragment_user_collection_0".equals(tag)) {
            return new FragmentUserCollectionBindingImpl(component, view);
        }
        if (layoutId == R.layout.uc_layout_title_bar && "layout/uc_layout_title_bar_0".equals(tag)) {
            return new UcLayoutTitleBarBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not handled here; this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null is turned into 0 before the switch, which would otherwise throw on a null string.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_address_setting_0":
                return R.layout.activity_address_setting;
            case "layout/activity_pc_user_history_0":
                return R.layout.activity_pc_user_history;
            case "layout/fragment_focus_fans_0":
                return R.layout.fragment_focus_fans;
            case "layout/fragment_user_collection_0":
                return R.layout.fragment_user_collection;
            case "layout/uc_layout_title_bar_0":
                return R.layout.uc_layout_title_bar;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; every other id maps to null.
        return localId == 0 ? "_all" : null;
    }
}
