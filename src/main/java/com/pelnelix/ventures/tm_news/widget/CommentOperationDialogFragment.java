/*
 * Bottom sheet with copy, report-or-delete and cancel actions for one comment, which the caller
 * passes in the fragment arguments. onCreateView reads the "comment" bean and the "from" tag. It
 * labels the middle row with the delete text when the comment's member id equals the signed-in
 * user's. process later reads that label back to choose between a report request and a delete
 * request. Results are not returned to the caller: a successful report or delete posts a
 * ReportEvent or DeleteCommentEvent on the default EventBus carrying the "from" tag, so each
 * subscriber can tell which screen started it. onStart pins the window to the bottom at full
 * display width.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.widget.toast.TMToast;

import org.greenrobot.eventbus.EventBus;

public class CommentOperationDialogFragment extends DialogFragment {
    private static final String TAG = "CommentOperationDialogFragment";
    private CommentBean commentBean;
    /**
     * Origin tag from the "from" argument, copied into every posted event so that subscribers such
     * as DialogHotDiscuss react only to their own requests.
     */
    private String mFromType;
    /**
     * Set in onAttach; the network callbacks in process use it for strings, the token and
     * preferences, since they run from requests started just before dismiss().
     */
    private Context mContext;
    /**
     * Kept as a field because its text is the only record of whether the middle row reports or
     * deletes.
     */
    private TextView tvReportDelete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, so it comes
        // first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The caller must supply the arguments; DialogHotDiscuss puts the bean under "comment" and
        // its origin tag under "from".
        commentBean = (CommentBean) getArguments().getSerializable("comment");
        mFromType = getArguments().getString("from");
        View view = inflater.inflate(R.layout.dialog_comment_operation_bottom, null);
        LinearLayout llViewPicture = view.findViewById(R.id.llViewPicture);
        LinearLayout llRemovePhoto = view.findViewById(R.id.llRemovePhoto);
        LinearLayout llCancel = view.findViewById(R.id.llCancel);
        tvReportDelete = view.findViewById(R.id.tvReportOrDelete);
        // The view with id tv_delete is the cancel row's label, and its text is replaced with the
        // cancel string here.
        TextView tvCancel = view.findViewById(R.id.tv_delete);
        tvCancel.setText(getString(R.string.tm_news_comment_list_cancel));

        // Only the author's own comments get the delete label; otherwise the label keeps the text
        // the layout gives it.
        if (commentBean.getMember_id() == TMSharedPUtil.getTMUser(getActivity()).getMember_id()) {
            tvReportDelete.setText(getString(R.string.tm_news_comment_list_delete));
        }
        // Each action row runs its action and then dismisses at once, so any request it starts
        // finishes in its callback after the sheet is gone.
        llViewPicture.setOnClickListener(v -> {
            //复制
            process(3);
            dismiss();
        });

        llRemovePhoto.setOnClickListener(v -> {
            //删除或举报
            process(4);
            dismiss();
        });

        llCancel.setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Type 3 copies the comment content to the clipboard, type 4 sends a report or delete request,
     * and any other value does nothing.
     */
    private void process(int type) {
        if (type == 3) {
            //复制
            ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", commentBean.getContent());
            copy.setPrimaryClip(clipData);
            TMToast.show(getString(R.string.tm_news_comment_list_copy_success));
        } else if (type == 4) {
            NewsModel model = NewsModelImpl.getInstance(getActivity());
            //删除或举报
            String content = tvReportDelete.getText().toString();
            // The label text decides the request: text equal to the report string sends a report,
            // and any other text sends a delete.
            if (content.equals(getString(R.string.tm_news_comment_list_report))) {
                model.reportComment(TMSharedPUtil.getTMToken(getActivity()),
                        commentBean.getComment_id(), new RxNewsBaseCallBack<JsonObject>(getActivity()) {
                            @Override
                            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                                Log.d(TAG, "onNext: " + response);
                                // On code 200 the comment id is saved through SPUtil and a
                                // ReportEvent with the origin tag is posted; both steps are
                                // skipped when mContext is null.
                                if (200 == code) {
                                    if (mContext != null) {
                                        SPUtil.putReportArticle(mContext, String.valueOf(commentBean.getComment_id()));
                                        ReportEvent reportEvent = new ReportEvent();
                                        reportEvent.setFromType(mFromType);
                                        EventBus.getDefault().post(reportEvent);
                                    }
                                } else if (501 == code) {
                                    TMToast.show(mContext.getString(R.string.tm_news_token_expired));
                                } else {
                                    // Other codes show the server's msg only when the response
                                    // contains one.
                                    if (response.has("msg")) {
                                        TMToast.show(response.get("msg").getAsString());
                                    }
                                }
                            }
                        });
            } else {
                model.deleteComment(TMSharedPUtil.getTMToken(mContext),
                        commentBean.getComment_id(), new RxStringCallback() {
                            @Override
                            public void onNext(Object tag, String response) {
                                Log.d(TAG, "onNext: " + response);
                                // The delete reply arrives as a raw string and is parsed here; a
                                // failed parse or a missing code field shows the network-error
                                // text and stops.
                                JsonObject data = GsonUtil.gson.fromJson(response, JsonObject.class);
                                if (data == null || !data.has("code")) {
                                    TMToast.show(mContext.getString(R.string.tm_news_network_error));
                                    return;
                                }
                                int code = data.get("code").getAsInt();
                                // Success posts a DeleteCommentEvent carrying the origin tag and
                                // comment id; the subscriber handles removing the row from its own
                                // list.
                                if (200 == code) {
                                    DeleteCommentEvent deleteCommentEvent = new DeleteCommentEvent();
                                    deleteCommentEvent.setFromType(mFromType);
                                    deleteCommentEvent.setCommentId(commentBean.getComment_id());
                                    EventBus.getDefault().post(deleteCommentEvent);
                                } else if (501 == code) {
                                    TMToast.show(mContext.getString(R.string.tm_news_token_expired));
                                } else {
                                    if (data.has("msg")){
                                        TMToast.show(data.get("msg").getAsString());
                                    }
                                }
                            }

                            @Override
                            public void onCancel(Object tag, Throwable throwable) {

                            }

                            // Transport errors show the delete-failed text, while cancellations
                            // are ignored.
                            @Override
                            public void onError(Object tag, Throwable throwable) {
                                TMToast.show(mContext.getString(R.string.tm_news_comment_list_delete_failed));
                            }
                        });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted in onStart because the dialog window exists by then: a
        // transparent background, the bottomDialog animation, bottom gravity and full display
        // width.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attached context for the callbacks in process.
        this.mContext = context;
    }
}
