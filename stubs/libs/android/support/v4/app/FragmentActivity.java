/* Stand-in for support-v4's FragmentActivity (not served; the served zxing-android-embedded 3.6.0
 * names it): only what that library uses. */
package android.support.v4.app;

import android.app.Activity;

/**
 * Empty, unlike the support library's FragmentActivity.
 */
public class FragmentActivity extends Activity {
}
