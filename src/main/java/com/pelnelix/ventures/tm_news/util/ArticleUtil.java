/*
 * Static helpers with no state. getAuthorInfo turns the member and subscription fields, which may
 * arrive as objects or as JSON strings, into one AuthorInfoBean. createColumnParams and
 * createBundleData work together to pass a block's settings to its list screen as a JSON string
 * under KEY_COLUMN_PARAMS. getAudioPlayList and getCurrentPlayPosition build the player's queue
 * and its start index.
 */
package com.pelnelix.ventures.tm_news.util;

import android.os.Bundle;

import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.ColumnParamsBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.NewsAudioBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Article helpers of the lists: the author of an article, the parameters a block's "more" list
 * opens with, and the audio play list of a list's articles.
 */
public class ArticleUtil {

    /**
     * The receiving screen must read the bundle with this same key.
     */
    public static final String KEY_COLUMN_PARAMS = "column_params";

    /**
     * The creator (member) of the article when it has one, else its subscription; null when it has
     * neither.
     */
    public static AuthorInfoBean getAuthorInfo(NewArticleListBean item) {
        AuthorInfoBean member = toAuthor(item.getMember());
        // A member counts only with a positive id, so a member with id 0 falls through to the
        // subscription.
        if (member != null && member.getMemberId() > 0) {
            return member;
        }
        AuthorInfoBean subscribe = toAuthor(item.getSubscribeList());
        // When the subscription is missing too, the member is returned anyway, possibly with id 0,
        // or null.
        return subscribe != null ? subscribe : member;
    }

    private static AuthorInfoBean toAuthor(Object value) {
        // Null and the empty string both mean there is no author, and no parse is attempted.
        if (value == null || (value instanceof String && ((String) value).isEmpty())) {
            return null;
        }
        try {
            // Strings are taken as JSON text; any other object is serialized and read back as the
            // bean.
            String json = value instanceof String ? (String) value : GsonUtil.gson.toJson(value);
            return GsonUtil.gson.fromJson(json, AuthorInfoBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The list parameters of a block (column row) for its "more" list. */
    public static ColumnParamsBean createColumnParams(NewArticleListBean item) {
        ColumnParamsBean params = new ColumnParamsBean();
        params.setTypeId(item.getTypeId());
        params.setTypeName(item.getTypeName());
        params.setSmallTypeOne(item.getSmallStyleOne());
        params.setThumbnailStyle(item.getThumbnailStyle());
        params.setSubscribeIds(item.getSubscribeIds());
        params.setArticleSource(1);
        return params;
    }

    public static Bundle createBundleData(ColumnParamsBean columnParams) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COLUMN_PARAMS, GsonUtil.gson.toJson(columnParams));
        // The type name is also stored separately under "title".
        bundle.putString("title", columnParams.getTypeName());
        return bundle;
    }

    /** The articles that have audio, as the player's list. */
    public static List<NewsAudioBean> getAudioPlayList(List<NewArticleListBean> articles) {
        List<NewsAudioBean> list = new ArrayList<>();
        for (NewArticleListBean article : articles) {
            // Articles without audio are skipped, so play-list indexes differ from the article
            // list's; getAudioUrlList must not return null.
            if (article.getAudioUrlList().isEmpty()) {
                continue;
            }
            NewsAudioBean bean = new NewsAudioBean();
            bean.setArticleId(article.getArticleId());
            bean.setTitle(article.getTitle());
            bean.setCover(article.getThumbnailUrl(0));
            bean.setArticleMode(article.getArticleMode());
            bean.setTypeId(article.getTypeId());
            bean.setTopicId(article.getTopicId());
            bean.setIsSubscribe(article.getIsSubscribe());
            bean.setAudioPlayUrl(article.getAudioUrlList());
            list.add(bean);
        }
        return list;
    }

    /** The index of the article in the play list, 0 when it is not there. */
    public static int getCurrentPlayPosition(List<NewsAudioBean> list, int articleId) {
        // Linear scan by id: for ids [7, 9, 12], 9 gives 1, while 5 gives 0, the same as the first
        // entry.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getArticleId() == articleId) {
                return i;
            }
        }
        return 0;
    }
}
