/*
 * Prompt dialog titled with the app name in curly quotes followed by a notify-request tip,
 * offering a cancel button and a settings button. The choice is reported through RequestCallBack.
 * Either button dismisses the dialog before calling back, while back or an outside touch closes it
 * without any callback.
 */
package com.pelnelix.ventures.usercenter.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelnelix.ventures.base.TMDialog;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.utils.AndroidUtil;

public class RequestNoticeDialog extends TMDialog {

    private final Context mContext;
    private final RequestCallBack requestCallBack;

    public RequestNoticeDialog(Context context, RequestCallBack callBack) {
        super(context, R.style.ShopDialogSoftInputUC);
        mContext = context;
        requestCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_notify);
        setCancelable(true);

        TextView title = findViewById(R.id.tv_notice_title);
        title.setText("“" + AndroidUtil.getAppName(mContext) + "”" + context.getString(R.string.tm_uc_dialog_request_notify_tips));
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                RequestNoticeDialog.this.dismiss();
                requestCallBack.onCancel();
            }
        });
        findViewById(R.id.go_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestNoticeDialog.this.dismiss();
                requestCallBack.onSure();
            }
        });

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        //设置dialog显示大小
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is fixed at 280 dp converted to pixels for this screen, and height wraps the
        // content; this is set after super.show() so the window attributes exist.
        lp.width = TMDensity.dipToPx(mContext, 280);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }


    /**
     * Only the two buttons call into this interface; closing by back or by an outside touch calls
     * neither method.
     */
    public interface RequestCallBack {

        void onCancel();

        void onSure();
    }
}
