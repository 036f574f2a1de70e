/* Stand-in for DanmakuFlameMaster's DanmakuView (not served): a View that draws the added danmakus over time.
 * TYPE_SCROLL_RL ones cross the view from right to left, TYPE_FIX_TOP ones stay centred in rows from the top; rows follow
 * the DanmakuContext's row limits, overlap setting and margin. prepare() loads the parser's danmakus and then calls
 * Callback.prepared() on the main thread. */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;

public class DanmakuView extends View {

    /** Where a danmaku is drawn, decided when it first shows. */
    private static class Slot {
        int row = -1;
        long start;
        float top;
        boolean shown;
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Danmakus mDanmakus = new Danmakus();
    private final Map<BaseDanmaku, Slot> mSlots = new IdentityHashMap<>();
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final TextPaint mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    private DrawHandler.Callback mCallback;
    private DanmakuContext mConfig;
    private volatile boolean mPrepared;
    private boolean mRunning;
    private boolean mDanmakuVisible = true;
    private boolean mShowFps;
    private boolean mDrawingCache;
    private boolean mFinishedReported;
    private long mBaseTime;
    private long mStartUptime;
    private long mLastFrameUptime;
    private float mFps;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        mConfig = config == null ? DanmakuContext.create() : config;
        mDanmakus.clear();
        mSlots.clear();
        if (parser != null) {
            parser.setConfig(mConfig);
            IDanmakus parsed = parser.getDanmakus();
            if (parsed != null) {
                for (BaseDanmaku danmaku : parsed.snapshot()) {
                    // The parser is read synchronously here, on the calling thread, and only
                    // prepared() is posted to the main thread; in DanmakuFlameMaster, prepare()
                    // hands parsing to the DrawHandler's own thread.
                    mDanmakus.addItem(danmaku);
                }
            }
        }
        mPrepared = true;
        mMainHandler.post(() -> {
            if (mPrepared && mCallback != null) {
                mCallback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    /** Kept for API compatibility; drawing is always direct. */
    public void enableDanmakuDrawingCache(boolean enable) {
        mDrawingCache = enable;
    }

    public void showFPS(boolean show) {
        mShowFps = show;
    }

    public void start() {
        start(0);
    }

    public void start(long position) {
        if (!mPrepared) {
            return;
        }
        seekTo(position);
        mRunning = true;
        postInvalidateOnAnimation();
    }

    public void pause() {
        if (mRunning) {
            mBaseTime = getCurrentTime();
            mRunning = false;
        }
    }

    public void resume() {
        if (mPrepared && !mRunning) {
            mStartUptime = SystemClock.uptimeMillis();
            mRunning = true;
            postInvalidateOnAnimation();
        }
    }

    public boolean isPaused() {
        return !mRunning;
    }

    /** Moves the clock to ms; danmakus get new rows as they show again. */
    public void seekTo(Long ms) {
        mBaseTime = ms == null ? 0 : ms;
        mStartUptime = SystemClock.uptimeMillis();
        mSlots.clear();
        mFinishedReported = false;
        postInvalidate();
    }

    public long getCurrentTime() {
        if (mRunning) {
            return mBaseTime + (SystemClock.uptimeMillis() - mStartUptime);
        }
        return mBaseTime;
    }

    /** Adds a danmaku; may be called from any thread. */
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) {
            return;
        }
        mDanmakus.addItem(danmaku);
        mFinishedReported = false;
        postInvalidate();
    }

    /** Shows the danmakus again and resumes; a non-null position moves the clock there first. */
    public void showAndResumeDrawTask(Long position) {
        mDanmakuVisible = true;
        if (position != null) {
            seekTo(position);
        }
        resume();
        postInvalidate();
    }

    /** Hides and pauses; returns the time it paused at. */
    public long hideAndPauseDrawTask() {
        pause();
        mDanmakuVisible = false;
        postInvalidate();
        return mBaseTime;
    }

    public void show() {
        showAndResumeDrawTask(null);
    }

    public void hide() {
        mDanmakuVisible = false;
        postInvalidate();
    }

    @Override
    public boolean isShown() {
        return mDanmakuVisible && super.isShown();
    }

    public void stop() {
        release();
    }

    /** Stops and drops all danmakus; prepare() may be called again afterwards. */
    public void release() {
        mRunning = false;
        mPrepared = false;
        mMainHandler.removeCallbacksAndMessages(null);
        List<BaseDanmaku> all = mDanmakus.snapshot();
        mDanmakus.clear();
        mSlots.clear();
        if (mConfig != null) {
            for (BaseDanmaku danmaku : all) {
                mConfig.cacheStuffer.releaseResource(danmaku);
            }
        }
        mBaseTime = 0;
        postInvalidate();
    }

    private long durationOf(BaseDanmaku danmaku) {
        if (danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
            return (long) (DanmakuFactory.DANMAKU_DURATION * mConfig.scrollSpeedFactor);
        }
        return DanmakuFactory.DANMAKU_DURATION;
    }

    /**
     * Timing and drawing run here in onDraw on the UI thread, and each frame schedules the next
     * with postInvalidateOnAnimation while running; DanmakuFlameMaster runs them through
     * DrawHandler on a separate thread.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mPrepared || mConfig == null) {
            return;
        }
        long now = getCurrentTime();
        mTimer.update(now);
        if (mRunning && mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        if (mDanmakuVisible) {
            drawDanmakus(canvas, now);
            if (mShowFps) {
                drawFps(canvas);
            }
        }
        if (mRunning) {
            postInvalidateOnAnimation();
        }
    }

    private void drawDanmakus(Canvas canvas, long now) {
        List<BaseDanmaku> all = mDanmakus.snapshot();
        List<BaseDanmaku> onScreen = new ArrayList<>();
        long lastEnd = Long.MIN_VALUE;
        for (BaseDanmaku danmaku : all) {
            long duration = durationOf(danmaku);
            lastEnd = Math.max(lastEnd, danmaku.getTime() + duration);
            Slot slot = mSlots.get(danmaku);
            if (slot != null && slot.row >= 0) {
                if (now >= slot.start && now <= slot.start + duration) {
                    onScreen.add(danmaku);
                }
            } else if (now >= danmaku.getTime() && now <= danmaku.getTime() + duration) {
                onScreen.add(danmaku);
            }
        }
        for (BaseDanmaku danmaku : onScreen) {
            Slot slot = mSlots.get(danmaku);
            if (slot == null) {
                slot = new Slot();
                mSlots.put(danmaku, slot);
            }
            if (danmaku.obj == null) {
                measure(danmaku);
            }
            if (slot.row < 0 && !placeInRow(danmaku, slot, now, onScreen)) {
                continue;
            }
            float left = leftOf(danmaku, slot, now);
            float stroke = mConfig.danmakuStyle == DanmakuContext.DANMAKU_STYLE_STROKEN ? mConfig.strokeWidth : 0;
            mConfig.cacheStuffer.drawDanmaku(danmaku, canvas, left, slot.top, stroke);
            if (!slot.shown) {
                slot.shown = true;
                if (mCallback != null) {
                    mCallback.danmakuShown(danmaku);
                }
            }
        }
        if (mRunning && !all.isEmpty() && now > lastEnd && !mFinishedReported) {
            mFinishedReported = true;
            if (mCallback != null) {
                mCallback.drawingFinished();
            }
        }
    }

    private void measure(BaseDanmaku danmaku) {
        if (mConfig.cacheStuffer.getProxy() != null) {
            mConfig.cacheStuffer.getProxy().prepareDrawing(danmaku, false);
        }
        TextPaint paint = new TextPaint(mPaint);
        float size = danmaku.textSize > 0 ? danmaku.textSize : 25f * getResources().getDisplayMetrics().density;
        paint.setTextSize(size * mConfig.scaleTextSize);
        paint.setColor(danmaku.textColor);
        mConfig.cacheStuffer.measure(danmaku, paint);
    }

    /**
     * Only TYPE_SCROLL_RL moves. Every other type is drawn centred and gets its rows from the top.
     * So TYPE_SCROLL_LR stays still and TYPE_FIX_BOTTOM is not drawn at the bottom, unlike
     * DanmakuFlameMaster.
     */
    private float leftOf(BaseDanmaku danmaku, Slot slot, long now) {
        if (danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
            float progress = (now - slot.start) / (float) durationOf(danmaku);
            return getWidth() - progress * (getWidth() + danmaku.paintWidth);
        }
        return (getWidth() - danmaku.paintWidth) / 2f;
    }

    /** Finds a free row for danmaku among those on screen; false means it waits (or is skipped) this frame. */
    private boolean placeInRow(BaseDanmaku danmaku, Slot slot, long now, List<BaseDanmaku> onScreen) {
        int type = danmaku.getType();
        float rowHeight = danmaku.paintHeight + mConfig.danmakuMargin;
        int rows = rowHeight > 0 ? (int) (getHeight() / rowHeight) : 0;
        Integer max = mConfig.maximumLines.get(type);
        if (max != null && max > 0) {
            rows = Math.min(rows, max);
        }
        if (rows <= 0) {
            return false;
        }
        boolean preventOverlap = Boolean.TRUE.equals(mConfig.preventOverlapping.get(type));
        for (int row = 0; row < rows; row++) {
            if (rowIsFree(row, type, now, onScreen)) {
                return place(slot, row, rowHeight, now);
            }
        }
        if (preventOverlap) {
            return false;
        }
        return place(slot, (int) (Math.random() * rows), rowHeight, now);
    }

    private boolean place(Slot slot, int row, float rowHeight, long now) {
        slot.row = row;
        slot.top = row * rowHeight;
        slot.start = now;
        return true;
    }

    private boolean rowIsFree(int row, int type, long now, List<BaseDanmaku> onScreen) {
        for (BaseDanmaku other : onScreen) {
            Slot slot = mSlots.get(other);
            if (other.getType() != type || slot == null || slot.row != row) {
                continue;
            }
            if (type != BaseDanmaku.TYPE_SCROLL_RL) {
                return false;
            }
            // A scrolling row is free once the last danmaku in it has fully entered the view.
            if (leftOf(other, slot, now) + other.paintWidth + mConfig.danmakuMargin > getWidth()) {
                return false;
            }
        }
        return true;
    }

    private void drawFps(Canvas canvas) {
        long uptime = SystemClock.uptimeMillis();
        if (mLastFrameUptime > 0 && uptime > mLastFrameUptime) {
            mFps = 1000f / (uptime - mLastFrameUptime);
        }
        mLastFrameUptime = uptime;
        TextPaint paint = new TextPaint(mPaint);
        paint.setColor(Color.RED);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        canvas.drawText(String.format(java.util.Locale.US, "fps %.1f", mFps), 10, getHeight() - 10, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLastFrameUptime = 0;
    }
}
