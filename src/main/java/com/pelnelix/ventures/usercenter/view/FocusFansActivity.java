/*
 * Hosts the follow or fans list and closes at once when the intent carries no extras or a
 * focusType of 0. A focusType of 1 picks the follow title and any other non-zero value picks the
 * fans title. The whole extras bundle is handed to a FocusFansFragment placed in fl_container.
 */
package com.pelnelix.ventures.usercenter.view;

import android.os.Bundle;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

/**
 * 我的关注和粉丝
 */
public class FocusFansActivity extends UCBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_fans);

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            int focusType = bundle.getInt("focusType", 0);

            if (focusType == 0) {
                finish();
            } else {

                setPageTitle(getString(focusType == 1 ? R.string.tm_uc_focus_type_focus : R.string.tm_uc_focus_type_fans));

                FocusFansFragment focusFansFragment = new FocusFansFragment();
                focusFansFragment.setArguments(bundle);

                // The fragment is added only on first creation, because after recreation the
                // fragment manager restores the one it already holds and adding again would stack
                // a duplicate.
                if (savedInstanceState == null) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.fl_container, focusFansFragment)
                            .commitAllowingStateLoss();
                }
            }
        }
    }
}
