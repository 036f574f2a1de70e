/*
 * Shows a bottom sheet of six preset reasons for reporting one comment, whose id is fixed when the
 * dialog is constructed. onCreate inflates and binds the layout and makes each reason label call
 * doReportComment with its own trimmed text. show() stretches the window after it appears.
 * doReportComment checks login, then sends comment_id and reason with the token. A 200 reply shows
 * a confirmation toast and closes the sheet, 501 reports an expired token, other codes show the
 * server's msg, and an unparseable reply shows a network error.
 */
package com.pelnelix.ventures.tm_news.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.databinding.DialogReportCommentBinding;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tools.TMApp;
import com.pelnelix.ventures.widget.toast.TMToast;

public class ReportCommentDialog extends BottomSheetDialog {
    private static final String TAG = "ReportCommentDialog";

    /**
     * Set only by the constructor and sent unchanged as comment_id with every report from this
     * sheet.
     */
    private int commentId = 0;



    public ReportCommentDialog(Context context, int id) {
        super(context, R.style.TMNewsDialog);
        commentId = id;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_comment, null);
        setContentView(view);
        // bind returns null when the inflated view is not a data-binding layout; in that case no
        // listeners are attached.
        DialogReportCommentBinding binding = DataBindingUtil.bind(view);
        if (binding == null) return;

        // The reason sent is the label the user sees, minus leading and trailing whitespace, so
        // changing a label's text changes the value sent.
        binding.tvReason1.setOnClickListener(v -> {
            doReportComment(binding.tvReason1.getText().toString().trim());
        });
        binding.tvReason2.setOnClickListener(v -> {
            doReportComment(binding.tvReason2.getText().toString().trim());
        });
        binding.tvReason3.setOnClickListener(v -> {
            doReportComment(binding.tvReason3.getText().toString().trim());
        });
        binding.tvReason4.setOnClickListener(v -> {
            doReportComment(binding.tvReason4.getText().toString().trim());
        });
        binding.tvReason5.setOnClickListener(v -> {
            doReportComment(binding.tvReason5.getText().toString().trim());
        });
        binding.tvReason6.setOnClickListener(v -> {
            doReportComment(binding.tvReason6.getText().toString().trim());
        });

        binding.ivClose.setOnClickListener(v -> {
            dismiss();
        });


    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the window is showing;
        // MATCH_PARENT for both sides fills the screen, and tapping outside or pressing back
        // cancels it.
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }


    private void doReportComment(String reason) {
        // When TMApp.isLogin returns false, no request is sent and the sheet stays open.
        if(!TMApp.isLogin(getContext(),true)){
            return;
        }
        NewsModel newsModel = NewsModelImpl.getInstance(getContext());
        JsonObject param = new JsonObject();
        param.addProperty("comment_id", commentId);
        param.addProperty("reason", reason);
        newsModel.reportCommentV2(TMSharedPUtil.getTMToken(getContext()), param, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Log.d(TAG, "onNext: " + response);

                JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                if (jsonObject != null && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    // Only a 200 reply closes the sheet; every other outcome leaves it open so
                    // another reason can be picked.
                    if (200 == code) {
                        TMToast.show(getContext().getString(R.string.tm_news_report_submitted));
                        dismiss();
                    } else if (501 == code) {
                        TMToast.show(getContext().getString(R.string.tm_news_token_expired));
                    } else {
                        TMToast.show(jsonObject.get("msg").getAsString());
                    }
                } else {
                    TMToast.show(getContext().getString(R.string.tm_news_network_error));
                }
            }

            // Errors and cancellations are ignored: no toast is shown and the sheet stays open.
            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }


}
