/* Stand-in for Matisse 0.5.x (not served): entry point of the media picker and reader of its
 * result. The pick goes through the system content picker (or the activity class passed to
 * forResult), see PickRelayFragment. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.internal.ui.PickRelayFragment;

import java.util.List;
import java.util.Set;

public final class Matisse {

    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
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
