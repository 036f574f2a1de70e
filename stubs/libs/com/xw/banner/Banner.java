/* Stand-in for the in-house banner module com.xw.banner (not served): a ViewPager banner whose
 * pages are made and filled by the app's image loader, with an optional title bar (ad titles get
 * a tag label) and dot or number indicator, and auto play driven by a Handler. */
package com.xw.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xw.banner.listener.OnBannerListener;
import com.xw.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;
    public static final int NUM_INDICATOR_TITLE = 3;
    public static final int CIRCLE_INDICATOR_TITLE = 4;
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final ViewPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTagView;
    private final TextView mTitleView;
    private final TextView mNumView;
    private final LinearLayout mIndicatorLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mImages = new ArrayList<>();
    private final List<TitleData> mTitles = new ArrayList<>();
    private final List<View> mPages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private int mBannerStyle = CIRCLE_INDICATOR;
    private int mIndicatorGravity = CENTER;
    private int mDelayTime = 2000;
    private boolean mStarted;

    private final Runnable mAutoTask = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setPadding(dp(10), dp(6), dp(10), dp(6));
        addView(mBottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mTagView = new TextView(context);
        mTagView.setTextColor(Color.WHITE);
        mTagView.setTextSize(10);
        mTagView.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setStroke(dp(1), Color.WHITE);
        tagBackground.setCornerRadius(dp(2));
        mTagView.setBackground(tagBackground);
        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLp.rightMargin = dp(6);
        mBottomBar.addView(mTagView, tagLp);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(14);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        mNumView = new TextView(context);
        mNumView.setTextColor(Color.WHITE);
        mNumView.setTextSize(12);
        mBottomBar.addView(mNumView);

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.addView(mIndicatorLayout);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPageChangeListener != null) {
                    mPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /** Image paths (URLs, resource ids, files) handed to the image loader, one per page. */
    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setBannerTitles(List<TitleData> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        return this;
    }

    /** One of the style constants above. */
    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    /** LEFT, CENTER or RIGHT. */
    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /** Page animation, such as Transformer.Default. */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /** Builds the pages from the images set so far and starts auto play. */
    public Banner start() {
        stopAutoPlay();
        mPages.clear();
        for (int i = 0; i < mImages.size(); i++) {
            ImageView page = mImageLoader != null ? mImageLoader.createImageView(getContext()) : null;
            if (page == null) {
                page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(i), page);
            }
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            mPages.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = mPages.get(position);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        setupIndicator();
        mViewPager.setCurrentItem(0, false);
        showPage(0);
        mStarted = true;
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mAutoTask);
        if (mPages.size() > 1) {
            mHandler.postDelayed(mAutoTask, mDelayTime);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoTask);
    }

    private void setupIndicator() {
        boolean title = mBannerStyle == NUM_INDICATOR_TITLE
                || mBannerStyle == CIRCLE_INDICATOR_TITLE
                || mBannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
        boolean number = mBannerStyle == NUM_INDICATOR || mBannerStyle == NUM_INDICATOR_TITLE;
        boolean dots = mBannerStyle == CIRCLE_INDICATOR
                || mBannerStyle == CIRCLE_INDICATOR_TITLE
                || mBannerStyle == CIRCLE_INDICATOR_TITLE_INSIDE;
        mTitleView.setVisibility(title ? VISIBLE : GONE);
        mNumView.setVisibility(number && mPages.size() > 1 ? VISIBLE : GONE);
        mBottomBar.setBackgroundColor(title ? 0x44000000 : Color.TRANSPARENT);
        mBottomBar.setVisibility(mBannerStyle == NOT_INDICATOR ? GONE : VISIBLE);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL | (title || number ? Gravity.END
                : mIndicatorGravity == LEFT ? Gravity.START
                : mIndicatorGravity == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL));
        mIndicatorLayout.removeAllViews();
        if (dots && mPages.size() > 1) {
            for (int i = 0; i < mPages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mIndicatorLayout.addView(dot, lp);
            }
        }
    }

    private void showPage(int position) {
        TitleData title = position < mTitles.size() ? mTitles.get(position) : null;
        mTitleView.setText(title != null ? title.getTitle() : "");
        boolean tag = title != null && title.getType() == TitleData.TYPE_AD && !TextUtils.isEmpty(title.getTag())
                && mTitleView.getVisibility() == VISIBLE;
        mTagView.setText(tag ? title.getTag() : "");
        mTagView.setVisibility(tag ? VISIBLE : GONE);
        mNumView.setText((position + 1) + "/" + mPages.size());
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mIndicatorLayout.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
