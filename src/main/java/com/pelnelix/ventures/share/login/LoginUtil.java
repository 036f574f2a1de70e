/*
 * Sends a WeChat auth request and later hands WeChat's answer to the listener that started it.
 * Login and Bind both go through authorize. It keeps the listener in the single static slot
 * pending, and only once the request has actually been sent. onWxAuth takes and clears that slot,
 * so each request is answered at most once, and a second call before the answer replaces the first
 * listener.
 */
package com.pelnelix.ventures.share.login;

import android.app.Activity;
import android.text.TextUtils;

import com.pelnelix.ventures.share.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * Third-party login and bind (type 1 QQ, 2 WeChat, 3 Weibo) through the platform's app, and the
 * outcome of a login, bind or share, reported with the platform type. Only WeChat's SDK is in
 * this app: with its app id set and WeChat installed, an auth request goes out and WeChat's
 * answer (through WXEntryActivity) reaches the listener as {type, uid, openid} (the auth code);
 * any other platform, or WeChat not set up, reports onError.
 */
public class LoginUtil {

    private static LoginListener pending;

    public interface LoginListener {
        void onComplete(int type, HashMap<String, Object> hashMap);

        void onError(int type, String errorMessage);

        void onCancel(int type);
    }

    public static void Login(int type, Activity activity, LoginListener listener, boolean showUser) {
        authorize(type, activity, listener);
    }

    public static void Bind(int type, Activity activity, LoginListener listener) {
        authorize(type, activity, listener);
    }

    private static void authorize(int type, Activity activity, LoginListener listener) {
        // Only type 2 with a non-empty WeChat id gets an API object; types 1 and 3, or an empty
        // id, leave api null and fall into the error branch below.
        IWXAPI api = type == 2 && !TextUtils.isEmpty(LoginConstant.WX_APP_ID)
                ? WXAPIFactory.createWXAPI(activity, LoginConstant.WX_APP_ID, true) : null;
        if (api == null || !api.isWXAppInstalled()) {
            listener.onError(type, activity.getString(R.string.share_login_platform_unavailable));
            return;
        }
        // Stored only after both checks pass, so a request that never went out leaves no listener
        // waiting.
        pending = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = activity.getPackageName();
        api.sendReq(req);
    }

    /** WeChat's answer to an auth request of Login/Bind; false when none is waiting for it. */
    static boolean onWxAuth(String code, int errCode) {
        LoginListener listener = pending;
        pending = null;
        if (listener == null) {
            return false;
        }
        // A non-OK error code and an empty code are both reported as a cancel, never as an error.
        if (errCode != BaseResp.ErrCode.ERR_OK || TextUtils.isEmpty(code)) {
            listener.onCancel(2);
        } else {
            HashMap<String, Object> result = new HashMap<>();
            result.put("type", 2);
            // The same auth code fills both uid and openid.
            result.put("uid", code);
            result.put("openid", code);
            listener.onComplete(2, result);
        }
        return true;
    }
}
