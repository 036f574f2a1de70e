/*
 * Receives callbacks from the WeChat OpenSDK: onCreate and onNewIntent pass the incoming intent to
 * an IWXAPI, which calls back onReq for messages opened from WeChat and onResp for the results of
 * login, share and mini-program launches. Auth results go to LoginActivity, and share and
 * mini-program results go to the listener held by the TMShareUtil singleton. onResp ends by
 * finishing the activity. An extension string from WeChat is read as JSON. If TMApp.appInit is
 * set, it opens a native or web page at once; otherwise it is saved to shared preferences under
 * renamed keys, and SplashActivity is started.
 */
package com.pelnelix.ventures.kqxqsjif.wxapi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.QQ;
import cn.sharesdk.framework.QZone;
import cn.sharesdk.framework.WeChat;
import cn.sharesdk.framework.WechatMoments;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.kqxqsjif.SplashActivity;
import com.pelnelix.ventures.kqxqsjif.app.TMApp;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.navigation.util.SharePU;
import com.pelnelix.ventures.share.login.LoginActivity;
import com.pelnelix.ventures.share.login.LoginConstant;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tools.GsonUtil;

import java.util.List;
import java.util.Set;

public class WXEntryActivity extends AppCompatActivity
		implements IWXAPIEventHandler {
	
	private static final String TAG = WXEntryActivity.class.getSimpleName();
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the IWXAPI held by LoginActivity if there is one, and only creates one from the
		// app id otherwise; onNewIntent relies on api being set here.
		api = LoginActivity.getApi();
		if (api == null) {
			api = WXAPIFactory.createWXAPI(this, LoginConstant.WX_APP_ID, false);
		}
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later calls to getIntent see this one rather than the
		// intent from onCreate.
		setIntent(intent);
		api.handleIntent(intent, this);

	}

	@Override
	public void onReq(BaseReq req) {
		if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
			//LAUNCH_FROM_WX_EXT表示的是从微信OpenSDK跳转过来
			if (req instanceof ShowMessageFromWX.Req) {
				ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
				WXMediaMessage wxMsg = showReq.message;
				String messageExt = wxMsg.messageExt;
				// With no extension data nothing is opened, and this path does not finish the
				// activity.
				if (TextUtils.isEmpty(messageExt)) {
					return;
				}
				handleExtInfo(messageExt);
			}
		}
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// the auth response carries the login code, so only type and error code are logged
		TMLog.i(TAG, "onResp type=" + baseResp.getType() + " errCode=" + baseResp.errCode);
		if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			// The cast holds because the type is COMMAND_SENDAUTH; the code and error code are
			// passed on to LoginActivity.
			String wxCode = ((SendAuth.Resp) baseResp).code;
			int wxErrCode = baseResp.errCode;
			LoginActivity.setWxLoginMessage(wxCode, wxErrCode);
		}

		if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
			TMLog.i(TAG, "微信分享回调了22222");

			// Nothing is reported when no listener is registered. The share type stored in
			// TMShareUtil picks the platform passed to the listener; for example, 12 gives
			// WechatMoments.
			if (TMShareUtil.getInstance(this).getPlatformActionListener() != null) {
				int shareType = TMShareUtil.getInstance(this).getmIntentType();
				TMLog.i(TAG, "微信分享类型" + shareType);
				Platform platform = getPlatform(shareType);
				if (baseResp.errCode ==BaseResp.ErrCode.ERR_OK){
					TMShareUtil.getInstance(this).getPlatformActionListener().onComplete(platform,0,null);
				}else {
					TMShareUtil.getInstance(this).getPlatformActionListener().onError(platform,0,null);
				}
			}
		}

		if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) { //跳转小程序
			TMLog.i(TAG, "拉起小程序回调了22222");
			if (TMShareUtil.getInstance(this).getPlatformActionListener() != null) {
				// Success here is judged by an empty errStr, not by errCode, and both outcomes are
				// reported as platform 11, which getPlatform maps to WeChat.
				if (!TextUtils.isEmpty(baseResp.errStr)) {
					TMShareUtil.getInstance(this).getPlatformActionListener().onError(getPlatform(11), 0, new Throwable(baseResp.errStr));
				} else {
					TMShareUtil.getInstance(this).getPlatformActionListener().onComplete(getPlatform(11), 0, null);
				}
			}
		}
		finish();
	}

	private Platform getPlatform(int shareType) {
		switch (shareType) {
			case 11:
				return new WeChat();
			case 12:
				return new WechatMoments();
			case 13:
				return new QQ();
			case 14:
				return new QZone();
			default:
				// Any unknown type falls back to QQ, the same as 13.
				return new QQ();
		}
	}

	private void handleExtInfo(String messageExt) {
		if (TMApp.appInit) {
			//app 在运行
			appRunning(messageExt);
		} else {
			//app未运行
			appNotRun(messageExt);
		}
	}

	/**
	 * app 在运行
	 */
	private void appRunning(String messageExt) {
		// Missing keys keep their defaults: isNative is true and the rest are empty strings. For
		// example, {"pageName":"a.b.C"} opens activity a.b.C with an empty paramStr.
		JsonObject extJson = new Gson().fromJson(messageExt, JsonObject.class);
		if (extJson == null) {
			return;
		}
		try {
			boolean isNative = true;
			if (extJson.has("isNative")) {
				isNative = extJson.get("isNative").getAsBoolean();
			}
			String pageName = "";
			if (extJson.has("pageName")) {
				pageName = extJson.get("pageName").getAsString();
			}
			String wwwFolder = "";
			if (extJson.has("wwwFolder")) {
				wwwFolder = extJson.get("wwwFolder").getAsString();
			}

			String paramStr = "";
			if (extJson.has("paramStr")) {
				paramStr = extJson.get("paramStr").getAsString();
			}

			if (isNative) {
				Class clazz = null;
				try {
					// pageName must be a fully qualified class name for the native path.
					clazz = Class.forName(pageName);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}

				Intent intent1 = new Intent(this, clazz);
				Bundle bundle = new Bundle();
				// The same paramStr is placed under two extra keys.
				bundle.putString("multi_window_arguments", paramStr);
				bundle.putString("paramStr", paramStr);
				intent1.putExtras(bundle);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent1);
			} else {
				String packname = getPackageName();
				// The web page opens through an implicit action built from the package name, so a
				// package "a.b" gives the action "a.b.web.container".
				String action = packname + ".web.container";
				Intent intent2 = new Intent(action);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				// An absolute URL is used only when TMServerConfig accepts it as a server URL. Any
				// other name is appended to BASE_URL, so "page/a.html" becomes BASE_URL followed
				// by "page/a.html".
				if(pageName.startsWith("http://") || pageName.startsWith("https://")){
					// only a page of the app's server opens in the app's web container
					if (!TMServerConfig.isServerUrl(pageName)) {
						finish();
						return;
					}
					bundle.putString("url", pageName);
				}else{
					bundle.putString("url",TMServerConfig.BASE_URL + pageName);
				}
				bundle.putString("param", paramStr);
				intent2.putExtras(bundle);
				startActivity(intent2);
			}
			finish();
		} catch (Exception em) {
			em.printStackTrace();
		}
	}

	private void appNotRun(String messageExt) {
		//保存到SP中，启动页面后再处理数据
		JsonObject extJson = GsonUtil.gson.fromJson(messageExt, JsonObject.class);
		if (extJson == null) {
			return;
		}
		JsonObject  schemeMessage=new JsonObject();
		Set<String> strings = extJson.keySet();
		// Renames isNative to native and pageName to src, and copies every other key as is. For
		// example, {"isNative":false,"pageName":"a","paramStr":"p"} becomes
		// {"native":false,"src":"a","paramStr":"p"}.
		for (String key : strings) {
			if("isNative".equals(key)){
				schemeMessage.addProperty("native", extJson.get("isNative").getAsBoolean());
			}else if("pageName".equals(key)){
				schemeMessage.addProperty("src", extJson.get("pageName").getAsString());
			}else {
				schemeMessage.add(key, extJson.get(key));
			}
		}
		// The renamed JSON is saved with "scheme_message" and "scheme" before SplashActivity is
		// started.
		SharePU.putString(this,GsonUtil.gson.toJson(schemeMessage), "scheme_message", "scheme");
		startActivity(new Intent(this,SplashActivity.class));
		finish();
	}

	/**
	 * Returns true as soon as a running process name equals packageName, and false when none
	 * matches.
	 */
	public boolean isAppAlive(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
		for (int i = 0; i < processInfos.size(); i++) {
			if (processInfos.get(i).processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	public String getTopActivityPackageName(Context context){
		ActivityManager activityManager=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo>runningTaskInfos=activityManager.getRunningTasks(1);
		if(runningTaskInfos!=null){
			// Gives the package of the top activity in the most recent task, or null when no task
			// list is returned.
			return runningTaskInfos.get(0).topActivity.getPackageName();
		}else {
			return null;
		}
	}
}
