/* Stand-in server: the video module's albums, lives, graphic-live posts, uploads, media files, points and media-account calls. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * More of live_xm's calls (app side: network.Api / Api2); all but the media files and uploads
 * need the module's signed header (LiveXmEndpoints.validHeader), writes the token's member.
 * <ul>
 * <li>GET /fcvideo/Theme/themeInfoFront?theme_id= : {"code":200,"headData":{theme_id, theme_name,
 * theme_img, aboutList}}; aboutList = the other videos (no ads) of the plates of the album's items.</li>
 * <li>POST /fcpublic/Point/addPoint (member_id, id, app_id, type): stores the points earned in
 * liveXmPoints.</li>
 * <li>GET /fclive/Live/getLiveDetail?live_id= : the live of state liveXmLives (paths as full
 * addresses). GET /live/{id}.html : the live's plain H5 page.</li>
 * <li>GET /fclive/Livegraphic/getGraphicList?member_id= and /fclive/Live/getLiveList?member_id= :
 * the graphic (graphic 1) / video lives for a member of liveXmCreators; others get an empty list.</li>
 * <li>GET /fclive/Livegraphic/getImageList?live_id= : the posts of state liveXmLivePosts, newest
 * first. POST /fclive/Livegraphic/sendLiveImage (JSON ImageRequest; V2 /saas/live/sendLiveImage
 * with header domain): the token's member (memberId) posts to a graphic live it may create: text
 * first, then at most one picture / video URL; answers {"code":200,"data":{"result":{post_id}}}.</li>
 * <li>GET /saas/live/getLiveConfig (header domain): the site's upload settings (state
 * liveXmUploadConfig), the OOS endpoint being this server's /oos (the app then uploads through
 * OOS; the Aliyun OSS fields it also requires only name this server).</li>
 * <li>PUT /oos/{bucket}/{key}: keeps the bytes (state liveXmUploads {path, content_type, size,
 * base64}); GET of the same path answers them.</li>
 * <li>GET /media/{file}: the small media files beside the seed (stubs/server/data/media), the news
 * seed's pictures among them.</li>
 * <li>GET /fcmatrix/Matrix/getMatrixId?member_id= : {"dataResp":{"matrix_id"}} of that member's
 * account in matrixAccounts (0 = none). POST /fcmatrix/Follow/followMatrix|cancelFollowMatrix
 * (matrix_id, member_id): flips the member's follow in matrixFollows.</li>
 * <li>GET /fcmatrix/Shortvideo/getShortVideoItems?matrix_id=&member_id=&page=&page_size= : the
 * short videos (type 10) of liveXmVideos of that account (0 = all), newest first, with is_follow.
 * POST /fcmatrix/Shortvideo/scanShortVideo (video_id): counts a view (scan_num).</li>
 * </ul>
 */
final class LiveXmMoreEndpoints {

    private LiveXmMoreEndpoints() {
    }

    /** A route answering 401 without the module's signed header. */
    private static void signed(StubServer s, String path, StubServer.Handler route) {
        s.route(path, req -> LiveXmEndpoints.validHeader(req) ? route.handle(req) : StubServer.fail(401, "bad request signature"));
    }

    /** A V2 route: the same as the V1 one, with the header domain. */
    private static void v2(StubServer s, String path, StubServer.Handler route) {
        signed(s, path, req -> req.header("domain") == null ? StubServer.fail(400, "domain missing") : route.handle(req));
    }

    static void register(StubServer s) {
        signed(s, "/fcvideo/Theme/themeInfoFront", req -> {
            JsonObject theme = find(s.stateArray("liveXmThemes"), "theme_id", req.intParam("theme_id", 0));
            if (theme == null) {
                return StubServer.fail(404, "no such album");
            }
            List<Integer> plates = new ArrayList<>();
            List<Integer> own = new ArrayList<>();
            for (JsonElement id : theme.getAsJsonArray("video_ids")) {
                own.add(id.getAsInt());
                JsonObject item = LiveXmEndpoints.findVideo(s, id.getAsInt());
                if (item != null) {
                    plates.add(item.get("plate_id").getAsInt());
                }
            }
            JsonArray about = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("liveXmVideos")) {
                JsonObject item = e.getAsJsonObject();
                if (plates.contains(item.get("plate_id").getAsInt()) && !own.contains(item.get("video_id").getAsInt())
                        && item.get("type").getAsInt() == 1 && item.get("is_adv").getAsInt() == 0) {
                    about.add(LiveXmEndpoints.shown(req, item));
                }
            }
            JsonObject head = new JsonObject();
            head.addProperty("theme_id", theme.get("theme_id").getAsInt());
            head.addProperty("theme_name", theme.get("theme_name").getAsString());
            head.addProperty("theme_img", theme.has("theme_img") ? theme.get("theme_img").getAsString() : "");
            head.add("aboutList", about);
            JsonObject answer = LiveXmEndpoints.done();
            answer.add("headData", head);
            return answer;
        });
        signed(s, "/fcpublic/Point/addPoint", req -> {
            Integer member = LiveXmEndpoints.member(s, req);
            if (member == null || member != req.intParam("member_id", -1)) {
                return StubServer.fail(401, "请先登录");
            }
            JsonObject point = new JsonObject();
            point.addProperty("member_id", member);
            point.addProperty("id", req.intParam("id", 0));
            point.addProperty("app_id", req.param("app_id", ""));
            point.addProperty("type", req.intParam("type", 0));
            s.stateArray("liveXmPoints").add(point);
            return LiveXmEndpoints.done();
        });
        signed(s, "/fclive/Live/getLiveDetail", req -> {
            JsonObject live = find(s.stateArray("liveXmLives"), "id", req.intParam("live_id", 0));
            return live == null ? StubServer.fail(404, "直播不存在") : StubServer.ok(shownLive(req, live));
        });
        s.route("/live/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".html", "");
            JsonObject live = name.matches("\\d+") ? find(s.stateArray("liveXmLives"), "id", Integer.parseInt(name)) : null;
            if (live == null) {
                return StubServer.fail(404, "直播不存在");
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + live.get("title").getAsString() + "</title></head><body><h1>"
                    + live.get("title").getAsString() + "</h1><p>" + live.get("summary").getAsString() + "</p></body></html>";
            return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        for (int graphic = 0; graphic <= 1; graphic++) {
            int kind = graphic;
            signed(s, graphic == 1 ? "/fclive/Livegraphic/getGraphicList" : "/fclive/Live/getLiveList", req -> {
                JsonArray list = new JsonArray();
                if (isCreator(s, req.intParam("member_id", 0))) {
                    for (JsonElement e : s.stateArray("liveXmLives")) {
                        if (e.getAsJsonObject().get("graphic").getAsInt() == kind) {
                            list.add(shownLive(req, e.getAsJsonObject()));
                        }
                    }
                }
                return StubServer.ok(list);
            });
        }
        signed(s, "/fclive/Livegraphic/getImageList", req -> {
            int liveId = req.intParam("live_id", 0);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : s.stateArray("liveXmLivePosts")) {
                if (e.getAsJsonObject().get("liveId").getAsInt() == liveId) {
                    posts.add(e.getAsJsonObject());
                }
            }
            posts.sort((a, b) -> b.get("post_id").getAsInt() - a.get("post_id").getAsInt());
            JsonArray list = new JsonArray();
            posts.forEach(list::add);
            return StubServer.ok(list);
        });
        StubServer.Handler send = req -> {
            Integer member = LiveXmEndpoints.member(s, req);
            JsonObject post = com.google.gson.JsonParser.parseString(req.body).getAsJsonObject();
            if (member == null || !post.has("memberId") || member != post.get("memberId").getAsInt()) {
                return StubServer.fail(401, "请先登录");
            }
            JsonObject live = find(s.stateArray("liveXmLives"), "id", post.has("liveId") ? post.get("liveId").getAsInt() : 0);
            if (live == null || live.get("graphic").getAsInt() != 1) {
                return StubServer.fail(404, "直播不存在");
            }
            if (!isCreator(s, member)) {
                return StubServer.fail(403, "没有发布权限");
            }
            JsonArray contents = post.has("contentList") ? post.getAsJsonArray("contentList") : new JsonArray();
            if (contents.size() == 0 || contents.size() > 2 || contents.get(0).getAsJsonObject().get("type").getAsInt() != 1) {
                return StubServer.fail(400, "内容格式不正确");
            }
            boolean empty = true;
            for (JsonElement c : contents) {
                for (JsonElement str : c.getAsJsonObject().getAsJsonArray("contentStr")) {
                    empty &= str.getAsString().trim().isEmpty();
                }
            }
            if (empty) {
                return StubServer.fail(400, "发送内容为空");
            }
            JsonArray posts = s.stateArray("liveXmLivePosts");
            JsonObject result = new JsonObject();
            synchronized (posts) {
                int id = LiveXmEndpoints.nextId(posts, "post_id");
                post.addProperty("post_id", id);
                posts.add(post);
                result.addProperty("post_id", id);
            }
            JsonObject data = new JsonObject();
            data.add("result", result);
            return StubServer.ok(data);
        };
        signed(s, "/fclive/Livegraphic/sendLiveImage", send);
        v2(s, "/saas/live/sendLiveImage", send);
        v2(s, "/saas/live/getLiveConfig", req -> {
            JsonObject upload = s.stateObject("liveXmUploadConfig").deepCopy();
            upload.addProperty("ecloudEndpoint", LiveXmEndpoints.absolute(req, "/oos"));
            upload.addProperty("endPoint", req.header("host") + "/oss");
            upload.addProperty("stsUrl", LiveXmEndpoints.absolute(req, "/oss/sts"));
            JsonObject configJson = new JsonObject();
            configJson.add("uploadConfig", upload);
            JsonObject tenant = new JsonObject();
            tenant.add("configJson", configJson);
            JsonObject data = new JsonObject();
            data.add("tenantInfo", tenant);
            return StubServer.ok(data);
        });
        s.route("/oos/*", req -> {
            JsonArray uploads = s.stateArray("liveXmUploads");
            synchronized (uploads) {
                if ("PUT".equals(req.method)) {
                    if (req.raw.length == 0) {
                        return StubServer.fail(400, "empty body");
                    }
                    JsonObject file = find(uploads, "path", req.path);
                    if (file == null) {
                        file = new JsonObject();
                        uploads.add(file);
                    }
                    file.addProperty("path", req.path);
                    file.addProperty("content_type", String.valueOf(req.header("content-type")));
                    file.addProperty("size", req.raw.length);
                    file.addProperty("base64", Base64.getEncoder().encodeToString(req.raw));
                    return LiveXmEndpoints.done();
                }
                JsonObject file = find(uploads, "path", req.path);
                return file == null ? StubServer.fail(404, "no such object")
                        : new StubServer.Raw(file.get("content_type").getAsString(), Base64.getDecoder().decode(file.get("base64").getAsString()));
            }
        });
        s.route("/media/*", req -> {
            String name = req.path.substring(req.path.lastIndexOf('/') + 1);
            try (InputStream in = LiveXmMoreEndpoints.class.getResourceAsStream("/media/" + name)) {
                if (in == null || !name.matches("[\\w.-]+")) {
                    return StubServer.fail(404, "no such file");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return new StubServer.Raw(name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png" : "video/mp4", out.toByteArray());
            } catch (IOException e) {
                return StubServer.fail(500, String.valueOf(e));
            }
        });
        registerMatrix(s);
    }

    private static void registerMatrix(StubServer s) {
        signed(s, "/fcmatrix/Matrix/getMatrixId", req -> {
            int member = req.intParam("member_id", 0);
            int matrixId = 0;
            for (JsonElement e : s.state.getAsJsonArray("matrixAccounts")) {
                if (e.getAsJsonObject().get("member_id").getAsInt() == member) {
                    matrixId = e.getAsJsonObject().get("matrix_id").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("matrix_id", matrixId);
            JsonObject answer = LiveXmEndpoints.done();
            answer.add("dataResp", data);
            return answer;
        });
        for (boolean follow : new boolean[]{true, false}) {
            signed(s, follow ? "/fcmatrix/Follow/followMatrix" : "/fcmatrix/Follow/cancelFollowMatrix", req -> {
                Integer member = LiveXmEndpoints.member(s, req);
                if (member == null || member != req.intParam("member_id", -1)) {
                    return StubServer.fail(401, "请先登录");
                }
                int matrixId = req.intParam("matrix_id", 0);
                if (find(s.state.getAsJsonArray("matrixAccounts"), "matrix_id", matrixId) == null) {
                    return StubServer.fail(404, "媒体号不存在");
                }
                synchronized (s.state) {
                    JsonArray follows = s.state.getAsJsonArray("matrixFollows");
                    int at = followIndex(follows, member, matrixId);
                    if (follow && at < 0) {
                        JsonObject f = new JsonObject();
                        f.addProperty("member_id", member);
                        f.addProperty("matrix_id", matrixId);
                        follows.add(f);
                    } else if (!follow) {
                        if (at < 0) {
                            return StubServer.fail(400, "尚未关注");
                        }
                        follows.remove(at);
                    }
                }
                JsonObject answer = LiveXmEndpoints.done();
                answer.addProperty("msg", follow ? "关注成功" : "已取消关注");
                return answer;
            });
        }
        signed(s, "/fcmatrix/Shortvideo/getShortVideoItems", req -> {
            int matrixId = req.intParam("matrix_id", 0);
            int member = req.intParam("member_id", 0);
            int page = Math.max(1, req.intParam("page", 1));
            int size = Math.max(1, req.intParam("page_size", 10));
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : s.state.getAsJsonArray("liveXmVideos")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("type").getAsInt() == 10 && (matrixId == 0 || item.get("matrix_id").getAsInt() == matrixId)) {
                    items.add(item);
                }
            }
            items.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
                JsonObject item = LiveXmEndpoints.shown(req, items.get(i));
                markFollow(s, item, member);
                list.add(item);
            }
            JsonObject answer = LiveXmEndpoints.done();
            answer.add("videoItemList", list);
            return answer;
        });
        signed(s, "/fcmatrix/Shortvideo/scanShortVideo", req -> {
            JsonObject item = LiveXmEndpoints.findVideo(s, req.intParam("video_id", 0));
            if (item == null) {
                return StubServer.fail(404, "no such video");
            }
            synchronized (item) {
                item.addProperty("scan_num", item.get("scan_num").getAsInt() + 1);
            }
            return LiveXmEndpoints.done();
        });
    }

    /** Whether the viewer follows the item's account (is_follow) or owns it (member_identify). */
    static void markFollow(StubServer s, JsonObject item, int viewer) {
        int matrixId = item.get("matrix_id").getAsInt();
        JsonObject account = find(s.state.getAsJsonArray("matrixAccounts"), "matrix_id", matrixId);
        item.addProperty("is_follow", followIndex(s.state.getAsJsonArray("matrixFollows"), viewer, matrixId) >= 0 ? 1 : 0);
        item.addProperty("member_identify", account != null && account.get("member_id").getAsInt() == viewer ? 1 : 0);
    }

    private static int followIndex(JsonArray follows, int member, int matrixId) {
        for (int i = 0; i < follows.size(); i++) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (f.get("member_id").getAsInt() == member && f.get("matrix_id").getAsInt() == matrixId) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isCreator(StubServer s, int member) {
        for (JsonElement e : s.stateArray("liveXmCreators")) {
            if (e.getAsInt() == member) {
                return true;
            }
        }
        return false;
    }

    /** A live with its page and pictures as full addresses. */
    private static JsonObject shownLive(StubServer.Request req, JsonObject live) {
        JsonObject copy = live.deepCopy();
        for (String key : new String[]{"h5_live_url", "share_url"}) {
            if (copy.has(key)) {
                copy.addProperty(key, LiveXmEndpoints.absolute(req, copy.get(key).getAsString()));
            }
        }
        return copy;
    }

    private static JsonObject find(JsonArray array, String key, Object value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }
}
