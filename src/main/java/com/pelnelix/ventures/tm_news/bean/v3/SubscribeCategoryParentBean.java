/*
 * Plain data for one subscription category card: a tab name, a tab picture and the child
 * subscriptions listed under it, read and written through getters and setters.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import java.util.List;

/**
 * A subscription category card: tab name, picture and its subscriptions.
 */
public class SubscribeCategoryParentBean {

    private String tabName;
    private String tabPic;
    private List<SubscribeChildBean> list;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabPic() {
        return tabPic;
    }

    public void setTabPic(String tabPic) {
        this.tabPic = tabPic;
    }

    /**
     * Returns the stored list itself, not a copy, and null until one is set.
     */
    public List<SubscribeChildBean> getList() {
        return list;
    }

    public void setList(List<SubscribeChildBean> list) {
        this.list = list;
    }
}
