/* Stand-in for support-v4's Fragment (not served; the served zxing-android-embedded 3.6.0 names it
 * in IntentIntegrator.forSupportFragment): only the members that library calls. The app hosts no
 * support-v4 fragments, so there is no activity to start from. */
package android.support.v4.app;

import android.content.Intent;

public class Fragment {

    /**
     * Always null; a real support Fragment returns its attached host activity.
     */
    public final FragmentActivity getActivity() {
        return null;
    }

    public void startActivity(Intent intent) {
        throw new IllegalStateException("support-v4 Fragment not attached to an activity");
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        throw new IllegalStateException("support-v4 Fragment not attached to an activity");
    }
}
