/* Stand-in for the in-house Matisse fork com.ixnevex.matisse (not served): entry point of the
 * media picker and reader of its result. Shares the pick relay of the com.zhihu.matisse stand-in. */
package com.ixnevex.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.ui.PickRelayFragment;

import java.util.List;
import java.util.Set;

public final class Matisse {

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    /** The result goes to the fragment's onActivityResult. */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The picked URIs from the Intent given to onActivityResult. */
    public static List<Uri> obtainResult(Intent data) {
        return PickRelayFragment.obtainResult(data);
    }

    /** The picked files' paths from the Intent given to onActivityResult. */
    public static List<String> obtainPathResult(Intent data) {
        return PickRelayFragment.obtainPathResult(data);
    }
}
