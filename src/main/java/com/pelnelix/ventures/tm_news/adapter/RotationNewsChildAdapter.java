/*
 * Shows one batch of news titles, scrolls any title wider than the list as a marquee, and asks its
 * owner for the next batch once the batch has been shown. convert records each bound title view
 * and its scroll length in two parallel lists, and binding the last item sets up every marquee,
 * with durations scaled to the shortest scroll. Each finished marquee, and each title that never
 * scrolls, bumps rollCompleteCount. When the count reaches pageNum, a delayed main-thread message
 * calls OnScrollOverListener.over(); if no title scrolls, the message is posted at once.
 * resetAdapter must run before each new batch is bound, because the lists and counters build up
 * across binds.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.holder.base.BaseHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseNewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.widget.MarqueeTextView;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMSuperTextView;

import java.util.ArrayList;
import java.util.List;

public class RotationNewsChildAdapter extends BaseNewsListAdapter implements Handler.Callback {

    private final Context context;
    /**
     * Screen width minus the list's horizontal margin on both sides; a title scrolls only when its
     * needed length exceeds this.
     */
    private final int viewWidth;
    private final static int CHANGE_NEWS_DELAY = 3000; // 切换滚动下一批新闻间隔
    private final Handler handler;
    private final List<Integer> allScrollLength = new ArrayList<>();// 所有文字滚动的长度
    private final List<MarqueeTextView> marqueeTextViews = new ArrayList<>(); // 所有滚动的文本控件
    /**
     * The what code of the pending switch message. resetAdapter replaces it with the current time
     * in seconds, so handleMessage ignores any message carrying an earlier batch's code.
     */
    private int whatChangeNews = 0;
    private int colorChange = 0; // 0：默认颜色，其他：白色
    /**
     * Colour string for the round dot in the default, non-new UI; it is parsed with
     * Color.parseColor and falls back to the default gray when empty or unreadable.
     */
    private String indexesColor;
    private int textLineHeight;
    private int minScrollLength = 0;// 以滚动长度最短的item为基准，其duration为10000
    /**
     * Counts the titles finished for this batch: static ones when the scrolls are set up, and
     * scrolling ones as each marquee reports back.
     */
    private int rollCompleteCount = 0;
    /**
     * Number of titles expected per batch; the switch is posted only when rollCompleteCount equals
     * it.
     */
    private int pageNum = 2;
    /**
     * True once any title in the batch needs to scroll.
     */
    private boolean isNeedScroll = false;

    public RotationNewsChildAdapter(Context context, List<NewArticleListBean> data) {
        super(data);
        this.context = context;
        viewWidth = ScreenUtil.getScreenWidth(context) -
                context.getResources().getDimensionPixelSize(R.dimen.news_list_horizontal_margin) * 2;
        handler = new Handler(Looper.getMainLooper(), RotationNewsChildAdapter.this);
        resetAdapter();
    }

    public void resetAdapter(){
        // Cancels the pending switch under the old code before choosing a new one, so a queued
        // message cannot advance the next batch.
        handler.removeMessages(whatChangeNews);
        marqueeTextViews.clear();
        allScrollLength.clear();
        minScrollLength = 0;
        rollCompleteCount = 0;
        whatChangeNews = (int) (System.currentTimeMillis() / 1000);
        isNeedScroll = false;
    }

    public void setColorChange(int colorChange) {
        this.colorChange = colorChange;
    }

    public void setIndexesColor(String indexesColor) {
        this.indexesColor = indexesColor;
    }

    public void setTextLineHeight(int textLineHeight) {
        this.textLineHeight = textLineHeight;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_rotation_news_child, parent, false);
        return new RotationNewsChildViewHolder(view);
    }

    @Override
    protected void convert(BaseHolder baseHolder, NewArticleListBean item) {
        RotationNewsChildViewHolder holder = (RotationNewsChildViewHolder) baseHolder;
        MarqueeTextView tvNewsTitle = holder.tvNewsTitle;
        TMSuperTextView stvNewsRound = holder.stvNewsRound;
        // Appended in bind order, so index i here lines up with index i in allScrollLength.
        marqueeTextViews.add(tvNewsTitle);
        tvNewsTitle.setText(item.getTitle());
        tvNewsTitle.setText(item.getTitle());
        // The old listener is dropped and any scroll stopped, so a recycled view neither reports
        // completion nor keeps moving for its previous title.
        tvNewsTitle.setOnScrollListener(null);
        tvNewsTitle.pauseScroll();
        tvNewsTitle.stopScroll(false);
        tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, ConfigUtil.getInstance().getListTextSize());
        TMFontUtil.getInstance().setTextStyle(context, tvNewsTitle, TMFontStyle.GLOBAL);

        if (colorChange == 0) {
            if(TMNewsConstant.IS_ENABLE_NEW_UI){
                tvNewsTitle.setTextColor(context.getResources().getColor(R.color.color_45454D));
                stvNewsRound.setSolid(context.getResources().getColor(R.color.color_BAB9B9));
            }else {
                tvNewsTitle.setTextColor(context.getResources().getColor(R.color.color_n6));
                if (TextUtils.isEmpty(indexesColor)) {
                    stvNewsRound.setSolid(context.getResources().getColor(R.color.color_676767));
                } else {
                    // Color.parseColor throws on strings it cannot read, so the gray default is
                    // used instead.
                    try {
                        stvNewsRound.setSolid(Color.parseColor(indexesColor));
                    } catch (Exception e) {
                        stvNewsRound.setSolid(context.getResources().getColor(R.color.color_676767));
                    }
                }
            }
        } else {
            tvNewsTitle.setTextColor(Color.WHITE);
            stvNewsRound.setSolid(Color.WHITE);
        }

        tvNewsTitle.setOnClickListener(v -> {
            if (articleOperationListener != null){
                articleOperationListener.articleOperation(1, item);
            }
        });

        // A result of -1, or a length that fits within viewWidth, marks the title as static, and
        // it is recorded as -1.
        int needScrollingLen = tvNewsTitle.calculateNeedScrollingLen();
        if (needScrollingLen != -1 && needScrollingLen > viewWidth) {
            isNeedScroll = true;
            // Zero means no scrolling title has been seen yet, so the first one seeds the minimum.
            if (minScrollLength == 0) {
                minScrollLength = needScrollingLen;
            } else {
                minScrollLength = Math.min(minScrollLength, needScrollingLen);
            }
            TMLog.i("RotationNews", "scrollLength = " + needScrollingLen);
            allScrollLength.add(needScrollingLen);
        } else {
            allScrollLength.add(-1);
        }
        // 加载完当前批次的所有新闻，就开始滚动标题
        if (getItemPosition(item) == getItemCount() - 1) {
            if (!isNeedScroll) {
                // 不需要滚动,延时CHANGE_NEWS_DELAY切换下一批新闻
                handler.removeMessages(whatChangeNews);
                handler.sendEmptyMessageDelayed(whatChangeNews, CHANGE_NEWS_DELAY);
                return;
            }
            // Walks the batch in bind order. With pageNum 2, for example, a static title adds 1
            // here, and the other title's marquee adds the second count when it finishes, which
            // posts the switch.
            for (int i = 0; i < allScrollLength.size(); i++) {
                MarqueeTextView tvNewsTitleScroll = marqueeTextViews.get(i);
                int needScrollLength = allScrollLength.get(i);
                if (needScrollLength == -1) {
                    rollCompleteCount++;
                    TMLog.i("RotationNews", "rollCompleteCount = " + rollCompleteCount + ", pageNum = " + pageNum);
                } else {
                    float duration = 10000;
                    if (needScrollLength > 0) {
                        // The shortest scroll runs 10000 ms and the others in proportion: with a
                        // minimum of 400 px, a 600 px title gets 600 / 400 * 10000 = 15000 ms, so
                        // all titles move at about the same speed.
                        duration = (float) needScrollLength / minScrollLength * 10000;
                    }
                    TMLog.i("RotationNews", "duration = " + duration + ", needScrollLength = " + needScrollLength + ", minScrollLength = " + minScrollLength);
                    tvNewsTitleScroll.setRndDuration((int) duration);
                    tvNewsTitleScroll.setOnScrollListener(scrollState -> {
                        // Detached first so this title is counted only once even if the view
                        // reports again.
                        tvNewsTitleScroll.setOnScrollListener(null);
                        rollCompleteCount++;
                        TMLog.i("RotationNews", "setOnScrollListener, rollCompleteCount = " + rollCompleteCount + ", pageNum = " + pageNum);
                        // Checked for equality, so the switch is posted when the last expected
                        // title finishes.
                        if (rollCompleteCount == pageNum) {
                            handler.removeMessages(whatChangeNews);
                            handler.sendEmptyMessageDelayed(whatChangeNews, CHANGE_NEWS_DELAY);
                        }
                    });
                    // 确保View布局完成后，再执行滚动
                    tvNewsTitleScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            tvNewsTitleScroll.startScroll();
                            // Removed after the first layout pass so the scroll is started only
                            // once.
                            tvNewsTitleScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only a message carrying the current batch's code advances the rotation; returning false
        // leaves the message to the Handler's own handling as well.
        if (onScrollOverListener != null && msg.what == whatChangeNews) {
            TMLog.i("RotationNews", "通知滚动完成，切换下一批");
            onScrollOverListener.over();
        }
        return false;
    }

    public void setOnScrollOverListener(OnScrollOverListener onScrollOverListener) {
        this.onScrollOverListener = onScrollOverListener;
    }

    private OnScrollOverListener onScrollOverListener;

    public interface OnScrollOverListener {
        void over();
    }

    private static class RotationNewsChildViewHolder extends BaseHolder {
        private final TMSuperTextView stvNewsRound;
        private final MarqueeTextView tvNewsTitle;

        public RotationNewsChildViewHolder(View itemView) {
            super(itemView);
            stvNewsRound = itemView.findViewById(R.id.stv_news_round);
            tvNewsTitle = itemView.findViewById(R.id.tv_news_title);
        }
    }
}
