/*
 * Shows one publishing form for every content type and sends it with the media this screen
 * collected. onCreate puts a MediaArticleFragment into matrix_container and sets the title from
 * titleOf. It also prepares the info line: atlas gets an image-picker link, and video lists the
 * paths handed in. The media list is filled either from the launching intent (video) or from
 * onActivityResult (atlas). The publish action reads that list, refuses atlas or video without
 * media, and passes the type from typeOf plus the joined paths to the form, which sends them.
 */
package com.ixnevex.matrixnum.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.ixnevex.matisse.engine.impl.GlideEngine;
import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.ui.MediaArticleFragment;
import com.ixnevex.matrixnum.utils.UITools;

import java.util.ArrayList;
import java.util.List;

/**
 * Publishing screen of the matrix module. class_type tells what is published: "article_type"
 * (extra content_id edits that article), "Atlas_type" (with pictures picked here), "video_type"
 * (with the video picked before, as Matisse hands it on), "live_type" (with matrix_id), "QA_type".
 * Each is written in the article form (MediaArticleFragment) and sent with the type number of its
 * publish-menu entry (1 article, 2 atlas, 4 video, 6 live, 11 question) and its media.
 */
public class PostMediaActivity extends MatrixSimpleActivity {

    /**
     * Request code that ties the Matisse picker started from the info line to its answer in
     * onActivityResult.
     */
    private static final int PICK_IMAGES = 10120;

    /**
     * Local paths of the media to send: video takes them once from the launching intent, while
     * atlas replaces them on every pick; other types leave the list empty.
     */
    private final List<String> media = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String classType = getIntent().getStringExtra("class_type");
        setPageTitle(getString(titleOf(classType)));
        // On recreation the fragment manager restores the earlier form, so replacing it again
        // would throw away what was typed; commitNow adds the form before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.matrix_container,
                            MediaArticleFragment.newInstance(getIntent().getIntExtra("content_id", 0)))
                    .commitNow();
        }
        // typeOf runs on each tap with the class_type read at creation, so the sent type always
        // matches the title.
        setAction(R.string.matrix_publish, v -> publish(typeOf(classType)));
        if ("Atlas_type".equals(classType)) {
            infoView.setText(R.string.matrix_pick_images);
            infoView.setVisibility(View.VISIBLE);
            // Up to 9 images, numbered in pick order; the result comes back under PICK_IMAGES.
            infoView.setOnClickListener(v -> Matisse.from(this).choose(MimeType.ofImage()).countable(true)
                    .maxSelectable(9).imageEngine(new GlideEngine()).forResult(PICK_IMAGES));
        } else if ("video_type".equals(classType)) {
            // The video paths arrive as a Matisse result inside the launching intent; an intent
            // with no result leaves media empty and the info line hidden.
            media.addAll(Matisse.obtainPathResult(getIntent()));
            infoView.setText(getString(R.string.matrix_picked_video, TextUtils.join(",", media)));
            infoView.setVisibility(media.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is non-null; with no data the previous pick
        // stays.
        if (requestCode == PICK_IMAGES && data != null) {
            // Cleared first so a new pick replaces the old one instead of adding to it, which
            // keeps the count at 9 or fewer.
            media.clear();
            media.addAll(Matisse.obtainPathResult(data));
            infoView.setText(getString(R.string.matrix_picked_images, media.size()));
        }
    }

    /** Sends the form with this screen's type and media. */
    private void publish(int type) {
        // Only atlas (2) and video (4) need media; article, live and question may be sent without
        // any.
        if ((type == 2 || type == 4) && media.isEmpty()) {
            UITools.toastShowLong(this, getString(type == 2 ? R.string.matrix_no_images : R.string.matrix_no_video));
            return;
        }
        // If no form is found, the tap sends nothing.
        MediaArticleFragment form = (MediaArticleFragment) getSupportFragmentManager().findFragmentById(R.id.matrix_container);
        if (form != null) {
            // For media ["a.jpg", "b.jpg"] the form gets "a.jpg,b.jpg" and "a.jpg"; with no media
            // it gets "" and null.
            form.setMedia(type, TextUtils.join(",", media), media.isEmpty() ? null : media.get(0));
            form.sendMediaMsg();
        }
    }

    /**
     * Anything unmatched, including "article_type", null or an unknown string, falls back to 1
     * (article).
     */
    static int typeOf(String classType) {
        if ("Atlas_type".equals(classType)) {
            return 2;
        } else if ("video_type".equals(classType)) {
            return 4;
        } else if ("live_type".equals(classType)) {
            return 6;
        } else if ("QA_type".equals(classType)) {
            return 11;
        }
        return 1;
    }

    /**
     * Follows the same cases as typeOf, so the title and the sent type always agree; an unknown
     * type gets the article title.
     */
    static int titleOf(String classType) {
        if ("Atlas_type".equals(classType)) {
            return R.string.matrix_post_atlas;
        } else if ("video_type".equals(classType)) {
            return R.string.matrix_post_video;
        } else if ("live_type".equals(classType)) {
            return R.string.matrix_post_live;
        } else if ("QA_type".equals(classType)) {
            return R.string.matrix_post_qa;
        }
        return R.string.matrix_post_article;
    }
}
