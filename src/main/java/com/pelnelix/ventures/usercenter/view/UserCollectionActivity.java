/*
 * Hosts the member's collections list as a fragment under a fixed title.
 */
package com.pelnelix.ventures.usercenter.view;

import android.os.Bundle;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

/**
 * The member's collections: UserCollectionFragment of the collected articles (type 1).
 */
public class UserCollectionActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_titled_fragment_host);
        setPageTitle(getString(R.string.tm_uc_user_collection_title));
        // The fragment is added only on a first start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_uc_fragment, UserCollectionFragment.newInstance(1)).commit();
        }
    }
}
