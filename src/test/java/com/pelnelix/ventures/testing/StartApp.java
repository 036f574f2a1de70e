/*
 * Runs the whole app under Robolectric from its first screen, replays a comma-separated list of
 * steps read from the steps system property, then prints the final screen as text and saves it as
 * a PNG. One AppDriver carries every step, and try-with-resources closes it even when a step
 * throws. Each step is split into a kind and an argument at its first colon and dispatched by
 * kind. After every step the driver idles so the screen can settle before the next step looks for
 * views.
 */
package com.pelnelix.ventures.testing;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: runs the app from SplashActivity under Robolectric with the server
 * stand-in answering, then the steps of -Dsteps (comma separated):
 *   tab:N            select bottom tab N (0-based)
 *   click:ID         click the view with that id name (the app's, else the platform's)
 *   text:TEXT        click the first view on screen showing TEXT
 *   scroll:TEXT      swipe up through the middle of the window until TEXT is on screen (at a
 *                    list's end, the pull-up that loads more)
 *   type:ID=TEXT     type TEXT into the EditText with that id name
 *   wait:MS          let the app run for MS milliseconds
 *   back:            press the device's back button
 *   captcha:ID       type the code of the shown captcha image into the EditText with that id name
 *   sms:ID=PHONE     type the code the SMS stand-in sent to PHONE into the EditText with that id name
 * and prints the screen as text and writes it to target/screen.png, all in the 1080x1920 window
 * that robolectric.properties gives every run.
 * Not a test (no *Test name): run with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // Starting and settling the driver comes first because every step looks up views on the
        // screen it leaves behind.
        try (AppDriver app = new AppDriver().start()) {
            app.idle(3000);
            // With the property unset the empty string splits into one blank step, which is
            // skipped, so the run only opens the app and captures the screen.
            String steps = System.getProperty("steps", "");
            // Splitting on commas means no step's text can itself contain a comma.
            for (String step : steps.split(",")) {
                if (step.isBlank()) {
                    continue;
                }
                // Only the first colon separates kind from argument, so text after it may contain
                // colons; a step with no colon gives indexOf -1 and substring throws.
                String kind = step.substring(0, step.indexOf(':'));
                String arg = step.substring(step.indexOf(':') + 1);
                switch (kind) {
                    case "tab":
                        app.tab(Integer.parseInt(arg));
                        break;
                    case "click":
                        app.click(require(app.find(arg), step));
                        break;
                    case "text":
                        app.clickText(arg);
                        break;
                    case "scroll":
                        // Scrolling repeats inside waitFor for up to ten seconds, so a list that
                        // loads more on reaching its end gets several swipes.
                        app.waitFor(() -> app.reach(arg), 10000);
                        break;
                    case "type":
                        // The id ends at the first equals sign and the rest is typed as is, so
                        // "type:et=a=b" types "a=b" into et.
                        app.type(require(app.find(arg.substring(0, arg.indexOf('='))), step), arg.substring(arg.indexOf('=') + 1));
                        break;
                    case "captcha":
                        app.type(require(app.find(arg), step), AppDriver.shownCaptcha());
                        break;
                    case "sms":
                        // The code is read from the smsCodes object in the server's state, keyed
                        // by the phone number; with no entry, get returns null and getAsString
                        // throws.
                        app.type(require(app.find(arg.substring(0, arg.indexOf('='))), step), AppDriver.server().state
                                .getAsJsonObject("smsCodes").get(arg.substring(arg.indexOf('=') + 1)).getAsString());
                        break;
                    case "back":
                        app.top().onBackPressed();
                        app.settle();
                        break;
                    case "wait":
                        app.idle(Long.parseLong(arg));
                        break;
                    default:
                        throw new IllegalArgumentException("unknown step " + step);
                }
                // A fixed 1.5 second idle follows every step, including wait, so a later step sees
                // the screen after the earlier one's animations and requests.
                app.idle(1500);
            }
            System.out.println("=== screen ===\n" + app.dump());
            File png = new File("target/screen.png");
            app.png(png);
            System.out.println("=== written " + png.getAbsolutePath());
        }
    }

    /**
     * Turns a failed lookup into an error that names the whole step, so a bad id reads clearly
     * instead of failing later in click or type.
     */
    private static View require(View v, String step) {
        if (v == null) {
            throw new IllegalArgumentException("nothing on screen for " + step);
        }
        return v;
    }
}
