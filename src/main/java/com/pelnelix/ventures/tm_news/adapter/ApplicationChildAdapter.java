/*
 * Shows pages of article grids, where each element of the outer list is one page. Binding a page
 * builds a Banner60pAdapter over that page's articles and places it in a grid with `column` spans
 * that cannot scroll. The row, column, page count, title-line flag and article listener given to
 * the constructor pass unchanged to every inner adapter, so all pages share the same layout
 * settings and click handling.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.inf.ArticleOperationListener;

import java.util.List;

public class ApplicationChildAdapter extends RecyclerView.Adapter<ApplicationChildAdapter.ApplicationChildViewHolder> {

    /**
     * One inner list per page; the adapter position indexes straight into it, and its size is the
     * item count.
     */
    private final List<List<NewArticleListBean>> childList;
    private final ArticleOperationListener articleOperationListener;
    private final int row;
    private final int column;
    private final int pageCount;
    private boolean isTitleOverTwoLines = false;

    public ApplicationChildAdapter(List<List<NewArticleListBean>> childList,
                                   ArticleOperationListener articleOperationListener,
                                   int row, int column, int pageCount, boolean isTitleOverTwoLines) {
        this.childList = childList;
        this.articleOperationListener = articleOperationListener;
        this.row = row;
        this.column = column;
        this.pageCount = pageCount;
        this.isTitleOverTwoLines = isTitleOverTwoLines;
    }

    @NonNull
    @Override
    public ApplicationChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application_child, parent, false);
        return new ApplicationChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApplicationChildViewHolder holder, int position) {
        // A new inner adapter and grid manager are made on every bind, so a recycled holder never
        // keeps the previous page's articles.
        List<NewArticleListBean> applicationList = childList.get(position);
        Banner60pAdapter applicationAdapter = new Banner60pAdapter(applicationList, row, column, pageCount,
                isTitleOverTwoLines);
        applicationAdapter.setArticleOperationListener(articleOperationListener);
        // Scrolling is turned off in both directions, so the inner grid lays out all of its page's
        // items at full size and leaves scroll gestures to the enclosing list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(holder.itemView.getContext(), column) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.rvApplication.setLayoutManager(gridLayoutManager);
        holder.rvApplication.setAdapter(applicationAdapter);
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    static class ApplicationChildViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView rvApplication;

        public ApplicationChildViewHolder(@NonNull View itemView) {
            super(itemView);
            rvApplication = itemView.findViewById(R.id.rv_application);
        }
    }

}
