/*
 * An AppCompat AlertDialog with a fixed message and one positive button that only dismisses it.
 */
package com.pelnelix.ventures.usercenter.widget.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.pelnelix.ventures.usercenter.R;

/** Tells the member that the app's settings don't let the member edit this information. */
public class DialogNoRights extends AlertDialog {

    public DialogNoRights(Context context) {
        super(context);
        setMessage(context.getString(R.string.tm_uc_no_rights));
        setButton(BUTTON_POSITIVE, context.getString(R.string.tm_uc_account_security_un_bind_btn_sure), (dialog, which) -> dismiss());
    }
}
