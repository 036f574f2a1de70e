/*
 * A bottom dialog that hosts a CommentListFragment for one article, with a bar that opens that
 * fragment's comment input. The articleListBean argument is copied into the child fragment's
 * arguments. The dialog must be created with arguments, since requireArguments throws otherwise.
 */
package com.pelnelix.ventures.tm_news.widget.comment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelnelix.ventures.tm_news.R;

/**
 * 底部评论弹窗：参数 articleListBean 的评论列表（CommentListFragment），底部 "写评论" 打开输入框。
 */
public class CommentDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment_list, container, false);
        CommentListFragment commentListFragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleListBean", requireArguments().getSerializable("articleListBean"));
        commentListFragment.setArguments(bundle);
        // commitNow attaches the child synchronously. The list fragment is therefore in place
        // before the view is returned, and before any click can reach showCommentInputDialog.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_comment_list, commentListFragment).commitNow();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // The input dialog is opened by the hosted list fragment, not by this dialog.
        view.findViewById(R.id.tv_comment).setOnClickListener(v -> commentListFragment.showCommentInputDialog());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog takes two thirds of the screen height, multiplying before the integer
        // division. On a 1920-pixel-tall display the dialog is 1280 pixels tall.
        lp.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
        window.setAttributes(lp);
    }
}
