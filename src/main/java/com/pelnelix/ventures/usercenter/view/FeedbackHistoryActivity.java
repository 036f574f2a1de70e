/*
 * Shows a fixed page in the shared text-page layout, with the feedback-history title and a static
 * empty-state text; no request goes to the server.
 */
package com.pelnelix.ventures.usercenter.view;

import android.os.Bundle;
import android.widget.TextView;

import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.base.UCBaseActivity;

/**
 * The member's earlier feedback. The server offers no list of it, so the page says so.
 */
public class FeedbackHistoryActivity extends UCBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_uc_page_content, the view the text below is written into.
        setContentView(R.layout.activity_uc_text_page);
        setPageTitle(getString(R.string.tm_uc_feedback_history));
        ((TextView) findViewById(R.id.tv_uc_page_content)).setText(R.string.tm_uc_feedback_history_empty);
    }
}
