/* Stand-in server: the media ("matrix") module — publish menu, recommended content, follows. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * State (seed.json): "matrixMenu" [{type,title}] the publish entries; "matrixAccounts"
 * [{matrix_id, member_id, matrix_name, matrix_logo, identity, effect}] the media accounts (identity
 * 0 = not attested, effect 0 = frozen); "matrixContents" [{id, matrix_id, plate_id, title,
 * thumbnail, type, create_time, url, kinds[], template_conf{style}}]; "matrixFollows"
 * [{member_id, matrix_id}].
 * GET /fcmatrix/Matrix/getPublishMenu answers {identity, effect, matrix_id, list} for the user of
 * the request's token (identity/effect/matrix_id 0 for a user without an account, or nobody).
 * GET /fcmatrix/Content/contentListForGrasslandRecommend?type=&page= answers page (10 a page,
 * newest first) of the contents whose kinds hold type, each with its account's name and logo and
 * follow 1 when the token's user follows the account: {"list":[..]}.
 * POST /fcmatrix/Matrixfollow/followMatrix and cancelFollowMatrix {matrix_id, user_id} add or remove
 * the token user's follow (no token: code 401; user_id of someone else: 403; unknown account: 404;
 * cancelling a follow that isn't there: 400).
 * Manuscripts: "matrixPlates" [{plate_id, plate_name}], "matrixTags" [{id, name}],
 * "matrixManuscripts" [{information_id, member_id, matrix_id, plate_id, title, content, img,
 * image_arrs, is_comment, is_check_comment, is_original, type, tag_ids, thumbnail, status, create_time}].
 * GET /fcmatrix/Manuscript/getPublishPlates and getTagList answer those lists.
 * POST /fcmatrix/Manuscript/addArticle (form) stores a new piece (type 1 article, 2 atlas, 4 video,
 * 6 live, 11 question; img its comma-joined media) of the token user's media account (status 0 =
 * waiting for review): no token 401; user_id of someone else 403; no account or one not attested
 * 403 and frozen 403, but for a question; a title not of 5-20 characters or an empty content 400.
 * GET getManusInformation?content_id= answers the user's article with its tag_list; someone
 * else's or an unknown one 404. POST updataManusInfo (JSON Information) saves the user's edit of
 * title, content, flags and tags.
 * Classes and topics: "matrixGroups" [{id, cls_type (1 class, 2 topic), name, follow_num,
 * take_num}], "matrixGroupFollows" [{member_id, group_id}], contents name theirs by group_id /
 * topic_id, "matrixMics" [{id, group_id, topic_id, content, img, create_time}] are the posts.
 * GET /fcmatrix/Group/getGroupShortList?cls_type=&id=&sort=&page= answers {follow_num (stored
 * count plus follows), take_num, is_follow, list} with the page of its contents, sort 1 by id,
 * 2 newest first, 3 most viewed (scan_num) first; an unknown class/topic 404.
 * GET getGroupMicList?cls_type=&id=&page= answers the page of its posts, newest first.
 * POST followGroup {id, member_id} follows the class/topic for the token user, or stops
 * following it when followed (no token 401, someone else's member_id 403, unknown id 404).
 * GET /fcmatrix/Group/getClassList answers the classes [{id, name}]; GET
 * /fcmatrix/Matrixfollow/getFollowList answers the accounts the token user follows
 * [{matrix_id, matrix_name, matrix_logo}] (no token 401).
 * GET /fcmatrix/Manuscript/getManuscriptList answers the token user's manuscripts, newest
 * first, as [{id, title, img (first picture)}] (no token 401).
 * GET /h5/matrix/content.html?id= is a content's web page: its title and text, and a script
 * telling the app (tmObj.updateJsInfo) its informationId, title, description and the star
 * ("matrixStars" [{star_id, member_id, content_id}]) of the user of the token header, if any.
 * POST /fcmatrix/Star/addStar {content_id, member_id} stars it for the token user and answers
 * {star_id}; deleteStar {star_id, member_id} takes the user's star back (no token 401, someone
 * else's member_id 403, unknown content or star 404).
 * POST /fcmatrix/Content/incInformationNum {user_id, ext_id, id} counts a share of content id
 * (share_num); unknown id 404.
 * POST /fcmatrix/Mic/likeMic {mic_id, member_id} likes the post for the token user, or takes the
 * like back ("matrixMicLikes" [{member_id, mic_id}]), and answers {like_id: 1 liked, 0 not}; the
 * post lists carry is_like for the token user.
 * GET /fcmatrix/Content/getMatrixContentList?matrix_id=&page= answers {matrix {matrix_id,
 * matrix_name, matrix_logo}, follow (token user), fans_num (its follows), list (page of its
 * contents, newest first)}; an unknown account 404.
 * POST /fcmatrix/Complaint/addComplaint {community_id, org_id, type, target_id, content} stores a
 * report of the token user in "matrixComplaints" (no token 401, empty reason 400).
 * POST /fcmatrix/Content/addContentScan {content_id, type} counts a view (scan_num).
 * POST /fcmatrix/Content/deletContent {content_id, type, user_id} and /fcmatrix/Live/deleteLive
 * {user_id, live_id} delete a content of the token user's own account (no token 401, someone
 * else's 403, unknown 404).
 * POST /fcmatrix/Footprint/addFootprint {share_id, member_id, title, summary, class_type,
 * ext_param, source, ..} stores a view-history entry of the token user in "matrixFootprints".
 * POST /fcmatrix/Content/incThemeInInformationNum counts a share like incInformationNum.
 * Every request other than the page without a valid signed header answers code 401.
 */
final class MatrixEndpoints {

    static final String PUBLISH_MENU = "/fcmatrix/Matrix/getPublishMenu";
    static final String RECOMMEND = "/fcmatrix/Content/contentListForGrasslandRecommend";
    static final String FOLLOW = "/fcmatrix/Matrixfollow/followMatrix";
    static final String CANCEL_FOLLOW = "/fcmatrix/Matrixfollow/cancelFollowMatrix";

    static final String PLATES = "/fcmatrix/Manuscript/getPublishPlates";
    static final String TAGS = "/fcmatrix/Manuscript/getTagList";
    static final String ADD_ARTICLE = "/fcmatrix/Manuscript/addArticle";
    static final String MANUS_INFO = "/fcmatrix/Manuscript/getManusInformation";
    static final String UPDATE_MANUS = "/fcmatrix/Manuscript/updataManusInfo";

    static final String FOLLOW_GROUP = "/fcmatrix/Group/followGroup";
    static final String GROUP_SHORT_LIST = "/fcmatrix/Group/getGroupShortList";
    static final String GROUP_MIC_LIST = "/fcmatrix/Group/getGroupMicList";

    static final String CLASS_LIST = "/fcmatrix/Group/getClassList";
    static final String FOLLOW_LIST = "/fcmatrix/Matrixfollow/getFollowList";

    static final String MANUSCRIPT_LIST = "/fcmatrix/Manuscript/getManuscriptList";

    static final String CONTENT_PAGE = "/h5/matrix/content.html";
    static final String ADD_STAR = "/fcmatrix/Star/addStar";
    static final String DELETE_STAR = "/fcmatrix/Star/deleteStar";
    static final String INC_INFORMATION_NUM = "/fcmatrix/Content/incInformationNum";

    static final String LIKE_MIC = "/fcmatrix/Mic/likeMic";

    static final String MATRIX_CONTENT_LIST = "/fcmatrix/Content/getMatrixContentList";

    static final String ADD_COMPLAINT = "/fcmatrix/Complaint/addComplaint";
    static final String ADD_CONTENT_SCAN = "/fcmatrix/Content/addContentScan";
    static final String DELETE_CONTENT = "/fcmatrix/Content/deletContent";
    static final String DELETE_LIVE = "/fcmatrix/Live/deleteLive";
    static final String ADD_FOOTPRINT = "/fcmatrix/Footprint/addFootprint";
    static final String INC_THEME_NUM = "/fcmatrix/Content/incThemeInInformationNum";

    static final int PAGE_SIZE = 10;

    private MatrixEndpoints() {
    }

    static void register(StubServer s) {
        s.signedRoute(PUBLISH_MENU, req -> {
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            JsonObject account = user == null ? null : accountOfMember(s, user.get("member_id").getAsInt());
            JsonObject data = new JsonObject();
            data.addProperty("identity", account == null ? 0 : account.get("identity").getAsInt());
            data.addProperty("effect", account == null ? 0 : account.get("effect").getAsInt());
            data.addProperty("matrix_id", account == null ? 0 : account.get("matrix_id").getAsInt());
            data.add("list", s.state.getAsJsonArray("matrixMenu").deepCopy());
            return StubServer.ok(data);
        });
        s.signedRoute(RECOMMEND, req -> {
            String type = req.param("type", "");
            int page = Math.max(1, req.intParam("page", 1));
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("matrixContents")) {
                JsonObject content = e.getAsJsonObject();
                if (content.has("kinds") && content.getAsJsonArray("kinds").contains(new JsonPrimitive(type))) {
                    hits.add(content);
                }
            }
            hits.sort(Comparator.comparing((JsonObject c) -> c.get("create_time").getAsString()).reversed());
            JsonObject data = new JsonObject();
            data.add("list", page(s, hits, page, user));
            return StubServer.ok(data);
        });
        s.signedRoute(PLATES, req -> StubServer.ok(s.state.getAsJsonArray("matrixPlates")));
        s.signedRoute(TAGS, req -> StubServer.ok(s.state.getAsJsonArray("matrixTags")));
        s.signedRoute(ADD_ARTICLE, req -> {
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            int memberId = user.get("member_id").getAsInt();
            if (req.intParam("user_id", memberId) != memberId) {
                return StubServer.fail(403, "用户不符");
            }
            JsonObject account = accountOfMember(s, memberId);
            // a question (type 11) needs no attested account: the publish menu lets anyone ask
            boolean question = req.intParam("type", 1) == 11;
            if (!question && (account == null || account.get("identity").getAsInt() == 0)) {
                return StubServer.fail(403, "请先完成媒体认证");
            }
            if (!question && account.get("effect").getAsInt() == 0) {
                return StubServer.fail(403, "当前账号已冻结");
            }
            String title = req.param("title", "").trim();
            if (title.length() < 5 || title.length() > 20) {
                return StubServer.fail(400, "标题长度为5-20个字");
            }
            if (req.param("content", "").trim().isEmpty()) {
                return StubServer.fail(400, "文章内容不能为空");
            }
            JsonObject manuscript = new JsonObject();
            synchronized (s.state) {
                JsonArray all = s.state.getAsJsonArray("matrixManuscripts");
                int id = 8000;
                for (JsonElement e : all) {
                    id = Math.max(id, e.getAsJsonObject().get("information_id").getAsInt());
                }
                manuscript.addProperty("information_id", id + 1);
                manuscript.addProperty("member_id", memberId);
                manuscript.add("matrix_id", account == null ? com.google.gson.JsonNull.INSTANCE : account.get("matrix_id"));
                manuscript.addProperty("plate_id", req.intParam("plate_id", 0));
                manuscript.addProperty("title", title);
                manuscript.addProperty("content", req.param("content", ""));
                manuscript.addProperty("img", req.param("img", ""));
                manuscript.add("image_arrs", new JsonArray());
                manuscript.addProperty("is_comment", req.intParam("is_comment", 0));
                manuscript.addProperty("is_check_comment", req.intParam("is_check_comment", 0));
                manuscript.addProperty("is_original", req.intParam("is_original", 0));
                manuscript.addProperty("type", req.intParam("type", 1));
                manuscript.addProperty("tag_ids", req.param("tag_ids", ""));
                manuscript.addProperty("thumbnail", req.param("thumbnail", ""));
                manuscript.addProperty("status", 0);
                manuscript.addProperty("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        java.util.Locale.ROOT).format(new java.util.Date()));
                all.add(manuscript);
            }
            JsonObject answer = StubServer.ok(new JsonObject());
            answer.addProperty("show_msg", "发布成功，等待审核");
            return answer;
        });
        s.signedRoute(MANUS_INFO, req -> {
            JsonObject manuscript = ownManuscript(s, req, req.intParam("content_id", 0));
            if (manuscript == null) {
                return StubServer.fail(404, "稿件不存在");
            }
            JsonObject info = manuscript.deepCopy();
            JsonArray tagList = new JsonArray();
            for (String id : info.get("tag_ids").getAsString().split(",")) {
                for (JsonElement tag : s.state.getAsJsonArray("matrixTags")) {
                    if (!id.isEmpty() && tag.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                        tagList.add(tag);
                    }
                }
            }
            info.add("tag_list", tagList);
            return StubServer.ok(info);
        });
        s.signedRoute(UPDATE_MANUS, req -> {
            JsonObject manuscript = ownManuscript(s, req, req.intParam("information_id", 0));
            if (manuscript == null) {
                return StubServer.fail(404, "稿件不存在");
            }
            String title = req.param("title", "").trim();
            if (title.length() < 5 || title.length() > 20) {
                return StubServer.fail(400, "标题长度为5-20个字");
            }
            synchronized (s.state) {
                manuscript.addProperty("title", title);
                manuscript.addProperty("content", req.param("content", ""));
                manuscript.addProperty("is_comment", req.intParam("is_comment", 0));
                manuscript.addProperty("is_check_comment", req.intParam("is_check_comment", 0));
                manuscript.addProperty("is_original", req.intParam("is_original", 0));
                manuscript.addProperty("tag_ids", req.param("tag_ids", ""));
                manuscript.addProperty("thumbnail", req.param("thumbnail", ""));
            }
            return StubServer.ok(new JsonObject());
        });
        s.signedRoute(GROUP_SHORT_LIST, req -> {
            int clsType = req.intParam("cls_type", 1);
            JsonObject group = group(s, req.intParam("id", 0), clsType);
            if (group == null) {
                return StubServer.fail(404, "分类或话题不存在");
            }
            String key = clsType == 2 ? "topic_id" : "group_id";
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("matrixContents")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has(key) && c.get(key).getAsInt() == group.get("id").getAsInt()) {
                    hits.add(c);
                }
            }
            int sort = req.intParam("sort", 1);
            if (sort == 2) {
                hits.sort(Comparator.comparing((JsonObject c) -> c.get("create_time").getAsString()).reversed());
            } else if (sort == 3) {
                hits.sort(Comparator.comparing((JsonObject c) -> c.has("scan_num") ? c.get("scan_num").getAsInt() : 0).reversed());
            } else {
                hits.sort(Comparator.comparing((JsonObject c) -> c.get("id").getAsInt()));
            }
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            JsonObject data = new JsonObject();
            int followers = 0;
            boolean following = false;
            for (JsonElement e : s.state.getAsJsonArray("matrixGroupFollows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("group_id").getAsInt() == group.get("id").getAsInt()) {
                    followers++;
                    following |= user != null && f.get("member_id").getAsInt() == user.get("member_id").getAsInt();
                }
            }
            data.addProperty("follow_num", group.get("follow_num").getAsInt() + followers);
            data.add("take_num", group.get("take_num"));
            data.addProperty("is_follow", following ? 1 : 0);
            data.add("list", page(s, hits, req.intParam("page", 1), user));
            return StubServer.ok(data);
        });
        s.signedRoute(GROUP_MIC_LIST, req -> {
            int clsType = req.intParam("cls_type", 1);
            JsonObject group = group(s, req.intParam("id", 0), clsType);
            if (group == null) {
                return StubServer.fail(404, "分类或话题不存在");
            }
            String key = clsType == 2 ? "topic_id" : "group_id";
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("matrixMics")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has(key) && m.get(key).getAsInt() == group.get("id").getAsInt()) {
                    hits.add(m);
                }
            }
            hits.sort(Comparator.comparing((JsonObject c) -> c.get("create_time").getAsString()).reversed());
            int page = Math.max(1, req.intParam("page", 1));
            JsonArray list = new JsonArray();
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) {
                JsonObject mic = hits.get(i).deepCopy();
                mic.addProperty("is_like", user != null
                        && micLike(s, user.get("member_id").getAsInt(), mic.get("id").getAsLong()) != null ? 1 : 0);
                list.add(mic);
            }
            return StubServer.ok(list);
        });
        s.signedRoute(FOLLOW_GROUP, req -> {
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            int memberId = user.get("member_id").getAsInt();
            if (req.intParam("member_id", memberId) != memberId) {
                return StubServer.fail(403, "用户不符");
            }
            int groupId = req.intParam("id", 0);
            if (group(s, groupId, 0) == null) {
                return StubServer.fail(404, "分类或话题不存在");
            }
            boolean nowFollowing;
            synchronized (s.state) {
                JsonArray follows = s.state.getAsJsonArray("matrixGroupFollows");
                boolean had = false;
                for (int i = follows.size() - 1; i >= 0; i--) {
                    JsonObject f = follows.get(i).getAsJsonObject();
                    if (f.get("member_id").getAsInt() == memberId && f.get("group_id").getAsInt() == groupId) {
                        follows.remove(i);
                        had = true;
                    }
                }
                if (!had) {
                    JsonObject f = new JsonObject();
                    f.addProperty("member_id", memberId);
                    f.addProperty("group_id", groupId);
                    follows.add(f);
                }
                nowFollowing = !had;
            }
            JsonObject answer = StubServer.ok(new JsonObject());
            answer.addProperty("show_msg", nowFollowing ? "关注成功" : "已取消关注");
            return answer;
        });
        s.signedRoute(CLASS_LIST, req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("matrixGroups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("cls_type").getAsInt() == 1) {
                    JsonObject item = new JsonObject();
                    item.add("id", g.get("id"));
                    item.add("name", g.get("name"));
                    list.add(item);
                }
            }
            return StubServer.ok(list);
        });
        s.signedRoute(FOLLOW_LIST, req -> {
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("matrixFollows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("member_id").getAsInt() == user.get("member_id").getAsInt()) {
                    JsonObject account = account(s, f.get("matrix_id").getAsInt());
                    if (account != null) {
                        JsonObject item = new JsonObject();
                        item.add("matrix_id", account.get("matrix_id"));
                        item.add("matrix_name", account.get("matrix_name"));
                        item.add("matrix_logo", account.get("matrix_logo"));
                        list.add(item);
                    }
                }
            }
            return StubServer.ok(list);
        });
        s.signedRoute(MANUSCRIPT_LIST, req -> {
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            List<JsonObject> own = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("matrixManuscripts")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("member_id").getAsInt() == user.get("member_id").getAsInt()) {
                    own.add(m);
                }
            }
            own.sort(Comparator.comparing((JsonObject m) -> m.get("create_time").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject m : own) {
                JsonObject item = new JsonObject();
                item.add("id", m.get("information_id"));
                item.add("title", m.get("title"));
                item.addProperty("img", m.get("img").getAsString().split(",")[0]);
                list.add(item);
            }
            return StubServer.ok(list);
        });
        s.route(CONTENT_PAGE, req -> {
            JsonObject content = content(s, req.intParam("id", 0));
            if (content == null) {
                return new StubServer.Raw("text/html; charset=utf-8",
                        "<html><body>内容不存在</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            JsonObject info = new JsonObject();
            info.add("informationId", content.get("id"));
            info.add("title", content.get("title"));
            info.add("description", content.get("title"));
            info.addProperty("isShowShare", 1);
            info.addProperty("isShowStar", 1);
            JsonObject star = user == null ? null : star(s, user.get("member_id").getAsInt(), content.get("id").getAsInt());
            info.addProperty("starId", star == null ? 0 : star.get("star_id").getAsInt());
            String html = "<html><head><meta charset=\"utf-8\"><title>" + escape(content.get("title").getAsString())
                    + "</title></head><body><h1>" + escape(content.get("title").getAsString()) + "</h1>"
                    + "<script>window.tmObj && tmObj.updateJsInfo('" + info.toString().replace("'", "\\'")
                    + "');</script></body></html>";
            return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        s.route(ADD_STAR, req -> {
            JsonObject user = signedMember(s, req, "member_id");
            if (user == null) {
                return refusal(s, req, "member_id");
            }
            int memberId = user.get("member_id").getAsInt();
            int contentId = req.intParam("content_id", 0);
            if (content(s, contentId) == null) {
                return StubServer.fail(404, "内容不存在");
            }
            JsonObject star;
            synchronized (s.state) {
                star = star(s, memberId, contentId);
                if (star == null) {
                    int id = 0;
                    for (JsonElement e : s.state.getAsJsonArray("matrixStars")) {
                        id = Math.max(id, e.getAsJsonObject().get("star_id").getAsInt());
                    }
                    star = new JsonObject();
                    star.addProperty("star_id", id + 1);
                    star.addProperty("member_id", memberId);
                    star.addProperty("content_id", contentId);
                    s.state.getAsJsonArray("matrixStars").add(star);
                }
            }
            JsonObject data = new JsonObject();
            data.add("star_id", star.get("star_id"));
            JsonObject answer = StubServer.ok(data);
            answer.addProperty("show_msg", "收藏成功");
            return answer;
        });
        s.route(DELETE_STAR, req -> {
            JsonObject user = signedMember(s, req, "member_id");
            if (user == null) {
                return refusal(s, req, "member_id");
            }
            int starId = req.intParam("star_id", 0);
            synchronized (s.state) {
                JsonArray stars = s.state.getAsJsonArray("matrixStars");
                for (int i = 0; i < stars.size(); i++) {
                    JsonObject star = stars.get(i).getAsJsonObject();
                    if (star.get("star_id").getAsInt() == starId
                            && star.get("member_id").getAsInt() == user.get("member_id").getAsInt()) {
                        stars.remove(i);
                        JsonObject answer = StubServer.ok(new JsonObject());
                        answer.addProperty("show_msg", "已取消收藏");
                        return answer;
                    }
                }
            }
            return StubServer.fail(404, "收藏不存在");
        });
        StubServer.Handler incNum = req -> {
            if (!Protocol.validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            JsonObject content = content(s, req.intParam("id", 0));
            if (content == null) {
                return StubServer.fail(404, "内容不存在");
            }
            synchronized (s.state) {
                content.addProperty("share_num", (content.has("share_num") ? content.get("share_num").getAsInt() : 0) + 1);
            }
            JsonObject answer = StubServer.ok(new JsonObject());
            answer.addProperty("show_msg", "分享成功");
            return answer;
        };
        s.route(INC_INFORMATION_NUM, incNum);
        s.route(INC_THEME_NUM, incNum);
        s.route(LIKE_MIC, req -> {
            JsonObject user = signedMember(s, req, "member_id");
            if (user == null) {
                return refusal(s, req, "member_id");
            }
            int memberId = user.get("member_id").getAsInt();
            long micId = Long.parseLong(req.param("mic_id", "0"));
            boolean known = false;
            for (JsonElement e : s.state.getAsJsonArray("matrixMics")) {
                known |= e.getAsJsonObject().get("id").getAsLong() == micId;
            }
            if (!known) {
                return StubServer.fail(404, "动态不存在");
            }
            boolean liked;
            synchronized (s.state) {
                JsonObject like = micLike(s, memberId, micId);
                if (like != null) {
                    s.state.getAsJsonArray("matrixMicLikes").remove(like);
                    liked = false;
                } else {
                    like = new JsonObject();
                    like.addProperty("member_id", memberId);
                    like.addProperty("mic_id", micId);
                    s.state.getAsJsonArray("matrixMicLikes").add(like);
                    liked = true;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("like_id", liked ? 1 : 0);
            JsonObject answer = StubServer.ok(data);
            answer.addProperty("show_msg", liked ? "点赞成功" : "已取消点赞");
            return answer;
        });
        s.signedRoute(MATRIX_CONTENT_LIST, req -> {
            int matrixId = req.intParam("matrix_id", 0);
            JsonObject account = account(s, matrixId);
            if (account == null) {
                return StubServer.fail(404, "媒体号不存在");
            }
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("matrixContents")) {
                if (e.getAsJsonObject().get("matrix_id").getAsInt() == matrixId) {
                    hits.add(e.getAsJsonObject());
                }
            }
            hits.sort(Comparator.comparing((JsonObject c) -> c.get("create_time").getAsString()).reversed());
            int fans = 0;
            for (JsonElement e : s.state.getAsJsonArray("matrixFollows")) {
                if (e.getAsJsonObject().get("matrix_id").getAsInt() == matrixId) {
                    fans++;
                }
            }
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            JsonObject matrix = new JsonObject();
            matrix.add("matrix_id", account.get("matrix_id"));
            matrix.add("matrix_name", account.get("matrix_name"));
            matrix.add("matrix_logo", account.get("matrix_logo"));
            JsonObject data = new JsonObject();
            data.add("matrix", matrix);
            data.addProperty("follow", user != null && follows(s, user.get("member_id").getAsInt(), matrixId) ? 1 : 0);
            data.addProperty("fans_num", fans);
            data.add("list", page(s, hits, req.intParam("page", 1), user));
            return StubServer.ok(data);
        });
        s.route(ADD_COMPLAINT, req -> {
            JsonObject user = signedMember(s, req, "member_id");
            if (user == null) {
                return refusal(s, req, "member_id");
            }
            if (req.param("content", "").trim().isEmpty()) {
                return StubServer.fail(400, "请填写举报理由");
            }
            JsonObject complaint = new JsonObject();
            complaint.add("member_id", user.get("member_id"));
            for (String key : new String[]{"community_id", "org_id", "type", "target_id", "content"}) {
                complaint.addProperty(key, req.param(key, ""));
            }
            synchronized (s.state) {
                list(s, "matrixComplaints").add(complaint);
            }
            JsonObject answer = StubServer.ok(new JsonObject());
            answer.addProperty("show_msg", "举报成功");
            return answer;
        });
        s.signedRoute(ADD_CONTENT_SCAN, req -> {
            JsonObject content = content(s, req.intParam("content_id", 0));
            if (content == null) {
                return StubServer.fail(404, "内容不存在");
            }
            synchronized (s.state) {
                content.addProperty("scan_num", (content.has("scan_num") ? content.get("scan_num").getAsInt() : 0) + 1);
            }
            return StubServer.ok(new JsonObject());
        });
        StubServer.Handler delete = req -> {
            JsonObject user = signedMember(s, req, "user_id");
            if (user == null) {
                return refusal(s, req, "user_id");
            }
            JsonObject content = content(s, req.intParam("content_id", req.intParam("live_id", 0)));
            if (content == null) {
                return StubServer.fail(404, "内容不存在");
            }
            JsonObject own = accountOfMember(s, user.get("member_id").getAsInt());
            if (own == null || own.get("matrix_id").getAsInt() != content.get("matrix_id").getAsInt()) {
                return StubServer.fail(403, "只能删除自己的内容");
            }
            synchronized (s.state) {
                s.state.getAsJsonArray("matrixContents").remove(content);
            }
            JsonObject answer = StubServer.ok(new JsonObject());
            answer.addProperty("show_msg", "删除成功");
            return answer;
        };
        s.route(DELETE_CONTENT, delete);
        s.route(DELETE_LIVE, delete);
        s.route(ADD_FOOTPRINT, req -> {
            JsonObject user = signedMember(s, req, "member_id");
            if (user == null) {
                return refusal(s, req, "member_id");
            }
            JsonObject footprint = new JsonObject();
            footprint.add("member_id", user.get("member_id"));
            for (String key : new String[]{"share_id", "title", "summary", "class_type", "behavior_type", "ext_param", "source"}) {
                footprint.addProperty(key, req.param(key, ""));
            }
            synchronized (s.state) {
                list(s, "matrixFootprints").add(footprint);
            }
            return StubServer.ok(new JsonObject());
        });
        s.route(FOLLOW, req -> followChange(s, req, true));
        s.route(CANCEL_FOLLOW, req -> followChange(s, req, false));
    }

    private static JsonObject followChange(StubServer s, StubServer.Request req, boolean follow) {
        if (!Protocol.validHeader(req)) {
            return StubServer.fail(401, "bad request signature");
        }
        JsonObject user = LoginEndpoints.userOfToken(s, req);
        if (user == null) {
            return StubServer.fail(401, "请先登录");
        }
        int memberId = user.get("member_id").getAsInt();
        if (req.intParam("user_id", memberId) != memberId) {
            return StubServer.fail(403, "用户不符");
        }
        int matrixId = req.intParam("matrix_id", 0);
        if (account(s, matrixId) == null) {
            return StubServer.fail(404, "媒体号不存在");
        }
        synchronized (s.state) {
            JsonArray follows = s.state.getAsJsonArray("matrixFollows");
            boolean had = follows(s, memberId, matrixId);
            if (follow) {
                if (!had) {
                    JsonObject f = new JsonObject();
                    f.addProperty("member_id", memberId);
                    f.addProperty("matrix_id", matrixId);
                    follows.add(f);
                }
            } else {
                if (!had) {
                    return StubServer.fail(400, "尚未关注");
                }
                for (int i = follows.size() - 1; i >= 0; i--) {
                    JsonObject f = follows.get(i).getAsJsonObject();
                    if (f.get("member_id").getAsInt() == memberId && f.get("matrix_id").getAsInt() == matrixId) {
                        follows.remove(i);
                    }
                }
            }
        }
        JsonObject answer = StubServer.ok(new JsonObject());
        answer.addProperty("show_msg", follow ? "关注成功" : "已取消关注");
        return answer;
    }

    /**
     * Page (from 1, PAGE_SIZE a page) of contents as the lists show them: with their account's
     * name and logo and whether user follows the account.
     */
    private static JsonArray page(StubServer s, List<JsonObject> hits, int page, JsonObject user) {
        page = Math.max(1, page);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) {
            JsonObject item = hits.get(i).deepCopy();
            item.remove("kinds");
            int matrixId = item.get("matrix_id").getAsInt();
            JsonObject account = account(s, matrixId);
            if (account != null) {
                item.add("matrix_name", account.get("matrix_name"));
                item.add("matrix_logo", account.get("matrix_logo"));
            }
            item.addProperty("follow", user != null && follows(s, user.get("member_id").getAsInt(), matrixId) ? 1 : 0);
            list.add(item);
        }
        return list;
    }

    /** The class (clsType 1) or topic (2) of that id; clsType 0 takes either. */
    private static JsonObject group(StubServer s, int id, int clsType) {
        for (JsonElement e : s.state.getAsJsonArray("matrixGroups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("id").getAsInt() == id && (clsType == 0 || g.get("cls_type").getAsInt() == clsType)) {
                return g;
            }
        }
        return null;
    }

    /** The token user's manuscript of that id, null when it is someone else's or unknown. */
    private static JsonObject ownManuscript(StubServer s, StubServer.Request req, int id) {
        JsonObject user = LoginEndpoints.userOfToken(s, req);
        if (user == null) {
            return null;
        }
        for (JsonElement e : s.state.getAsJsonArray("matrixManuscripts")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("information_id").getAsInt() == id
                    && m.get("member_id").getAsInt() == user.get("member_id").getAsInt()) {
                return m;
            }
        }
        return null;
    }

    /** The token user when the request is signed and its memberKey names that user, else null. */
    private static JsonObject signedMember(StubServer s, StubServer.Request req, String memberKey) {
        if (!Protocol.validHeader(req)) {
            return null;
        }
        JsonObject user = LoginEndpoints.userOfToken(s, req);
        if (user == null || req.intParam(memberKey, user.get("member_id").getAsInt()) != user.get("member_id").getAsInt()) {
            return null;
        }
        return user;
    }

    /** Why signedMember refused the request. */
    private static JsonObject refusal(StubServer s, StubServer.Request req, String memberKey) {
        if (!Protocol.validHeader(req)) {
            return StubServer.fail(401, "bad request signature");
        }
        return LoginEndpoints.userOfToken(s, req) == null ? StubServer.fail(401, "请先登录") : StubServer.fail(403, "用户不符");
    }

    private static JsonObject content(StubServer s, int id) {
        for (JsonElement e : s.state.getAsJsonArray("matrixContents")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject star(StubServer s, int memberId, int contentId) {
        for (JsonElement e : s.state.getAsJsonArray("matrixStars")) {
            JsonObject star = e.getAsJsonObject();
            if (star.get("member_id").getAsInt() == memberId && star.get("content_id").getAsInt() == contentId) {
                return star;
            }
        }
        return null;
    }

    private static JsonObject micLike(StubServer s, int memberId, long micId) {
        for (JsonElement e : s.state.getAsJsonArray("matrixMicLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("member_id").getAsInt() == memberId && like.get("mic_id").getAsLong() == micId) {
                return like;
            }
        }
        return null;
    }

    /** A state array used as a list, made on first use. */
    private static JsonArray list(StubServer s, String key) {
        if (!s.state.has(key)) {
            s.state.add(key, new JsonArray());
        }
        return s.state.getAsJsonArray(key);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static boolean follows(StubServer s, int memberId, int matrixId) {
        for (JsonElement e : s.state.getAsJsonArray("matrixFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("member_id").getAsInt() == memberId && f.get("matrix_id").getAsInt() == matrixId) {
                return true;
            }
        }
        return false;
    }

    static JsonObject account(StubServer s, int matrixId) {
        for (JsonElement e : s.state.getAsJsonArray("matrixAccounts")) {
            if (e.getAsJsonObject().get("matrix_id").getAsInt() == matrixId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject accountOfMember(StubServer s, int memberId) {
        for (JsonElement e : s.state.getAsJsonArray("matrixAccounts")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == memberId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
