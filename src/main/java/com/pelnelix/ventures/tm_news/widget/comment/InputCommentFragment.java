/*
 * Shows a bottom-anchored input dialog where the user writes a top-level comment or a reply on an
 * article, then submits it. onViewCreated reads the intent type, source, article, parent id and
 * reply target id from the arguments, then wires the send button, the length counter and the back
 * key. onStart pins the window to the bottom at full screen width, and onResume opens the soft
 * keyboard after a short delay. Sending calls addCommentV2, which posts the text with the login
 * token. A code 200 reply triggers a toast and a CommentSuccessEvent on the default EventBus
 * carrying the same type, ids and source plus the server's data object.
 */
package com.pelnelix.ventures.tm_news.widget.comment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.event.CommentSuccessEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.NewsStatisticsUtils;
import com.pelnelix.ventures.tm_news.util.PointUtil;
import com.pelnelix.ventures.widget.TMLoadingDialogV2;
import com.pelnelix.ventures.widget.toast.TMToast;

import org.greenrobot.eventbus.EventBus;

/**
 * Must be shown with an arguments bundle; without one the dialog dismisses itself as soon as its
 * view is created.
 */
public class InputCommentFragment extends DialogFragment {
    private static final String TAG = "InputCommentFragment";

    /**
     * Captured once in onViewCreated and reused by addCommentV2 for the loading dialog, model
     * instance, token lookup and toasts.
     */
    private Context context;
    private EditText editInput;
    private TextView tvSend;
    private TextView tvContentLength;

    /**
     * 一级评论
     */
    public static final String ADD_COMMENT = "ADD_COMMENT";
    /**
     * 二级回复
     */
    public static final String ADD_REPLY = "ADD_REPLY";
    /**
     * 看点
     */
    public static final String FROM_VERTICAL_SLIDE_DETAIL = "FROM_VERTICAL_SLIDE_DETAIL";
    /**
     * 热点内容
     */
    public static final String FROM_HOT_DISCUSS = "FROM_HOT_DISCUSS";
    /**
     * 文章详情
     */
    public static final String FROM_ARTICLE_DETAIL = "FROM_ARTICLE_DETAIL";
    /**
     * 图集详情
     */
    public static final String FROM_GALLERY_DETAIL = "FROM_GALLERY_DETAIL";

    /**
     * 评论详情
     */
    public static final String FROM_COMMENT_DETAIL = "FROM_COMMENT_DETAIL";

    /**
     * 评论弹窗
     */
    public static final String FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG = "FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG";

    /**
     * 操作意图
     **/
    private String type = "";

    /**
     * 来源
     **/
    private String fromType;

    /**
     * 文章实体
     */
    private NewArticleListBean articleListBean;

    /**
     * 一级评论 ID
     **/
    private int parentCommentId;

    /**
     * 二级回复  评论 id
     **/
    private int commentId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied from a
        // container; the window size is set in onStart instead.
        View view = inflater.inflate(R.layout.fragment_input_comment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        // 去边框
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Returning before the view lookups leaves editInput null, which onResume checks before
        // touching the keyboard.
        Bundle arguments = getArguments();
        if (arguments == null) {
            dismiss();
            return;
        }
        // Absent strings default to "" and absent ids to 0; a commentId of 0 means no reply target
        // is sent by addCommentV2.
        type = arguments.getString("type", "");
        fromType = arguments.getString("fromType", "");
        articleListBean = (NewArticleListBean) arguments.getSerializable("articleListBean");
        parentCommentId = arguments.getInt("parentCommentId", 0);
        commentId = arguments.getInt("commentId", 0);
        String hint = arguments.getString("hint", "");

        editInput = view.findViewById(R.id.editComment);
        tvSend = view.findViewById(R.id.tvSend);
        tvContentLength = view.findViewById(R.id.tv_content_length);


        // Whitespace-only input shows a prompt and keeps the dialog open; any other text is
        // submitted untrimmed, and the dialog closes right away without waiting for the server
        // reply.
        tvSend.setOnClickListener(v -> {
            String content = editInput.getText().toString();
            if (TextUtils.isEmpty(content.trim())) {
                TMToast.show(getString(R.string.tm_news_comment_list_pls_input));
                return;
            }
            if (!TextUtils.isEmpty(content)) {
                addCommentV2(content);


            }
            dismiss();
        });

        // 获取焦点
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();

        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabling depends on the raw text, so whitespace-only input still enables the
                // button, which is why the click handler checks the trimmed text.
                if (TextUtils.isEmpty(s.toString())) {
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(Color.parseColor("#999999"));
                } else {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(Color.parseColor("#FFFFFF"));
                }
                // Shows the current length against a fixed 140, e.g. 12 typed characters give
                // "12/140"; this watcher only displays the count and blocks no input.
                tvContentLength.setText(s.length() + "/" + 140);
            }
        });


        // Back closes the dialog and consumes the key; MENU is consumed with no action; every
        // other key returns false so normal handling continues.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return keyCode == KeyEvent.KEYCODE_MENU;
        });

        // Sets the default prompt first, so a non-empty "hint" argument replaces it and an empty
        // one leaves it.
        editInput.setHint(getString(R.string.tm_news_comment_list_input_tips));
        if (!TextUtils.isEmpty(hint)) {
            editInput.setHint(hint);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        //去掉dialog默认的padding
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        // Runs on every onStart, so the bottom gravity, slide style and full display width in
        // pixels are applied again whenever the dialog becomes visible.
        dialogWindow.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = getResources().getDisplayMetrics().widthPixels;

        dialogWindow.setAttributes(lp);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Null when onViewCreated stopped early for missing arguments, in which case the keyboard
        // is not touched.
        if (editInput == null) {
            return;
        }
        // 延迟弹出软键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The Handler uses the main looper because onResume runs on the main thread;
                // toggleSoftInput flips the keyboard, so it opens it when it is hidden.
                InputMethodManager inputMethodManager = (InputMethodManager) editInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }


    /**
     * Builds the request body from article_id and content plus an optional reply target; the
     * loading dialog opened here is closed in onNext or onError.
     */
    private void addCommentV2(String content) {

        TMLoadingDialogV2 tmLoadingDialogV2 = new TMLoadingDialogV2(context);
        tmLoadingDialogV2.show();

        JsonObject param = new JsonObject();
        param.addProperty("article_id", articleListBean.getArticleId());
        param.addProperty("content", content);

        // Only a positive id marks a reply, e.g. commentId 57 adds reply_comment_id 57, while the
        // default 0 posts a top-level comment.
        if (commentId > 0) {
            param.addProperty("reply_comment_id", commentId);
        }


        // The answer comes after the dialog is dismissed and detached, so it reads resources
        // through the kept context.
        NewsModelImpl.getInstance(context).addCommentV2(TMSharedPUtil.getTMToken(context), param, new RxStringCallback() {

            @Override
            public void onNext(Object tag, String response) {
                Log.d(TAG, "onNext: " + response);
                tmLoadingDialogV2.dismiss();


                // A reply that parses to null or has no "code" field falls through to the
                // network-error toast.
                JsonObject jsonObject = GsonUtil.gson.fromJson(response, JsonObject.class);
                if (jsonObject != null && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    // 200 is success, 501 means the token has expired, and any other code shows
                    // the server's "msg" text.
                    if (200 == code) {
                        // A positive point award shows the points toast instead of the plain
                        // "published" message.
                        int point = PointUtil.getPoint(jsonObject);
                        if (point > 0) {
                            PointUtil.showToast(context, 2, point);
                        } else {
                            TMToast.show(context.getString(R.string.tm_news_comment_list_published));
                        }
                        JsonObject dataObject = jsonObject.getAsJsonObject("data");

                        // Receivers get back the same type, ids and fromType this dialog was
                        // opened with, together with the "data" object from the response.
                        CommentSuccessEvent successEvent = new CommentSuccessEvent();
                        successEvent.setType(type);
                        successEvent.setCommentId(commentId);
                        successEvent.setParentCommentId(parentCommentId);
                        successEvent.setContent(dataObject);
                        successEvent.setFromType(fromType);
                        EventBus.getDefault().post(successEvent);

                        NewsStatisticsUtils.getInstance().reportCommentEvent(articleListBean, content);


                        dismiss();
                    } else if (501 == code) {
                        TMToast.show(context.getString(R.string.tm_news_token_expired));
                    } else {
                        TMToast.show(jsonObject.get("msg").getAsString());
                    }
                } else {
                    TMToast.show(context.getString(R.string.tm_news_network_error));
                }


            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onError(Object tag, Throwable e) {
                // A failed request only closes the loading dialog; no message is shown to the
                // user.
                tmLoadingDialogV2.dismiss();
            }
        });

    }


}
