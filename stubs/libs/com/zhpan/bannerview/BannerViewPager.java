/* Stand-in for BannerViewPager 3.x (not served): a RelativeLayout around a ViewPager2 that shows
 * the adapter's pages, drives a page indicator (its own, or the one set with setIndicatorView),
 * shows neighbour pages with setRevealWidth/setPageMargin, and auto plays with a Handler. */
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.base.IIndicator;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

public class BannerViewPager<T> extends RelativeLayout {

    /** Called when a page is tapped. */
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    /** Page style that scales the neighbour pages down. */
    public static final int PAGE_STYLE_MULTI_PAGE_SCALE = 4;

    private final ViewPager2 mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final IndicatorOptions mIndicatorOptions = new IndicatorOptions();
    private BaseBannerAdapter<T> mAdapter;
    private OnPageClickListener mOnPageClickListener;
    private ViewPager2.OnPageChangeCallback mOnPageChangeCallback;
    private IIndicator mIndicator;
    private IndicatorView mOwnIndicator;
    private int mIndicatorVisibility = VISIBLE;
    private int mIndicatorGravity;
    private boolean mAutoPlay = true;
    private int mInterval = 3000;
    private int mScrollDuration;
    private boolean mDisallowParentIntercept;
    private int mPageMargin;
    private int mRevealLeft;
    private int mRevealRight;
    private int mPageStyle;
    private int mOffScreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter == null ? 0 : mAdapter.getItemCount();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // With 3 pages the loop goes 0→1→2 with smooth scrolls, then (2+1)%3 = 0 is a jump
                // with no animation. This differs from the library, whose default loop pads its
                // adapter with repeated pages so auto play keeps scrolling forward smoothly.
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mIndicator != null) {
                    mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mIndicator != null) {
                    mIndicator.onPageSelected(position);
                }
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        mAdapter = adapter;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
        if (mAdapter != null) {
            mAdapter.setPageClickListener(listener);
        }
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (autoPlay) {
            startLoop();
        } else {
            stopLoop();
        }
        return this;
    }

    /** Time between auto play page turns, in ms. */
    public BannerViewPager<T> setInterval(int interval) {
        mInterval = interval;
        return this;
    }

    /** Kept for the caller; ViewPager2 uses its own smooth scroll duration. */
    public BannerViewPager<T> setScrollDuration(int scrollDuration) {
        mScrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T> disallowParentInterceptDownEvent(boolean disallow) {
        mDisallowParentIntercept = disallow;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int pageMargin) {
        mPageMargin = pageMargin;
        return this;
    }

    /** How much of the neighbour pages shows on both sides. */
    public BannerViewPager<T> setRevealWidth(int revealWidth) {
        return setRevealWidth(revealWidth, revealWidth);
    }

    public BannerViewPager<T> setRevealWidth(int leftRevealWidth, int rightRevealWidth) {
        mRevealLeft = leftRevealWidth;
        mRevealRight = rightRevealWidth;
        return this;
    }

    public BannerViewPager<T> setPageStyle(int pageStyle) {
        mPageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T> setOffScreenPageLimit(int limit) {
        mOffScreenPageLimit = limit;
        return this;
    }

    /** Clips the banner to rounded corners of this radius, in px. */
    public BannerViewPager<T> setRoundCorner(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
        return this;
    }

    /** Uses an indicator outside the banner instead of the banner's own. */
    public BannerViewPager<T> setIndicatorView(IIndicator indicator) {
        mIndicator = indicator;
        if (mOwnIndicator != null) {
            mOwnIndicator.setVisibility(GONE);
        }
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        mIndicatorOptions.indicatorStyle = style;
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        mIndicatorOptions.slideMode = slideMode;
        return this;
    }

    /** Visibility of the banner's own indicator. */
    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        mIndicatorVisibility = visibility;
        if (mOwnIndicator != null && mIndicator == mOwnIndicator) {
            mOwnIndicator.setVisibility(visibility);
        }
        return this;
    }

    /** Gravity of the banner's own indicator: 0 center, 2 start, 4 end. */
    public BannerViewPager<T> setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        return this;
    }

    public BannerViewPager<T> setIndicatorHeight(int height) {
        mIndicatorOptions.height = height;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        mIndicatorOptions.gap = gap;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int radius) {
        mIndicatorOptions.radius = radius;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        mIndicatorOptions.normalColor = normalColor;
        mIndicatorOptions.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int width) {
        return setIndicatorSliderWidth(width, width);
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        mIndicatorOptions.normalWidth = normalWidth;
        mIndicatorOptions.checkedWidth = checkedWidth;
        return this;
    }

    /** Keeps one callback, as the library does: a later one replaces the earlier. */
    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        if (mOnPageChangeCallback != null) {
            mViewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback);
        }
        mOnPageChangeCallback = callback;
        mViewPager.registerOnPageChangeCallback(callback);
    }

    /** Sets up pages and indicator; data comes later through refreshData. */
    public void create() {
        create(null);
    }

    public void create(List<T> data) {
        if (mAdapter == null) {
            throw new IllegalStateException("You must set adapter for BannerViewPager");
        }
        mAdapter.setPageClickListener(mOnPageClickListener);
        setupPages();
        setupIndicator();
        mViewPager.setAdapter(mAdapter);
        refreshData(data);
    }

    public void refreshData(List<T> data) {
        if (mAdapter == null) {
            return;
        }
        stopLoop();
        mAdapter.setData(data);
        mViewPager.setCurrentItem(0, false);
        if (mIndicator != null) {
            mIndicator.setPageSize(mAdapter.getItemCount());
            mIndicator.onPageSelected(0);
        }
        startLoop();
    }

    private void setupPages() {
        View child = mViewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            boolean reveal = mRevealLeft > 0 || mRevealRight > 0;
            recyclerView.setPadding(reveal ? mRevealLeft + mPageMargin : 0, 0,
                    reveal ? mRevealRight + mPageMargin : 0, 0);
            recyclerView.setClipToPadding(!reveal);
            if (reveal && mOffScreenPageLimit == ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
                mViewPager.setOffscreenPageLimit(1);
            }
        }
        if (mOffScreenPageLimit != ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT) {
            mViewPager.setOffscreenPageLimit(mOffScreenPageLimit);
        }
        CompositePageTransformer transformer = new CompositePageTransformer();
        if (mPageMargin > 0) {
            transformer.addTransformer(new MarginPageTransformer(mPageMargin));
        }
        if (mPageStyle == PAGE_STYLE_MULTI_PAGE_SCALE) {
            transformer.addTransformer(new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
                    page.setScaleY(scale);
                }
            });
        }
        mViewPager.setPageTransformer(transformer);
    }

    private void setupIndicator() {
        if (mIndicator == null || mIndicator == mOwnIndicator) {
            if (mOwnIndicator == null) {
                mOwnIndicator = new IndicatorView(getContext());
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
                addView(mOwnIndicator, lp);
            }
            LayoutParams lp = (LayoutParams) mOwnIndicator.getLayoutParams();
            lp.removeRule(CENTER_HORIZONTAL);
            lp.removeRule(ALIGN_PARENT_START);
            lp.removeRule(ALIGN_PARENT_END);
            lp.addRule(mIndicatorGravity == 2 ? ALIGN_PARENT_START
                    : mIndicatorGravity == 4 ? ALIGN_PARENT_END : CENTER_HORIZONTAL);
            mOwnIndicator.setLayoutParams(lp);
            mOwnIndicator.setVisibility(mIndicatorVisibility);
            mIndicator = mOwnIndicator;
        }
        mIndicator.setIndicatorOptions(mIndicatorOptions);
    }

    private void startLoop() {
        stopLoop();
        if (mAutoPlay && mAdapter != null && mAdapter.getItemCount() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mLoopRunnable, mInterval);
        }
    }

    private void stopLoop() {
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopLoop();
                if (mDisallowParentIntercept && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startLoop();
        } else {
            stopLoop();
        }
    }
}
