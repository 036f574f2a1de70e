/*
 * Shared helpers for the live_xm tests, all reading or writing the StubServer's JSON state.
 * openVideoTab finds the video tab by the fragment class named in the nav array. signIn registers
 * a token in the server's tokens object and saves the matching user on the device, so later
 * requests carry a token the server maps to that member.
 */
package com.pelbelio.news.mobile.live_xm;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.testing.AppDriver;

import stubserver.StubServer;

/** Test helper: the video tab, and a member signed in with a token the stand-in knows. */
public final class LiveXmTesting {

    private LiveXmTesting() {
    }

    /** Opens the video tab of a started app. */
    public static void openVideoTab(AppDriver app, StubServer server) {
        // The tab host must exist before app.tab can select an index.
        if (!app.waitFor(() -> app.find("ll_bottom_tabs") != null, 10000)) {
            throw new AssertionError("no tab host");
        }
        JsonArray nav = server.state.getAsJsonArray("nav");
        for (int i = 0; i < nav.size(); i++) {
            if (nav.get(i).getAsJsonObject().get("android_info").getAsString().endsWith("live_xm.video.VideoFragment")) {
                app.tab(i);
                return;
            }
        }
        throw new AssertionError("no video tab in nav");
    }

    /**
     * The token is derived from the member id, so member 2 becomes live-test-2 both in the
     * server's tokens and in the saved TMUser.
     */
    public static void signIn(AppDriver app, StubServer server, int memberId) {
        String token = "live-test-" + memberId;
        server.stateObject("tokens").addProperty(token, memberId);
        TMUser user = new TMUser();
        user.setMember_id(memberId);
        user.setToken(token);
        TMSharedPUtil.saveTMUser(app.top(), user);
    }

    /**
     * Returns the newest entry of a state array, or null when the array is empty.
     */
    public static JsonObject last(StubServer server, String key) {
        JsonArray array = server.stateArray(key);
        return array.size() == 0 ? null : array.get(array.size() - 1).getAsJsonObject();
    }

    /**
     * Fails the test instead of returning null when no stored video has the id.
     */
    public static JsonObject findVideo(StubServer server, int videoId) {
        for (com.google.gson.JsonElement e : server.state.getAsJsonArray("liveXmVideos")) {
            if (e.getAsJsonObject().get("video_id").getAsInt() == videoId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no video " + videoId);
    }
}
