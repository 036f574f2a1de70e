/* Stand-in for support-v4's ContextCompat (not served; zxing-android-embedded 3.6.0 calls it):
 * delegates to androidx. */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
