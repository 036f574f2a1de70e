/*
 * Lists the signed-in user's manuscripts and opens PostMediaActivity to edit one. onCreate builds
 * the list over a MultiTypeAdapter, registers with the default EventBus and calls load(). load()
 * fetches the list for ServerConfig.getUserId and replaces items wholesale. An EventManusRefresh
 * posted anywhere runs load() again on the main thread, so the list updates after an edit without
 * reopening the screen.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ManusItems;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.event.EventManusRefresh;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.UITools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The signed-in user's manuscripts from the server; a tap opens the article form on it, and the
 * list loads again after an edit (EventManusRefresh).
 */
public class ManuscriptActivity extends MatrixSimpleActivity {

    private final Disposables disposables = new Disposables();
    private final Items items = new Items();
    private MultiTypeAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(getString(R.string.matrix_manuscript_title));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        // The edit form is opened in article mode, with "class_type" set to "article_type" and the
        // tapped manuscript's id as content_id.
        BinderUtils.matrixBinderManuscript(adapter, position -> {
            ManusItems item = (ManusItems) items.get(position);
            android.content.Intent intent = new android.content.Intent(this, PostMediaActivity.class);
            intent.putExtra("class_type", "article_type");
            intent.putExtra("content_id", item.id);
            startActivity(intent);
        });
        list.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.matrix_container)).addView(list);
        // Pairs with the unregister in onDestroy; without that, the bus would keep calling this
        // activity after it is gone.
        EventBus.getDefault().register(this);
        load();
    }

    private void load() {
        disposables.add(Api.getInstance().service.getManuscriptList(ServerConfig.getUserId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code != 200) {
                        UITools.toastShowLong(this, result.message);
                        return;
                    }
                    // Clearing first makes each load a full replacement, so repeated refresh
                    // events never duplicate rows; a non-200 reply leaves the old list in place.
                    items.clear();
                    items.addAll(result.list);
                    adapter.notifyDataSetChanged();
                }, throwable -> UITools.toastShowLong(this, throwable.getMessage())));
    }

    /**
     * The event's contents are not read; any post reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onManusRefresh(EventManusRefresh event) {
        load();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroy();
    }
}
