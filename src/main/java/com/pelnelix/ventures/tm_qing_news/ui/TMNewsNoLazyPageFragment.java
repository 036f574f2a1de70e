/*
 * Shows one plate as a single scrolling list. On the first page, rows made from the plate's blocks
 * come first and the plate's information items follow; later pages append more items as the list
 * is scrolled to its end. load is the only entry for fetching, and the loading, page and hasMore
 * fields keep it to one request at a time and stop it after a short page. The block request runs
 * only for page 1, zipped with the items request so both results arrive together.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.InformationListAdapter;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.NewsTitle;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The page of one plate ("plate_id" argument): its blocks (express news, hot comments, titled
 * lists), then its information items, loaded as soon as the page is made (not lazily), a page at
 * a time as the list is scrolled to its end. A re-tap of the tab
 * reloads from the first page.
 */
public class TMNewsNoLazyPageFragment extends TMFragment {

    /**
     * Page length asked of the server; a reply shorter than this marks the last page.
     */
    private static final int PAGE_SIZE = 20;
    /** Style of an express-news block. */
    private static final String STYLE_EXPRESS = "kuaixun";

    private final Disposables disposables = new Disposables();
    private final InformationListAdapter adapter = new InformationListAdapter();
    private TextView emptyView;
    private int plateId;
    private int page = 1;
    private boolean loading;
    private boolean hasMore = true;
    /**
     * Set inside the zip and read only when page 1 is shown. Later pages set it to an empty list,
     * which is never displayed.
     */
    private List<Object> blockRows = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_qing_news_fragment_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NewsUtils.initModule(getContext());
        if (getArguments() != null) {
            plateId = getArguments().getInt("plate_id", 0);
        }
        emptyView = view.findViewById(R.id.tv_page_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_page_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only a downward scroll with the last row in view asks for more. With 25 rows,
                // last visible position 24 loads page + 1, and repeated calls during the scroll
                // are dropped by load's loading check.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    @Override
    public void doubleClickRefresh() {
        load(1);
    }

    private void load(int toPage) {
        // Page 1 may always load; a later page loads only while the previous one came back full.
        if (loading || (toPage > 1 && !hasMore)) {
            return;
        }
        loading = true;
        Observable<Plates> blocks = toPage == 1
                ? Api.getInstance().service.getPlateList(plateId).onErrorReturnItem(new Plates()) : Observable.just(new Plates());
        Disposable disposable = Observable.zip(blocks, Api.getInstance().service.getInformationList(plateId, toPage, PAGE_SIZE),
                (plates, result) -> {
                    blockRows = blockRows(plates.plateList);
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loading = false;
                    // On a non-200 code the server message goes into the empty view. page and
                    // hasMore stay unchanged, so the next scroll to the end asks for the same page
                    // again.
                    if (result.code != 200) {
                        showEmpty(result.message);
                        return;
                    }
                    page = toPage;
                    hasMore = result.data != null && result.data.size() >= PAGE_SIZE;
                    // Page 1 replaces the whole list with the block rows and then appends the
                    // items after them; later pages only append.
                    if (toPage == 1) {
                        adapter.setList(blockRows);
                    }
                    adapter.addList(result.data);
                    // The empty text is set every time but shown only when the list has no rows.
                    showEmpty(getString(R.string.tm_qing_news_page_empty));
                }, e -> {
                    loading = false;
                    e.printStackTrace();
                    showEmpty(getString(R.string.tm_qing_news_page_error));
                });
        disposables.add(disposable);
    }

    /**
     * The rows of the plate's blocks: hot comments and express news as one row each, any other
     * block as its title (when shown) and its items.
     */
    private static List<Object> blockRows(List<Plates.Plate> plates) {
        List<Object> rows = new ArrayList<>();
        if (plates == null) {
            return rows;
        }
        for (Plates.Plate plate : plates) {
            if (plate.serviceLists == null || plate.serviceLists.isEmpty()) {
                continue;
            }
            String style = plate.templateConf == null ? "" : plate.templateConf.style;
            // Hot-comment and express blocks become one row holding the whole Plate. For example,
            // an express block of 3 items, a headed list block of 4 and a block with no items give
            // 1 + 5 + 0 = 6 rows.
            if (InformationListAdapter.STYLE_HOT_COMMENT.equals(style) || STYLE_EXPRESS.equals(style)) {
                rows.add(plate);
                continue;
            }
            // A title row is added only when isShowHeader is 1; the block's items follow either
            // way.
            if (plate.isShowHeader == 1) {
                NewsTitle title = new NewsTitle();
                title.titleName = plate.plateName;
                title.plateId = plate.plateId;
                title.style = style;
                title.backColor = plate.backColor;
                title.headIcon = plate.headIcon;
                title.title_icon = plate.titleIcon;
                Plates.ExtendStyle extend = plate.extendStyle;
                if (extend != null) {
                    title.isMore = extend.isMore;
                    title.moreAndroidUrl = extend.moreAndroidUrl;
                    title.moreAndroidParam = extend.moreAndroidParam;
                    title.jxRow = extend.row;
                    title.jxWH = extend.widthHeight;
                }
                rows.add(title);
            }
            rows.addAll(plate.serviceLists);
        }
        return rows;
    }

    private void showEmpty(String text) {
        if (emptyView == null) {
            return;
        }
        emptyView.setText(text);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Clears pending requests and resets loading, so the fragment's next view, which keeps the
        // same adapter and page fields, can start loading again.
        disposables.clear();
        loading = false;
        super.onDestroyView();
    }
}
