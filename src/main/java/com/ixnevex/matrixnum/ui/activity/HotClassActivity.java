/*
 * Lets the user pick a class and hands it back to the caller. onCreate puts a vertical column in
 * matrix_container, fetches the class list off the main thread and, on the main thread, inflates
 * one choice row per class. A tap puts the class's id under "id" and its name under "title", sets
 * RESULT_OK and closes. Leaving without a tap sets no result here, and a failed request shows the
 * error text as a long toast and leaves the column empty.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupInfo;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks a class: lists the classes from the server; a tap returns its id and name ("id",
 * "title") to the caller.
 */
public class HotClassActivity extends MatrixSimpleActivity {

    private final Disposables disposables = new Disposables();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.matrix_class_title));
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ((ViewGroup) findViewById(R.id.matrix_container)).addView(rows);
        disposables.add(Api.getInstance().service.getClassList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Rows follow the server's order; an empty list leaves an empty column.
                    for (GroupInfo group : result.list) {
                        TextView row = (TextView) LayoutInflater.from(this)
                                .inflate(R.layout.matrix_item_choice, rows, false);
                        row.setText(group.name);
                        row.setOnClickListener(v -> {
                            Intent data = new Intent();
                            data.putExtra("id", group.id);
                            data.putExtra("title", group.name);
                            setResult(RESULT_OK, data);
                            finish();
                        });
                        rows.addView(row);
                    }
                }, throwable -> UITools.toastShowLong(this, throwable.getMessage())));
    }

    @Override
    protected void onDestroy() {
        // Clears the class request when the screen goes, since its handler adds rows to this
        // activity.
        disposables.clear();
        super.onDestroy();
    }
}
