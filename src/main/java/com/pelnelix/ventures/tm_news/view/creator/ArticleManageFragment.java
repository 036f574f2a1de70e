/*
 * Shows one page of the creator's manuscripts in a RecyclerView built in code and fetches them as
 * soon as the view is created. The page's mode and drafts flag come from its arguments and go to
 * getMyArticleList as article_mode and is_drafts. A successful reply replaces the list behind
 * ArticleManageAdapter and redraws it.
 */
package com.pelnelix.ventures.tm_news.view.creator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.adapter.creator.ArticleManageAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.creator.ArticleManageBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 稿件管理的一页：当前创作者某一类稿件（arguments articleMode 1 图文、2 视频、3 图集；isDrafts 为草稿箱）。
 */
public class ArticleManageFragment extends Fragment {
    /**
     * The adapter is given this same list object, so changes made here show after
     * notifyDataSetChanged; the list is never replaced, only cleared and refilled.
     */
    private final List<ArticleManageBean> data = new ArrayList<>();

    public static Fragment newInstance(Bundle bundle) {
        ArticleManageFragment fragment = new ArticleManageFragment();
        // The bundle is copied, so later changes to the caller's bundle do not reach this
        // fragment's arguments.
        fragment.setArguments(new Bundle(bundle));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        // requireArguments throws if the fragment was made without arguments, so it must be
        // created through newInstance; a missing articleMode reads as 0.
        boolean isDrafts = requireArguments().getBoolean("isDrafts");
        ArticleManageAdapter adapter = new ArticleManageAdapter(requireContext(), data, isDrafts);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        JsonObject params = new JsonObject();
        params.addProperty("article_mode", requireArguments().getInt("articleMode"));
        params.addProperty("is_drafts", isDrafts ? 1 : 0);
        NewsModelImpl.getInstance(requireContext()).getMyArticleList(TMSharedPUtil.getTMToken(requireContext()), params,
                new RxNewsBaseCallBack<JsonObject>(requireContext()) {
                    @Override
                    protected void OnNext(Object tag, int code, String msg, JsonObject response) {
                        // Any reply other than code 200 with a list keeps the current rows. A new
                        // fetch runs each time the view is recreated.
                        if (code == 200 && response != null && response.has("list")) {
                            data.clear();
                            data.addAll(GsonUtil.gson.fromJson(response.get("list"), new TypeToken<List<ArticleManageBean>>() {
                            }.getType()));
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        return recyclerView;
    }
}
