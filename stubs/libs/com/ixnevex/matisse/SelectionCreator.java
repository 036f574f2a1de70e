/* Stand-in for the in-house Matisse fork com.ixnevex.matisse (not served): collects the pick
 * options and starts the pick. With setTurnToClass the picked media go on to that activity,
 * together with setKeyValues' extras, instead of back to the caller. */
package com.ixnevex.matisse;

import com.ixnevex.matisse.engine.ImageEngine;
import com.ixnevex.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.ui.PickRelayFragment;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final Set<MimeType> mMimeTypes;
    private int mThemeId;
    private int mMaxSelectable = 1;
    private boolean mCountable;
    private boolean mShowSingleMediaType;
    private boolean mCapture;
    private CaptureStrategy mCaptureStrategy;
    private ImageEngine mImageEngine;
    private String mTurnToClass;
    private Map<String, String> mKeyValues;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mMimeTypes = mimeTypes;
    }

    /** Theme of the picker UI; the system picker keeps its own. */
    public SelectionCreator theme(int themeId) {
        mThemeId = themeId;
        return this;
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

    /** Camera capture is not offered by the system picker; the flag is kept. */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mCaptureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mImageEngine = imageEngine;
        return this;
    }

    /** Fully qualified name of the activity that receives the picked media. */
    public SelectionCreator setTurnToClass(String className) {
        mTurnToClass = className;
        return this;
    }

    /** Extras added to the intent for the setTurnToClass activity. */
    public SelectionCreator setKeyValues(Map<String, String> keyValues) {
        mKeyValues = keyValues;
        return this;
    }

    /** Starts the pick; the result reaches onActivityResult of the caller with requestCode. */
    public void forResult(int requestCode) {
        if (mMatisse.activity == null) {
            return;
        }
        Set<String> types = new LinkedHashSet<>();
        for (MimeType type : mMimeTypes) {
            types.add(type.toString());
        }
        PickRelayFragment.launch(mMatisse.activity, mMatisse.fragment,
                PickRelayFragment.pickIntent(mMatisse.activity, types, mMaxSelectable, null),
                requestCode, mMaxSelectable, mTurnToClass, mKeyValues);
    }
}
