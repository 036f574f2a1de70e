/* Stand-in for SmartRefreshLayout 1.x (not served): the classic text header, built in code. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {

    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    /**
     * The library's header also shows a last-update time line below the title; this one shows the
     * title alone.
     */
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTitle(REFRESH_HEADER_PULLING, false);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case Refreshing:
                setTitle(REFRESH_HEADER_REFRESHING, true);
                break;
            case ReleaseToRefresh:
                setTitle(REFRESH_HEADER_RELEASE, false);
                break;
            case RefreshFinish:
                setTitle(REFRESH_HEADER_FINISH, false);
                break;
            case None:
            case PullDownToRefresh:
                setTitle(REFRESH_HEADER_PULLING, false);
                break;
            default:
                break;
        }
    }

    /** Shown when a refresh ends with success == false. */
    public void showFailed() {
        // The library's header sets this text itself in onFinish when success is false; here the
        // caller must call this.
        setTitle(REFRESH_HEADER_FAILED, false);
    }
}
