/*
 * Holds two process-wide right flags in one shared instance, written by other code and read by
 * user-center screens. checkRights turns the edit lock into a yes/no answer plus a toast.
 */
package com.pelnelix.ventures.usercenter.utils;

import android.content.Context;

import com.pelnelix.ventures.widget.toast.TMToast;
import com.pelnelix.ventures.usercenter.R;

/**
 * Rights of the member as the user-center config gives them: whether the channel (invite code)
 * entry is shown and whether editing the member's information is locked.
 */
public class CheckRightUtil {

    private static final CheckRightUtil INSTANCE = new CheckRightUtil();

    /** The config lets members see and change the channel they came from. */
    public boolean showChannel = false;
    /** The config locks editing the member's information ("editInformation" = "0"). */
    public boolean canteditInformation = false;

    private CheckRightUtil() {
    }

    public static CheckRightUtil getInstance() {
        return INSTANCE;
    }

    /** Whether the member may change information; if not, says so. */
    public boolean checkRights(Context context) {
        // The toast is shown only on refusal, so a caller can simply return when this gives false
        // without showing its own message.
        if (canteditInformation) {
            TMToast.show(context.getString(R.string.tm_uc_no_rights));
            return false;
        }
        return true;
    }
}
