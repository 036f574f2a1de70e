/*
 * Plain data for one block of a special card: its column name and articles, tagged with a view
 * type for a multi-type list adapter.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One block of a special (topic) card: its column name and articles.
 */
public class SubjectContentBean implements MultiItemEntity {

    private String column_name;
    private List<NewArticleListBean> article_content;

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public List<NewArticleListBean> getArticle_content() {
        return article_content;
    }

    public void setArticle_content(List<NewArticleListBean> article_content) {
        this.article_content = article_content;
    }

    /**
     * Every block reports type 0, so a multi-type adapter lays all of them out with one layout.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
