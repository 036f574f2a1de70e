/*
 * Reports app start and exit events to a log endpoint, together with device, network and version
 * details. startAppLog stores the start time in a static field that exisAppLog later uses to
 * compute the session length, so the start call must come first. Each report is a one-item list
 * sent with a Time header and a signed header built from ak and an HmacSHA1 over the route and
 * time, keyed by sk. NewsUtils.initModule fills ak, sk and siteCode from the stored config.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.pelnelix.ventures.devkit.utils.UUIDUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.UploadLogs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UpLogUtils {

    /**
     * Stays 0 until startAppLog runs, so an exit report sent without a start has a time equal to
     * its own timestamp.
     */
    private static long startTime;

    public static int appTaskState = 0;
    public static String ak = "";
    public static String sk = "";
    public static String siteCode = "";

    public static void startAppLog(Context context) {
        long start_time = System.currentTimeMillis();
        startTime = start_time;
        // Passes call_type 0; only call_type 1 gets end_time and a duration.
        UploadLogs logsData = getLogsData(context,0,start_time);
        uploadLog(start_time, logsData);
    }

    public static void exisAppLog(Context context) {
        long end_time = System.currentTimeMillis();
        UploadLogs logsData = getLogsData(context, 1,end_time);
        uploadLog(end_time, logsData);
    }

    /**
     * 上报地址
     */
    private static void uploadLog(long record_ts, UploadLogs logs) {

        List<UploadLogs> logsList = new ArrayList<>();
        logsList.add(logs);
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Time", String.valueOf(record_ts));

        // 签名计算方式 HmacSHA1（router:/log/saveall||time:$Time）
        String sk_str = "router:/log/saveall" + "||" + "time:" + record_ts;
        String sha1Encrypt = sha1Encrypt(sk_str);
        // If signing fails, sha1Encrypt returns null and the header carries the text null after
        // the colon.
        headMap.put("Victoria", ak + ":" + sha1Encrypt);
        Api.getInstance().service.updateLogs(headMap, logsList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listBaseResult -> {
                    Log.i("info", "==log 地址上报==" + listBaseResult.message);
                }, Throwable::printStackTrace);

    }

    /**
     * 获取日志数据
     */
    private static UploadLogs getLogsData(Context context,int call_type,long record_ts) {
        UploadLogs logs = new UploadLogs();
        // 约定：未登录是为0
        logs.uid = ServerConfig.getUserId(context) > 0 ? String.valueOf(ServerConfig.getUserId(context)) : "";
        logs.ua = context.getPackageName();

        // The oaid field is filled with the platform ANDROID_ID.
        logs.oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        logs.device_id = UUIDUtils.getDeviceUUID(context);
        logs.OS = "Android";
        logs.OS_version = android.os.Build.VERSION.RELEASE;
        logs.version = AppInfoUtils.getAppVersion(context);
        logs.brand = android.os.Build.BRAND;
        logs.device_model = android.os.Build.MODEL;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        logs.carrier = manager.getNetworkOperatorName();
        logs.access = getNetWorkState(context);

        logs.record_ts = record_ts;
        logs.call_type = call_type;
        logs.start_time = startTime;
        logs.site_code = siteCode;
        // Start reports leave end_time and time at their defaults, while exit reports get
        // record_ts minus startTime, for example 5000 - 2000 = 3000 ms.
        if (call_type == 1){
            logs.end_time = record_ts;
            logs.time = record_ts - startTime;
        }

        return logs;
    }

    /**
     * 获取当前的网络状态 ：没有网络 -1，WIFI 1，移动网络 5，其他 0
     *
     * @param context
     * @return
     */
    private static int getNetWorkState(Context context) {
        int stateCode = -1;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();//激活的网络信息
            if (ni != null) {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    stateCode = 1;
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    stateCode = 5;
                }else {
                    stateCode = 0;
                }
            }
        }
        return stateCode;
    }

    /**
     * 以 sk 为密钥做 HmacSHA1，结果转十六进制后再 Base64 编码
     */
    private static String sha1Encrypt(String str) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(sk.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] digest = mac.doFinal(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hexBuilder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns a negative byte like -1 into 255, written ff, and a
                // single digit gets a leading 0, so the 20-byte digest always becomes 40 hex
                // characters.
                String hex = Integer.toHexString(b & 255);
                if (hex.length() == 1) {
                    hexBuilder.append('0');
                }
                hexBuilder.append(hex);
            }
            str = hexBuilder.toString();
            byte[] hexBytes = str.getBytes();
            // Flag 2 is Base64.NO_WRAP, so the 40 hex characters become a single 56-character
            // string with no line break.
            str = Base64.encodeToString(hexBytes, 2);
        } catch (Exception e) {
            e.printStackTrace();
            str = null;
        }

        return str;
    }

    /**
     * @param context
     * @return true 前台 ，false 后台
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService((Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> tasks = am.getRunningAppProcesses();
        if (tasks == null) {
            return false;
        }
        String packageName = context.getPackageName();
        // Only a process whose name equals the package name counts, so the app's separately named
        // processes do not; a null process list gives false.
        for (ActivityManager.RunningAppProcessInfo info : tasks) {
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
