/*
 * Shows on a plain text page whether the member cached on the device is certified, choosing
 * between two string resources.
 */
package com.pelnelix.ventures.usercenter;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

/**
 * The member's authentication: whether the account is certified (TMUser.is_certification).
 */
public class UserAuthActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uc_text_page);
        setPageTitle(getString(R.string.tm_uc_user_auth_title));
        TMUser user = TMSharedPUtil.getTMUser(this);
        // Only the value 1 counts as certified; a missing user or any other value selects the
        // not-certified text.
        boolean certified = user != null && user.getIs_certification() == 1;
        ((TextView) findViewById(R.id.tv_uc_page_content)).setText(certified
                ? R.string.tm_uc_user_auth_done : R.string.tm_uc_user_auth_none);
    }
}
