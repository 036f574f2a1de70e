/* Stand-in server: the reading side of the news module (tm_news): article detail, H5 page, comments, praise and collect, audio, creators, share. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes of tm_news.model.NewsModelImpl for reading an article (JSON bodies, signed header, the
 * member's "token" header; writes without a login answer 501). Articles are the list items of
 * "newsArticles" (the list side's key, when present) overlaid by the detail records of
 * "newsReadingArticles" ({article_id, article_mode, title, content, content_audio, float_window,
 * ...}). State keys: "newsReadingComments" ({comment_id, article_id, parent_id, member_id,
 * reply_member_id, content, create_time, status, likes:[member ids]}), "newsReadingPraises" and
 * "newsReadingFollows" ({"id": [member ids]}), "newsReadingStars" ({star_id, member_id,
 * article_id}), "newsReadingCounts" ({"article id": {read, share, play}}), "newsReadingHistory",
 * "newsReadingReports", "newsReadingCreatorTypes", "newsReadingCreators" ({member_id, status,
 * type_id, subscribe_type}), "newsReadingCreatorConditions" (what applying asks of a member:
 * {needBindMobile, needVerifyIdCard}), "newsReadingManuscripts" (a creator's articles, ArticleManageBean form).
 * <ul>
 * <li>tmnews/article/getArticleOne {article_id}: the article with the member's is_praise / is_like /
 * star_id, its counts (comment_num of the visible comments, read_num counts this read); the audio
 * its content names on this server ("/media/..") as a full address.</li>
 * <li>tmnews/article/getArticleFloatWindow {article_id}: the article's float_window, no data when none.</li>
 * <li>tmnews/article/addReadLog, shareArticle, audio/addAudioPlayCount: count a read, share, play.</li>
 * <li>tmnews/praise/(cancel)praiseArticle, star/(cancel)collectArticle, star/checkIsStar, creator/followCreator.</li>
 * <li>tmnews/comment/getCommentParentItems {article_id, last_id, offset}: visible parents newest
 * first, below last_id, each with child_cnt and its newest two replies; {list, has_next}.</li>
 * <li>tmnews/comment/getCommentChildItems {parent_comment_id, last_id, offset}: replies below last_id.</li>
 * <li>tmnews/comment/getCommentList {article_id, parent_comment_id}: replies in the old form.</li>
 * <li>tmnews/comment/addComment {article_id, content, parent_id}, addCommentV2 {article_id,
 * content, reply_comment_id}: stores it (visible at once), answers {comment}.</li>
 * <li>tmnews/comment/deleteComment (own only), likeComment, noLikeComment, reportComment(V2).</li>
 * <li>tmnews/audio/getAudioTopicList {topic_id, page, page_size, pub_time}: an album's programmes
 * (articles whose topic_id is the album, their audio as full addresses), newest first, with the
 * album's time_scope.</li>
 * <li>tmnews/creator/getCreatorTypeList, applyCreator {agree, type_id, subscribe_type}, getCreatorInfo (the
 * member's creator record, status 0 when none, with the applyCondition), getMySubscribeList, getMyArticleList.</li>
 * <li>GET /application/tenma01zx_eqlil/view/h5/index.html: the article H5 page; it reads the id from
 * its #hash and fetches GET .../h5/api/article?id (unsigned, as a browser page).</li>
 * </ul>
 */
final class NewsReadingEndpoints {

    private static final String H5 = "/application/tenma01zx_eqlil/view/h5/";

    private NewsReadingEndpoints() {
    }

    interface MemberHandler {
        Object handle(JsonObject member, StubServer.Request req) throws Exception;
    }

    static void register(StubServer s) {
        s.signedRoute("tmnews/article/getArticleOne", req -> {
            JsonObject member = LoginEndpoints.userOfToken(s, req);
            synchronized (s.state) {
                JsonObject article = article(s, req.intParam("article_id", 0));
                if (article == null) {
                    return StubServer.fail(500, "文章不存在或已下架");
                }
                int id = article.get("article_id").getAsInt();
                counts(s, id).addProperty("read", count(s, id, "read") + 1);
                return StubServer.ok(shown(req, detail(s, article, member)));
            }
        });
        s.signedRoute("tmnews/article/getArticleFloatWindow", req -> {
            JsonObject article = article(s, req.intParam("article_id", 0));
            if (article == null || !article.has("float_window")) {
                return StubServer.fail(200, "success");
            }
            return StubServer.ok(article.get("float_window"));
        });
        s.signedRoute("tmnews/article/addReadLog", req -> countUp(s, req.intParam("article_id", 0), "read"));
        s.signedRoute("tmnews/article/shareArticle", req -> countUp(s, req.intParam("article_id", 0), "share"));
        s.signedRoute("tmnews/audio/addAudioPlayCount", req -> countUp(s, req.intParam("article_id", 0), "play"));
        memberRoute(s, "tmnews/history/addHistory", (m, req) -> {
            JsonObject h = new JsonObject();
            h.addProperty("member_id", id(m));
            h.addProperty("article_id", req.intParam("article_id", 0));
            h.addProperty("title", req.param("title", ""));
            s.stateArray("newsReadingHistory").add(h);
            return StubServer.ok(new JsonObject());
        });
        memberRoute(s, "tmnews/praise/praiseArticle", (m, req) -> setFlag(s, "newsReadingPraises", req.param("article_id", ""), id(m), true));
        memberRoute(s, "tmnews/praise/cancelPraiseArticle", (m, req) -> setFlag(s, "newsReadingPraises", req.param("article_id", ""), id(m), false));
        memberRoute(s, "tmnews/creator/followCreator", (m, req) -> {
            String creator = req.param("member_id", "");
            boolean follow = !memberIds(s, "newsReadingFollows", creator).contains(new com.google.gson.JsonPrimitive(id(m)));
            return setFlag(s, "newsReadingFollows", creator, id(m), follow);
        });
        memberRoute(s, "tmnews/star/collectArticle", (m, req) -> {
            int articleId = req.intParam("article_id", 0);
            JsonObject star = star(s, id(m), articleId);
            if (star == null) {
                star = new JsonObject();
                star.addProperty("star_id", nextId(s.stateArray("newsReadingStars"), "star_id"));
                star.addProperty("member_id", id(m));
                star.addProperty("article_id", articleId);
                s.stateArray("newsReadingStars").add(star);
            }
            return StubServer.ok(star);
        });
        memberRoute(s, "tmnews/star/cancelCollectArticle", (m, req) -> {
            s.stateArray("newsReadingStars").remove(star(s, id(m), req.intParam("article_id", 0)));
            return StubServer.ok(new JsonObject());
        });
        memberRoute(s, "tmnews/star/checkIsStar", (m, req) -> {
            JsonObject star = star(s, id(m), req.intParam("article_id", 0));
            return StubServer.ok(star == null ? new JsonObject() : star);
        });

        s.signedRoute("tmnews/comment/getCommentParentItems", req -> {
            JsonObject member = LoginEndpoints.userOfToken(s, req);
            synchronized (s.state) {
                List<JsonObject> parents = comments(s, member, req.intParam("article_id", 0), 0, req.intParam("last_id", 0));
                int offset = req.intParam("offset", 20);
                JsonArray list = new JsonArray();
                for (JsonObject c : parents.subList(0, Math.min(offset, parents.size()))) {
                    JsonObject bean = commentBean(s, c, member);
                    List<JsonObject> children = comments(s, member, 0, c.get("comment_id").getAsInt(), 0);
                    bean.addProperty("child_cnt", children.size());
                    JsonArray child = new JsonArray();
                    for (JsonObject r : children.subList(0, Math.min(2, children.size()))) {
                        child.add(commentBean(s, r, member));
                    }
                    bean.add("child", child);
                    list.add(bean);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                data.addProperty("has_next", parents.size() > offset);
                return StubServer.ok(data);
            }
        });
        s.signedRoute("tmnews/comment/getCommentChildItems", req -> {
            JsonObject member = LoginEndpoints.userOfToken(s, req);
            synchronized (s.state) {
                List<JsonObject> children = comments(s, member, 0, req.intParam("parent_comment_id", 0), req.intParam("last_id", 0));
                JsonArray list = new JsonArray();
                for (JsonObject c : children.subList(0, Math.min(req.intParam("offset", 5), children.size()))) {
                    list.add(commentBean(s, c, member));
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return StubServer.ok(data);
            }
        });
        s.signedRoute("tmnews/comment/getCommentList", req -> {
            JsonObject member = LoginEndpoints.userOfToken(s, req);
            synchronized (s.state) {
                JsonArray list = new JsonArray();
                for (JsonObject c : comments(s, member, req.intParam("article_id", 0), req.intParam("parent_comment_id", 0), 0)) {
                    JsonObject bean = new JsonObject();
                    for (String key : new String[]{"comment_id", "article_id", "member_id", "content", "create_time"}) {
                        bean.add(key, c.get(key));
                    }
                    bean.addProperty("is_like", likes(c).contains(new com.google.gson.JsonPrimitive(member == null ? -1 : id(member))));
                    JsonObject user = user(s, c.get("member_id").getAsInt());
                    JsonObject m = new JsonObject();
                    m.addProperty("head_pic", str(user, "head_pic"));
                    m.addProperty("member_name", str(user, "member_nickname"));
                    bean.add("member", m);
                    list.add(bean);
                }
                JsonObject data = new JsonObject();
                data.add("list", list);
                return StubServer.ok(data);
            }
        });
        memberRoute(s, "tmnews/comment/addComment", (m, req) -> {
            String parent = req.param("parent_id", "");
            addComment(s, m, req.intParam("article_id", 0), req.param("content", ""), parent.isEmpty() ? 0 : Integer.parseInt(parent));
            return StubServer.ok(new JsonObject());
        });
        memberRoute(s, "tmnews/comment/addCommentV2", (m, req) -> {
            JsonObject c = addComment(s, m, req.intParam("article_id", 0), req.param("content", ""), req.intParam("reply_comment_id", 0));
            JsonObject bean = commentBean(s, c, m);
            if (c.get("parent_id").getAsInt() == 0) {
                bean.addProperty("child_cnt", 0);
                bean.add("child", new JsonArray());
            }
            JsonObject data = new JsonObject();
            data.add("comment", bean);
            return StubServer.ok(data);
        });
        memberRoute(s, "tmnews/comment/deleteComment", (m, req) -> {
            JsonObject c = comment(s, req.intParam("comment_id", 0));
            if (c == null || c.get("member_id").getAsInt() != id(m)) {
                return StubServer.fail(403, "只能删除自己的评论");
            }
            JsonArray all = s.stateArray("newsReadingComments");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject o = all.get(i).getAsJsonObject();
                if (o == c || o.get("parent_id").getAsInt() == c.get("comment_id").getAsInt()) {
                    all.remove(i);
                }
            }
            return StubServer.ok(new JsonObject());
        });
        memberRoute(s, "tmnews/comment/likeComment", (m, req) -> likeComment(s, m, req, true));
        memberRoute(s, "tmnews/comment/noLikeComment", (m, req) -> likeComment(s, m, req, false));
        MemberHandler report = (m, req) -> {
            if (comment(s, req.intParam("comment_id", 0)) == null) {
                return StubServer.fail(404, "评论不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("comment_id", req.intParam("comment_id", 0));
            r.addProperty("member_id", id(m));
            r.addProperty("reason", req.param("reason", ""));
            s.stateArray("newsReadingReports").add(r);
            return StubServer.ok(new JsonObject());
        };
        memberRoute(s, "tmnews/comment/reportComment", report);
        memberRoute(s, "tmnews/comment/reportCommentV2", report);

        s.signedRoute("tmnews/audio/getAudioTopicList", req -> {
            int topicId = req.intParam("topic_id", 0);
            String day = req.param("pub_time", "");
            List<JsonObject> all = new ArrayList<>();
            int start = Integer.MAX_VALUE;
            int end = 0;
            for (JsonObject a : articles(s)) {
                if (intOf(a, "topic_id") == topicId && a.get("article_id").getAsInt() != topicId) {
                    int time = intOf(a, "publish_time");
                    start = Math.min(start, time);
                    end = Math.max(end, time);
                    if (day.isEmpty() || day.equals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(time * 1000L)))) {
                        all.add(a);
                    }
                }
            }
            all.sort((a, b) -> Integer.compare(intOf(b, "publish_time"), intOf(a, "publish_time")));
            int size = req.intParam("page_size", 10);
            int from = Math.min(all.size(), (Math.max(1, req.intParam("page", 1)) - 1) * size);
            JsonArray list = new JsonArray();
            all.subList(from, Math.min(all.size(), from + size)).forEach(a -> list.add(shown(req, a)));
            JsonObject scope = new JsonObject();
            scope.addProperty("startTime", end == 0 ? 0 : start);
            scope.addProperty("endTime", end);
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.add("time_scope", scope);
            return StubServer.ok(data);
        });

        memberRoute(s, "tmnews/creator/getCreatorTypeList", (m, req) -> StubServer.ok(s.stateArray("newsReadingCreatorTypes")));
        memberRoute(s, "tmnews/creator/applyCreator", (m, req) -> {
            JsonObject creator = creator(s, id(m));
            if (creator == null) {
                creator = new JsonObject();
                s.stateArray("newsReadingCreators").add(creator);
            }
            req.params.forEach(creator::addProperty);
            creator.addProperty("member_id", id(m));
            creator.addProperty("status", 1);
            return StubServer.ok(creator);
        });
        memberRoute(s, "tmnews/creator/getCreatorInfo", (m, req) -> {
            JsonObject creator = creator(s, id(m));
            JsonObject info = creator == null ? new JsonObject() : creator.deepCopy();
            if (creator == null) {
                info.addProperty("status", 0);
            }
            info.add("applyCondition", s.stateObject("newsReadingCreatorConditions"));
            return StubServer.ok(info);
        });
        memberRoute(s, "tmnews/creator/getMySubscribeList", (m, req) -> {
            JsonArray list = new JsonArray();
            JsonObject creator = creator(s, id(m));
            if (creator != null) {
                JsonObject sub = new JsonObject();
                sub.addProperty("subscribe_id", id(m));
                sub.addProperty("name", str(m, "member_nickname"));
                sub.addProperty("is_open", 0);
                sub.addProperty("delete_time", 0);
                list.add(sub);
            }
            return StubServer.ok(list);
        });
        memberRoute(s, "tmnews/creator/getMyArticleList", (m, req) -> {
            JsonArray list = new JsonArray();
            boolean drafts = req.intParam("is_drafts", 0) == 1;
            for (JsonElement e : s.stateArray("newsReadingManuscripts")) {
                JsonObject a = e.getAsJsonObject();
                if (intOf(a, "member_id") == id(m) && intOf(a, "articleMode") == req.intParam("article_mode", 1)
                        && (intOf(a, "is_draft") == 1) == drafts) {
                    list.add(a);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StubServer.ok(data);
        });

        s.route(H5 + "index.html", req -> new StubServer.Raw("text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"></head><body><h2 id=\"t\"></h2><div id=\"c\"></div><script>"
                + "var id=(location.hash.match(/[?&]id=(\\d+)/)||[])[1];"
                + "fetch('api/article?id='+id).then(function(r){return r.json()}).then(function(a){"
                + "document.getElementById('t').textContent=a.title;document.getElementById('c').innerHTML=a.html;});"
                + "</script></body></html>").getBytes(StandardCharsets.UTF_8)));
        s.route(H5 + "api/article", req -> {
            JsonObject article = article(s, req.intParam("id", 0));
            if (article == null) {
                return StubServer.fail(404, "文章不存在");
            }
            JsonObject page = new JsonObject();
            page.addProperty("title", str(article, "title"));
            StringBuilder html = new StringBuilder();
            JsonElement content = article.get("content");
            if (content != null && content.isJsonPrimitive() && content.getAsString().startsWith("[")) {
                content = com.google.gson.JsonParser.parseString(content.getAsString());
            }
            if (content != null && content.isJsonArray()) {
                for (JsonElement img : content.getAsJsonArray()) {
                    html.append("<p><img style=\"width:100%\" src=\"").append(str(img.getAsJsonObject(), "img_url")).append("\"/><br/>")
                            .append(str(img.getAsJsonObject(), "img_describe")).append("</p>");
                }
            } else if (content != null && content.isJsonPrimitive()) {
                html.append(content.getAsString());
            }
            page.addProperty("html", html.toString());
            return page;
        });
    }

    private static void memberRoute(StubServer s, String path, MemberHandler handler) {
        s.signedRoute(path, req -> {
            JsonObject member = LoginEndpoints.userOfToken(s, req);
            if (member == null) {
                return StubServer.fail(501, "请先登录");
            }
            synchronized (s.state) {
                return handler.handle(member, req);
            }
        });
    }

    /** The list item of "newsArticles" overlaid by the detail record of "newsReadingArticles". */
    static JsonObject article(StubServer s, int id) {
        JsonObject merged = new JsonObject();
        for (String key : new String[]{"newsArticles", "newsReadingArticles"}) {
            for (JsonElement e : s.stateArray(key)) {
                JsonObject a = e.getAsJsonObject();
                if (intOf(a, "article_id") == id) {
                    a.entrySet().forEach(en -> merged.add(en.getKey(), en.getValue()));
                }
            }
        }
        return merged.size() == 0 ? null : merged;
    }

    /**
     * The article as the app gets it: the audio its content names on this server ("/media/..")
     * as a full address, as the caller reached the server.
     */
    static JsonObject shown(StubServer.Request req, JsonObject article) {
        JsonElement content = article.get("content");
        if (content == null || !content.isJsonPrimitive() || !content.getAsString().contains("\"/media/")) {
            return article;
        }
        JsonObject copy = article.deepCopy();
        copy.addProperty("content", content.getAsString().replace("\"/media/", "\"" + LiveXmEndpoints.absolute(req, "/media/")));
        return copy;
    }

    private static List<JsonObject> articles(StubServer s) {
        List<JsonObject> all = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        for (String key : new String[]{"newsArticles", "newsReadingArticles"}) {
            for (JsonElement e : s.stateArray(key)) {
                int id = intOf(e.getAsJsonObject(), "article_id");
                if (!seen.contains(id)) {
                    seen.add(id);
                    all.add(article(s, id));
                }
            }
        }
        return all;
    }

    private static JsonObject detail(StubServer s, JsonObject article, JsonObject member) {
        String id = article.get("article_id").getAsString();
        JsonObject d = article.deepCopy();
        JsonArray praises = memberIds(s, "newsReadingPraises", id);
        d.addProperty("praise_num", intOf(article, "praise_num") + praises.size());
        d.addProperty("is_praise", member != null && praises.contains(new com.google.gson.JsonPrimitive(id(member))) ? 1 : 0);
        int stars = 0;
        for (JsonElement e : s.stateArray("newsReadingStars")) {
            stars += intOf(e.getAsJsonObject(), "article_id") == Integer.parseInt(id) ? 1 : 0;
        }
        JsonObject star = member == null ? null : star(s, id(member), Integer.parseInt(id));
        d.addProperty("like_num", intOf(article, "like_num") + stars);
        d.addProperty("is_like", star != null);
        d.addProperty("star_id", star == null ? 0 : star.get("star_id").getAsInt());
        d.addProperty("comment_num", comments(s, member, Integer.parseInt(id), -1, 0).size());
        d.addProperty("read_num", intOf(article, "read_num") + count(s, Integer.parseInt(id), "read"));
        return d;
    }

    private static Object countUp(StubServer s, int articleId, String what) {
        synchronized (s.state) {
            if (article(s, articleId) == null) {
                return StubServer.fail(404, "文章不存在");
            }
            int n = count(s, articleId, what) + 1;
            counts(s, articleId).addProperty(what, n);
            JsonObject data = new JsonObject();
            data.addProperty(what + "_num", n);
            return StubServer.ok(data);
        }
    }

    private static JsonObject counts(StubServer s, int articleId) {
        JsonObject all = s.stateObject("newsReadingCounts");
        if (!all.has(String.valueOf(articleId))) {
            all.add(String.valueOf(articleId), new JsonObject());
        }
        return all.getAsJsonObject(String.valueOf(articleId));
    }

    private static int count(StubServer s, int articleId, String what) {
        return intOf(counts(s, articleId), what);
    }

    private static JsonArray memberIds(StubServer s, String key, String id) {
        JsonObject all = s.stateObject(key);
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private static Object setFlag(StubServer s, String key, String id, int memberId, boolean on) {
        JsonArray ids = memberIds(s, key, id);
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(memberId);
        ids.remove(me);
        if (on) {
            ids.add(me);
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", ids.size());
        return StubServer.ok(data);
    }

    private static JsonObject star(StubServer s, int memberId, int articleId) {
        for (JsonElement e : s.stateArray("newsReadingStars")) {
            JsonObject star = e.getAsJsonObject();
            if (intOf(star, "member_id") == memberId && intOf(star, "article_id") == articleId) {
                return star;
            }
        }
        return null;
    }

    /**
     * Comments of an article (parentId 0: its parents; parentId -1: all) or replies of a parent,
     * newest first, below lastId when it is not 0: visible ones (status 2) and the member's own.
     */
    private static List<JsonObject> comments(StubServer s, JsonObject member, int articleId, int parentId, int lastId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.stateArray("newsReadingComments")) {
            JsonObject c = e.getAsJsonObject();
            boolean visible = intOf(c, "status") == 2 || (member != null && intOf(c, "member_id") == id(member));
            boolean inScope = parentId > 0 ? intOf(c, "parent_id") == parentId
                    : intOf(c, "article_id") == articleId && (parentId < 0 || intOf(c, "parent_id") == 0);
            if (visible && inScope && (lastId == 0 || intOf(c, "comment_id") < lastId)) {
                list.add(c);
            }
        }
        list.sort((a, b) -> Integer.compare(intOf(b, "comment_id"), intOf(a, "comment_id")));
        return list;
    }

    private static JsonObject comment(StubServer s, int commentId) {
        for (JsonElement e : s.stateArray("newsReadingComments")) {
            if (intOf(e.getAsJsonObject(), "comment_id") == commentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new comment; replying to a reply files it under that reply's parent. */
    private static JsonObject addComment(StubServer s, JsonObject member, int articleId, String content, int replyTo) {
        JsonObject target = replyTo > 0 ? comment(s, replyTo) : null;
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", nextId(s.stateArray("newsReadingComments"), "comment_id"));
        c.addProperty("article_id", target == null ? articleId : intOf(target, "article_id"));
        c.addProperty("parent_id", target == null ? 0 : intOf(target, "parent_id") == 0 ? intOf(target, "comment_id") : intOf(target, "parent_id"));
        c.addProperty("member_id", id(member));
        c.addProperty("reply_member_id", target == null ? id(member) : intOf(target, "member_id"));
        c.addProperty("content", content);
        c.addProperty("create_time", (int) (System.currentTimeMillis() / 1000));
        c.addProperty("status", 2);
        c.add("likes", new JsonArray());
        s.stateArray("newsReadingComments").add(c);
        return c;
    }

    private static Object likeComment(StubServer s, JsonObject member, StubServer.Request req, boolean like) {
        JsonObject c = comment(s, req.intParam("comment_id", 0));
        if (c == null) {
            return StubServer.fail(404, "评论不存在");
        }
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive(id(member));
        likes(c).remove(me);
        if (like) {
            likes(c).add(me);
        }
        return StubServer.ok(new JsonObject());
    }

    private static JsonArray likes(JsonObject comment) {
        if (!comment.has("likes")) {
            comment.add("likes", new JsonArray());
        }
        return comment.getAsJsonArray("likes");
    }

    /** A comment in the form CommentParentBean / CommentChildBean read. */
    private static JsonObject commentBean(StubServer s, JsonObject c, JsonObject member) {
        JsonObject article = article(s, intOf(c, "article_id"));
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"comment_id", "content", "create_time", "status"}) {
            bean.add(key, c.get(key));
        }
        int memberId = member == null ? -1 : id(member);
        bean.addProperty("like_num", likes(c).size());
        bean.addProperty("is_like", likes(c).contains(new com.google.gson.JsonPrimitive(memberId)));
        bean.addProperty("is_self", intOf(c, "member_id") == memberId);
        bean.addProperty("is_author", article != null && intOf(article, "create_member_id") == intOf(c, "member_id"));
        bean.addProperty("is_hot", likes(c).size() >= 3 ? 2 : 1);
        bean.add("member", commentMember(s, intOf(c, "member_id")));
        bean.add("reply_member", commentMember(s, intOf(c, "reply_member_id")));
        return bean;
    }

    private static JsonObject commentMember(StubServer s, int memberId) {
        JsonObject user = user(s, memberId);
        JsonObject m = new JsonObject();
        m.addProperty("member_id", memberId);
        m.addProperty("member_nickname", str(user, "member_nickname"));
        m.addProperty("head_pic", str(user, "head_pic"));
        return m;
    }

    private static JsonObject user(StubServer s, int memberId) {
        for (JsonElement e : s.stateArray("users")) {
            if (intOf(e.getAsJsonObject(), "member_id") == memberId) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject creator(StubServer s, int memberId) {
        for (JsonElement e : s.stateArray("newsReadingCreators")) {
            if (intOf(e.getAsJsonObject(), "member_id") == memberId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextId(JsonArray all, String key) {
        int max = 0;
        for (JsonElement e : all) {
            max = Math.max(max, intOf(e.getAsJsonObject(), key));
        }
        return max + 1;
    }

    private static int id(JsonObject member) {
        return member.get("member_id").getAsInt();
    }

    private static int intOf(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
