/*
 * A full-width comment box pinned to the bottom of the screen. It reports the typed text and does
 * not submit it: pressing send posts an InputEvent on the default EventBus and then closes the
 * dialog. The event carries the fromType and articleId arguments. The screen that opened the
 * dialog must be subscribed to InputEvent, or the text goes nowhere.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.widget.toast.TMToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论输入框：发送时把输入的文字连同参数 fromType、articleId 作为 InputEvent 发出，由发起的界面提交。
 */
public class TextInputDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This must run before the view is returned, because a window feature can no longer be
        // requested once the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_input_comment, null);
        // Without arguments, the event falls back to an empty fromType and articleId 0, the
        // defaults of getString and getInt.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        EditText editInput = view.findViewById(R.id.editComment);
        editInput.setHint(getString(R.string.tm_news_comment_list_input_tips));
        view.findViewById(R.id.tvSend).setOnClickListener(v -> {
            String content = editInput.getText().toString();
            // Whitespace-only input counts as empty, so "  " shows the prompt toast and keeps the
            // dialog open. Non-blank text is posted untrimmed.
            if (TextUtils.isEmpty(content.trim())) {
                TMToast.show(getString(R.string.tm_news_comment_list_pls_input));
                return;
            }
            EventBus.getDefault().post(new InputEvent(arguments.getString("fromType", ""), content, arguments.getInt("articleId")));
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        // These attributes are set in onStart because the dialog window exists with its default
        // layout by then. The transparent background lets the layout's own background show.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // The width is the full screen width in pixels, with the window pinned to the bottom edge.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
    }
}
