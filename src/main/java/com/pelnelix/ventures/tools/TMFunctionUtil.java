/*
 * Starts sending an SMS code to a mobile number by showing a DialogSendMSg built from the context,
 * the number and the callback. The dialog runs the rest of the flow and reports through
 * MsgCallBack.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;

import com.pelnelix.ventures.usercenter.widget.dialog.DialogSendMSg;

/**
 * Shared account functions.
 */
public class TMFunctionUtil {

    /** Outcome of sending an SMS validation code. */
    public interface MsgCallBack {
        void onSuccess();

        void onError(String msg);

        void onCancel();
    }

    /**
     * Sends an SMS validation code to mobile: shows the picture captcha dialog, which posts the
     * number with the typed captcha and reports to callBack.
     */
    public static void sendMessage(Context context, String mobile, MsgCallBack callBack) {
        // Nothing is sent here and the method returns at once; results arrive later through
        // callBack.
        new DialogSendMSg(context, mobile, callBack).show();
    }
}
