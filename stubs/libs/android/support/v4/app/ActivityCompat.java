/* Stand-in for support-v4's ActivityCompat (not served; zxing-android-embedded 3.6.0 calls it):
 * delegates to androidx. */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
