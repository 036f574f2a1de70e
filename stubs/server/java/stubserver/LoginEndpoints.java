/* Stand-in server: SMS login codes and the login endpoints of the user center. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * GET /member/member/getVerify?round_verify=<token> makes a random 4-character image captcha,
 * keeps it in state "captchas" ({round_verify: code}, tests read it there) and answers a PNG
 * drawing it.
 * The SMS service is outside: POST /member/member/sendMsgV2 {"mobile","state","round_verify",
 * "verify"} is its stand-in. The captcha of round_verify must match verify (any case; each
 * captcha is good for one try), else it answers code 400 "图形验证码错误". It then issues a
 * random 6-digit code for the number, keeps it in state "smsCodes" ({mobile: code}, tests read
 * it there) and prints it; the answer is
 * {"code":200,"msg":"success","data":{"mobile":..}}, a malformed number answers code 400.
 * POST /member/login/memberLogin {"mobile","code"} checks the code (single use), finds the user
 * of that mobile in state "users" or adds one, issues a random token kept in state "tokens"
 * ({token: member_id}) and answers {"code":200,"msg":"success","data":{"member_info":{TMUser
 * fields},"token":..,"appname":..}}; a wrong or missing code answers code 400 with a message.
 * POST /Member/login/anotherLoginV2 {"type" (1 QQ, 2 WeChat, 3 Weibo), "uid"/"openid"/"code",
 * "member_name","head_pic","sex"} does the same for the user bound to that third-party id (field
 * qq, wx or wb), adding one if none is. For WeChat the value is the auth code WeChat handed the
 * app: WeChatStandIn turns it into the openid (and names a new member with the WeChat user's
 * nickname), an unknown or used code answers code 400. Bodies
 * sent with "tmencrypt: 1" are opened first; a request without a valid header answers code 401.
 */
final class LoginEndpoints {

    static final String GET_VERIFY = "/member/member/getVerify";
    static final String SEND_MSG = "/member/member/sendMsgV2";
    static final String MEMBER_LOGIN = "/member/login/memberLogin";
    static final String THIRD_LOGIN = "/Member/login/anotherLoginV2";

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Captcha characters, without the look-alikes 0/O, 1/I/L. */
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKMNPQRSTUVWXYZ";

    private LoginEndpoints() {
    }

    static void register(StubServer s) {
        s.route(GET_VERIFY, req -> {
            String round = req.param("round_verify", "");
            if (round.isEmpty()) {
                return StubServer.fail(400, "round_verify missing");
            }
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append(CAPTCHA_CHARS.charAt(RANDOM.nextInt(CAPTCHA_CHARS.length())));
            }
            s.stateObject("captchas").addProperty(round, code.toString());
            return new StubServer.Raw("image/png", captchaPng(code.toString()));
        });
        s.route(SEND_MSG, req -> {
            if (!Protocol.open(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            String mobile = req.param("mobile", "");
            if (!mobile.matches("1[3-9]\\d{9}")) {
                return StubServer.fail(400, "手机号格式不正确");
            }
            JsonObject captchas = s.stateObject("captchas");
            String round = req.param("round_verify", "");
            JsonElement captcha = captchas.remove(round);
            if (captcha == null || !captcha.getAsString().equalsIgnoreCase(req.param("verify", "").trim())) {
                return StubServer.fail(400, "图形验证码错误");
            }
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
            s.stateObject("smsCodes").addProperty(mobile, code);
            System.out.println("[sms stand-in] code for " + mobile + ": " + code);
            JsonObject data = new JsonObject();
            data.addProperty("mobile", mobile);
            return StubServer.ok(data);
        });
        s.route(MEMBER_LOGIN, req -> {
            if (!Protocol.open(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            String mobile = req.param("mobile", "");
            String code = req.param("code", "");
            JsonObject codes = s.stateObject("smsCodes");
            if (code.isEmpty() || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) {
                return StubServer.fail(400, "验证码错误");
            }
            codes.remove(mobile);
            JsonObject user = findUser(s, "mobile", mobile);
            if (user == null) {
                user = addUser(s, mobile, mobile);
            }
            return loggedIn(s, user);
        });
        s.route(THIRD_LOGIN, req -> {
            if (!Protocol.open(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            String field;
            switch (req.intParam("type", 0)) {
                case 1:
                    field = "qq";
                    break;
                case 2:
                    field = "wx";
                    break;
                case 3:
                    field = "wb";
                    break;
                default:
                    return StubServer.fail(400, "unknown login type");
            }
            String id = req.param("uid", req.param("openid", req.param("code", "")));
            if (id.isEmpty()) {
                return StubServer.fail(400, "third-party id missing");
            }
            if (field.equals("wx")) {
                id = WeChatStandIn.openid(s, id);
                if (id == null) {
                    return StubServer.fail(400, "微信授权码无效");
                }
            }
            JsonObject user = findUser(s, field, id);
            if (user == null) {
                user = addUser(s, req.param("member_name", field.equals("wx") ? WeChatStandIn.NICKNAME : field + "_" + id), "");
                user.addProperty(field, id);
                user.addProperty("head_pic", req.param("head_pic", ""));
                user.addProperty("sex", req.param("sex", "0"));
            }
            return loggedIn(s, user);
        });
    }

    /** The captcha drawn on a small PNG: each character tilted a little, over a few lines. */
    private static byte[] captchaPng(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        for (int i = 0; i < 5; i++) {
            g.setColor(new Color(RANDOM.nextInt(0xFFFFFF)).brighter());
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(48), RANDOM.nextInt(120), RANDOM.nextInt(48));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            AffineTransform saved = g.getTransform();
            g.translate(10 + i * 27, 36);
            g.rotate((RANDOM.nextDouble() - 0.5) * 0.5);
            g.setColor(new Color(RANDOM.nextInt(0x80), RANDOM.nextInt(0x80), RANDOM.nextInt(0x80)));
            g.drawString(String.valueOf(code.charAt(i)), 0, 0);
            g.setTransform(saved);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The user the request's "token" header belongs to, null when it is none of the issued ones. */
    static JsonObject userOfToken(StubServer s, StubServer.Request req) {
        String token = req.header("token");
        JsonObject tokens = s.stateObject("tokens");
        if (token == null || !tokens.has(token)) {
            return null;
        }
        return findUser(s, "member_id", tokens.get(token).getAsString());
    }

    private static JsonObject loggedIn(StubServer s, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.stateObject("tokens").addProperty(token, user.get("member_id").getAsInt());
        JsonObject data = new JsonObject();
        data.add("member_info", user);
        data.addProperty("token", token);
        JsonObject config = s.state.getAsJsonObject("config");
        data.addProperty("appname", config != null && config.has("appName") ? config.get("appName").getAsString() : "");
        return StubServer.ok(data);
    }

    static JsonObject findUser(StubServer s, String field, String value) {
        for (JsonElement element : s.state.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(field) && !user.get(field).isJsonNull() && user.get(field).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject addUser(StubServer s, String name, String mobile) {
        int id = 0;
        for (JsonElement element : s.state.getAsJsonArray("users")) {
            id = Math.max(id, element.getAsJsonObject().get("member_id").getAsInt());
        }
        id++;
        JsonObject user = new JsonObject();
        user.addProperty("member_id", id);
        user.addProperty("member_code", String.format(Locale.ROOT, "M%06d", id));
        user.addProperty("member_name", name);
        user.addProperty("member_nickname", mobile.length() > 4 ? "用户" + mobile.substring(mobile.length() - 4) : name);
        user.addProperty("member_real_name", "");
        user.addProperty("mobile", mobile);
        user.addProperty("email", "");
        user.addProperty("head_pic", "");
        user.addProperty("sex", "0");
        user.addProperty("qq", "");
        user.addProperty("wx", "");
        user.addProperty("wb", "");
        user.addProperty("site_code", "");
        user.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        user.addProperty("deleted", 0);
        user.addProperty("is_certification", 0);
        s.state.getAsJsonArray("users").add(user);
        return user;
    }
}
