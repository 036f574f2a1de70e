/*
 * Hosts the member page as its own screen with the back button shown. onCreate inflates the host
 * layout and puts a UserCenterNew2Fragment, with arguments that turn the back button on, into
 * fl_uc_fragment.
 */
package com.pelnelix.ventures.usercenter;

import android.os.Bundle;

import com.pelnelix.ventures.usercenter.base.UCBaseActivity;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;

/**
 * The member page as a screen of its own (UserCenterNew2Fragment with its back button), opened
 * e.g. after a request found the login expired.
 */
public class UserCenterActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_fragment_host);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already in fl_uc_fragment, and replacing it again would throw away that restored state.
        if (savedInstanceState == null) {
            UserCenterNew2Fragment fragment = new UserCenterNew2Fragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(TMUCConstant.BundleParam.SHOW_BACK_BUTTON, true);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_uc_fragment, fragment).commit();
        }
    }
}
