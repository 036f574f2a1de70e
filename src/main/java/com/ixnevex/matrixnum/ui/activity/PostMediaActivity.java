package com.ixnevex.matrixnum.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.ui.MediaArticleFragment;

/**
 * Publishing screen of the matrix module. class_type tells what is published: "article_type"
 * (the article form, MediaArticleFragment; extra content_id edits that article), "Atlas_type",
 * "video_type" (picked video), "live_type" (with matrix_id), "QA_type".
 */
public class PostMediaActivity extends MatrixSimpleActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String classType = getIntent().getStringExtra("class_type");
        setPageTitle(getString(titleOf(classType)));
        if (classType == null || "article_type".equals(classType)) {
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.matrix_container,
                                MediaArticleFragment.newInstance(getIntent().getIntExtra("content_id", 0)))
                        .commitNow();
            }
            setAction(R.string.matrix_publish, v -> {
                MediaArticleFragment form = (MediaArticleFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.matrix_container);
                if (form != null) {
                    form.sendMediaMsg();
                }
            });
        }
    }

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
