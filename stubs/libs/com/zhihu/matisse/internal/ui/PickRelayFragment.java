/* Stand-in for Matisse 0.5.x (not served): a headless fragment that starts the picker, turns its
 * answer into Matisse's result (URIs plus readable file paths) and hands that back to the caller's
 * onActivityResult, or on to a "turn to" activity. Shared by com.zhihu.matisse and the
 * com.ixnevex.matisse fork. */
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PickRelayFragment extends Fragment {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_VIDEO_URI = "extra_result_video_uri";
    public static final String EXTRA_MAX_SELECTABLE = "max_selectable";

    private static final String TAG = "matisse_pick_relay";
    private static final int REQUEST_PICK = 0x4d41;

    private Intent mPickIntent;
    private int mRequestCode;
    private androidx.fragment.app.Fragment mCallerFragment;
    private String mTurnToClass;
    private Map<String, String> mKeyValues;
    private int mMaxSelectable;
    private boolean mStarted;

    /**
     * Builds the picker intent: the given activity class if it is declared, otherwise the system
     * content picker for the mime types.
     */
    public static Intent pickIntent(Context context, Set<String> mimeTypes, int maxSelectable,
                                    Class<? extends Activity> activityClass) {
        String[] types = mimeTypes.toArray(new String[0]);
        String prefix = null;
        for (String type : types) {
            String p = type.substring(0, type.indexOf('/') + 1);
            prefix = prefix == null || prefix.equals(p) ? p : "";
        }
        Intent intent = null;
        if (activityClass != null) {
            intent = new Intent(context, activityClass);
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                intent = null;
            }
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
        }
        intent.setType(prefix == null || prefix.isEmpty() ? "*/*" : prefix + "*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.putExtra(EXTRA_MAX_SELECTABLE, maxSelectable);
        return intent;
    }

    /** Starts the pick from activity, answering to callerFragment when it is not null. */
    public static void launch(Activity activity, androidx.fragment.app.Fragment callerFragment,
                              Intent pickIntent, int requestCode, int maxSelectable,
                              String turnToClass, Map<String, String> keyValues) {
        PickRelayFragment relay = new PickRelayFragment();
        relay.mPickIntent = pickIntent;
        relay.mRequestCode = requestCode;
        relay.mCallerFragment = callerFragment;
        relay.mMaxSelectable = maxSelectable <= 0 ? Integer.MAX_VALUE : maxSelectable;
        relay.mTurnToClass = turnToClass;
        relay.mKeyValues = keyValues;
        activity.getFragmentManager().beginTransaction().add(relay, TAG).commitAllowingStateLoss();
    }

    /** The picked URIs, in pick order. */
    public static List<Uri> obtainResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        // When the selection extra is missing, this stub falls back to the intent's ClipData and
        // then to its data URI, so a plain system-picker answer still reads. Matisse reads only
        // the extra and gives null without it.
        return uris != null ? uris : urisOf(data);
    }

    /** The picked files' paths, parallel to {@link #obtainResult(Intent)}. */
    public static List<String> obtainPathResult(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (paths != null) {
            return paths;
        }
        paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            paths.add(ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        }
        return paths;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        if (mPickIntent == null) {
            remove();
            return;
        }
        if (!mStarted) {
            mStarted = true;
            try {
                startActivityForResult(mPickIntent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                deliver(Activity.RESULT_CANCELED, null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            deliver(resultCode, null);
            return;
        }
        final Context app = getActivity().getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = buildResult(app, data);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(Activity.RESULT_OK, result);
                    }
                });
            }
        }, "matisse-result").start();
    }

    private Intent buildResult(Context context, Intent data) {
        List<Uri> picked = obtainResult(data);
        ArrayList<Uri> uris = new ArrayList<>();
        // The system picker cannot cap the count, so any pick beyond maxSelectable is dropped here
        // without notice; Matisse's own screen stops the user from selecting more.
        for (int i = 0; i < picked.size() && i < mMaxSelectable; i++) {
            uris.add(picked.get(i));
        }
        ArrayList<String> given = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            paths.add(given != null && i < given.size() ? given.get(i) : pathOf(context, uris.get(i)));
        }
        Intent result = new Intent();
        result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!uris.isEmpty()) {
            result.setData(uris.get(0));
            ClipData clip = ClipData.newRawUri(null, uris.get(0));
            for (int i = 1; i < uris.size(); i++) {
                clip.addItem(new ClipData.Item(uris.get(i)));
            }
            result.setClipData(clip);
        }
        result.putParcelableArrayListExtra(EXTRA_RESULT_SELECTION, uris);
        result.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        String video = data.getStringExtra(EXTRA_RESULT_VIDEO_URI);
        if (video == null && !uris.isEmpty()) {
            String type = context.getContentResolver().getType(uris.get(0));
            if (type == null) {
                type = mPickIntent.getType();
            }
            if (type != null && type.startsWith("video/")) {
                video = paths.get(0);
            }
        }
        if (video != null) {
            result.putExtra(EXTRA_RESULT_VIDEO_URI, video);
        }
        return result;
    }

    private void deliver(int resultCode, Intent data) {
        Activity activity = getActivity();
        try {
            if (mTurnToClass != null) {
                if (resultCode == Activity.RESULT_OK && data != null && activity != null) {
                    Intent next = new Intent(data).setClassName(activity, mTurnToClass);
                    if (mKeyValues != null) {
                        for (Map.Entry<String, String> entry : mKeyValues.entrySet()) {
                            next.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                    activity.startActivity(next);
                }
            } else if (mCallerFragment != null) {
                if (mCallerFragment.isAdded()) {
                    mCallerFragment.onActivityResult(mRequestCode, resultCode, data);
                }
            } else if (activity != null) {
                // Matisse starts its picker with startActivityForResult, so the system calls the
                // caller's onActivityResult. Here the relay calls it directly by reflection
                // instead, so only the activity's own override sees the answer.
                Method method = Activity.class.getDeclaredMethod("onActivityResult",
                        int.class, int.class, Intent.class);
                method.setAccessible(true);
                method.invoke(activity, mRequestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        remove();
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    private static ArrayList<Uri> urisOf(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** A readable file path for uri: its own file, MediaStore's DATA column, or a cache copy. */
    private static String pathOf(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception ignored) {
            // Not a MediaStore-like provider; copy below.
        }
        // Where the provider gives no readable DATA path, the stub copies the content into the
        // cache folder and returns that copy's path, or the URI string if copying fails, rather
        // than a path to the original file.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File dir = new File(context.getCacheDir(), "matisse");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + Math.abs(uri.hashCode())
                + (extension != null ? "." + extension : ""));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while (in != null && (n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return uri.toString();
        }
    }
}
