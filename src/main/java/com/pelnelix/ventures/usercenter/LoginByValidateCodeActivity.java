package com.pelnelix.ventures.usercenter;

import com.pelnelix.ventures.share.login.LoginActivity;

/**
 * Login with an SMS validate code: the app's login screen.
 */
public class LoginByValidateCodeActivity extends LoginActivity {
}
