/*
 * Reuses the change-mobile flow and swaps only the screen and the request key, so the first
 * field's value is sent under "password".
 */
package com.pelnelix.ventures.usercenter;

/**
 * Changing the mobile with the member's password as the proof (instead of a code sent to the
 * current number); the new number gets its own code; both go to bindMobile.
 */
public class ModifyMobileValidatePasswordActivity extends ModifyMobileValidateMobileActivity {

    @Override
    protected int layout() {
        return R.layout.activity_modify_mobile_validate_password;
    }

    @Override
    protected String proofKey() {
        return "password";
    }
}
