/* Stand-in for the maker's kit library com.ixnevex.tmkit (not in the first commit):
   dev.track2.Tracker, the behaviour statistics client. There is no statistics service here;
   events are only logged with the track id and user they would be sent with. */
package com.ixnevex.tmkit.dev.track2;

import android.content.Context;
import android.util.Log;

import com.ixnevex.tmkit.dev.track2.model.UserInfo;

public class Tracker {

    private static final String TAG = "Tracker";
    private static Tracker instance;

    private String trackId;
    private UserInfo user;

    private Tracker() {
    }

    public static synchronized void init(Context context, String trackId) {
        getInstance().trackId = trackId;
        Log.i(TAG, "init " + trackId);
    }

    public static synchronized Tracker getInstance() {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public UserInfo getUser() {
        return user;
    }

    public void collect(String module, String id, String extra) {
        log("collect", module, id, extra);
    }

    public void disCollect(String module, String id, String extra) {
        log("disCollect", module, id, extra);
    }

    public void showItem(String module, String id, String extra) {
        log("showItem", module, id, extra);
    }

    public void showDetail(String module, String id, String extra) {
        log("showDetail", module, id, extra);
    }

    public void disDetail(String module, String id, String extra) {
        log("disDetail", module, id, extra);
    }

    public void share(String module, String id, String platform, String extra) {
        log("share", module, id, platform + "," + extra);
    }

    public void addComment(String module, String id, String extra) {
        log("addComment", module, id, extra);
    }

    public void like(String module, String id, String extra) {
        log("like", module, id, extra);
    }

    public void disLike(String module, String id, String extra) {
        log("disLike", module, id, extra);
    }

    private void log(String event, String module, String id, String extra) {
        Log.i(TAG, event + " [" + trackId + "] " + module + " " + id + " " + extra
                + (user != null ? " user=" + user.userCode : ""));
    }
}
