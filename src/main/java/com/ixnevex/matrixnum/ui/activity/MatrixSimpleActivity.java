/*
 * Gives the module's simple screens a shared layout: onCreate sets matrix_activity_simple and
 * finds the info line. Subclasses must therefore call super.onCreate before touching infoView,
 * matrix_container or setAction.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixnevex.matrixnum.R;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.widget.TMTitleBar;

/**
 * Base of the matrix module's plain screens: a title bar (with an optional action on its right)
 * over a content area (matrix_container); a line above it (tv_matrix_info, hidden until a screen
 * shows it) can tell what the screen is for.
 */
public abstract class MatrixSimpleActivity extends TMActivity {

    /**
     * Set in onCreate; null before super.onCreate has run.
     */
    protected TextView infoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_activity_simple);
        infoView = findViewById(R.id.tv_matrix_info);
    }

    /** Shows text as the title bar's right-hand action, running listener on a tap. */
    protected void setAction(int text, View.OnClickListener listener) {
        // The title bar is looked up on each call, so setAction works only after setContentView
        // has run in onCreate.
        TMTitleBar titleBar = findViewById(R.id.matrix_title_bar);
        TextView action = titleBar.getRightTextView();
        action.setText(text);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(listener);
    }
}
