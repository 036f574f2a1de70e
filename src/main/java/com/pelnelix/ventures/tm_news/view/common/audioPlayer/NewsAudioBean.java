/*
 * A Serializable playlist item holding one article's ids, title, cover, mode and subscription flag
 * beside its list of audio URLs. The copy constructor makes the item for one segment by copying
 * the scalar fields and keeping only the URL at index. AudioPlayService plays only the first URL
 * of an item.
 */
package com.pelnelix.ventures.tm_news.view.common.audioPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 播放列表的一项：一篇文章的音频。文章有多段音频时，播放列表里每段一项（NewsAudioBean(bean, index)）。
 */
public class NewsAudioBean implements Serializable {
    private int articleId;
    private String title;
    private String cover;
    private int articleMode;
    private int typeId;
    private int topicId;
    private int isSubscribe;
    /**
     * The list is never null through the constructors or the setter, because it starts empty and
     * setAudioPlayUrl turns null into an empty list.
     */
    private List<String> audioPlayUrl = new ArrayList<>();

    public NewsAudioBean() {
    }

    /**
     * 第 index 段音频单独成为一项
     */
    public NewsAudioBean(NewsAudioBean bean, int index) {
        articleId = bean.articleId;
        title = bean.title;
        cover = bean.cover;
        articleMode = bean.articleMode;
        typeId = bean.typeId;
        topicId = bean.topicId;
        isSubscribe = bean.isSubscribe;
        // index must lie within bean's list, or get throws IndexOutOfBoundsException; e.g. three
        // URLs with index 1 give an item holding only the second URL. Wrapping in ArrayList keeps
        // the list mutable.
        audioPlayUrl = new ArrayList<>(Collections.singletonList(bean.audioPlayUrl.get(index)));
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getArticleMode() {
        return articleMode;
    }

    public void setArticleMode(int articleMode) {
        this.articleMode = articleMode;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public List<String> getAudioPlayUrl() {
        return audioPlayUrl;
    }

    public void setAudioPlayUrl(List<String> audioPlayUrl) {
        this.audioPlayUrl = audioPlayUrl == null ? new ArrayList<>() : audioPlayUrl;
    }
}
