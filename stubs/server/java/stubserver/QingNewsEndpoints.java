/* Stand-in server: the local-news (tm_qing_news) module and the content modules' app config. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Routes of the news module (app side: tm_qing_news.network.Api and devkit.ServerConfig), computed
 * from the state keys "qingAppConfig", "qingCategories" ({plate_id, plate_name, parent_id,
 * build_type, is_other, type_name, is_show, ...}), "qingInformation" ({information_id, plate_id,
 * information_title, key_words, type, is_hot_search, scan_num, ...}), "qingSearchConfig",
 * "qingSettings"; "qingLogs" collects the posted start/exit logs. Every route but getConf (which
 * the app fetches unsigned) answers 401 without a valid signed header.
 * <ul>
 * <li>GET fcinformation/AppConfig/getConf?config_id: the config of that id, as {config_id, config_json}.</li>
 * <li>GET fcinformation/Plate/getCategory?build_type: the top channels (parent_id 0) of that home
 * page (build_type absent = 0).</li>
 * <li>GET fcinformation/Plate/getCategoryByPlateId?plate_id: the sub-channels of a plate.</li>
 * <li>GET fcinformation/Information/getList?plate_id&page&size: a plate's items, a page.</li>
 * <li>GET fcinformation/Information/getOne?information_id: one item (404 when unknown).</li>
 * <li>GET fcinformation/Information/search?keyword&type&page&size: items whose title or key words
 * contain the keyword (ignoring case), of that type when one is given.</li>
 * <li>GET fcinformation/Search/getHotSearch(2): the items marked hot, most read first (2: as a
 * paged object {total, current_page, list}).</li>
 * <li>GET fcinformation/Search/getSearchConfig, fcinformation/Setting/getSetting.</li>
 * <li>POST log/saveall (Time and Victoria headers required): stores the posted records.</li>
 * <li>GET fcinformation/Plate/getPlateList?plate_id: the blocks of a plate's page ("qingPlateBlocks"
 * whose parent_id is the plate), each with its information_list: the newest comments for style
 * hot_comment, else the items of the block's own plate, as many as template_conf.limit "start,count"
 * says.</li>
 * <li>GET web/fcinformation/ArticleDetail/{id}/{member id or "undefined"}?fc_token: the item's web page
 * (not signed: the WebView loads it). Its script tells the app about the item (tmObj.informationCallback:
 * informationId, type, title, isReprint and starId, the star of the fc_token user) and sends a comment
 * only for a signed-in user (tmObj.getTMUser with a token, else tmObj.goToLogin), then tmObj.addComment.</li>
 * <li>POST fcinformation/Comment/addComment {information_id, content} with the user's token header (not
 * signed: the page sends it): stores the comment in "qingComments" (no user 401, empty 400, unknown item
 * 404). GET fcinformation/Comment/getHotCommentList?page&size: the comments, newest first, each with
 * its item's information_id, information_title, h5url and type and the writer's member_nickname.</li>
 * <li>POST fcinformation/Star/addStar {information_id, user_id, ext_param} and addThemeStar {theme_id, ..}
 * star the item for the token user ("qingStars" {star_id, member_id, information_id, type 1 item / 2
 * theme, ext_param}); deleteStar / deleteThemeinStar {information_id / theme_id, user_id} take it back
 * (no token 401, someone else's user_id 403, unknown item 404).</li>
 * <li>POST fcinformation/Information/incNum {information_id, field}: counts one more of the field.</li>
 * </ul>
 * Relative h5url values of the state are answered as addresses on this server.
 */
final class QingNewsEndpoints {

    private QingNewsEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/fcinformation/AppConfig/getConf", req -> {
            // devkit.ServerConfig fetches this without the signed header.
            int id = req.intParam("config_id", 1);
            for (JsonElement e : s.state.getAsJsonArray("qingAppConfig")) {
                JsonObject config = e.getAsJsonObject();
                if (config.get("config_id").getAsInt() == id) {
                    return StubServer.ok(config);
                }
            }
            return StubServer.fail(404, "no app config " + id);
        });
        s.signedRoute("/fcinformation/Plate/getCategory", req -> {
            int buildType = req.intParam("build_type", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("qingCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (intOf(c, "parent_id") == 0 && intOf(c, "build_type") == buildType) {
                    list.add(c);
                }
            }
            return StubServer.ok(list);
        });
        s.signedRoute("/fcinformation/Plate/getCategoryByPlateId", req -> {
            int plateId = req.intParam("plate_id", -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("qingCategories")) {
                JsonObject c = e.getAsJsonObject();
                if (intOf(c, "parent_id") == plateId) {
                    list.add(c);
                }
            }
            return StubServer.ok(list);
        });
        s.signedRoute("/fcinformation/Information/getList", req -> {
            int plateId = req.intParam("plate_id", -1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("qingInformation")) {
                if (intOf(e.getAsJsonObject(), "plate_id") == plateId) {
                    found.add(e.getAsJsonObject());
                }
            }
            return StubServer.ok(page(s, found, req));
        });
        s.signedRoute("/fcinformation/Information/getOne", req -> {
            int id = req.intParam("information_id", -1);
            for (JsonElement e : s.state.getAsJsonArray("qingInformation")) {
                if (intOf(e.getAsJsonObject(), "information_id") == id) {
                    return StubServer.ok(withPage(s, e.getAsJsonObject()));
                }
            }
            return StubServer.fail(404, "no information " + id);
        });
        s.signedRoute("/fcinformation/Information/search", req -> {
            String keyword = req.param("keyword", "").trim().toLowerCase(Locale.ROOT);
            String type = req.param("type", "");
            if (keyword.isEmpty()) {
                return StubServer.fail(400, "keyword missing");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("qingInformation")) {
                JsonObject item = e.getAsJsonObject();
                String text = (strOf(item, "information_title") + " " + strOf(item, "key_words")).toLowerCase(Locale.ROOT);
                if (text.contains(keyword) && (type.isEmpty() || type.equals(String.valueOf(intOf(item, "type"))))) {
                    found.add(item);
                }
            }
            return StubServer.ok(page(s, found, req));
        });
        s.signedRoute("/fcinformation/Search/getHotSearch", req -> {
            return StubServer.ok(hot(s));
        });
        s.signedRoute("/fcinformation/Search/getHotSearch2", req -> {
            JsonArray hot = hot(s);
            JsonObject data = new JsonObject();
            data.addProperty("total", hot.size());
            data.addProperty("per_page", hot.size());
            data.addProperty("current_page", 1);
            data.addProperty("last_page", 1);
            data.add("list", hot);
            return StubServer.ok(data);
        });
        s.signedRoute("/fcinformation/Search/getSearchConfig", req -> {
            return StubServer.ok(s.state.getAsJsonArray("qingSearchConfig"));
        });
        s.signedRoute("/fcinformation/Setting/getSetting", req -> {
            return StubServer.ok(s.state.getAsJsonArray("qingSettings"));
        });
        s.signedRoute("/log/saveall", req -> {
            if (req.header("time") == null || req.header("victoria") == null) {
                return StubServer.fail(403, "log signature missing");
            }
            JsonElement body = JsonParser.parseString(req.body.isEmpty() ? "[]" : req.body);
            if (!body.isJsonArray()) {
                return StubServer.fail(400, "a list of logs expected");
            }
            synchronized (s.state) {
                if (!s.state.has("qingLogs")) {
                    s.state.add("qingLogs", new JsonArray());
                }
                s.state.getAsJsonArray("qingLogs").addAll(body.getAsJsonArray());
            }
            return StubServer.ok(body.getAsJsonArray().size());
        });
        s.signedRoute("/fcinformation/Plate/getPlateList", req -> {
            int plateId = req.intParam("plate_id", -1);
            JsonArray blocks = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("qingPlateBlocks")) {
                JsonObject block = e.getAsJsonObject().deepCopy();
                if (intOf(block, "parent_id") != plateId) {
                    continue;
                }
                JsonObject conf = block.has("template_conf") ? block.getAsJsonObject("template_conf") : new JsonObject();
                String[] limit = strOf(conf, "limit").isEmpty() ? new String[]{"0", "10"} : strOf(conf, "limit").split(",");
                List<JsonObject> items = new ArrayList<>();
                if ("hot_comment".equals(strOf(conf, "style"))) {
                    s.stateArray("qingComments").forEach(c -> items.add(comment(s, c.getAsJsonObject())));
                    items.sort((a, b) -> strOf(b, "time").compareTo(strOf(a, "time")));
                } else {
                    for (JsonElement i : s.state.getAsJsonArray("qingInformation")) {
                        if (intOf(i.getAsJsonObject(), "plate_id") == intOf(block, "plate_id")) {
                            items.add(i.getAsJsonObject());
                        }
                    }
                }
                JsonArray shown = new JsonArray();
                int start = Integer.parseInt(limit[0].trim());
                for (int i = start; i < items.size() && i < start + Integer.parseInt(limit[1].trim()); i++) {
                    shown.add(withPage(s, items.get(i)));
                }
                block.add("information_list", shown);
                if (block.has("head_icon")) {
                    block.addProperty("head_icon", absolute(s, strOf(block, "head_icon")));
                }
                blocks.add(block);
            }
            return StubServer.ok(blocks);
        });
        s.route(ARTICLE_PAGE + "/*", req -> {
            String[] rest = req.path.substring(req.path.toLowerCase(Locale.ROOT).indexOf("articledetail") + 13).split("/");
            JsonObject item = rest.length > 1 ? information(s, rest[1]) : null;
            if (item == null) {
                return html("<html><body>内容不存在</body></html>");
            }
            JsonObject user = userOf(s, req.param("fc_token", ""));
            int id = intOf(item, "information_id");
            JsonObject star = user == null ? null : star(s, intOf(user, "member_id"), id, 1);
            JsonObject info = new JsonObject();
            info.addProperty("informationId", id);
            info.addProperty("type", 1);
            info.add("title", item.get("information_title"));
            info.addProperty("isReprint", 1);
            info.addProperty("starId", star == null ? 0 : intOf(star, "star_id"));
            StringBuilder comments = new StringBuilder();
            for (JsonElement c : s.stateArray("qingComments")) {
                if (intOf(c.getAsJsonObject(), "information_id") == id) {
                    JsonObject shown = comment(s, c.getAsJsonObject());
                    comments.append("<p>").append(escape(strOf(shown, "member_nickname"))).append("：")
                            .append(escape(strOf(shown, "comment_content"))).append("</p>");
                }
            }
            return html("<html><head><meta charset=\"utf-8\"><title>" + escape(strOf(item, "information_title"))
                    + "</title></head><body><h1>" + escape(strOf(item, "information_title")) + "</h1><p>"
                    + escape(strOf(item, "intro")) + "</p><h3>评论</h3><div id=\"comments\">" + comments
                    + "</div><textarea id=\"content\"></textarea><button onclick=\"send()\">发表评论</button>"
                    + "<button onclick=\"tmObj.starInfo(" + id + ",'','')\">点赞</button>"
                    + "<button onclick=\"tmObj.tmShareCallBack(document.title,location.href,'','')\">分享</button>"
                    + "<script>window.tmObj && tmObj.informationCallback('" + info.toString().replace("'", "\\'") + "');"
                    + "function send(){var u=tmObj.getTMUser();u=u?JSON.parse(u):{};if(!u.token){tmObj.goToLogin();return;}"
                    + "var x=new XMLHttpRequest();x.open('POST','/fcinformation/Comment/addComment');"
                    + "x.setRequestHeader('Content-Type','application/json');x.setRequestHeader('token',u.token);"
                    + "x.onload=function(){tmObj.addComment(" + id + ",'','');location.reload();};"
                    + "x.send(JSON.stringify({information_id:" + id + ",content:document.getElementById('content').value}));}"
                    + "</script></body></html>");
        });
        s.route("/fcinformation/Comment/addComment", req -> {
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                return StubServer.fail(400, "评论内容不能为空");
            }
            if (information(s, req.param("information_id", "")) == null) {
                return StubServer.fail(404, "内容不存在");
            }
            JsonArray comments = s.stateArray("qingComments");
            synchronized (s.state) {
                JsonObject comment = new JsonObject();
                comment.addProperty("comment_id", nextId(comments, "comment_id"));
                comment.addProperty("information_id", req.intParam("information_id", 0));
                comment.add("member_id", user.get("member_id"));
                comment.addProperty("content", content);
                comment.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                comments.add(comment);
                return StubServer.ok(comment);
            }
        });
        s.signedRoute("/fcinformation/Comment/getHotCommentList", req -> {
            List<JsonObject> list = new ArrayList<>();
            s.stateArray("qingComments").forEach(c -> list.add(comment(s, c.getAsJsonObject())));
            list.sort((a, b) -> strOf(b, "time").compareTo(strOf(a, "time")));
            return StubServer.ok(page(s, list, req));
        });
        for (String[] route : new String[][]{{"addStar", "information_id", "1"}, {"addThemeStar", "theme_id", "2"},
                {"deleteStar", "information_id", "1"}, {"deleteThemeinStar", "theme_id", "2"}}) {
            int type = Integer.parseInt(route[2]);
            s.signedRoute("/fcinformation/Star/" + route[0], req -> {
                JsonObject user = LoginEndpoints.userOfToken(s, req);
                if (user == null) {
                    return StubServer.fail(401, "请先登录");
                }
                int memberId = intOf(user, "member_id");
                if (req.intParam("user_id", memberId) != memberId) {
                    return StubServer.fail(403, "用户不符");
                }
                int id = req.intParam(route[1], 0);
                JsonArray stars = s.stateArray("qingStars");
                synchronized (s.state) {
                    JsonObject star = star(s, memberId, id, type);
                    if (route[0].startsWith("delete")) {
                        if (star == null) {
                            return StubServer.fail(404, "未收藏");
                        }
                        stars.remove(star);
                        return StubServer.ok(new JsonObject());
                    }
                    if (type == 1 && information(s, String.valueOf(id)) == null) {
                        return StubServer.fail(404, "内容不存在");
                    }
                    if (star == null) {
                        star = new JsonObject();
                        star.addProperty("star_id", nextId(stars, "star_id"));
                        star.addProperty("member_id", memberId);
                        star.addProperty("information_id", id);
                        star.addProperty("type", type);
                        star.addProperty("ext_param", req.param("ext_param", ""));
                        stars.add(star);
                    }
                    return StubServer.ok(star);
                }
            });
        }
        s.signedRoute("/fcinformation/Information/incNum", req -> {
            JsonObject item = information(s, req.param("information_id", ""));
            String field = req.param("field", "");
            if (item == null || field.isEmpty()) {
                return StubServer.fail(404, "内容不存在");
            }
            synchronized (s.state) {
                item.addProperty(field, intOf(item, field) + 1);
            }
            return StubServer.ok(item.get(field));
        });
    }

    static final String ARTICLE_PAGE = "/web/fcinformation/ArticleDetail";

    /** The item of that id (leading digits of text), or null. */
    private static JsonObject information(StubServer s, String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("^\\d+").matcher(text);
        if (!m.find()) {
            return null;
        }
        for (JsonElement e : s.state.getAsJsonArray("qingInformation")) {
            if (intOf(e.getAsJsonObject(), "information_id") == Integer.parseInt(m.group())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A comment as the lists show it: its item's fields, the comment and its writer. */
    private static JsonObject comment(StubServer s, JsonObject comment) {
        JsonObject item = information(s, String.valueOf(intOf(comment, "information_id")));
        JsonObject row = item == null ? new JsonObject() : item.deepCopy();
        row.add("comment_id", comment.get("comment_id"));
        row.addProperty("comment_content", strOf(comment, "content"));
        row.addProperty("time", strOf(comment, "time"));
        for (JsonElement u : s.state.getAsJsonArray("users")) {
            if (intOf(u.getAsJsonObject(), "member_id") == intOf(comment, "member_id")) {
                row.add("member_nickname", u.getAsJsonObject().get("member_nickname"));
                row.add("head_pic", u.getAsJsonObject().get("head_pic"));
            }
        }
        return row;
    }

    private static JsonObject star(StubServer s, int memberId, int id, int type) {
        for (JsonElement e : s.stateArray("qingStars")) {
            JsonObject star = e.getAsJsonObject();
            if (intOf(star, "member_id") == memberId && intOf(star, "information_id") == id && intOf(star, "type") == type) {
                return star;
            }
        }
        return null;
    }

    /** The user of a token, or null. */
    private static JsonObject userOf(StubServer s, String token) {
        JsonObject tokens = s.stateObject("tokens");
        if (token.isEmpty() || !tokens.has(token)) {
            return null;
        }
        for (JsonElement u : s.state.getAsJsonArray("users")) {
            if (intOf(u.getAsJsonObject(), "member_id") == tokens.get(token).getAsInt()) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, intOf(e.getAsJsonObject(), key));
        }
        return max + 1;
    }

    /** An item with its relative h5url made an address on this server. */
    private static JsonObject withPage(StubServer s, JsonObject item) {
        if (!item.has("h5url")) {
            return item;
        }
        JsonObject copy = item.deepCopy();
        copy.addProperty("h5url", absolute(s, strOf(item, "h5url")));
        return copy;
    }

    private static String absolute(StubServer s, String url) {
        return url.isEmpty() || url.startsWith("http") ? url : s.baseUrl() + url;
    }

    private static StubServer.Raw html(String page) {
        return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The items marked is_hot_search, most read (scan_num) first, in the hot-list row shape. */
    private static JsonArray hot(StubServer s) {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("qingInformation")) {
            if (intOf(e.getAsJsonObject(), "is_hot_search") == 1) {
                hot.add(e.getAsJsonObject());
            }
        }
        hot.sort((a, b) -> Integer.compare(intOf(b, "scan_num"), intOf(a, "scan_num")));
        JsonArray list = new JsonArray();
        for (JsonObject item : hot) {
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"information_id", "information_title", "key_words", "intro", "url",
                    "resource", "scan_num", "type"}) {
                if (item.has(key)) {
                    entry.add(key, item.get(key));
                }
            }
            if (!entry.has("url")) {
                entry.addProperty("url", absolute(s, strOf(item, "h5url")));
            }
            entry.addProperty("id", intOf(item, "information_id"));
            entry.addProperty("title", strOf(item, "information_title"));
            entry.addProperty("is_hot_search", 1);
            list.add(entry);
        }
        return list;
    }

    private static JsonArray page(StubServer s, List<JsonObject> items, StubServer.Request req) {
        int page = Math.max(1, req.intParam("page", 1));
        int size = Math.max(1, req.intParam("size", 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            list.add(withPage(s, items.get(i)));
        }
        return list;
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String strOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
