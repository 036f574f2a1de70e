/*
 * Gives the device a random identifier that lasts across launches. getDeviceId returns the value
 * cached in a static field, or else reads it from a text file in a hidden folder under the app's
 * external files directory, or else creates and saves a new one. saveText and openText do the raw
 * file writing and reading and swallow their own errors.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class DeviceIdUtils {
    private static final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.ixnevex/";
    private static String sDeviceCode = null;

    public static String getDeviceId(Context context) {

        /** 返回一个随机产生的（UUID）唯一识别ID，首次生成后保存到文件中。 **/
        if (!TextUtils.isEmpty(sDeviceCode)) {
            return sDeviceCode;
        }
        // getFilePath ends in a slash, so the file name can be appended directly.
        String deviceId = getFilePath(context);
        File deviceDir = new File(deviceId);
        if (!deviceDir.exists()) {
            deviceDir.mkdirs();
        }
        //UUID，卸载重装后会变化
        File file = new File(deviceId + "device.txt");
        String deviceCode;
        if (file.exists()) {
            deviceCode = openText(file);
        } else {
            // A random UUID without its four dashes, giving 32 hex characters.
            deviceCode = UUID.randomUUID().toString().replace("-", "");
            saveText(file, deviceCode);
        }
        // If openText failed and returned an empty string, the cache check above lets the next
        // call read the file again.
        sDeviceCode = deviceCode;
        return deviceCode;
    }

    /**
     * 保存文件的文本内容
     *
     * @param file
     * @param userId
     */
    public static void saveText(File file, String userId) {
        try {
            file.createNewFile();
            // Bytes use the platform default charset, matching the decoding in openText. A write
            // failure is only logged, so the caller still gets an ID that was not saved.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(userId.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String openText(File file) {
        String str = "";
        try {
            FileInputStream fis = new FileInputStream(file);
            // Reads all bytes that available() reports in a single read; this is enough for this
            // short local file.
            int available = fis.available();
            byte[] bytes = new byte[available];
            fis.read(bytes);
            str = new String(bytes);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty string on any failure.
        return str;
    }

    private static String getFilePath(Context context) {
        return context.getExternalFilesDir(null).getPath() + "/.ixnevex/";
    }

}
