/*
 * Runs the app under Robolectric with its own stack of ActivityControllers, started from
 * SplashActivity or from a given screen, while the static StubServer answers its network calls.
 * Every wait alternates pass(), which sleeps 20 ms of real time for server threads and then
 * advances the main looper 20 ms, with settle(), which drains the looper, grants asked
 * permissions, feeds GPS fixes, draws the top window, pushes activities the app started (routing
 * WeChat's package to wechat()), and pops finished ones while delivering their results. The
 * requests map ties each screen started for a result to its caller; the answered set keeps each
 * permission request from being answered twice. find, findText, click and type work on a dialog or
 * popup over the top screen first, and each action ends with settle(). close() destroys the stack
 * and resets the shared server, so a driver must be closed before the next test starts one.
 */
package com.pelnelix.ventures.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelnelix.ventures.kqxqsjif.SplashActivity;
import com.pelnelix.ventures.tm_news.view.common.audioPlayer.AudioPlayService;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import stubserver.WeChatStandIn;

/**
 * Drives the app under Robolectric as a user would: starts it from SplashActivity with the server
 * stand-in answering, follows the activities it starts, and reads, clicks and types on the top screen.
 */
public class AppDriver implements AutoCloseable {

    /**
     * Milliseconds per slice: pass() sleeps this long and advances the looper by it, so idle(300)
     * takes up to 15 passes.
     */
    private static final long STEP = 20;

    /** Where the device is: Fuzhou, 台江区 (HostGeocoder's address). */
    private static final double LATITUDE = 26.05;
    /**
     * Together with LATITUDE, the coordinates every reported fix carries.
     */
    private static final double LONGITUDE = 119.31;

    /**
     * Created once by server() and shared by every driver; close() resets it instead of replacing
     * it.
     */
    private static StubServer server;

    /**
     * Bottom to top; the last element is top(), and settle() never removes the last remaining
     * screen.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** The screens on the stack that were started for a result, and who gets it when they finish. */
    private final Map<Activity, Request> requests = new IdentityHashMap<>();

    /** Permission requests the user has answered (a screen keeps its last one). */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    /** When (app clock) the GPS reports its next fix. */
    private long nextFix;

    /**
     * Reused drawing target, reallocated only when the decor view's size changes.
     */
    private Bitmap frame;

    /** One stand-in server per sandbox; the app's base URL setting points at it. */
    public static synchronized StubServer server() {
        // Lazy creation under the class lock, so concurrent first calls still get a single server.
        if (server == null) {
            try {
                server = new StubServer().start(0);
            } catch (IOException e) {
                // The IOException is rethrown unchecked so callers need no throws clause.
                throw new IllegalStateException(e);
            }
            // Set once at creation, so every later start sees the same base URL.
            System.setProperty("tm.server.url", server.baseUrl());
        }
        return server;
    }

    public AppDriver start() {
        // The server and host state are set up before the first activity is built, so the splash
        // screen finds them at creation.
        server();
        host();
        push(Robolectric.buildActivity(SplashActivity.class));
        return this;
    }

    /**
     * Skips the splash and builds the given screen with the given intent directly.
     */
    public AppDriver start(Class<? extends Activity> screen, Intent intent) {
        server();
        host();
        push(Robolectric.buildActivity(screen, intent));
        return this;
    }

    /**
     * The device's part: shared storage whose root (the FileProvider's external-path) holds the
     * Download/ folder, storage and all-files access granted, and FileDownloader's service, in its
     * own process on a device, answering the app's bind in-process. Location allowed, with the GPS
     * on (settle() reports its fix). WeChat installed, with the signature the OpenSDK checks for
     * (the SDK's own constant); settle() plays its part.
     */
    private static void host() {
        Application app = ApplicationProvider.getApplicationContext();
        // The same folder serves as both the external storage directory and the public directory.
        File storage = ShadowEnvironment.addExternalDir("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Intent download = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // A bind to FileDownloader's service is answered in-process with the binder of a service
        // built and created here.
        shadowOf(app).setComponentNameAndServiceForBindService(download.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, download).create().get().onBind(download));
        // The news audio player binds its own service (FileDownloader's binder answers any other bind).
        Intent audio = new Intent(app, AudioPlayService.class);
        // Mapped per intent, so the audio service's bind gets its own binder instead of the
        // download one.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(audio, audio.getComponent(),
                Robolectric.buildService(AudioPlayService.class, audio).create().get().onBind(audio));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        try {
            // The signature is read by reflection from a private OpenSDK field, so the installed
            // package matches what the SDK compares against.
            Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // After this the package manager reports WeChat installed with that signature.
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** The device's GPS: about once a second (app clock) it reports the device's fix to whoever listens. */
    private void reportFix() {
        // Uses the app clock, which pass() advances; nextFix starts at 0, so the first settle()
        // reports at once. With a fix at 1000 the next is due at 2000, and a settle at 1500
        // returns early.
        long now = SystemClock.uptimeMillis();
        if (now < nextFix) {
            return;
        }
        nextFix = now + 1000;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /**
     * The device's geocoder (the platform's asks a network service the host lacks): every fix is
     * in 台江区, 福州市, 福建省 (code 350103). Every run has it (robolectric.properties).
     */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available so the app calls getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores maxResults and always returns this single address, echoing back the
            // coordinates asked for.
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("福建省");
            address.setLocality("福州市");
            address.setSubLocality("台江区");
            address.setPostalCode("350103");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    /**
     * WeChat's part: an auth request (SendAuth) is signed in by WeChat's user, and WeChat answers
     * by opening the app's .wxapi.WXEntryActivity with the auth code the WeChat stand-in issued,
     * through the OpenSDK's own message channel. Other requests (e.g. a mini program) open
     * WeChat and end there.
     */
    private static void wechat(Application app, Intent request) {
        Bundle asked = request.getExtras();
        // Only auth requests get an answer; any other command returns here and the request simply
        // ends.
        if (asked == null || asked.getInt("_wxapi_command_type") != ConstantsAPI.COMMAND_SENDAUTH) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req(asked);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // Transaction and state are copied from the request so the app can match the response to
        // what it asked.
        resp.transaction = req.transaction;
        resp.state = req.state;
        resp.code = WeChatStandIn.authorize(server());
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        // The token pair is added to the answer bundle alongside the response's own fields.
        answer.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = request.getStringExtra(ConstantsAPI.CONTENT);
        args.bundle = answer;
        // The start this causes is collected by the next round of the started() loop in settle(),
        // which then pushes the entry screen.
        MMessageActV2.send(app, args);
    }

    /** The user's part of the system's permission dialog: what an open screen asks for is allowed. */
    private void allowAsked() {
        // Iterates a copy so callbacks that change the stack do not break the loop.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            Activity a = c.get();
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            // answered.add is identity-based and returns false for a request already handled,
            // since getLastRequestedPermission keeps returning the same object.
            if (asked != null && answered.add(asked)) {
                shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
                // Every requested permission is reported granted, matching the grant just made.
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
        }
    }

    private void push(ActivityController<? extends Activity> controller) {
        // Media durations are registered only when the first screen of this driver is pushed.
        if (stack.isEmpty()) {
            // The host plays the stand-in's media files (the clips last 10 s, the tone 2 s): Robolectric's media player knows them.
            for (String file : new String[]{"clip_sd.mp4", "clip_hd.mp4", "tone.mp3"}) {
                // MP4 clips are 10000 ms long and everything else 2000 ms.
                org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                        server().baseUrl() + "media/" + file), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(file.endsWith(".mp4") ? 10000 : 2000, 0));
            }
        }
        if (!stack.isEmpty()) {
            // The current top is paused before the new screen is set up, as on a device.
            stack.get(stack.size() - 1).pause();
        }
        stack.add(controller);
        // setup() drives the new controller through create, start and resume, so the screen is
        // live once pushed.
        controller.setup();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the app, follows started and finished activities until cond holds (millis of real time). */
    public boolean waitFor(BooleanSupplier cond, long millis) {
        // The deadline is real time, not the app clock; the condition is checked after each
        // settle(), and an interrupt ends the wait with false.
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
        // Example: idle(300) runs up to 15 slices of 20 ms, then one final settle(); an interrupt
        // stops the loop early.
        for (long t = 0; t < millis && pass(); t += STEP) {
            settle();
        }
        settle();
    }

    /** One step of real time for other threads, then the same on the Android clock: what falls due runs. */
    private static boolean pass() {
        try {
            // The real sleep lets server and network threads make progress; the interrupt flag is
            // restored so callers can see it.
            Thread.sleep(STEP);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        // Advances the looper clock by the same slice, so delayed messages and timers fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
        return true;
    }

    /**
     * One pass: idle the main looper, draw the changed screen, answer asked permissions and the GPS,
     * open started activities (WeChat's are WeChat's part), drop finished ones.
     */
    public void settle() {
        // Pending main-thread work runs first, so permissions and starts it causes are handled in
        // this same pass.
        shadowOf(Looper.getMainLooper()).idle();
        allowAsked();
        reportFix();
        // The host draws each frame; what moves in draw (a ViewPager's page scroll) moves on.
        View screen = top().getWindow().getDecorView();
        // Draws only when the view is dirty and already laid out (non-zero width).
        if (screen.isDirty() && screen.getWidth() > 0) {
            if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
                frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            }
            screen.draw(new Canvas(frame));
            surfaces(screen);
        }
        Application app = ApplicationProvider.getApplicationContext();
        // Robolectric hands out the newest start first: open them in the order they were started,
        // and what those start in turn before a screen that started them is dropped.
        List<Intent> started;
        // Repeats until nothing new was started, because opening one screen can start another.
        while (!(started = started(app)).isEmpty()) {
            for (Intent intent : started) {
                // Intents for WeChat's package are answered by wechat() and never pushed.
                if (intent.getComponent() != null && ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME.equals(intent.getComponent().getPackageName())) {
                    wechat(app, intent);
                    continue;
                }
                Class<? extends Activity> cls = resolve(app, intent);
                if (cls != null) {
                    Activity caller = top();
                    // With FORWARD_RESULT the caller's pending request moves to the new screen, so
                    // the result reaches the original asker.
                    Request forwarded = (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 ? requests.remove(caller) : null;
                    push(Robolectric.buildActivity(cls, intent));
                    // requestCode() returns -1 for a plain start, which records no request.
                    if (forwarded != null || requestCode(intent) != -1) {
                        requests.put(top(), forwarded != null ? forwarded : new Request(caller, intent));
                    }
                }
                // Idles after each intent so the new screen's startup work runs before the next
                // intent is opened.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Walks from the top down and stops at one screen, so the bottom screen is never dropped
        // even while it is finishing.
        for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                // c.get() still returns the destroyed activity, which is the key used in the
                // requests map.
                c.pause().stop().destroy();
                Request request = requests.remove(c.get());
                // The result is delivered only if the caller is still alive.
                if (request != null && !request.caller.isFinishing()) {
                    shadowOf(request.caller).receiveResult(request.intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                }
                // After the removal, i equals the size only when the top was removed: with three
                // screens, removing index 2 leaves size 2, so the new top resumes.
                if (i == stack.size()) {
                    stack.get(stack.size() - 1).resume();
                }
            }
        }
    }

    private static List<Intent> started(Application app) {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Inserting at the front reverses Robolectric's newest-first order into start order.
            started.add(0, next);
        }
        return started;
    }

    /** A screen started for a result: who asked, with which intent (a forwarded result keeps the first asker's). */
    private record Request(Activity caller, Intent intent) {
    }

    /** The request code intent was started with, as the host's activity manager keeps it (-1: no result asked). */
    private static int requestCode(Intent intent) {
        try {
            // Reads a private ShadowInstrumentation method by reflection; any reflective failure
            // is treated as no result asked (-1).
            Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            Method find = ShadowInstrumentation.class.getDeclaredMethod("getTargetAndRequestCodeForIntent", Intent.class);
            find.setAccessible(true);
            Object target = find.invoke(instrumentation, intent);
            Field code = target.getClass().getDeclaredField("requestCode");
            code.setAccessible(true);
            return code.getInt(target);
        } catch (ReflectiveOperationException e) {
            return -1;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Application app, Intent intent) {
        // An explicit component wins; otherwise the package manager resolves the action, and an
        // unresolved or unloadable class yields null, so settle() skips that intent.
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

    /** The view with that id name (the app's, else the platform's), in a shown dialog or popup window first, else on the top screen; one on screen first. */
    public View find(String idName) {
        Activity a = top();
        // The app's id is tried first, then the platform's "android" id; if neither exists, 0
        // makes find return null.
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        int found = id != 0 ? id : a.getResources().getIdentifier(idName, "id", "android");
        // Search order: an on-screen view in the overlay, then an on-screen view in the top
        // screen, then any view in the overlay, then any view in the activity.
        View hit = found == 0 || over() == null ? null : first(over(), v -> v.getId() == found);
        hit = hit != null || found == 0 ? hit : first(a.getWindow().getDecorView(), v -> v.getId() == found);
        hit = hit != null || found == 0 || over() == null ? hit : over().findViewById(found);
        return hit != null || found == 0 ? hit : a.findViewById(found);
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
        // Unwraps context wrappers until it reaches an Activity or a context that cannot be
        // unwrapped.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        // A dialog counts only if it is showing and is either not tied to an activity or tied to
        // the top one.
        return d != null && d.isShowing() && (!(c instanceof Activity) || c == top()) ? d : null;
    }

    /** The root of the newest dialog or popup window shown over the top screen. */
    private View over() {
        PopupWindow p = shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
        // A shown dialog takes precedence; a popup counts only if its content's context is the top
        // activity.
        return dialog() != null ? dialog().getWindow().getDecorView()
                : p != null && p.isShowing() && p.getContentView().getContext() == top() ? p.getContentView().getRootView() : null;
    }

    /** The code of the newest captcha image the stand-in drew for the app (what the user reads off it). */
    public static String shownCaptcha() {
        StubServer s = server();
        // Only the newest getverify request is used; a round_verify the server has not stored yet
        // gives null.
        for (int i = s.requests.size() - 1; i >= 0; i--) {
            StubServer.Request r = s.requests.get(i);
            if (r.path.toLowerCase(Locale.ROOT).endsWith("/member/member/getverify")) {
                JsonElement code = s.stateObject("captchas").get(r.params.get("round_verify"));
                return code == null ? null : code.getAsString();
            }
        }
        return null;
    }

    /** True when text shows; else (once the screen's pages are at rest) swipes up once, as a user scrolls to what is below the window (at a list's end, pulls up for more). */
    public boolean reach(String text) {
        if (findText(text) != null) {
            return true;
        }
        // A page still sliding in (a tab or channel just chosen) comes to rest before the finger swipes:
        // a pager is at rest once idle, neither dragged nor settling (where its pages sit is its own
        // affair; a looping pager lays its first shown page out at scroll 0).
        if (first(top().getWindow().getDecorView(), v -> v instanceof ViewPager && scrollState((ViewPager) v) != ViewPager.SCROLL_STATE_IDLE) != null) {
            return false;
        }
        swipeUp();
        return findText(text) != null;
    }

    /** A pager's scroll state, which ViewPager tells only its listeners. */
    private static int scrollState(ViewPager pager) {
        try {
            // The field is private, so it is read by reflection; a failure is rethrown unchecked.
            Field state = ViewPager.class.getDeclaredField("mScrollState");
            state.setAccessible(true);
            return state.getInt(pager);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A finger's swipe up through the middle of the window: down at three quarters of its height,
     * moved up by half of it in 12 moves a frame (16 ms) apart, held there a few frames so it
     * does not fling, lifted.
     */
    private void swipeUp() {
        View root = top().getWindow().getDecorView();
        // Example: a 1600 px tall window gives from = 1200 and to = 400, so each of the 12 moves
        // covers about 66.7 px.
        float x = root.getWidth() / 2f;
        float from = root.getHeight() * 3 / 4f;
        float to = root.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        touch(root, down, MotionEvent.ACTION_DOWN, x, from);
        // Moves 12 to 18 stay at the end point; the 18 frames advance the app clock 288 ms in all.
        for (int i = 1; i <= 18; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(root, down, MotionEvent.ACTION_MOVE, x, i < 12 ? from + (to - from) * i / 12 : to);
        }
        touch(root, down, MotionEvent.ACTION_UP, x, to);
        settle();
    }

    private static void touch(View root, long downTime, int action, float x, float y) {
        // Every event of the gesture shares the down time and carries the current clock, and each
        // is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The device's renderer: a shown TextureView gets its surface. */
    private static void surfaces(View v) {
        // Only an on-screen TextureView with no surface yet and a listener gets one; the whole
        // tree is then visited recursively.
        if (v instanceof TextureView && onScreen(v) && !((TextureView) v).isAvailable()
                && ((TextureView) v).getSurfaceTextureListener() != null) {
            SurfaceTexture texture = new SurfaceTexture(false);
            ((TextureView) v).setSurfaceTexture(texture);
            ((TextureView) v).getSurfaceTextureListener().onSurfaceTextureAvailable(texture, v.getWidth(), v.getHeight());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    private static View findText(View v, String text) {
        // Only the view's text is trimmed, and the match must be exact.
        return first(v, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString().trim()));
    }

    /** The first view on screen, v or under it, that is. */
    private static View first(View v, java.util.function.Predicate<View> is) {
        // An off-screen view prunes its whole subtree; the search is depth-first, parent before
        // children.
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
        // n is a zero-based child index of the ll_bottom_tabs group.
        click(((ViewGroup) find("ll_bottom_tabs")).getChildAt(n));
    }

    /** Taps the first shown view showing text, through its nearest ancestor that takes taps. */
    public void clickText(String text) {
        View v = findText(text);
        if (v == null) {
            throw new IllegalArgumentException("nothing on screen shows " + text);
        }
        View target = v;
        // Climbs to the nearest ancestor with a click listener; if none is found, v itself is
        // clicked.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                // A row of a list view takes the tap as the list's item click.
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                // The row's position in the list gives the index and id passed to
                // performItemClick.
                int at = list.getPositionForView(target);
                list.performItemClick(target, at, list.getItemIdAtPosition(at));
                settle();
                return;
            }
            target = (View) target.getParent();
        }
        click(target.hasOnClickListeners() ? target : v);
    }

    /** Taps v; a disabled view takes no tap. */
    public void click(View v) {
        // A disabled view is not clicked, yet settle() still runs.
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
        // Starts with the top screen's class name, then its view tree.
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
                // Ids made in code have no resource entry; the lookup then throws and the line is
                // printed without an id.
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Views with neither id nor text are left out, but groups are always printed to keep the
        // nesting visible.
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
        // getGlobalVisibleRect is false when the view is fully clipped, e.g. off the window.
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    public void png(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        // The bitmap has the top screen's size, and lower screens are drawn onto the same canvas.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A translucent screen (the share screen) shows the screens below it, as on a device.
        int under = stack.size() - 1;
        // Walks down while screens are translucent but never below index 0; with [main,
        // translucent share] it draws main, then share.
        while (under > 0 && translucent(stack.get(under).get())) {
            under--;
        }
        for (int i = under; i < stack.size(); i++) {
            stack.get(i).get().getWindow().getDecorView().draw(canvas);
        }
        View over = over();
        if (over != null) {
            // The window manager's part: a shown dialog or popup window goes over the screen (dimmed
            // if it asks) where its gravity and offsets place it.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) over.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim alpha is dimAmount × 255, so 0.5 gives 128 black over the screens.
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            // Gravity.apply places the overlay inside the root's bounds using its gravity and x/y
            // offsets; the canvas is then moved there.
            Gravity.apply(params.gravity, over.getWidth(), over.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), params.x, params.y, at);
            canvas.translate(at.left, at.top);
            over.draw(canvas);
        }
        // Creates missing parent folders before the file is written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean translucent(Activity activity) {
        TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            // The theme's windowIsTranslucent flag decides it, and the attribute array is recycled
            // in finally.
            return theme.getBoolean(0, false);
        } finally {
            theme.recycle();
        }
    }

    @Override
    public void close() {
        // Screens are torn down from the top down, and one that fails because it is already
        // destroyed is skipped.
        for (int i = stack.size() - 1; i >= 0; i--) {
            try {
                stack.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        stack.clear();
        requests.clear();
        // Resets the shared server's state so the next test starts without this one's tokens,
        // codes or requests.
        server().reset();
    }
}
