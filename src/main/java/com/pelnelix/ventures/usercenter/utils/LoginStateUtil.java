/*
 * Keeps one shared login-state holder whose value is computed again from the stored token every
 * time getInstance is called.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMAppContext;

/**
 * The login state of the app, read from the stored token each time the instance is asked for.
 */
public class LoginStateUtil {

    public enum LoginState {
        YES, NO
    }

    private static final LoginStateUtil INSTANCE = new LoginStateUtil();

    public LoginState currentState = LoginState.NO;

    private LoginStateUtil() {
    }

    public static LoginStateUtil getInstance() {
        Context context = TMAppContext.get();
        // A missing application context or an empty token gives NO. Reading currentState on a
        // reference held from earlier returns whatever the last getInstance call set.
        INSTANCE.currentState = context != null && !TextUtils.isEmpty(TMSharedPUtil.getTMToken(context))
                ? LoginState.YES : LoginState.NO;
        return INSTANCE;
    }
}
