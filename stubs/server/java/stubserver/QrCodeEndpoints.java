/* Stand-in server: the QR-code scan module — device registration by promotion codes, stars of the
 * pages a scan opens. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * State (seed.json): "qrDevices" [{device_id, device_type, device_system_version, app_identifier,
 * app_name, app_version, promotion_msg, promotion_code, time}] the devices registered by a scanned
 * promotion code; "qrStars" [{star_id, member_id, information_id, theme (0 information, 1 theme),
 * native, src, paramStr, type}]. Scanned pages are the "qingInformation" items.
 * POST /fcpublic/device/save (form data = AES/CBC Base64 of the track JSON, the app's
 * qrcode.utils.CommonUtils key) stores the device (a device already registered with that
 * promotion code is updated) and answers {code 200, msg}; data that does not open or lacks
 * device_id / promotion_code: 400.
 * POST /fcinformation/Informationstar/addStar and /fcinformation/Themeinformationstar/addStar
 * {information_id, member_id, native, src, paramStr, type} star the item for the token user and
 * answer {star_id} (no token 401, someone else's member_id 403, unknown information 404, already
 * starred: the existing star). deleteStar {information_id, member_id} takes it back (401/403 as
 * above, no such star 404).
 * GET /h5/qrcode/info.html?id= is an item's page: its title and text, and a script telling the app
 * (tmObj.informationCallback) information_id, type 1, title, description, share/star shown and
 * the star_id of the token user (0 when none).
 */
final class QrCodeEndpoints {

    private static final String TRACK_KEY = "tmQrDeviceTrack1";
    private static final String TRACK_IV = "tmQrDeviceIv0001";

    private QrCodeEndpoints() {
    }

    static void register(StubServer s) {
        s.route("/fcpublic/device/save", req -> {
            JsonObject track;
            try {
                track = JsonParser.parseString(open(req.param("data", ""))).getAsJsonObject();
            } catch (Exception e) {
                return StubServer.fail(400, "数据无效");
            }
            String device = str(track, "device_id");
            String code = str(track, "promotion_code");
            if (device.isEmpty() || code.isEmpty()) {
                return StubServer.fail(400, "数据无效");
            }
            JsonArray devices = s.stateArray("qrDevices");
            for (JsonElement e : devices) {
                JsonObject d = e.getAsJsonObject();
                if (device.equals(str(d, "device_id")) && code.equals(str(d, "promotion_code"))) {
                    track.entrySet().forEach(f -> d.add(f.getKey(), f.getValue()));
                    return StubServer.fail(200, "设备已登记");
                }
            }
            devices.add(track);
            return StubServer.fail(200, "设备登记成功");
        });
        s.route("/fcinformation/Informationstar/addStar", req -> addStar(s, req, 0));
        s.route("/fcinformation/Themeinformationstar/addStar", req -> addStar(s, req, 1));
        s.route("/fcinformation/Informationstar/deleteStar", req -> deleteStar(s, req, 0));
        s.route("/fcinformation/Themeinformationstar/deleteStar", req -> deleteStar(s, req, 1));
        s.route("/h5/qrcode/info.html", req -> {
            JsonObject item = information(s, req.intParam("id", 0));
            if (item == null) {
                return StubServer.fail(404, "no such information");
            }
            int id = item.get("information_id").getAsInt();
            JsonObject user = LoginEndpoints.userOfToken(s, req);
            JsonObject star = user == null ? null : star(s, user.get("member_id").getAsInt(), id, 0);
            JsonObject info = new JsonObject();
            info.addProperty("information_id", id);
            info.addProperty("type", 1);
            info.addProperty("title", str(item, "information_title"));
            info.addProperty("description", str(item, "intro"));
            info.addProperty("is_show_share", 1);
            info.addProperty("is_show_star", 1);
            info.addProperty("star_id", star == null ? 0 : star.get("star_id").getAsInt());
            String json = info.toString().replace("\\", "\\\\").replace("'", "\\'");
            String html = "<html><head><meta charset=\"utf-8\"><title>" + str(item, "information_title") + "</title></head><body>"
                    + "<h1>" + str(item, "information_title") + "</h1><p>" + str(item, "intro") + "</p>"
                    + "<script>window.tmObj && tmObj.informationCallback('" + json + "')</script></body></html>";
            return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static Object addStar(StubServer s, StubServer.Request req, int theme) {
        JsonObject user = LoginEndpoints.userOfToken(s, req);
        if (user == null) {
            return StubServer.fail(401, "请先登录");
        }
        int memberId = user.get("member_id").getAsInt();
        if (req.intParam("member_id", 0) != memberId) {
            return StubServer.fail(403, "member_id is not the signed-in user");
        }
        int id = req.intParam("information_id", 0);
        if (information(s, id) == null) {
            return StubServer.fail(404, "no such information");
        }
        JsonObject star = star(s, memberId, id, theme);
        if (star == null) {
            JsonArray stars = s.stateArray("qrStars");
            int next = 1;
            for (JsonElement e : stars) {
                next = Math.max(next, e.getAsJsonObject().get("star_id").getAsInt() + 1);
            }
            star = new JsonObject();
            star.addProperty("star_id", next);
            star.addProperty("member_id", memberId);
            star.addProperty("information_id", id);
            star.addProperty("theme", theme);
            star.addProperty("native", req.param("native", "false"));
            star.addProperty("src", req.param("src", ""));
            star.addProperty("paramStr", req.param("paramStr", ""));
            star.addProperty("type", req.intParam("type", 0));
            stars.add(star);
        }
        JsonObject data = new JsonObject();
        data.addProperty("star_id", star.get("star_id").getAsInt());
        return StubServer.ok(data);
    }

    private static Object deleteStar(StubServer s, StubServer.Request req, int theme) {
        JsonObject user = LoginEndpoints.userOfToken(s, req);
        if (user == null) {
            return StubServer.fail(401, "请先登录");
        }
        int memberId = user.get("member_id").getAsInt();
        if (req.intParam("member_id", 0) != memberId) {
            return StubServer.fail(403, "member_id is not the signed-in user");
        }
        JsonObject star = star(s, memberId, req.intParam("information_id", 0), theme);
        if (star == null) {
            return StubServer.fail(404, "no such star");
        }
        s.stateArray("qrStars").remove(star);
        return StubServer.fail(200, "success");
    }

    private static JsonObject star(StubServer s, int memberId, int informationId, int theme) {
        for (JsonElement e : s.stateArray("qrStars")) {
            JsonObject star = e.getAsJsonObject();
            if (star.get("member_id").getAsInt() == memberId && star.get("information_id").getAsInt() == informationId
                    && star.get("theme").getAsInt() == theme) {
                return star;
            }
        }
        return null;
    }

    private static JsonObject information(StubServer s, int id) {
        for (JsonElement e : s.stateArray("qingInformation")) {
            if (e.getAsJsonObject().get("information_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String open(String data) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(TRACK_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(TRACK_IV.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
