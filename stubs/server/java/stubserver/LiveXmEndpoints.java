/* Stand-in server: the video / live / audio module (live_xm). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab's calls (app side: com.pelbelio.news.mobile.live_xm.network.Api / Api2). Every call
 * carries the module's signed header: authorization = MD5(AUTHORIZATION_KEY + time) + time + guid,
 * with the headers time and guid; without it the answer is code 401.
 * <ul>
 * <li>GET /fcvideo/Plate/getCategory?type=&is_show= : the plates of state "liveXmPlates" of that
 * type ({"code":200,"data":[VideoCategory]}); is_show=1 leaves out hidden plates.</li>
 * <li>POST /fclive/Live/getPermission (user_id), POST /saas/live/getPermission (user_id, header
 * domain): {"ret":true|false,"msg"}; true for the members listed in state "liveXmCreators".</li>
 * <li>GET /fcvideo/Video/getVideoDyMoreList?plate_id=&page=&page_size= : one page of that plate's
 * items of state "liveXmVideos", newest first, as {"code":200,"page":{"total","current_page","list"}}.</li>
 * <li>POST /fcvideo/Video/incVideoNum (member_id, video_id, type): adds one to the count "type"
 * (scan_num, share_num, forward_num) of that stored item; {"code":200} or 404 / 400.</li>
 * <li>GET /fcvideo/Video/getVideoDetail?video_id=&member_id= : {"code":200,"videoItem":{..}} with
 * comment_count, and like_id / star_id of that member.</li>
 * <li>GET /fcvideo/Videocomment/getFirstComment?video_id=&index=&page_size=&login_member_id= and
 * getSecondComment?comment_id=.. : {"code":200,"data":{"total","list":[comment]}}, newest first (a
 * reply list led by the comment answered), with
 * child_count, like_count and like_id (login member's like); comments a member chose to hide are
 * left out for that member.</li>
 * <li>POST /fcvideo/Videocomment/addComment (video_id, member_id, comment_id = answered comment,
 * comment_content) and deleteComment (comment_id): the token's member must be member_id / the
 * author (401 / 403).</li>
 * <li>POST /fcpublic/Report/addReport: stores the report ("不想看到此评论" hides the comment for
 * the reporter).</li>
 * <li>GET /fcvideo/Videocomment/getVideoComments?video_id=&pid=&member_id=&page=&page_size= : the
 * same comments as {"code":200,"listBeanList":[..]}.</li>
 * <li>GET /fcvideo/Theme/listsFront?theme_id= : the items of album theme_id of state liveXmThemes
 * ({theme_id, theme_name, video_ids}) in album order, as {"baseRep":{"code":200,"data":[..]}}.</li>
 * <li>POST /fcpublic/Footprint/addFootprint (member_id = token member): stores the footprint in
 * liveXmFootprints, one per member and item (a later visit moves it up).</li>
 * <li>GET /fclive/Livecomment/getCommentList?live_id=&page=&page_size= : the comments of that live of
 * state liveXmLiveComments, newest first, as {"code":200,"total","commentList":[..]}.</li>
 * <li>POST /fclive/Livesubscribe/getCode (JSON mobile, live_id): the SMS service is outside; the
 * stand-in issues a random 6-digit code, keeps it in state liveXmSmsCodes ({"mobile:live": code},
 * tests read it there). POST /fclive/Livesubscribe/subscribe (mobile, live_id, code): a matching code
 * stores the reservation in liveXmReservations (once per phone and live), otherwise code 400.
 * The V2 paths /saas/live/subscribeCode|subscribeLive do the same and need the header domain.</li>
 * <li>Likes (token member): POST /fcvideo/Videolike/addLike|deleteLike, Videocommentlike/addLike|deleteLike
 * (JSON body), /fcvideo/Video/likeVideo (toggles); favourites: Videostar/addStar|deleteStar.</li>
 * </ul>
 * Items go out with their media as full addresses on this server and the counts shown (*Front);
 * a video's deleteLike answers an AddPraiseResult object, a comment's a list. The rest of the
 * module's calls: LiveXmMoreEndpoints.
 * State: liveXmComments, liveXmLikes ({like_id, kind video|comment, target_id, member_id}),
 * liveXmStars, liveXmReports, liveXmHidden ({member_id, comment_id}).
 */
final class LiveXmEndpoints {

    static final String CATEGORY = "/fcvideo/Plate/getCategory";
    static final String PERMISSION = "/fclive/Live/getPermission";
    static final String PERMISSION_V2 = "/saas/live/getPermission";
    static final String PLATE_VIDEOS = "/fcvideo/Video/getVideoDyMoreList";
    static final String INC_VIDEO_NUM = "/fcvideo/Video/incVideoNum";

    /** The app's ServerConfig.AUTHORIZATION_KEY. */
    static final String AUTHORIZATION_KEY = "YOUR_AUTHORIZATION_KEY";

    private LiveXmEndpoints() {
    }

    static boolean validHeader(StubServer.Request req) {
        String auth = req.header("authorization");
        String time = req.header("time");
        String guid = req.header("guid");
        if (auth == null || time == null || guid == null || time.isEmpty()) {
            return false;
        }
        return auth.equals(Protocol.md5(AUTHORIZATION_KEY + time) + time + guid);
    }

    static void register(StubServer s) {
        s.route(CATEGORY, req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            int type = req.intParam("type", 1);
            boolean shownOnly = req.intParam("is_show", 0) == 1;
            JsonArray plates = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("liveXmPlates")) {
                JsonObject plate = e.getAsJsonObject();
                if (plate.get("type").getAsInt() != type) {
                    continue;
                }
                if (shownOnly && plate.has("is_show") && plate.get("is_show").getAsInt() != 1) {
                    continue;
                }
                plates.add(plate);
            }
            return StubServer.ok(plates);
        });
        StubServer.Handler permission = req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            int userId = req.intParam("user_id", -1);
            boolean allowed = false;
            for (JsonElement e : s.state.getAsJsonArray("liveXmCreators")) {
                if (e.getAsInt() == userId) {
                    allowed = true;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ret", allowed);
            answer.addProperty("msg", allowed ? "success" : "no permission");
            return answer;
        };
        s.route(PERMISSION, permission);
        s.route(PERMISSION_V2, req -> {
            if (req.header("domain") == null) {
                return StubServer.fail(400, "domain missing");
            }
            return permission.handle(req);
        });
        s.route(PLATE_VIDEOS, req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            int plateId = req.intParam("plate_id", 0);
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("page_size", 10));
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("liveXmVideos")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("plate_id").getAsInt() == plateId) {
                    items.add(item);
                }
            }
            items.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
                JsonObject item = shown(req, items.get(i));
                item.addProperty("comment_num", commentCount(s, item.get("video_id").getAsInt()));
                LiveXmMoreEndpoints.markFollow(s, item, req.intParam("user_id", 0));
                list.add(item);
            }
            JsonObject pageObject = new JsonObject();
            pageObject.addProperty("total", items.size());
            pageObject.addProperty("current_page", page);
            pageObject.addProperty("totalPage", (items.size() + size - 1) / size);
            pageObject.add("list", list);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("msg", "success");
            answer.add("page", pageObject);
            return answer;
        });
        s.route(INC_VIDEO_NUM, req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            String type = req.param("type", "");
            if (!type.equals("scan_num") && !type.equals("share_num") && !type.equals("forward_num")) {
                return StubServer.fail(400, "unknown count " + type);
            }
            JsonObject item = findVideo(s, req.intParam("video_id", 0));
            if (item == null) {
                return StubServer.fail(404, "no such video");
            }
            synchronized (item) {
                item.addProperty(type, (item.has(type) ? item.get(type).getAsInt() : 0) + 1);
            }
            return done();
        });
        s.route("/fcpublic/Footprint/addFootprint", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            Integer member = member(s, req);
            if (member == null || member != req.intParam("member_id", -1)) {
                return StubServer.fail(401, "请先登录");
            }
            JsonArray footprints = s.stateArray("liveXmFootprints");
            synchronized (footprints) {
                String appId = req.param("app_id", "");
                int id = req.intParam("information_id", 0);
                for (int i = footprints.size() - 1; i >= 0; i--) {
                    JsonObject f = footprints.get(i).getAsJsonObject();
                    if (f.get("member_id").getAsInt() == member && f.get("information_id").getAsInt() == id
                            && appId.equals(f.get("app_id").getAsString())) {
                        footprints.remove(i);
                    }
                }
                JsonObject f = new JsonObject();
                f.addProperty("member_id", member);
                f.addProperty("information_id", id);
                f.addProperty("app_id", appId);
                f.addProperty("title", req.param("title", ""));
                f.addProperty("content", req.param("content", ""));
                f.addProperty("thumb", req.param("thumb", ""));
                f.addProperty("paramStr", req.param("paramStr", ""));
                footprints.add(f);
            }
            return done();
        });
        s.route("/fclive/Livecomment/getCommentList", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            int liveId = req.intParam("live_id", 0);
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("page_size", 10));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.stateArray("liveXmLiveComments")) {
                if (e.getAsJsonObject().get("live_id").getAsInt() == liveId) {
                    found.add(e.getAsJsonObject());
                }
            }
            found.sort((a, b) -> b.get("comment_id").getAsInt() - a.get("comment_id").getAsInt());
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject c = found.get(i).deepCopy();
                JsonObject author = userById(s, c.get("member_id").getAsInt());
                c.addProperty("member_nickname", author == null ? "" : author.get("member_nickname").getAsString());
                c.addProperty("head_pic", author == null ? "" : author.get("head_pic").getAsString());
                list.add(c);
            }
            JsonObject answer = done();
            answer.addProperty("total", list.size());
            answer.add("commentList", list);
            return answer;
        });
        StubServer.Handler getCode = req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            String mobile = req.param("mobile", "");
            if (!mobile.matches("^1[2-9][0-9]{9}$")) {
                return StubServer.fail(400, "手机号码格式不正确");
            }
            String code = String.format(java.util.Locale.ROOT, "%06d", new java.security.SecureRandom().nextInt(1000000));
            JsonObject codes = s.stateObject("liveXmSmsCodes");
            codes.addProperty(mobile + ":" + req.intParam("live_id", 0), code);
            System.out.println("[sms stand-in] live reservation code for " + mobile + ": " + code);
            JsonObject answer = done();
            answer.addProperty("msg", "验证码已发送");
            return answer;
        };
        StubServer.Handler subscribe = req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            String key = req.param("mobile", "") + ":" + req.intParam("live_id", 0);
            JsonObject codes = s.stateObject("liveXmSmsCodes");
            if (!codes.has(key) || !codes.get(key).getAsString().equals(req.param("code", ""))) {
                return StubServer.fail(400, "验证码错误");
            }
            codes.remove(key);
            JsonArray reservations = s.stateArray("liveXmReservations");
            synchronized (reservations) {
                for (JsonElement e : reservations) {
                    JsonObject r = e.getAsJsonObject();
                    if (r.get("mobile").getAsString().equals(req.param("mobile", ""))
                            && r.get("live_id").getAsInt() == req.intParam("live_id", 0)) {
                        JsonObject answer = done();
                        answer.addProperty("msg", "已预约");
                        return answer;
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("mobile", req.param("mobile", ""));
                r.addProperty("live_id", req.intParam("live_id", 0));
                reservations.add(r);
            }
            JsonObject answer = done();
            answer.addProperty("msg", "预约成功");
            return answer;
        };
        s.route("/fclive/Livesubscribe/getCode", getCode);
        s.route("/fclive/Livesubscribe/subscribe", subscribe);
        s.route("/saas/live/subscribeCode", req -> req.header("domain") == null ? StubServer.fail(400, "domain missing") : getCode.handle(req));
        s.route("/saas/live/subscribeLive", req -> req.header("domain") == null ? StubServer.fail(400, "domain missing") : subscribe.handle(req));
        registerDetailAndComments(s);
        registerLikesAndStars(s);
        LiveXmMoreEndpoints.register(s);
    }

    /**
     * An item as the lists and pages show it: its media on this server as full addresses (the
     * seed names paths), and the counts shown (default + real) as *Front.
     */
    static JsonObject shown(StubServer.Request req, JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("video_src", absolute(req, copy.has("video_src") ? copy.get("video_src").getAsString() : ""));
        if (copy.has("transCode")) {
            for (JsonElement t : copy.getAsJsonArray("transCode")) {
                t.getAsJsonObject().addProperty("url", absolute(req, t.getAsJsonObject().get("url").getAsString()));
            }
        }
        copy.addProperty("scanNumFront", count(copy, "scan_num") + count(copy, "default_scan_num"));
        copy.addProperty("thumbsUpNumFront", count(copy, "thumbs_up_num") + count(copy, "default_thumbs_up_num"));
        copy.addProperty("forwardNumFront", count(copy, "share_num") + count(copy, "forward_num"));
        return copy;
    }

    private static int count(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsInt() : 0;
    }

    /** A path of this server ("/media/..") as a full address, as the caller reached the server. */
    static String absolute(StubServer.Request req, String path) {
        return path.startsWith("/") ? "http://" + req.header("host") + path : path;
    }

    static JsonObject done() {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "success");
        return answer;
    }

    static int nextId(JsonArray array, String idKey) {
        int max = 0;
        for (JsonElement e : array) {
            max = Math.max(max, e.getAsJsonObject().get(idKey).getAsInt());
        }
        return max + 1;
    }

    /** The signed-in member of the call (token header), or null. */
    static Integer member(StubServer s, StubServer.Request req) {
        JsonObject user = LoginEndpoints.userOfToken(s, req);
        return user == null ? null : user.get("member_id").getAsInt();
    }

    private static JsonObject findLike(StubServer s, String kind, int targetId, int memberId) {
        for (JsonElement e : s.stateArray("liveXmLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (kind.equals(like.get("kind").getAsString()) && like.get("target_id").getAsInt() == targetId
                    && like.get("member_id").getAsInt() == memberId) {
                return like;
            }
        }
        return null;
    }

    private static int likeCount(StubServer s, String kind, int targetId) {
        int n = 0;
        for (JsonElement e : s.stateArray("liveXmLikes")) {
            JsonObject like = e.getAsJsonObject();
            if (kind.equals(like.get("kind").getAsString()) && like.get("target_id").getAsInt() == targetId) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject findComment(StubServer s, int commentId) {
        for (JsonElement e : s.stateArray("liveXmComments")) {
            if (e.getAsJsonObject().get("comment_id").getAsInt() == commentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hiddenFor(StubServer s, int commentId, int memberId) {
        for (JsonElement e : s.stateArray("liveXmHidden")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("comment_id").getAsInt() == commentId && h.get("member_id").getAsInt() == memberId) {
                return true;
            }
        }
        return false;
    }

    private static int commentCount(StubServer s, int videoId) {
        int n = 0;
        for (JsonElement e : s.stateArray("liveXmComments")) {
            if (e.getAsJsonObject().get("video_id").getAsInt() == videoId) {
                n++;
            }
        }
        return n;
    }

    /** The comments of a video under parent pid (0 = first level, else led by comment pid), as the member sees them, newest first. */
    private static JsonObject commentPage(StubServer s, StubServer.Request req, int videoId, int pid) {
        int viewer = req.intParam("login_member_id", 0);
        int index = Math.max(1, req.intParam("index", 1));
        int size = Math.max(1, req.intParam("page_size", 10));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.stateArray("liveXmComments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("video_id").getAsInt() == videoId && c.get("pid").getAsInt() == pid
                    && !hiddenFor(s, c.get("comment_id").getAsInt(), viewer)) {
                found.add(c);
            }
        }
        found.sort((a, b) -> b.get("comment_id").getAsInt() - a.get("comment_id").getAsInt());
        // A reply list (a thread) starts with the comment answered.
        JsonObject answered = pid > 0 ? findComment(s, pid) : null;
        if (answered != null) {
            found.add(0, answered);
        }
        JsonArray list = new JsonArray();
        long from = (long) (index - 1) * size;
        for (long i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject c = found.get((int) i).deepCopy();
            int id = c.get("comment_id").getAsInt();
            int children = 0;
            for (JsonElement e : s.stateArray("liveXmComments")) {
                if (e.getAsJsonObject().get("pid").getAsInt() == id) {
                    children++;
                }
            }
            c.addProperty("child_count", children);
            c.addProperty("like_count", likeCount(s, "comment", id));
            JsonObject like = findLike(s, "comment", id, viewer);
            c.addProperty("like_id", like == null ? 0 : like.get("like_id").getAsInt());
            JsonObject author = userById(s, c.get("member_id").getAsInt());
            c.addProperty("member_nickname", author == null ? "" : author.get("member_nickname").getAsString());
            c.addProperty("head_pic", author == null ? "" : author.get("head_pic").getAsString());
            list.add(c);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("list", list);
        return StubServer.ok(data);
    }

    static JsonObject userById(StubServer s, int memberId) {
        for (JsonElement e : s.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("member_id").getAsInt() == memberId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void registerDetailAndComments(StubServer s) {
        s.route("/fcvideo/Video/getVideoDetail", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            JsonObject item = findVideo(s, req.intParam("video_id", 0));
            if (item == null) {
                return StubServer.fail(404, "no such video");
            }
            int viewer = req.intParam("member_id", 0);
            JsonObject copy = shown(req, item);
            copy.addProperty("comment_count", commentCount(s, item.get("video_id").getAsInt()));
            copy.addProperty("comment_num", commentCount(s, item.get("video_id").getAsInt()));
            JsonObject like = findLike(s, "video", item.get("video_id").getAsInt(), viewer);
            copy.addProperty("like_id", like == null ? 0 : like.get("like_id").getAsInt());
            int starId = 0;
            for (JsonElement e : s.stateArray("liveXmStars")) {
                JsonObject star = e.getAsJsonObject();
                if (star.get("video_id").getAsInt() == item.get("video_id").getAsInt() && star.get("member_id").getAsInt() == viewer) {
                    starId = star.get("star_id").getAsInt();
                }
            }
            copy.addProperty("star_id", starId);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 200);
            answer.addProperty("msg", "success");
            answer.add("videoItem", copy);
            return answer;
        });
        s.route("/fcvideo/Videocomment/getFirstComment", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            return commentPage(s, req, req.intParam("video_id", 0), 0);
        });
        s.route("/fcvideo/Videocomment/getSecondComment", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            return commentPage(s, req, req.intParam("video_id", 0), req.intParam("comment_id", -1));
        });
        s.route("/fcvideo/Videocomment/getVideoComments", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            // Same page as getFirstComment / getSecondComment, under the names this call uses.
            req.params.put("index", req.param("page", "1"));
            req.params.put("login_member_id", req.param("member_id", "0"));
            JsonObject page = commentPage(s, req, req.intParam("video_id", 0), req.intParam("pid", 0));
            JsonObject answer = done();
            answer.add("listBeanList", page.getAsJsonObject("data").getAsJsonArray("list"));
            return answer;
        });
        s.route("/fcvideo/Theme/listsFront", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            int themeId = req.intParam("theme_id", 0);
            JsonObject theme = null;
            for (JsonElement e : s.stateArray("liveXmThemes")) {
                if (e.getAsJsonObject().get("theme_id").getAsInt() == themeId) {
                    theme = e.getAsJsonObject();
                }
            }
            if (theme == null) {
                return StubServer.fail(404, "no such album");
            }
            JsonArray list = new JsonArray();
            for (JsonElement id : theme.getAsJsonArray("video_ids")) {
                JsonObject item = findVideo(s, id.getAsInt());
                if (item != null) {
                    list.add(shown(req, item));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("baseRep", StubServer.ok(list));
            return answer;
        });
        s.route("/fcvideo/Videocomment/addComment", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            Integer member = member(s, req);
            if (member == null || member != req.intParam("member_id", -1)) {
                return StubServer.fail(401, "请先登录");
            }
            String content = req.param("comment_content", "").trim();
            if (content.isEmpty()) {
                return StubServer.fail(400, "评论内容不能为空");
            }
            int videoId = req.intParam("video_id", 0);
            if (findVideo(s, videoId) == null) {
                return StubServer.fail(404, "no such video");
            }
            int pid = req.intParam("comment_id", 0);
            if (pid != 0) {
                JsonObject parent = findComment(s, pid);
                if (parent == null || parent.get("video_id").getAsInt() != videoId) {
                    return StubServer.fail(404, "no such comment");
                }
            }
            JsonArray comments = s.stateArray("liveXmComments");
            synchronized (comments) {
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", nextId(comments, "comment_id"));
                c.addProperty("video_id", videoId);
                c.addProperty("pid", pid);
                c.addProperty("member_id", member);
                c.addProperty("comment_content", content);
                c.addProperty("comment_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date()));
                comments.add(c);
            }
            return done();
        });
        s.route("/fcvideo/Videocomment/deleteComment", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            Integer member = member(s, req);
            JsonObject c = findComment(s, req.intParam("comment_id", 0));
            if (c == null) {
                return StubServer.fail(404, "no such comment");
            }
            if (member == null || member != c.get("member_id").getAsInt()) {
                return StubServer.fail(403, "not the author");
            }
            JsonArray comments = s.stateArray("liveXmComments");
            synchronized (comments) {
                comments.remove(c);
            }
            return done();
        });
        s.route("/fcpublic/Report/addReport", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            Integer member = member(s, req);
            if (member == null || member != req.intParam("member_id", -1)) {
                return StubServer.fail(401, "请先登录");
            }
            int commentId = req.intParam("comment_id", 0);
            if (findComment(s, commentId) == null) {
                return StubServer.fail(404, "no such comment");
            }
            String reason = req.param("report_content", "");
            JsonObject record = new JsonObject();
            record.addProperty("member_id", member);
            record.addProperty("comment_id", commentId);
            if ("不想看到此评论".equals(reason)) {
                s.stateArray("liveXmHidden").add(record);
            } else {
                record.addProperty("module", req.param("module", ""));
                record.addProperty("report_content", reason);
                s.stateArray("liveXmReports").add(record);
            }
            return done();
        });
    }

    private static JsonObject likeAnswer(int code, String msg, int likeId) {
        JsonObject answer = StubServer.fail(code, msg);
        JsonObject data = new JsonObject();
        data.addProperty("like_id", String.valueOf(likeId));
        answer.add("data", data);
        return answer;
    }

    private static void registerLikesAndStars(StubServer s) {
        for (String kind : new String[]{"video", "comment"}) {
            String base = kind.equals("video") ? "/fcvideo/Videolike/" : "/fcvideo/Videocommentlike/";
            String idKey = kind.equals("video") ? "video_id" : "comment_id";
            s.route(base + "addLike", req -> {
                if (!validHeader(req)) {
                    return StubServer.fail(401, "bad request signature");
                }
                Integer member = member(s, req);
                if (member == null || member != req.intParam("member_id", -1)) {
                    return StubServer.fail(401, "请先登录");
                }
                int target = req.intParam(idKey, 0);
                if (kind.equals("video") ? findVideo(s, target) == null : findComment(s, target) == null) {
                    return StubServer.fail(404, "not found");
                }
                JsonArray likes = s.stateArray("liveXmLikes");
                synchronized (likes) {
                    if (findLike(s, kind, target, member) != null) {
                        return StubServer.fail(409, "已经点过赞了");
                    }
                    JsonObject like = new JsonObject();
                    int likeId = nextId(likes, "like_id");
                    like.addProperty("like_id", likeId);
                    like.addProperty("kind", kind);
                    like.addProperty("target_id", target);
                    like.addProperty("member_id", member);
                    likes.add(like);
                    if (kind.equals("video")) {
                        JsonObject video = findVideo(s, target);
                        video.addProperty("thumbs_up_num", video.get("thumbs_up_num").getAsInt() + 1);
                    }
                    return likeAnswer(200, "success", likeId);
                }
            });
            s.route(base + "deleteLike", req -> {
                if (!validHeader(req)) {
                    return StubServer.fail(401, "bad request signature");
                }
                Integer member = member(s, req);
                if (member == null || member != req.intParam("member_id", -1)) {
                    return StubServer.fail(401, "请先登录");
                }
                int target = req.intParam(idKey, 0);
                JsonArray likes = s.stateArray("liveXmLikes");
                synchronized (likes) {
                    JsonObject like = findLike(s, kind, target, member);
                    if (like == null) {
                        return StubServer.fail(404, "没有点赞");
                    }
                    likes.remove(like);
                    if (kind.equals("video")) {
                        JsonObject video = findVideo(s, target);
                        video.addProperty("thumbs_up_num", Math.max(0, video.get("thumbs_up_num").getAsInt() - 1));
                    }
                    // A video's answer is an AddPraiseResult (data object), a comment's a list.
                    return kind.equals("video") ? likeAnswer(200, "success", 0) : StubServer.ok(new JsonArray());
                }
            });
        }
        s.route("/fcvideo/Video/likeVideo", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            Integer member = member(s, req);
            if (member == null || member != req.intParam("member_id", -1)) {
                return StubServer.fail(401, "请先登录");
            }
            int videoId = req.intParam("video_id", 0);
            JsonObject video = findVideo(s, videoId);
            if (video == null) {
                return StubServer.fail(404, "no such video");
            }
            JsonArray likes = s.stateArray("liveXmLikes");
            synchronized (likes) {
                JsonObject like = findLike(s, "video", videoId, member);
                int n = video.get("thumbs_up_num").getAsInt();
                if (like == null) {
                    like = new JsonObject();
                    like.addProperty("like_id", nextId(likes, "like_id"));
                    like.addProperty("kind", "video");
                    like.addProperty("target_id", videoId);
                    like.addProperty("member_id", member);
                    likes.add(like);
                    video.addProperty("thumbs_up_num", n + 1);
                } else {
                    likes.remove(like);
                    video.addProperty("thumbs_up_num", Math.max(0, n - 1));
                }
            }
            return done();
        });
        s.route("/fcvideo/Videostar/addStar", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            Integer member = member(s, req);
            if (member == null || member != req.intParam("member_id", -1)) {
                return StubServer.fail(401, "请先登录");
            }
            int videoId = req.intParam("video_id", 0);
            if (findVideo(s, videoId) == null) {
                return StubServer.fail(404, "no such video");
            }
            JsonArray stars = s.stateArray("liveXmStars");
            synchronized (stars) {
                int starId = 0;
                for (JsonElement e : stars) {
                    JsonObject star = e.getAsJsonObject();
                    if (star.get("video_id").getAsInt() == videoId && star.get("member_id").getAsInt() == member) {
                        starId = star.get("star_id").getAsInt();
                    }
                }
                if (starId == 0) {
                    starId = nextId(stars, "star_id");
                    JsonObject star = new JsonObject();
                    star.addProperty("star_id", starId);
                    star.addProperty("video_id", videoId);
                    star.addProperty("member_id", member);
                    star.addProperty("src", req.param("src", ""));
                    star.addProperty("paramStr", req.param("paramStr", ""));
                    stars.add(star);
                }
                JsonObject data = new JsonObject();
                data.addProperty("starId", String.valueOf(starId));
                return StubServer.ok(data);
            }
        });
        s.route("/fcvideo/Videostar/deleteStar", req -> {
            if (!validHeader(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            Integer member = member(s, req);
            if (member == null || member != req.intParam("member_id", -1)) {
                return StubServer.fail(401, "请先登录");
            }
            int videoId = req.intParam("video_id", 0);
            JsonArray stars = s.stateArray("liveXmStars");
            synchronized (stars) {
                for (int i = stars.size() - 1; i >= 0; i--) {
                    JsonObject star = stars.get(i).getAsJsonObject();
                    if (star.get("video_id").getAsInt() == videoId && star.get("member_id").getAsInt() == member) {
                        stars.remove(i);
                    }
                }
            }
            return done();
        });
    }

    static JsonObject findVideo(StubServer s, int videoId) {
        for (JsonElement e : s.state.getAsJsonArray("liveXmVideos")) {
            if (e.getAsJsonObject().get("video_id").getAsInt() == videoId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
