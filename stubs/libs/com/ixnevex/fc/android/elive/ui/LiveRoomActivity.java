/* Stand-in for the maker's fc live-room module (com.ixnevex.fc.android.elive, not served): LiveRoomActivity opens and shows the live ids it was started with. */
package com.ixnevex.fc.android.elive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class LiveRoomActivity extends Activity {
    public static final String EXTRA_LIVE_ID = "live_id";
    public static final String EXTRA_PLATE_ID = "plate_id";
    public static final String EXTRA_PLATE_LIVE_ID = "plate_live_id";

    public static void start(Context context, long liveId) {
        context.startActivity(intent(context, liveId));
    }

    public static void start(Context context, long liveId, long plateId, long plateLiveId) {
        Intent intent = intent(context, liveId);
        intent.putExtra(EXTRA_PLATE_ID, plateId);
        intent.putExtra(EXTRA_PLATE_LIVE_ID, plateLiveId);
        context.startActivity(intent);
    }

    private static Intent intent(Context context, long liveId) {
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(EXTRA_LIVE_ID, liveId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("直播间");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setText(text);
        setContentView(view);
    }
}
