/* Stand-in for SmartRefreshLayout 1.x (not served): a ViewGroup wrapping one content child, with a
 * header shown while refreshing and a footer shown while loading more. Pulling down when the content
 * is at its top starts a refresh, pulling up at its end (or scrolling to the end, when auto load
 * more is on) starts loading more; the listeners are called and finish*() hides the header/footer. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Keeps the content's vertical offset in mSpinner and lays the header out above the content and
 * the footer below it, both shifted by that offset. dispatchTouchEvent turns a drag past the touch
 * slop into a header or footer pull, and setState reports each RefreshState step to both views.
 * startRefresh and startLoadMore then hand off to the listeners, and the finish methods bring the
 * offset back to 0. Unlike SmartRefreshLayout, this stub moves the offset in jumps with no
 * animation. It follows only raw touches, not nested scrolling, and has none of the library's
 * drag-rate, color or animation settings.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Without a listener a started refresh or load ends by itself after this many ms. */
    private static final int FINISH_WITHOUT_LISTENER_MS = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    /** Offset of the content: above 0 the header shows, below 0 the footer shows. */
    private int mSpinner;
    private RefreshState mState = RefreshState.None;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mNoMoreData = false;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private float mDownY;
    /** 1 while the user pulls the header down, -1 while pulling the footer up, 0 otherwise. */
    private int mDragDirection;

    private RecyclerView mWatchedRecyclerView;
    private final RecyclerView.OnScrollListener mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkAutoLoadMore();
            }
        }
    };
    private final ViewTreeObserver.OnScrollChangedListener mTreeScrollListener = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(60);
        mFooterHeight = dp(60);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---------------------------------------------------------------- children and layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            }
        }
        ensureHeaderAndFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeaderAndFooter();
        getViewTreeObserver().addOnScrollChangedListener(mTreeScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mTreeScrollListener);
        watchRecyclerView(null);
        super.onDetachedFromWindow();
    }

    private void ensureHeaderAndFooter() {
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    /** The first child that is neither the header nor the footer. */
    @Nullable
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                    && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(Math.max(contentWidth + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(contentHeight + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int innerWidth = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        int bottom = getHeight() - getPaddingBottom();
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + mSpinner;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().layout(left, top + mSpinner - mHeaderHeight, left + innerWidth, top + mSpinner);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().layout(left, bottom + mSpinner, left + innerWidth, bottom + mSpinner + mFooterHeight);
        }
        View target = findScrollTarget();
        watchRecyclerView(target instanceof RecyclerView ? (RecyclerView) target : null);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    /**
     * Sets the offset at once and asks for a new layout. SmartRefreshLayout animates such moves,
     * so here the header or footer snaps open and shut.
     */
    private void moveSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            requestLayout();
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    // ---------------------------------------------------------------- scrolling content

    /** The view inside the content that scrolls vertically (the content itself, or a descendant). */
    @Nullable
    private View findScrollTarget() {
        View content = getContentView();
        if (content == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (isVerticalScroller(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getVisibility() == VISIBLE) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
        }
        return null;
    }

    private static boolean isVerticalScroller(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) view).getLayoutManager();
            return manager != null && manager.canScrollVertically();
        }
        return view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView;
    }

    private static boolean canScroll(@Nullable View target, int direction) {
        return target != null && target.canScrollVertically(direction);
    }

    private void watchRecyclerView(@Nullable RecyclerView recyclerView) {
        if (mWatchedRecyclerView == recyclerView) {
            return;
        }
        if (mWatchedRecyclerView != null) {
            mWatchedRecyclerView.removeOnScrollListener(mRecyclerScrollListener);
        }
        mWatchedRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mRecyclerScrollListener);
        }
    }

    /** Starts loading more once the user has scrolled the content to its end. */
    private void checkAutoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || !mEnableAutoLoadMore || mNoMoreData
                || mLoadMoreListener == null || !isShown()) {
            return;
        }
        View target = findScrollTarget();
        if (target != null && !target.canScrollVertically(1) && target.canScrollVertically(-1)) {
            startLoadMore();
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
        }
        if (!isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        if ((mState == RefreshState.Refreshing && mDisableContentWhenRefresh)
                || (mState == RefreshState.Loading && mDisableContentWhenLoading)) {
            return true;
        }
        // Drags come only from raw touch events here. SmartRefreshLayout also takes part in nested
        // scrolling, so over-scroll from a nested scroller can pull its header but not this one.
        if (mDragDirection == 0 && action == MotionEvent.ACTION_MOVE && mState == RefreshState.None) {
            float dy = ev.getY() - mDownY;
            View target = findScrollTarget();
            if (dy > mTouchSlop && mEnableRefresh && !canScroll(target, -1)) {
                mDragDirection = 1;
            } else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !canScroll(target, 1)) {
                mDragDirection = -1;
            }
            if (mDragDirection != 0) {
                mDownY = ev.getY();
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
        }
        if (mDragDirection == 0) {
            return super.dispatchTouchEvent(ev);
        }
        // The content moves by half the finger's travel, in a straight line with no upper bound: a
        // 240 px pull gives 120 px. SmartRefreshLayout damps the pull and caps it at a multiple of
        // the header or footer height.
        int spinner = (int) ((ev.getY() - mDownY) / 2);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection > 0) {
                    spinner = Math.max(0, spinner);
                    setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    spinner = Math.min(0, spinner);
                    setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                moveSpinner(spinner);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                if (action == MotionEvent.ACTION_UP && mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (action == MotionEvent.ACTION_UP && mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else {
                    setState(RefreshState.None);
                    moveSpinner(0);
                }
                break;
            default:
                break;
        }
        return true;
    }

    // ---------------------------------------------------------------- refresh and load more

    private void startRefresh() {
        setNoMoreData(false);
        setState(RefreshState.Refreshing);
        moveSpinner(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(FINISH_WITHOUT_LISTENER_MS);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        moveSpinner(-mFooterHeight);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(FINISH_WITHOUT_LISTENER_MS);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    public boolean autoRefresh(int delayed) {
        if (delayed <= 0) {
            return autoRefresh();
        }
        mHandler.postDelayed(this::autoRefresh, delayed);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !mEnableLoadMore || mNoMoreData) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success) {
        // Ends the refresh at once, or after delayed ms, and closes the header in the same step.
        // SmartRefreshLayout first leaves the header showing its finished state for a moment and
        // then animates it closed. Here only a ClassicsHeader is told of a failure.
        Runnable finish = () -> {
            if (mState == RefreshState.Refreshing) {
                setState(RefreshState.RefreshFinish);
                if (!success && mRefreshHeader instanceof ClassicsHeader) {
                    ((ClassicsHeader) mRefreshHeader).showFailed();
                }
                moveSpinner(0);
                setState(RefreshState.None);
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        Runnable finish = () -> {
            if (mState == RefreshState.Loading) {
                int shift = -mSpinner;
                setState(RefreshState.LoadFinish);
                moveSpinner(0);
                setState(RefreshState.None);
                View target = findScrollTarget();
                if (success && mEnableScrollContentWhenLoaded && shift > 0 && target != null) {
                    // Bring the newly loaded items up into the place the footer had.
                    mHandler.post(() -> target.scrollBy(0, shift));
                }
            }
            if (noMoreData) {
                setNoMoreData(true);
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    // ---------------------------------------------------------------- settings

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp(dp);
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // The flag is only stored and read back by isEnableOverScrollBounce, and nothing here
        // bounces the content. SmartRefreshLayout, when this is on, lets a fling carry the content
        // past its edges.
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mRefreshHeader != null && mRefreshHeader != header) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        View view = header.getView();
        if (view.getParent() != this) {
            addView(view, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mRefreshFooter != null && mRefreshFooter != footer) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        View view = footer.getView();
        if (view.getParent() != this) {
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        footer.setNoMoreData(mNoMoreData);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    // ---------------------------------------------------------------- getters

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @Nullable
    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Nullable
    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    public boolean isEnableAutoLoadMore() {
        return mEnableAutoLoadMore;
    }

    public boolean isEnableOverScrollBounce() {
        return mEnableOverScrollBounce;
    }

    public boolean isNoMoreData() {
        return mNoMoreData;
    }
}
