/*
 * Robolectric tests of the share flow: a link shared through TMShareUtil from the started app
 * opens ShareActivity with its ShareDialog of platforms, and picking one reports to the
 * PlatformActionListener, whose callbacks record strings the test asserts on. The second test
 * follows the poster option into SharePosterDialog, checks its title, QR code and weekday text,
 * then shares the poster and checks a share_poster_ file was saved and exactly one report arrived.
 * The helpers look up dialog views by id name and lay out the platform RecyclerView by hand so its
 * cells exist before they are read.
 */
package com.pelnelix.ventures.share.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.testing.AppDriver;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /** Sharing a link from a started screen opens the share screen's dialog; a pick reports back. */
    @Test
    public void shareLinkShowsPlatformsAndReportsThePick() {
        // Records every callback in order, so the test can assert both which one fired and that
        // only one did.
        List<String> outcomes = new ArrayList<>();
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                outcomes.add("complete " + platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                outcomes.add("error");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                outcomes.add("cancel");
            }
        };
        try (AppDriver app = new AppDriver().start()) {
            // The bottom tabs appearing means the splash has handed over to the main screen, which
            // then serves as the context that shares.
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            TMLinkShare link = new TMLinkShare();
            link.setTitle("A story");
            link.setUrl("http://example.invalid/story/1");
            // The listener passed here is the one that must receive the pick's outcome.
            TMShareUtil.getInstance(app.top()).shareLink(link, listener);
            assertTrue(app.waitFor(() -> app.top() instanceof ShareActivity
                    && ShadowDialog.getLatestDialog() instanceof ShareDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 10000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Laid out by hand through platforms(), so the adapter's cells are real children
            // before they are counted and searched.
            RecyclerView rv = platforms(dialog);
            // WeChat, Moments, QQ, QZone, Weibo, poster and copying the link
            assertEquals(7, rv.getAdapter().getItemCount());
            // The cell is chosen by its label text, not its position.
            platform(dialog, "微信好友").performClick();
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            assertEquals(1, outcomes.size());
            // The platform name reported must be the OpenSDK WeChat platform's NAME constant.
            assertEquals("complete " + cn.sharesdk.framework.WeChat.NAME, outcomes.get(0));
            // TMShareUtil keeps the intent type of the last pick, read back from the same instance
            // the share went through.
            assertEquals(TMShareUtil.TYPE_WECHAT, TMShareUtil.getInstance(app.top()).getmIntentType());
            assertTrue(!dialog.isShowing());
            // ShareActivity finishes afterwards; AppDriver's settle() drops the finished screen
            // from its stack, so the top changes.
            assertTrue(app.waitFor(() -> !(app.top() instanceof ShareActivity), 5000));
        }
    }

    /** The poster of a shared link shows its title and a QR code; sharing it saves it and reports. */
    @Test
    public void posterOfLinkIsSavedAndSharedAsPicture() {
        List<String> outcomes = new ArrayList<>();
        PlatformActionListener listener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                outcomes.add("complete " + platform.getName() + " " + i);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                outcomes.add("error");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                outcomes.add("cancel");
            }
        };
        try (AppDriver app = new AppDriver().start()) {
            assertTrue(app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000));
            // Grants storage read and write before the poster is generated and saved.
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            TMLinkShare link = new TMLinkShare();
            link.setTitle("Poster story");
            link.setUrl("http://example.invalid/story/2");
            TMShareUtil.getInstance(app.top()).shareLink(link, listener);
            assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 10000));
            // The poster option opens a second dialog, so the test waits again for the latest
            // dialog to change type.
            platform(ShadowDialog.getLatestDialog(), "生成海报").performClick();
            assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SharePosterDialog
                    && ShadowDialog.getLatestDialog().isShowing(), 10000));
            Dialog poster = ShadowDialog.getLatestDialog();
            // The poster layout becomes shown only once its content is ready, so its views are
            // read after this wait.
            assertTrue(app.waitFor(() -> view(poster, "ll_poster").isShown(), 10000));
            assertEquals("Poster story", ((TextView) view(poster, "tv_no_cover_title")).getText().toString());
            // A non-null drawable shows that a QR code image was set for the link.
            assertNotNull(((ImageView) view(poster, "iv_qr_code")).getDrawable());
            // The date line is expected to contain the weekday word, which the test uses in place
            // of a fixed date.
            assertTrue(((TextView) view(poster, "tv_current_week")).getText().toString().contains("星期"));

            // The poster dialog has its own platform list with the same id and labels, so the same
            // helper finds the cell.
            platform(poster, "微信好友").performClick();
            assertTrue(app.waitFor(() -> !outcomes.isEmpty(), 10000));
            // The int the listener reports for a poster share is 11, which the outcome string
            // includes.
            assertEquals("complete " + cn.sharesdk.framework.WeChat.NAME + " 11", outcomes.get(0));
            assertTrue(!poster.isShowing());
            // The app's external pictures folder, where the saved poster is looked for by its
            // share_poster_ prefix.
            File dir = app.top().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            assertTrue(dir.listFiles((d, n) -> n.startsWith("share_poster_")).length > 0);
            // Gives the app another 300 ms before checking, so a late second report would be
            // caught.
            app.idle(300);
            assertEquals(1, outcomes.size());
        }
    }

    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    private static RecyclerView platforms(Dialog dialog) {
        RecyclerView rv = (RecyclerView) view(dialog, "rv_share_platform");
        // Width exactly 2000 and height at most 400, then a layout at that size, so the
        // RecyclerView creates its cells although the dialog is never drawn.
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 2000, rv.getMeasuredHeight());
        return rv;
    }

    /** The cell of the dialog's platform list labelled name. */
    private static View platform(Dialog dialog, String name) {
        RecyclerView rv = platforms(dialog);
        // Only laid-out children are searched, so a label outside the laid-out area is not found.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView label = child.findViewById(dialog.getContext().getResources()
                    .getIdentifier("tv_share_platform_name", "id", dialog.getContext().getPackageName()));
            // contentEquals compares against the label's CharSequence without converting it to a
            // String first.
            if (name.contentEquals(label.getText())) {
                return child;
            }
        }
        // Fails the test naming the missing label, rather than returning null to the caller.
        throw new AssertionError("no platform " + name);
    }
}
