/* Stand-in for WeChat (outside service): the WeChat user signed in on the device authorizes the
 * app, WeChat hands the app a one-time auth code for that, and WeChat's server turns the code into
 * the user's openid for the app's server (the third-party login of LoginEndpoints). The start
 * (AppDriver) plays WeChat's app and asks here for the code. */
package stubserver;

import com.google.gson.JsonElement;

import java.util.UUID;

public final class WeChatStandIn {

    /** The openid and nickname of the WeChat user signed in on the device. */
    static final String OPENID = "o_wx_stand_in_user";
    static final String NICKNAME = "微信用户";

    private WeChatStandIn() {
    }

    /** Issues an auth code for the device's user, kept in state "wxCodes" ({code: openid}). */
    public static String authorize(StubServer s) {
        String code = UUID.randomUUID().toString().replace("-", "");
        // Codes here stay valid until redeemed and never expire, whereas WeChat's own auth codes
        // lapse after a short time.
        s.stateObject("wxCodes").addProperty(code, OPENID);
        System.out.println("[wechat stand-in] auth code for " + OPENID + ": " + code);
        return code;
    }

    /** The openid the code was issued for (each code is good once), null for a code never issued. */
    static String openid(StubServer s, String code) {
        JsonElement openid = s.stateObject("wxCodes").remove(code);
        return openid == null ? null : openid.getAsString();
    }
}
