/*
 * Lets the signed-in user stop following media accounts. onCreate fetches the follow list for
 * ServerConfig.getUserId and adds one row per account to a vertical column. Each row's cancel
 * button calls FollowUtils.cancelFollowMatrix for that account. A row is removed only when the
 * cancel succeeds; a failure leaves it in place with the button usable again. Rows are built once,
 * so accounts followed elsewhere while the screen is open do not appear.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.bean.MatrixInfo;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.FollowUtils;
import com.ixnevex.matrixnum.utils.UITools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Manages the followed media accounts: one row each with "取消关注"; a done cancel takes the row
 * away.
 */
public class MediaChannelManagerActivity extends MatrixSimpleActivity {

    private final Disposables disposables = new Disposables();
    /**
     * The column that holds the rows, kept so a success callback can remove its own row.
     */
    private LinearLayout rows;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.matrix_follow_manage));
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) findViewById(R.id.matrix_container)).addView(rows);
        disposables.add(Api.getInstance().service.getFollowList(ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code != 200) {
                        UITools.toastShowLong(this, result.message);
                        return;
                    }
                    // An empty follow list leaves the column empty and shows no message.
                    for (MatrixInfo info : result.list) {
                        addRow(info);
                    }
                }, throwable -> UITools.toastShowLong(this, throwable.getMessage())));
    }

    private void addRow(MatrixInfo info) {
        View row = LayoutInflater.from(this).inflate(R.layout.matrix_item_follow_manage, rows, false);
        ((TextView) row.findViewById(R.id.tv_title)).setText(info.matrix_name);
        TextView cancel = row.findViewById(R.id.text_guanzhu);
        cancel.setOnClickListener(v -> {
            // Disabled at once so repeated taps cannot send a second cancel for the same account
            // while one is pending.
            cancel.setEnabled(false);
            FollowUtils.cancelFollowMatrix(info.matrix_id, ServerConfig.getUserId(this), new FollowUtils.FollowCallBack() {
                @Override
                public void onSucc(Matrixlist matrix, String msg) {
                    // The listener captured its own row, so only the cancelled account's row goes.
                    rows.removeView(row);
                    UITools.toastShowLong(MediaChannelManagerActivity.this, msg);
                }

                @Override
                public void onFail(String msg) {
                    // Re-enabled so the user can try again.
                    cancel.setEnabled(true);
                    UITools.toastShowLong(MediaChannelManagerActivity.this, msg);
                }
            });
        });
        rows.addView(row);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
