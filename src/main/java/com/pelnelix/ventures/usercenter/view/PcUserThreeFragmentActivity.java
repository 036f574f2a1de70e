package com.pelnelix.ventures.usercenter.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.utils.StatusBarUtil;

/**
 * Hosts a single fragment that is created by class name (extra "fragment") and shown with a
 * back button.
 */
public class PcUserThreeFragmentActivity extends UCBaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_user_three_fragment);
        setPageTitle(getString(R.string.tm_uc_user_three_agreement_title));
        if (savedInstanceState == null) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TMUCConstant.BundleParam.SHOW_BACK_BUTTON, true);
        // The fragment is created by reflection from the class name its caller puts in the
        // "fragment" extra, so a renamed or absent class only fails at runtime.
        Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"));
        fragment.setArguments(bundle);
        ft.add(R.id.user_center_ll, fragment);
        //一定要提交事务
        ft.commit();
        }
        // The status bar is made translucent after the content view is set.
        StatusBarUtil.translucentStatusBar(this, true);

    }

}
