/*
 * Supplies a device code that persists in a file. The first call reads it from device.txt under
 * the app's external files directory, or creates a random id and writes it there. Either way the
 * value is cached in a static field for later calls. saveText and openText do the raw file I/O and
 * print errors instead of throwing.
 */
package com.pelnelix.ventures.qrcode.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * 唯一设备号
 *
 */
public class DeviceIdUtils {

    private static final String path =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/.ixnevex/";

    private static String sDeviceCode = null;

    /**
     * Returns the cached code when set; an empty cached value counts as unset, so a read that
     * produced an empty string is retried on the next call.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(sDeviceCode)) {
            return sDeviceCode;
        }
        String tempPath = getFilePath(context);

        File file = new File(tempPath);
        // The directory must exist before device.txt can be created inside it.
        if (!file.exists()) {
            file.mkdirs();
        }

        File filePath = new File(tempPath + "device.txt");
        String device = "";
        if (filePath.exists()) {
            device = openText(filePath);
        } else {
            // Yields 32 hex characters: the 36-character UUID text with its four hyphens removed.
            device = UUID.randomUUID().toString().replace("-", "");
            saveText(filePath, device);

        }
        sDeviceCode = device;
        return device;
    }

    public static void saveText(File filePath, String content) {
        try {
            filePath.createNewFile();
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads as many bytes as available() reports, in a single read, and decodes them with the
     * platform default charset; any error yields an empty string.
     */
    public static String openText(File filePath) {
        String result = "";
        try {
            FileInputStream fin = new FileInputStream(filePath);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            result = new String(buffer);
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String getFilePath(Context context) {
        // getExternalFilesDir(null) returns null when shared storage is unavailable, which makes
        // this call throw.
        return context.getExternalFilesDir(null).getPath() + "/.ixnevex/";
    }
}
