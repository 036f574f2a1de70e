/*
 * Stands in for a channel page that could not be created, showing a centred error message in a
 * TextView built in code with no layout file.
 */
package com.pelnelix.ventures.tm_news.view.common;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_news.R;

/**
 * The page a channel shows when its page could not be made.
 */
public class NewsPageErrorFragment extends TMFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater's context is used so the text takes the host's theme.
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.tm_news_page_error);
        return text;
    }
}
