/*
 * A mutable carrier with no logic: a ShareSDK PlatformActionListener and an int share type. Both
 * stay null or 0 until set, and nothing here checks them.
 */
package com.pelnelix.ventures.share.event;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Posted before a share goes to WeChat, so that WeChat's answer (which comes back through
 * WXEntryActivity) can reach the listener of the share and the picked share type.
 */
public class WeixinShareEvent {

    private PlatformActionListener platformActionListener;
    private int mSelectType;

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public int getmSelectType() {
        return mSelectType;
    }

    public void setmSelectType(int mSelectType) {
        this.mSelectType = mSelectType;
    }
}
