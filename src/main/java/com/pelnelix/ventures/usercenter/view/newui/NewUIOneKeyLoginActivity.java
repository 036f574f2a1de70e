package com.pelnelix.ventures.usercenter.view.newui;

import com.pelnelix.ventures.share.login.LoginActivity;

/**
 * Login of the new UI (extra loginType): the app's login screen.
 */
public class NewUIOneKeyLoginActivity extends LoginActivity {
}
