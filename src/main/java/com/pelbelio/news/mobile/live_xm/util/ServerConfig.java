/*
 * Holds shared settings for the live module: the logged-in user id, a cached theme color, a
 * channel id with a fixed fallback, and signed request headers. getHeader signs each request
 * through parseStrToMd5L32, which turns any string into 32 lowercase hex digits. The theme color
 * stays in a static field after its first nonzero read, so later changes to the stored color are
 * not seen in this process.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.utils.UUIDUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class ServerConfig {


    //网络服务器
    public final static String VERSION_URL = TMServerConfig.BASE_URL;

    public static boolean openFloatPlayer = false;
    public static boolean openFullScreenPlayer = false;
    public final static String AUTHORIZATION_KEY = "YOUR_AUTHORIZATION_KEY";//头布局中的验证key
    public final static String AES_PASSWORD = "YOUR_AES_PASSWORD";//aes解密密钥
    private static int themeColor = 0;

    /**
     * 获取userId
     *
     * @param context
     * @return
     */
    public static int getUserId(Context context) {
        TMUser tmUser = TMSharedPUtil.getTMUser(context);
        // With no stored user this returns 0, so a caller cannot tell a missing user from a member
        // id of 0.
        return tmUser != null ? tmUser.getMember_id() : 0;
    }


    /**
     * 获取主题颜色
     *
     * @param context
     * @return
     */
    public static int getThemeColor(Context context) {
        // 0 means not loaded yet. A stored color that parses to 0 is therefore read again on every
        // call, and an unparsable string makes Color.parseColor throw.
        if (themeColor == 0) {
            String color = TMSharedPUtil.getTMThemeColor(context);
            themeColor = Color.parseColor(color);
        }
        return themeColor;
    }


    /**
     * 获取渠道id
     *
     * @param context
     * @return
     */
    public static String getChannelId(Context context) {
        String CHANNEL_ID = null;
        // Any exception from the config lookup is printed and then handled the same way as an
        // empty site code.
        try {
            CHANNEL_ID = TMSharedPUtil.getTMBaseConfig(context).getSiteCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(CHANNEL_ID)) {
            return "00000000000000000000000000000000";
        }
        return CHANNEL_ID;
    }

    public static HashMap<String, String> getHeader(Context context) {
        long time = System.currentTimeMillis();
        //聚合md5
        String auth = ServerConfig.parseStrToMd5L32(ServerConfig.AUTHORIZATION_KEY + time);
        String uuid = UUIDUtils.getDeviceUUID(context);

        // The value is the MD5 of key plus time, followed by the time and the device UUID. For a
        // time of 1234 it is 32 hex digits, then 1234, then the UUID.
        String header = auth + time + uuid;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("authorization", header);
        headers.put("time", String.valueOf(time));
        headers.put("guid", uuid);

        return headers;
    }

    //md5加密
    public static String parseStrToMd5L32(String str) {
        String reStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                // Masking undoes sign extension, so a byte of -1 becomes 255 (ff). Values under 16
                // get a leading 0, so 10 gives 0a and every byte keeps two digits.
                int bt = b & 0xff;
                if (bt < 16) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }


}
