/*
 * Shows one media account's page and lets the user follow or unfollow it. onCreate reads
 * matrix_id, sets up the header views and a paged list, and starts an automatic refresh. load()
 * fetches one page of the account's contents, and each reply also refreshes the header: name,
 * logo, fan count and follow state. finishLoad ends whichever refresh or load-more matched the
 * request. showFollow is the one place that turns follow and fansNum into the button and the fan
 * text. changeFollow asks the server to flip the follow state and updates the local count on
 * success.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.bean.MatrixPageResult;
import com.ixnevex.matrixnum.config.ServerConfig;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.network.Api;
import com.ixnevex.matrixnum.utils.BinderUtils;
import com.ixnevex.matrixnum.utils.Disposables;
import com.ixnevex.matrixnum.utils.FollowUtils;
import com.ixnevex.matrixnum.utils.GlideUtils;
import com.ixnevex.matrixnum.utils.UITools;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The page of one media account (extra matrix_id): its logo, name, fans and follow button over
 * its contents (newest first, pull up for more).
 */
public class PersonalMatrixActivity extends TMActivity implements BinderViewCallBack {

    private final Disposables disposables = new Disposables();
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    private RefreshLayout refreshLayout;
    private TextView nameView;
    private TextView fansView;
    private TextView followView;
    private ImageView logoView;
    /**
     * 0 when the extra is missing, and that 0 is then sent to the server as the account id.
     */
    private int matrixId;
    /**
     * 1 means the user follows the account; any other value shows the follow button.
     */
    private int follow;
    private int fansNum;
    /**
     * Next page to request; a refresh resets it to 1, and only a reply with items moves it on.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_personal);
        matrixId = getIntent().getIntExtra("matrix_id", 0);
        setPageTitle(getString(R.string.matrix_personal_title));
        nameView = findViewById(R.id.matrix_name);
        fansView = findViewById(R.id.fans_num);
        followView = findViewById(R.id.tv_follow);
        logoView = findViewById(R.id.image_logo);
        followView.setOnClickListener(v -> changeFollow());

        RecyclerView recycler = findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MultiTypeAdapter(items);
        BinderUtils.matrixBinder(adapter, this, matrixId, 0);
        recycler.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Loading more needs a pull up; reaching the end of the list does not trigger it.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener(layout -> load());
        refreshLayout.autoRefresh();
    }

    private void load() {
        // The page is captured so the reply handling and finishLoad work on the page that was
        // asked for, even if a refresh resets page in between.
        final int asked = page;
        disposables.add(Api.getInstance().service.getMatrixContentList(matrixId, asked)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    MatrixPageResult.MatrixPage data = result.matrixPage;
                    // A missing page body is treated like an error code: it shows a toast and
                    // fails the pending refresh or load-more.
                    if (result.code != 200 || data == null) {
                        UITools.toastShowLong(this, result.message);
                        finishLoad(asked, false);
                        return;
                    }
                    if (data.matrix != null) {
                        nameView.setText(data.matrix.matrix_name);
                        GlideUtils.loadCircleImage(this, data.matrix.matrix_logo, logoView);
                    }
                    // fansNum is set before showFollow because showFollow writes the fan text from
                    // it.
                    fansNum = data.fansNum;
                    showFollow(data.follow);
                    if (asked == 1) {
                        items.clear();
                    }
                    items.addAll(data.list);
                    adapter.notifyDataSetChanged();
                    // Example: after pages 1 and 2 have loaded, page is 3; an empty page 3 shows
                    // no more data and keeps page at 3, while an empty page 1 just ends the
                    // refresh.
                    if (data.list.isEmpty() && asked > 1) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    if (!data.list.isEmpty()) {
                        page = asked + 1;
                    }
                    finishLoad(asked, true);
                }, throwable -> {
                    throwable.printStackTrace();
                    finishLoad(asked, false);
                }));
    }

    /**
     * A request for page 1 always came from a refresh, so it ends the refresh; any other page ends
     * the load-more.
     */
    private void finishLoad(int asked, boolean success) {
        if (asked == 1) {
            refreshLayout.finishRefresh(success);
        } else {
            refreshLayout.finishLoadMore(success);
        }
    }

    private void showFollow(int state) {
        follow = state;
        followView.setText(state == 1 ? R.string.matrix_unfollow : R.string.matrix_follow);
        followView.setBackgroundResource(state == 1 ? R.drawable.matrix_fans_btn_bg : R.drawable.matrix_asset_btn_bg);
        fansView.setText(getString(R.string.matrix_fans_num, fansNum));
    }

    private void changeFollow() {
        TMUser user = UITools.toLogin(this);
        // With no user, nothing is sent.
        if (user == null) {
            return;
        }
        // Disabled until the callback runs, so a second tap cannot send a request against the old
        // state.
        followView.setEnabled(false);
        FollowUtils.followOrCancel(matrixId, ServerConfig.getUserId(this), follow, new FollowUtils.FollowCallBack() {
            @Override
            public void onSucc(Matrixlist matrix, String msg) {
                followView.setEnabled(true);
                // Both lines read the old follow value, so the count moves first and then the
                // state flips. Example: 10 fans while following becomes 9 fans with the follow
                // button shown.
                fansNum += follow == 1 ? -1 : 1;
                showFollow(follow == 1 ? 0 : 1);
                UITools.toastShowLong(PersonalMatrixActivity.this, msg);
            }

            @Override
            public void onFail(String msg) {
                followView.setEnabled(true);
                UITools.toastShowLong(PersonalMatrixActivity.this, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
