/* Stand-in server: the user center's endpoints (member page, member info, account, follows, messages, sign-in, addresses, history, collections, feedback, invite). */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Member page and ads (no login):
 * GET /api/Memberpage/getMemberpageOne (and the "bo" /tenma01bo_settings/app/memberPage) answers
 * {"code":200,"data":{"id","page_name","value"}} where value is state "memberPage" (an array of
 * NewFunctionBean blocks) written as a JSON string. GET /member/adv/getAdvList (and
 * /tenma01bo_settings/app/advList) answers data = state "memberAdvs" (BannerBean list).
 * GET /api/Configs/getConfigs answers {"data":{"data":[{key,value}]}} from state
 * "userCenterConfigs". GET /api/Invite/getConfigs answers {"data":{"data":state "inviteConfig"}};
 * POST /api/Invite/getUnitInviteCode answers {"data":{"list":state "inviteUnits"}}.
 *
 * Logged-in calls carry the "token" header of a login (LoginEndpoints.userOfToken); a missing
 * or unknown token answers code 501. Bodies sent with "tmencrypt: 1" are opened first.
 * - POST /member/member/getMemberInfoNew {member_code}: the user (as AccountSecurityActivity reads it) plus "point"
 *   (state "memberPoints"), "today_signed" and "channel_sources".
 * - POST /member/point/getMemberPointSign: the sign state computed from state "memberSigns"
 *   ({member_id: {last, streak}}) and the seven-day cycle of state "pointSign" ({list,
 *   rule_content, cycle_point, extra_days, extra_point}): list, today_num (today's place in the
 *   cycle, 1-based), sign_num (days in a row), today_signed, and what signing today earns:
 *   base_point, cycle_point (on the cycle's seventh day), extra_point (when the streak reaches
 *   extra_days). POST /member/point/memberPointSign signs today once (a second time answers code
 *   400), adds those points to the member's points.
 * - /member/address/getAddressList|addAddress|editAddress|deleteAddress: the member's entries of
 *   state "memberAddresses"; a new default address clears the other defaults; name, mobile and
 *   details are required.
 * - POST /member/footprint/getFootprintList {page, limit}: the member's entries of state
 *   "memberFootprints", newest first, paged: {"totla_page","list","time_list"}; POST
 *   /member/footprint/deleteFootprint {footprint_id: "1,2"} removes them.
 * - POST /member/star/getStarList {page, limit, type}: the member's entries of state
 *   "memberStars" of that type, paged: {"totla_page","list"}.
 * - POST /member/opinion/addOpinionInfo {message}: stores {member_id, message, create_time} in
 *   state "memberOpinions"; an empty message answers code 400.
 * - GET /member/message/getNoticeList|getRemindList ?page&limit: state "memberNotices" /
 *   "memberReminds" (the member's), paged: {"total_page","list"} of {title, content, push_time, url}.
 * - GET /api/Invite/getMyInviteInfo: {member_id, invitep_code, invitec_code, invite_num (members
 *   whose invitep_code is this member's id)} from state "memberInvites"; POST /api/Invite/addInvite
 *   {invitep_code?, invitec_code?}: stores them; inviting oneself, an unknown member or an unknown
 *   unit answers code 400.
 * - GET /Member/Article/getAboutUsArticle, getPrivacyArticle: state "aboutUs" / "privacy".
 * SMS codes for binding a mobile: POST /member/member/sendMsg {mobile, state} (no login; the SMS
 * service's stand-in) issues a random 6-digit code into state "ucSmsCodes" ({mobile: code}).
 * POST /member/member/bindMobile {mobile, code, old_code?}: code must be the one issued for mobile
 * (single use), the number must not belong to another member, and a member who has a mobile must
 * also give old_code, a code issued for the current number (here or by the login's sendMsgV2);
 * the member's mobile is then the new one; with "password" instead of old_code, the member's
 * password (state "memberPasswords", {member_id: MD5}) is the proof. POST
 * /member/member/updatePassword {mobile, code, password} (the token's member, or without a token
 * the member of that mobile: a forgotten password) checks the code the same way and keeps the
 * password's MD5 in state "memberPasswords". POST /member/member/cancelBindInfo {type (1 QQ, 2
 * WeChat, 3 Weibo)} clears that third-party id of the member. POST /member/member/cancelMember {member_code} marks
 * the member deleted and drops its tokens. getMemberInfoNew's answer also carries
 * "point_config" (state "memberPointConfig").
 * Follows: state "memberFollows" [{member_id, follow_member_id}]. GET
 * /member/focus/getFocusFansList ?focus_type (1 whom the member follows, 2 its fans) &page&size
 * answers {"list":[{member_id, member_nickname, head_pic}]}; GET /member/focus/getHomePage
 * ?member_id (0 = the member) answers that card with focus_num and fans_num (unknown: 404).
 * GET /member/message/getPraiseCollectionList ?page&limit: the member's entries of state
 * "memberPraises" [{member_id, create_uid, title, create_time}] with user_name / head_pic of
 * create_uid. GET /Member/Article/getReliefArticle: state "relief".
 */
final class UserCenterEndpoints {

    private UserCenterEndpoints() {
    }

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    static void register(StubServer s) {
        s.route("/member/member/sendMsg", req -> {
            if (!Protocol.open(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            String mobile = req.param("mobile", "");
            if (!mobile.matches("1[3-9]\\d{9}")) {
                return StubServer.fail(400, "手机号格式不正确");
            }
            String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
            s.stateObject("ucSmsCodes").addProperty(mobile, code);
            System.out.println("[sms stand-in] code for " + mobile + ": " + code);
            return StubServer.ok(new JsonObject());
        });
        s.route("/member/member/bindMobile", req -> loggedIn(s, req, user -> {
            String mobile = req.param("mobile", "");
            boolean byPassword = req.params.containsKey("password");
            if (byPassword && !Protocol.md5(req.param("password", "")).equals(password(s, user))) {
                return StubServer.fail(400, "登录密码错误");
            }
            if (!takeCode(s, mobile, req.param("code", ""))) {
                return StubServer.fail(400, "验证码错误");
            }
            for (JsonElement e : s.state.getAsJsonArray("users")) {
                JsonObject other = e.getAsJsonObject();
                if (other != user && mobile.equals(other.get("mobile").getAsString())) {
                    return StubServer.fail(400, "该手机号已被绑定");
                }
            }
            String old = user.has("mobile") ? user.get("mobile").getAsString() : "";
            if (!old.isEmpty() && !old.equals(mobile) && !byPassword && !takeCode(s, old, req.param("old_code", ""))) {
                return StubServer.fail(400, "原手机号验证码错误");
            }
            user.addProperty("mobile", mobile);
            return StubServer.ok(user);
        }));
        s.route("/member/member/updatePassword", req -> {
            if (!Protocol.open(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            synchronized (s.state) {
                // logged in: the member's own mobile; a forgotten password: the member of the mobile
                String mobile = req.param("mobile", "");
                JsonObject user = LoginEndpoints.userOfToken(s, req);
                if (user == null) {
                    user = LoginEndpoints.findUser(s, "mobile", mobile);
                }
                if (user == null || !mobile.equals(user.get("mobile").getAsString()) || !takeCode(s, mobile, req.param("code", ""))) {
                    return StubServer.fail(400, "验证码错误");
                }
                if (req.param("password", "").length() < 6) {
                    return StubServer.fail(400, "密码至少6位");
                }
                s.stateObject("memberPasswords").addProperty(id(user), Protocol.md5(req.param("password", "")));
                return StubServer.ok(new JsonObject());
            }
        });
        s.route("/member/member/cancelBindInfo", req -> loggedIn(s, req, user -> {
            String[] fields = {"", "qq", "wx", "wb"};
            int type = req.intParam("type", 0);
            if (type < 1 || type > 3) {
                return StubServer.fail(400, "unknown bind type");
            }
            user.addProperty(fields[type], "");
            return StubServer.ok(new JsonObject());
        }));
        s.route("/member/member/cancelMember", req -> loggedIn(s, req, user -> {
            if (!req.param("member_code", "").equals(user.get("member_code").getAsString())) {
                return StubServer.fail(403, "只能注销自己的账号");
            }
            user.addProperty("deleted", 1);
            s.stateObject("tokens").entrySet().removeIf(e -> e.getValue().getAsString().equals(id(user)));
            return StubServer.ok(new JsonObject());
        }));
        s.route("/member/focus/getFocusFansList", req -> loggedIn(s, req, user -> {
            // focus_type 1: whom the member follows; 2: who follows the member
            boolean focus = req.intParam("focus_type", 1) == 1;
            JsonArray members = new JsonArray();
            for (JsonElement e : s.stateArray("memberFollows")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get(focus ? "member_id" : "follow_member_id").getAsString().equals(id(user))) {
                    members.add(card(s, f.get(focus ? "follow_member_id" : "member_id").getAsString()));
                }
            }
            return StubServer.ok(page(members, req.intParam("page", 1), req.intParam("size", 10)));
        }));
        s.route("/member/focus/getHomePage", req -> loggedIn(s, req, user -> {
            String memberId = req.param("member_id", "0");
            JsonObject member = LoginEndpoints.findUser(s, "member_id", "0".equals(memberId) ? id(user) : memberId);
            if (member == null) {
                return StubServer.fail(404, "用户不存在");
            }
            JsonObject data = card(s, id(member));
            int focus = 0;
            int fans = 0;
            for (JsonElement e : s.stateArray("memberFollows")) {
                focus += e.getAsJsonObject().get("member_id").getAsString().equals(id(member)) ? 1 : 0;
                fans += e.getAsJsonObject().get("follow_member_id").getAsString().equals(id(member)) ? 1 : 0;
            }
            data.addProperty("focus_num", focus);
            data.addProperty("fans_num", fans);
            return StubServer.ok(data);
        }));
        s.route("/member/message/getPraiseCollectionList", req -> loggedIn(s, req, user -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : ownedBy(s.stateArray("memberPraises"), "member_id", id(user))) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                JsonObject by = card(s, m.get("create_uid").getAsString());
                m.add("user_name", by.get("member_nickname"));
                m.add("head_pic", by.get("head_pic"));
                mine.add(m);
            }
            return StubServer.ok(page(mine, req.intParam("page", 1), req.intParam("limit", 20)));
        }));
        s.route("/api/Memberpage/getMemberpageOne", req -> memberPage(s, req));
        s.route("/tenma01bo_settings/app/memberPage", req -> memberPage(s, req));
        s.signedRoute("/member/adv/getAdvList", req -> StubServer.ok(s.stateArray("memberAdvs")));
        s.signedRoute("/tenma01bo_settings/app/advList", req -> StubServer.ok(s.stateArray("memberAdvs")));
        s.signedRoute("/api/Configs/getConfigs", req -> {
            JsonObject data = new JsonObject();
            data.add("data", s.stateArray("userCenterConfigs"));
            return StubServer.ok(data);
        });
        s.signedRoute("/api/Invite/getConfigs", req -> {
            JsonObject data = new JsonObject();
            data.add("data", s.stateObject("inviteConfig"));
            return StubServer.ok(data);
        });
        s.route("/api/Invite/getUnitInviteCode", req -> {
            if (!Protocol.open(req)) {
                return StubServer.fail(401, "bad request signature");
            }
            JsonObject data = new JsonObject();
            data.add("list", s.stateArray("inviteUnits"));
            return StubServer.ok(data);
        });

        s.route("/member/member/getMemberInfoNew", req -> loggedIn(s, req, user -> {
            JsonObject info = user.deepCopy();
            info.addProperty("point", points(s, user));
            info.addProperty("today_signed", signState(s, user).get("today_signed").getAsBoolean());
            JsonObject invite = invites(s).getAsJsonObject(id(user));
            info.addProperty("channel_sources", invite != null && invite.has("invitec_code") ? invite.get("invitec_code").getAsString() : "");
            info.add("point_config", s.stateObject("memberPointConfig"));
            return StubServer.ok(info);
        }));
        s.route("/member/point/getMemberPointSign", req -> loggedIn(s, req, user -> StubServer.ok(signState(s, user))));
        s.route("/member/point/memberPointSign", req -> loggedIn(s, req, user -> {
            JsonObject state = signState(s, user);
            if (state.get("today_signed").getAsBoolean()) {
                return StubServer.fail(400, "今日已签到");
            }
            int earned = state.get("base_point").getAsInt() + state.get("cycle_point").getAsInt() + state.get("extra_point").getAsInt();
            JsonObject sign = new JsonObject();
            sign.addProperty("last", LocalDate.now().toString());
            sign.addProperty("streak", state.get("sign_num").getAsInt() + 1);
            s.stateObject("memberSigns").add(id(user), sign);
            s.stateObject("memberPoints").addProperty(id(user), points(s, user) + earned);
            JsonObject data = new JsonObject();
            data.addProperty("point", earned);
            return StubServer.ok(data);
        }));

        s.route("/member/address/getAddressList", req -> loggedIn(s, req, user -> {
            JsonObject data = new JsonObject();
            data.add("list", ownedBy(s.stateArray("memberAddresses"), "member_id", id(user)));
            return StubServer.ok(data);
        }));
        s.route("/member/address/addAddress", req -> loggedIn(s, req, user -> {
            JsonObject bad = checkAddress(req);
            if (bad != null) {
                return bad;
            }
            JsonArray all = s.stateArray("memberAddresses");
            int next = 0;
            for (JsonElement e : all) {
                next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("id").getAsString()));
            }
            JsonObject address = new JsonObject();
            address.addProperty("id", String.valueOf(next + 1));
            address.addProperty("member_id", user.get("member_id").getAsInt());
            fillAddress(address, req);
            if (ownedBy(all, "member_id", id(user)).size() == 0) {
                address.addProperty("is_default", 1);
            }
            clearOtherDefaults(all, address, id(user));
            all.add(address);
            return StubServer.ok(address);
        }));
        s.route("/member/address/editAddress", req -> loggedIn(s, req, user -> {
            JsonObject address = findOwned(s.stateArray("memberAddresses"), req.param("id", ""), id(user));
            if (address == null) {
                return StubServer.fail(400, "地址不存在");
            }
            JsonObject bad = checkAddress(req);
            if (bad != null) {
                return bad;
            }
            fillAddress(address, req);
            clearOtherDefaults(s.stateArray("memberAddresses"), address, id(user));
            return StubServer.ok(address);
        }));
        s.route("/member/address/deleteAddress", req -> loggedIn(s, req, user -> {
            JsonArray all = s.stateArray("memberAddresses");
            JsonObject address = findOwned(all, req.param("id", ""), id(user));
            if (address == null) {
                return StubServer.fail(400, "地址不存在");
            }
            all.remove(address);
            return StubServer.ok(new JsonObject());
        }));

        s.route("/member/footprint/getFootprintList", req -> loggedIn(s, req, user -> {
            JsonArray mine = ownedBy(s.stateArray("memberFootprints"), "member_id", id(user));
            JsonObject data = page(mine, req.intParam("page", 1), req.intParam("limit", 20));
            JsonArray times = new JsonArray();
            Set<String> days = new HashSet<>();
            for (JsonElement e : data.getAsJsonArray("list")) {
                String day = e.getAsJsonObject().get("create_time").getAsString().substring(0, 10);
                if (days.add(day)) {
                    times.add(day);
                }
            }
            data.add("time_list", times);
            return StubServer.ok(data);
        }));
        s.route("/member/footprint/deleteFootprint", req -> loggedIn(s, req, user -> {
            Set<String> ids = new HashSet<>(Arrays.asList(req.param("footprint_id", "").split(",")));
            JsonArray all = s.stateArray("memberFootprints");
            JsonArray keep = new JsonArray();
            int removed = 0;
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                if (ids.contains(o.get("id").getAsString()) && o.get("member_id").getAsString().equals(id(user))) {
                    removed++;
                } else {
                    keep.add(o);
                }
            }
            s.state.add("memberFootprints", keep);
            JsonObject data = new JsonObject();
            data.addProperty("deleted", removed);
            return StubServer.ok(data);
        }));
        s.route("/member/star/getStarList", req -> loggedIn(s, req, user -> {
            JsonArray mine = new JsonArray();
            String type = req.param("type", "1");
            for (JsonElement e : ownedBy(s.stateArray("memberStars"), "member_id", id(user))) {
                if (e.getAsJsonObject().get("type").getAsString().equals(type)) {
                    mine.add(e);
                }
            }
            return StubServer.ok(page(mine, req.intParam("page", 1), req.intParam("limit", 10)));
        }));
        s.route("/member/opinion/addOpinionInfo", req -> loggedIn(s, req, user -> {
            String message = req.param("message", "").trim();
            if (message.isEmpty()) {
                return StubServer.fail(400, "请输入反馈内容");
            }
            JsonObject opinion = new JsonObject();
            opinion.addProperty("member_id", user.get("member_id").getAsInt());
            opinion.addProperty("message", req.param("message", ""));
            opinion.addProperty("create_time", now());
            s.stateArray("memberOpinions").add(opinion);
            return StubServer.ok(opinion);
        }));
        s.route("/member/message/getNoticeList", req -> loggedIn(s, req, user ->
                StubServer.ok(page(s.stateArray("memberNotices"), req.intParam("page", 1), req.intParam("limit", 20)))));
        s.route("/member/message/getRemindList", req -> loggedIn(s, req, user ->
                StubServer.ok(page(ownedBy(s.stateArray("memberReminds"), "member_id", id(user)), req.intParam("page", 1), req.intParam("limit", 20)))));

        s.route("/api/Invite/getMyInviteInfo", req -> loggedIn(s, req, user -> {
            JsonObject data = new JsonObject();
            data.addProperty("member_id", user.get("member_id").getAsInt());
            JsonObject mine = invites(s).getAsJsonObject(id(user));
            data.addProperty("invitep_code", mine != null && mine.has("invitep_code") ? mine.get("invitep_code").getAsInt() : 0);
            data.addProperty("invitec_code", mine != null && mine.has("invitec_code") ? mine.get("invitec_code").getAsInt() : 0);
            int count = 0;
            for (String key : invites(s).keySet()) {
                JsonObject o = invites(s).getAsJsonObject(key);
                if (o.has("invitep_code") && o.get("invitep_code").getAsString().equals(id(user))) {
                    count++;
                }
            }
            data.addProperty("invite_num", count);
            return StubServer.ok(data);
        }));
        s.route("/api/Invite/addInvite", req -> loggedIn(s, req, user -> {
            JsonObject mine = invites(s).getAsJsonObject(id(user));
            if (mine == null) {
                mine = new JsonObject();
            }
            String person = req.param("invitep_code", "");
            if (!person.isEmpty()) {
                if (person.equals(id(user)) || findOwned(s.state.getAsJsonArray("users"), null, person) == null) {
                    return StubServer.fail(400, "邀请码错误");
                }
                mine.addProperty("invitep_code", Integer.parseInt(person));
            }
            String unit = req.param("invitec_code", "");
            if (!unit.isEmpty()) {
                boolean known = false;
                for (JsonElement e : s.stateArray("inviteUnits")) {
                    known |= e.getAsJsonObject().get("invitec_code").getAsString().equals(unit);
                }
                if (!known) {
                    return StubServer.fail(400, "单位邀请码错误");
                }
                mine.addProperty("invitec_code", Integer.parseInt(unit));
            }
            invites(s).add(id(user), mine);
            return StubServer.ok(mine);
        }));
        s.signedRoute("/Member/Article/getAboutUsArticle", req -> StubServer.ok(s.stateObject("aboutUs")));
        s.signedRoute("/Member/Article/getPrivacyArticle", req -> StubServer.ok(s.stateObject("privacy")));
        s.signedRoute("/Member/Article/getReliefArticle", req -> StubServer.ok(s.stateObject("relief")));
    }

    private interface UserHandler {
        Object handle(JsonObject user) throws Exception;
    }

    /** Opens the request, finds the member of its token and hands it on; 401 / 501 otherwise. */
    private static Object loggedIn(StubServer s, StubServer.Request req, UserHandler handler) throws Exception {
        if (!Protocol.open(req)) {
            return StubServer.fail(401, "bad request signature");
        }
        JsonObject user = LoginEndpoints.userOfToken(s, req);
        if (user == null) {
            return StubServer.fail(501, "请先登录");
        }
        synchronized (s.state) {
            return handler.handle(user);
        }
    }

    private static JsonObject memberPage(StubServer s, StubServer.Request req) {
        if (!Protocol.validHeader(req)) {
            return StubServer.fail(401, "bad request signature");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", 1);
        data.addProperty("page_name", "member page");
        data.addProperty("value", s.stateArray("memberPage").toString());
        return StubServer.ok(data);
    }

    /** The sign state of the member today, from the last sign day and the streak stored. */
    private static JsonObject signState(StubServer s, JsonObject user) {
        JsonObject config = s.stateObject("pointSign");
        JsonArray list = config.has("list") ? config.getAsJsonArray("list") : new JsonArray();
        JsonObject sign = s.stateObject("memberSigns").getAsJsonObject(id(user));
        LocalDate today = LocalDate.now();
        int streak = 0;
        boolean signedToday = false;
        if (sign != null) {
            LocalDate last = LocalDate.parse(sign.get("last").getAsString());
            if (last.equals(today)) {
                signedToday = true;
                streak = sign.get("streak").getAsInt();
            } else if (last.equals(today.minusDays(1))) {
                streak = sign.get("streak").getAsInt();
            }
        }
        int todayNum = signedToday ? (streak - 1) % 7 + 1 : streak % 7 + 1;
        int dayAfterSign = signedToday ? streak : streak + 1;
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("today_num", todayNum);
        data.addProperty("sign_num", streak);
        data.addProperty("today_signed", signedToday);
        data.addProperty("rule_content", config.has("rule_content") ? config.get("rule_content").getAsString() : "");
        data.addProperty("base_point", list.size() >= todayNum ? list.get(todayNum - 1).getAsInt() : 0);
        data.addProperty("cycle_point", todayNum == 7 && config.has("cycle_point") ? config.get("cycle_point").getAsInt() : 0);
        data.addProperty("extra_point", config.has("extra_days") && dayAfterSign == config.get("extra_days").getAsInt()
                ? config.get("extra_point").getAsInt() : 0);
        return data;
    }

    /** Whether code is the one issued for mobile (here or by the login's SMS stand-in); used up. */
    private static boolean takeCode(StubServer s, String mobile, String code) {
        for (String key : new String[]{"ucSmsCodes", "smsCodes"}) {
            JsonObject codes = s.stateObject(key);
            if (!code.isEmpty() && codes.has(mobile) && codes.get(mobile).getAsString().equals(code)) {
                codes.remove(mobile);
                return true;
            }
        }
        return false;
    }

    /** The member's stored password (MD5), "" when none was set. */
    private static String password(StubServer s, JsonObject user) {
        JsonObject passwords = s.stateObject("memberPasswords");
        return passwords.has(id(user)) ? passwords.get(id(user)).getAsString() : "";
    }

    /** A member as lists show one: member_id, member_nickname, head_pic. */
    private static JsonObject card(StubServer s, String memberId) {
        JsonObject user = LoginEndpoints.findUser(s, "member_id", memberId);
        JsonObject card = new JsonObject();
        card.addProperty("member_id", Integer.parseInt(memberId));
        card.addProperty("member_nickname", user == null ? "" : user.get("member_nickname").getAsString());
        card.addProperty("head_pic", user == null ? "" : user.get("head_pic").getAsString());
        return card;
    }

    private static int points(StubServer s, JsonObject user) {
        JsonObject points = s.stateObject("memberPoints");
        return points.has(id(user)) ? points.get(id(user)).getAsInt() : 0;
    }

    private static JsonObject invites(StubServer s) {
        return s.stateObject("memberInvites");
    }

    private static JsonObject checkAddress(StubServer.Request req) {
        if (req.param("real_name", "").trim().isEmpty()) {
            return StubServer.fail(400, "请输入收货人姓名");
        }
        if (!req.param("mobile", "").matches("1[3-9]\\d{9}")) {
            return StubServer.fail(400, "请输入正确的手机号");
        }
        if (req.param("details", "").trim().isEmpty()) {
            return StubServer.fail(400, "请输入详细地址");
        }
        return null;
    }

    private static void fillAddress(JsonObject address, StubServer.Request req) {
        for (String key : new String[]{"real_name", "mobile", "province", "city", "district", "details"}) {
            address.addProperty(key, req.param(key, ""));
        }
        address.addProperty("is_default", req.intParam("is_default", address.has("is_default") ? address.get("is_default").getAsInt() : 0));
    }

    private static void clearOtherDefaults(JsonArray all, JsonObject address, String memberId) {
        if (address.get("is_default").getAsInt() != 1) {
            return;
        }
        for (JsonElement e : ownedBy(all, "member_id", memberId)) {
            if (e != address) {
                e.getAsJsonObject().addProperty("is_default", 0);
            }
        }
    }

    /** The entry with that id (any when id is null: then the member_id is the key) owned by memberId. */
    private static JsonObject findOwned(JsonArray all, String id, String memberId) {
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (id == null ? o.get("member_id").getAsString().equals(memberId)
                    : o.get("id").getAsString().equals(id) && o.get("member_id").getAsString().equals(memberId)) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray ownedBy(JsonArray all, String field, String memberId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(field).getAsString().equals(memberId)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Entries newest first (by create_time when they have one), one page of them. */
    private static JsonObject page(JsonArray all, int page, int limit) {
        JsonArray sorted = new JsonArray();
        all.forEach(sorted::add);
        java.util.List<JsonElement> items = new java.util.ArrayList<>();
        sorted.forEach(items::add);
        items.sort((a, b) -> {
            JsonObject x = a.getAsJsonObject();
            JsonObject y = b.getAsJsonObject();
            return x.has("create_time") && y.has("create_time")
                    ? y.get("create_time").getAsString().compareTo(x.get("create_time").getAsString()) : 0;
        });
        int size = Math.max(1, limit);
        int from = Math.max(0, (page - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            list.add(items.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totla_page", (items.size() + size - 1) / size);
        data.addProperty("total_page", (items.size() + size - 1) / size);
        data.add("list", list);
        return data;
    }

    private static String id(JsonObject user) {
        return user.get("member_id").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
