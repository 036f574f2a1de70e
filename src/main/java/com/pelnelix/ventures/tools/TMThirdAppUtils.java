/*
 * Launches a WeChat mini program from JSON link parameters. goWxApp reads the program id, falling
 * back to an alternate key, and checks that WeChat is installed. It then fills a launch request
 * with the path and program type and hands it to the WeChat API. Missing or null fields are read
 * as empty strings by a shared helper.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.R;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.login.LoginConstant;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens other apps from content links.
 */
public class TMThirdAppUtils {

    private static final String TAG = "TMThirdAppUtils";

    private static TMThirdAppUtils instance;

    public static TMThirdAppUtils getInstance() {
        if (instance == null) {
            instance = new TMThirdAppUtils();
        }
        return instance;
    }

    private TMThirdAppUtils() {
    }

    /**
     * Opens a WeChat mini program. param carries "userName" (the program's original id, also
     * accepted as "originalId"), optional "path" and "miniprogramType" (0 release, 1 test,
     * 2 preview) and "miniProgramName" for messages.
     */
    public void goWxApp(Context context, JsonObject param) {
        String userName = string(param, "userName");
        if (TextUtils.isEmpty(userName)) {
            userName = string(param, "originalId");
        }
        // With neither key present the request cannot name a program, so the method only logs and
        // returns.
        if (TextUtils.isEmpty(userName)) {
            TMLog.i(TAG, "goWxApp: no mini program id in " + param);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, LoginConstant.WX_APP_ID);
        // Without the app installed there is nothing to launch, so the member is shown a toast
        // instead.
        if (!api.isWXAppInstalled()) {
            TMToast.show(context.getString(R.string.tm_core_wechat_not_installed));
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = string(param, "path");
        String type = string(param, "miniprogramType");
        // An absent type means release. A non-numeric one also falls back to release through
        // parseInt, e.g. "1" gives 1 and "abc" gives the release type.
        req.miniprogramType = TextUtils.isEmpty(type) ? WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE : parseInt(type);
        api.sendReq(req);
    }

    private static String string(JsonObject obj, String key) {
        // A null object, a missing key and an explicit JSON null all return "".
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull()) {
            return "";
        }
        return obj.get(key).getAsString();
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
    }
}
