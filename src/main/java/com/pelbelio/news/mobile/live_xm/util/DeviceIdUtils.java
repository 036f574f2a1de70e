/*
 * Provides a device id that is kept in a text file under external storage and cached in memory for
 * the process. getDeviceId checks the cache, then reads the file with openText, and only when both
 * are empty generates a UUID and writes it with saveText. If the write fails, the new id is still
 * cached for this process, but the next process generates another one.
 */
package com.pelbelio.news.mobile.live_xm.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class DeviceIdUtils {

    private static final String path = Environment
            .getExternalStorageDirectory()
            .getAbsolutePath() + "/Android/data/.ixnevex/";

    /**
     * This process-wide cache is filled by the first getDeviceId call and returned by every later
     * one.
     */
    private static String sDeviceCode = null;

    /**
     * 获取设备Id
     */
    public static String getDeviceId() {

        //如果已经存过就直接返回
        if (!TextUtils.isEmpty(sDeviceCode)) {
            return sDeviceCode;
        }

        //创建目录
        final File dir = new File(path);
        if (!dir.exists()) {
            // The mkdirs result is ignored; if the directory cannot be created, saveText's write
            // fails and its exception is caught.
            dir.mkdirs();
        }

        //读取本地的文件
        String deviceId = null;
        File file = new File(path + "device.txt");
        // An existing file's content is the id. A missing file, or one that cannot be read or is
        // empty, produces a new 32-hex-character UUID.
        if (file.exists()) {
            deviceId = openText(file);
        }
        if (TextUtils.isEmpty(deviceId)) {
            //没有则重新生成
            deviceId = UUID.randomUUID().toString().replace("-", "");
            saveText(file, deviceId);
        }


        //缓存到内存
        sDeviceCode = deviceId;
        return deviceId;
    }

    /**
     * 存储TXT
     */
    public static void saveText(File file, String s) {
        try {
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            // getBytes uses the default charset, which is harmless here because the generated id
            // is ASCII hex.
            outputStream.write(s.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 打开txt
     */
    public static String openText(File file) {
        String s = "";
        try {
            FileInputStream inputStream = new FileInputStream(file);
            // The whole file is read in one call sized by available(). Any exception leaves the
            // empty string, which getDeviceId treats as no stored id.
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            s = new String(b);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
