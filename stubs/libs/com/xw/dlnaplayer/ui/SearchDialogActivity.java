/* Stand-in for the in-house DLNA module com.xw.dlnaplayer (not served): the casting screen.
 * Without a DLNA stack it finds no renderers; it shows the video it was asked to cast (the
 * "video_url" extra and any other extras) and a close button. */
package com.xw.dlnaplayer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText("No casting device found");
        root.addView(title);

        StringBuilder info = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                info.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        TextView details = new TextView(this);
        details.setTextIsSelectable(true);
        details.setPadding(0, pad, 0, pad);
        details.setText(info.toString().trim());
        root.addView(details, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button close = new Button(this);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
