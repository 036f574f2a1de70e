/* Stand-in for Matisse 0.5.x (not served): collects the pick options and starts the pick. */
package com.zhihu.matisse;

import android.app.Activity;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.ui.PickRelayFragment;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mMaxSelectable = 1;
    private boolean mCountable;
    private boolean mShowSingleMediaType;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private int mSpanCount = 3;
    private float mThumbnailScale = 0.5f;
    private ImageEngine mImageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        mCountable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mMaxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mShowSingleMediaType = showSingleMediaType;
        return this;
    }

    /** Camera capture is not offered by the system picker; the flag is kept for the custom UI. */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator spanCount(int spanCount) {
        mSpanCount = spanCount;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        mThumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /** Starts activityClass as the picker; its answer reaches onActivityResult with requestCode. */
    public void forResult(int requestCode, Class<? extends Activity> activityClass) {
        Activity activity = mMatisse.activity;
        if (activity == null) {
            return;
        }
        Set<String> types = new LinkedHashSet<>();
        for (MimeType type : mMimeTypes) {
            types.add(type.toString());
        }
        // Only the mime types and maxSelectable reach the picker. Countable, showSingleMediaType,
        // spanCount, thumbnailScale, the capture settings and the image engine are stored and
        // never read, unlike Matisse, whose own picker screen uses them.
        PickRelayFragment.launch(activity, null,
                PickRelayFragment.pickIntent(activity, types, mMaxSelectable, activityClass),
                requestCode, mMaxSelectable, null, null);
    }
}
