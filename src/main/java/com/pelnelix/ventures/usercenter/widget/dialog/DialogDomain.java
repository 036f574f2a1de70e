/*
 * A platform AlertDialog with a fixed message and a single positive button that dismisses it.
 */
package com.pelnelix.ventures.usercenter.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.pelnelix.ventures.usercenter.R;

/**
 * Told by the server (code 999) that the text holds words it does not accept: says so.
 */
public class DialogDomain extends AlertDialog {

    public DialogDomain(Context context) {
        super(context);
        setMessage(context.getString(R.string.tm_uc_dialog_domain_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.tm_uc_invite_award_btn_sure), (dialog, which) -> dismiss());
    }
}
