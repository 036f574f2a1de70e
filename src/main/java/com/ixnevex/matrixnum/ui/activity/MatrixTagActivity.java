/*
 * Lets the user tick tags for an article and returns the ticked ones. The incoming "datas" list is
 * read once and used only to mark the server's tags: after the tag list loads, each tag whose id
 * matches a chosen one is checked and all others are cleared. Taps flip isChecked on the shared
 * tags list that the TagItemAdapter shows, and done() collects the checked tags in list order.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.GroupResp;
import com.ixnevex.matrixnum.binder.adapter.TagItemAdapter;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks an article's tags. Gets the chosen ones as "datas"; shows every tag from the server with
 * the chosen ones marked, a tap toggles one, and the title bar's action returns the chosen tags
 * as "datas" under result code 11002.
 */
public class MatrixTagActivity extends MatrixSimpleActivity {

    /**
     * Callers must check for this code, not RESULT_OK, to read the tags.
     */
    public static final int RESULT_TAGS = 11002;

    private final Disposables disposables = new Disposables();
    private final ArrayList<GroupResp> tags = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.matrix_choose_tag));
        // May be null when the caller passes no list; then every tag starts unchecked.
        ArrayList<GroupResp> chosen = getIntent().getParcelableArrayListExtra("datas");
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        TagItemAdapter adapter = new TagItemAdapter(tags);
        adapter.setOnItemClickListener(position -> {
            tags.get(position).isChecked = !tags.get(position).isChecked;
            adapter.notifyItemChanged(position);
        });
        list.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.matrix_container)).addView(list);
        // The action works before the tags load; tapping it then returns an empty list.
        setAction(R.string.matrix_done, v -> done());
        disposables.add(Api.getInstance().service.getTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code != 200) {
                        UITools.toastShowLong(this, result.message);
                        return;
                    }
                    tags.clear();
                    for (GroupResp tag : result.list) {
                        tag.isChecked = false;
                        // Matching is by id, because the chosen objects arrive through the intent,
                        // apart from the server's objects. Example: chosen ids 3 and 7 with server
                        // tags 1 to 8 leave only 3 and 7 checked, and a chosen id the server no
                        // longer sends is dropped.
                        if (chosen != null) {
                            for (GroupResp c : chosen) {
                                if (c.id == tag.id) {
                                    tag.isChecked = true;
                                }
                            }
                        }
                        tags.add(tag);
                    }
                    adapter.notifyDataSetChanged();
                }, throwable -> UITools.toastShowLong(this, throwable.getMessage())));
    }

    private void done() {
        // Only ticked tags are returned, in the server's order; if none are ticked the result is
        // an empty list, not null.
        ArrayList<GroupResp> chosen = new ArrayList<>();
        for (GroupResp tag : tags) {
            if (tag.isChecked) {
                chosen.add(tag);
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("datas", chosen);
        setResult(RESULT_TAGS, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
