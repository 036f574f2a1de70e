/*
 * Extends ShareDialog with two protected fields, the poster data and a ShareSDK listener. Each
 * setter returns this, so calls can be chained before show(), for example
 * setPosterShare(p).setPlatformActionListener(l). Nothing here reads the fields or checks them for
 * null.
 */
package com.pelnelix.ventures.share.login;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

import com.pelnelix.ventures.share.bean.TMPosterShare;
import com.pelnelix.ventures.share.bean.TMSharePlatform;

import java.util.List;

/**
 * Share dialog that shows a poster above the platforms; the poster data and the listener the
 * share outcome goes to are set before show().
 */
public class BaseSharePosterDialog extends ShareDialog {

    protected TMPosterShare tmPosterShare;
    protected PlatformActionListener platformActionListener;

    public BaseSharePosterDialog(Context context, List<TMSharePlatform> tmSharePlatforms, ShareTypeSelectListener listener) {
        super(context, tmSharePlatforms, listener);
    }

    public BaseSharePosterDialog setPosterShare(TMPosterShare tmPosterShare) {
        this.tmPosterShare = tmPosterShare;
        return this;
    }

    public BaseSharePosterDialog setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        return this;
    }
}
