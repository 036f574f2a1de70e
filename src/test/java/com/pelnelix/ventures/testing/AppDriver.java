package com.pelnelix.ventures.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelnelix.ventures.kqxqsjif.SplashActivity;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.AudioPlayService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the app under Robolectric as a user would: starts it from SplashActivity with the server
 * stand-in answering, follows the activities it starts, and reads, clicks and types on the top screen.
 */
public class AppDriver implements AutoCloseable {

    private static final long STEP = 20;

    private static StubServer server;

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private Bitmap frame;

    /** One stand-in server per sandbox; the app's base URL setting points at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = new StubServer().start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("tm.server.url", server.baseUrl());
        }
        return server;
    }

    public AppDriver start() {
        server();
        host();
        push(Robolectric.buildActivity(SplashActivity.class));
        return this;
    }

    public AppDriver start(Class<? extends Activity> screen, Intent intent) {
        server();
        host();
        push(Robolectric.buildActivity(screen, intent));
        return this;
    }

    /**
     * The device's part: shared storage whose root (the FileProvider's external-path) holds the
     * Download/ folder, storage and all-files access granted, and FileDownloader's service, in its
     * own process on a device, answering the app's bind in-process.
     */
    private static void host() {
        Application app = ApplicationProvider.getApplicationContext();
        File storage = ShadowEnvironment.addExternalDir("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Intent download = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, download).create().get().onBind(download));
    }

    private void push(ActivityController<? extends Activity> controller) {
        if (stack.isEmpty()) {
            // The host plays the stand-in's media files (2 s each): Robolectric's media player knows them.
            for (String file : new String[]{"clip_sd.mp4", "clip_hd.mp4", "tone.mp3"}) {
                org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                        server().baseUrl() + "media/" + file), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
            }
            // The news audio player binds its own service (FileDownloader's binder answers any other bind).
            Application app = ApplicationProvider.getApplicationContext();
            Intent audio = new Intent(app, AudioPlayService.class);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audio, audio.getComponent(),
                    Robolectric.buildService(AudioPlayService.class, audio).create().get().onBind(audio));
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(controller);
        controller.setup();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the app, follows started and finished activities until cond holds (millis of real time). */
    public boolean waitFor(BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            settle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end || !pass()) {
                return false;
            }
        }
    }

    /** Lets the app run for millis of its clock, and about as long for the network. */
    public void idle(long millis) {
        for (long t = 0; t < millis && pass(); t += STEP) {
            settle();
        }
        settle();
    }

    /** One step of real time for other threads, then the same on the Android clock: what falls due runs. */
    private static boolean pass() {
        try {
            Thread.sleep(STEP);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
        return true;
    }

    /** One pass: idle the main looper, draw the changed screen, open started activities, drop finished ones. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // The host draws each frame; what moves in draw (a ViewPager's page scroll) moves on.
        View screen = top().getWindow().getDecorView();
        if (screen.isDirty() && screen.getWidth() > 0) {
            if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
                frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            }
            screen.draw(new Canvas(frame));
        }
        Application app = ApplicationProvider.getApplicationContext();
        // Robolectric hands out the newest start first: open them in the order they were started.
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            Class<? extends Activity> cls = resolve(app, intent);
            if (cls != null) {
                push(Robolectric.buildActivity(cls, intent));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                c.pause().stop().destroy();
                if (i == stack.size()) {
                    stack.get(stack.size() - 1).resume();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Application app, Intent intent) {
        ComponentName component = intent.getComponent();
        String name = null;
        if (component != null) {
            name = component.getClassName();
        } else {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                name = info.activityInfo.name;
            }
        }
        try {
            return name == null ? null : (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The view with that id name, in a shown dialog or popup window first, else on the top screen. */
    public View find(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View hit = id == 0 || over() == null ? null : over().findViewById(id);
        return hit != null || id == 0 ? hit : a.findViewById(id);
    }

    /** The first shown view whose text, less the white space around it, is text, in a shown dialog or popup window first, else on the top screen. */
    public View findText(String text) {
        View hit = over() == null ? null : findText(over(), text);
        return hit != null ? hit : findText(top().getWindow().getDecorView(), text);
    }

    /** The newest dialog, while it is shown over the top screen (not one left on a screen below). */
    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        android.content.Context c = d == null ? null : d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return d != null && d.isShowing() && (!(c instanceof Activity) || c == top()) ? d : null;
    }

    /** The root of the newest dialog or popup window shown over the top screen. */
    private View over() {
        PopupWindow p = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        return dialog() != null ? dialog().getWindow().getDecorView()
                : p != null && p.isShowing() && p.getContentView().getContext() == top() ? p.getContentView().getRootView() : null;
    }

    /** The code of the newest captcha image the stand-in drew for the app (what the user reads off it). */
    public static String shownCaptcha() {
        StubServer s = server();
        for (int i = s.requests.size() - 1; i >= 0; i--) {
            StubServer.Request r = s.requests.get(i);
            if (r.path.toLowerCase(Locale.ROOT).endsWith("/member/member/getverify")) {
                JsonElement code = s.stateObject("captchas").get(r.params.get("round_verify"));
                return code == null ? null : code.getAsString();
            }
        }
        return null;
    }

    /** True when text shows; else swipes up once in the middle of the screen, as a user scrolls to what is below the window. */
    public boolean reach(String text) {
        View root = top().getWindow().getDecorView();
        Rect r = new Rect();
        View list = findText(text) != null ? null : first(root, v -> v.canScrollVertically(1)
                && v.getGlobalVisibleRect(r) && r.contains(root.getWidth() / 2, root.getHeight() / 2));
        if (list != null) {
            list.scrollBy(0, list.getHeight() / 2);
        }
        return findText(text) != null;
    }

    private static View findText(View v, String text) {
        return first(v, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString().trim()));
    }

    /** The first view on screen, v or under it, that is. */
    private static View first(View v, java.util.function.Predicate<View> is) {
        if (!onScreen(v)) {
            return null;
        }
        if (is.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View hit = first(g.getChildAt(i), is);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** Taps bottom tab n of the tab host. */
    public void tab(int n) {
        click(((ViewGroup) find("ll_bottom_tabs")).getChildAt(n));
    }

    /** Taps the first shown view showing text, through its nearest ancestor that takes taps. */
    public void clickText(String text) {
        View v = findText(text);
        if (v == null) {
            throw new IllegalArgumentException("nothing on screen shows " + text);
        }
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        click(target.hasOnClickListeners() ? target : v);
    }

    /** Taps v; a disabled view takes no tap. */
    public void click(View v) {
        if (v.isEnabled()) {
            v.performClick();
        }
        settle();
    }

    public void type(View v, String text) {
        ((EditText) v).setText(text);
        settle();
    }

    /** The views of the top screen that are on screen, one a line, indented by depth, with ids and texts. */
    public String dump() {
        StringBuilder sb = new StringBuilder(top().getClass().getName()).append('\n');
        dump(top().getWindow().getDecorView(), 0, sb);
        if (over() != null) {
            sb.append(dialog() != null ? dialog().getClass().getName() : PopupWindow.class.getName()).append('\n');
            dump(over(), 0, sb);
        }
        return sb.toString();
    }

    private static void dump(View v, int depth, StringBuilder sb) {
        if (!onScreen(v)) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty() || v instanceof ViewGroup) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, sb);
            }
        }
    }

    /** Shown, and inside the window (not e.g. a ViewPager's page off screen or a row below the window). */
    private static boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    public void png(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        stack.clear();
        server().reset();
    }
}
