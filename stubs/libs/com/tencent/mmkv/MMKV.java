/* Stand-in for MMKV (served build loads Android-only native libraries, so it cannot run on the
   JVM): com.tencent.mmkv.MMKV. The app only calls initialize(Context), which makes and returns
   the root directory <filesDir>/mmkv. */
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    private static String rootDir;

    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    public static String getRootDir() {
        return rootDir;
    }
}
