/*
 * Tests search, always entered from the local-news tab through openSearch, which returns once the
 * hot list shows its top word. A typed keyword is submitted with Enter key events, and the results
 * are checked on screen and in server.requests, where the request must carry the keyword. Clearing
 * the box must then show the search history. Other tests submit an empty box and tap a hot word,
 * and search by voice: the first tap on the voice button leaves RECORD_AUDIO granted, and the
 * second opens the recognizer dialog, whose text and 完成 button feed the search.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.pelnelix.ventures.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Searching from the local-news tab: hot words, results in the configured tabs, history. */
@RunWith(RobolectricTestRunner.class)
public class TMNewsSearchActivityTest {

    @Test
    public void searchShowsMatchingItemsAndKeepsHistory() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openSearch(app, server);
            android.view.ViewGroup hot = (android.view.ViewGroup) app.find("recycler_hot");
            // Rows are read by child index, so the first child is the top-ranked word, shown as
            // "1." in tvNum and 供暖 in tvHint.
            assertEquals("1.", ((TextView) hot.getChildAt(0).findViewById(com.pelnelix.ventures.tm_qing_news.R.id.tvNum)).getText().toString());
            assertEquals("供暖", ((TextView) hot.getChildAt(0).findViewById(com.pelnelix.ventures.tm_qing_news.R.id.tvHint)).getText().toString());

            // the result tabs come from the search config, which loads beside the hot list
            assertTrue(app.waitFor(() -> server.requests.stream().anyMatch(r -> r.path.endsWith("getSearchConfig")), 10000));
            // The wait above only proves the config request was sent; 500 ms of idling lets its
            // response build the result tabs before the search.
            app.idle(500);

            View input = app.find("search_et");
            app.type(input, "旅游");
            // Enter goes as a down-then-up pair, the way a key press arrives.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            // Both matching items must show and the non-matching bus-line item must not, with 图集
            // checked alongside them as part of the result view.
            assertTrue(app.waitFor(() -> app.findText("海东冬季旅游节开幕") != null
                    && app.findText("高原冬季旅游线路发布") != null
                    && app.findText("本地公交新增三条夜班线路") == null
                    && app.findText("图集") != null, 10000));
            // The path is lower-cased before the suffix check, so the endpoint's letter case does
            // not matter; the keyword must match exactly.
            assertTrue(server.requests.stream().anyMatch(r -> r.path.toLowerCase().endsWith("information/search")
                    && "旅游".equals(r.params.get("keyword"))));

            // clearing the box brings back the history with the keyword
            app.type(input, "");
            android.view.ViewGroup history = (android.view.ViewGroup) app.find("search_history_rv");
            // The history must be shown with the keyword just searched in its first row.
            assertTrue(app.waitFor(() -> history.isShown() && history.getChildCount() > 0
                    && "旅游".contentEquals(((TextView) history.getChildAt(0)).getText()), 10000));
        }
    }

    /** An empty search keeps the hot words on screen; a tapped hot word is searched there. */
    @Test
    public void emptySearchKeepsHotWordsAndHotWordSearches() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            openSearch(app, server);
            View input = app.find("search_et");
            // Only an Enter key-up is sent on the empty box; after settling, the hot word is
            // checked without waiting because nothing should have replaced it.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            app.settle();
            assertTrue(app.findText("供暖") != null);

            app.clickText("供暖");
            assertTrue(app.waitFor(() -> app.findText("全省供暖保障工作全面启动") != null, 10000));
            assertTrue(app.top() instanceof TMNewsSearchActivity);
            // The tapped hot word must also fill the search box.
            assertEquals("供暖", ((TextView) input).getText().toString());
        }
    }

    /**
     * The header's voice button asks for the microphone (the user allows it); tapped again it opens
     * the speech dialog, and the words said there are searched and their results shown.
     */
    @Test
    public void voiceSearchShowsResults() {
        StubServer server = AppDriver.server();
        try (AppDriver app = new AppDriver().start()) {
            TMNewsMainFragmentTest.openLocalTab(app, server);
            assertTrue(app.waitFor(() -> app.find("voice") != null && app.find("voice").isShown(), 10000));
            app.click(app.find("voice"));
            // After the first tap the microphone permission must be granted.
            assertEquals(PackageManager.PERMISSION_GRANTED, ContextCompat.checkSelfPermission(app.top(), Manifest.permission.RECORD_AUDIO));
            app.click(app.find("voice"));
            // getLatestDialog returns the last dialog shown, so the second tap must have opened
            // the recognizer and left it showing.
            assertTrue(ShadowDialog.getLatestDialog() instanceof RecognizerDialog && ShadowDialog.getLatestDialog().isShowing());
            // Text typed into the dialog's input field and confirmed with 完成 becomes the words
            // searched.
            app.type(app.find("input"), "旅游");
            app.clickText("完成");
            assertTrue(app.waitFor(() -> app.top() instanceof TMNewsSearchActivity
                    && app.findText("海东冬季旅游节开幕") != null && app.findText("高原冬季旅游线路发布") != null, 10000));
            assertEquals("旅游", ((TextView) app.find("search_et")).getText().toString());
            assertTrue(server.requests.stream().anyMatch(r -> r.path.toLowerCase().endsWith("information/search")
                    && "旅游".equals(r.params.get("keyword"))));
            // Emptied, the box gives way to the history: the voice search's results go.
            app.type(app.find("search_et"), "");
            // The shorter wait suffices because clearing the box only swaps views and needs no
            // server call.
            assertTrue(app.waitFor(() -> app.findText("海东冬季旅游节开幕") == null, 5000));
        }
    }

    /**
     * Shared entry to search; it returns once TMNewsSearchActivity is on top and the hot list
     * shows 供暖, so callers can read recycler_hot straight away.
     */
    private static void openSearch(AppDriver app, StubServer server) {
        TMNewsMainFragmentTest.openLocalTab(app, server);
        assertTrue(app.waitFor(() -> app.find("search") != null && app.find("search").isShown(), 10000));
        app.click(app.find("search"));
        assertTrue(app.waitFor(() -> app.top() instanceof TMNewsSearchActivity, 10000));
        // the hot list: the key words of the items marked hot, most read first
        assertTrue(app.waitFor(() -> app.findText("供暖") != null, 10000));
    }
}
