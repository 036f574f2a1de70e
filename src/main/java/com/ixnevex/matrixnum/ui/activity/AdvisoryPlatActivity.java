/*
 * Lets the user pick the plate an article is published into and returns the choice to the caller.
 * onCreate adds a vertical column to the matrix_container area and asks the server for the publish
 * plates off the main thread. Back on the main thread it inflates one choice row per plate; a tap
 * calls choose(), which sets the result and closes the screen. A reply whose code is not 200 shows
 * its message and adds no rows.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.PlateResp;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks the plate an article is published into: lists the plates from the server; a tap returns
 * plate_id and plate_name as the result.
 */
public class AdvisoryPlatActivity extends MatrixSimpleActivity {

    /**
     * Holds the plate request so onDestroy can clear it.
     */
    private final Disposables disposables = new Disposables();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.matrix_choose_plate));
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ((android.view.ViewGroup) findViewById(R.id.matrix_container)).addView(rows);
        disposables.add(Api.getInstance().service.getPublishPlates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code != 200) {
                        UITools.toastShowLong(this, result.message);
                        return;
                    }
                    for (PlateResp plate : result.list) {
                        TextView row = (TextView) LayoutInflater.from(this)
                                .inflate(R.layout.matrix_item_choice, rows, false);
                        row.setText(plate.plate_name);
                        row.setOnClickListener(v -> choose(plate));
                        rows.addView(row);
                    }
                }, throwable -> UITools.toastShowLong(this, throwable.getMessage())));
    }

    /**
     * plate_id and plate_name go back under RESULT_OK; leaving with back instead sets no result
     * here.
     */
    private void choose(PlateResp plate) {
        Intent data = new Intent();
        data.putExtra("plate_id", plate.plate_id);
        data.putExtra("plate_name", plate.plate_name);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cleared when the activity goes, since the reply handler inflates rows into it.
        disposables.clear();
        super.onDestroy();
    }
}
