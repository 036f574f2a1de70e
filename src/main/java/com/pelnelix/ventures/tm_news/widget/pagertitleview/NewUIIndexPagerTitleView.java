/*
 * Builds a pager tab title from a ColumnBean, like the plain index tab, but its layout adds an
 * indicator image next to the text. Picture tabs (own style 2) swap between the selected and
 * unselected image URL. For text tabs, selection loads a GIF into the indicator that plays once,
 * and shows it only when the top-level config flag is 2. Selection then fixes the text at 15 sp;
 * deselection hides the indicator and fixes the text at 14 sp. Every callback logs its own name
 * through TMLog, including the swipe-progress callbacks, which do nothing else.
 */
package com.pelnelix.ventures.tm_news.widget.pagertitleview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.UiUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class NewUIIndexPagerTitleView extends BasePagerTitleView {

    private static final String TAG = NewUIIndexPagerTitleView.class.getSimpleName();

    private ColumnBean columnBean;
    private View customView;

    /**
     * Only read and written through its getter and setter; no styling path here checks it.
     */
    private boolean useGif = false;
    private boolean isRelated;

    public NewUIIndexPagerTitleView(Context context) {
        super(context);
    }

    public NewUIIndexPagerTitleView(Context context, ColumnBean columnBean, String tabType, boolean isRelated, boolean isCanSlidingColor, int padding) {
        super(context);
        this.context = context;
        this.columnBean = columnBean;
        this.tabType = tabType;
        this.isCanSlidingColor = isCanSlidingColor;
        this.padding = padding;
        this.isRelated = isRelated;
        setPadding(this.padding, 0, this.padding, 0);
        int styleType = columnBean.getOwnStyle();
        customView = LayoutInflater.from(context).inflate(R.layout.new_ui_layout_tab_item, null);
        ImageView view = customView.findViewById(R.id.image1);
        TMTextView textView = customView.findViewById(R.id.text1);
        ImageView ivIndicator = customView.findViewById(R.id.iv_index_indicator);
        view.setVisibility(GONE);
        textView.setVisibility(GONE);
        // All three children start hidden; the indicator is made visible below only for text tabs,
        // and onSelected settles its final visibility.
        ivIndicator.setVisibility(GONE);
        // style 2: the tab is shown as a picture instead of text
        if (styleType == 2) {
            view.setVisibility(VISIBLE);
            String notSelectImageString = columnBean.getNotSelectImg();
            UiUtil.getINSTANCE().setImageWidth(context, view, notSelectImageString);
            Glide.with(context)
                    .load(notSelectImageString)
                    .into(view);
        } else {
            textView.setVisibility(VISIBLE);
            ivIndicator.setVisibility(VISIBLE);
            textView.setText(columnBean.getTypeName());
            textView.setTextAppearance(context, R.style.TabLayoutTextSizeI);
            if (isCanSlidingColor) {
                textView.setTextColor(slidingColorUnSelectedTextColor);
            } else {
                textView.setTextColor(ConfigUtil.getInstance().getTabNoSelectColor());
            }
            TMFontUtil.getInstance().setTextStyle(context, textView, TMFontStyle.GLOBAL);
        }
        addView(customView);
    }

    public NewUIIndexPagerTitleView(Context context, ColumnBean columnBean, String tabType, boolean isRelated,
                                    boolean isCanSlidingColor) {
        // Same padding rule as the plain index tab: the configured interval in dp converted to
        // pixels, e.g. 10 dp at density 3 gives 30 px per side.
        this(context, columnBean, tabType, isRelated, isCanSlidingColor, UIUtil.dip2px(context, ConfigUtil.getInstance().getTopLevelConfig().getLevel1TypeInterval()));
    }

    @Override
    public void setTextViewStyle(TextView textView) {
        // With isRelated and scaling both on, the result is 13 sp because the scaling check runs
        // last. The selection callbacks then overwrite this size anyway.
        super.setTextViewStyle(textView);
        if (isRelated) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }
        if (TMFontUtil.getInstance().isScaleBoTextSize()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

    }

    @Override
    public void unSetTextViewStyle(TextView textView) {
        super.unSetTextViewStyle(textView);
        if (isRelated) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if (TMFontUtil.getInstance().isScaleBoTextSize()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }

    }

    @Override
    public void setText(CharSequence text) {
        TextView textView = customView.findViewById(R.id.text1);
        if (textView != null) {
            textView.setText(text);
        }
    }


    @Override
    public void onSelected(int index, int totalCount) {
        TMLog.i(TAG, "onSelected");
        int type = columnBean.getOwnStyle();
        if (type == 2) {
            String selectImageString = columnBean.getSelectImg();
            //获取ImageView
            ImageView view = customView.findViewById(R.id.image1);
            // Picture tabs only change the image source; the width keeps the size set from the
            // unselected image.
            Glide.with(context)
                    .load(selectImageString)
                    .into(view);
        } else {
            TextView textView = customView.findViewById(R.id.text1);
            ImageView ivIndicator = customView.findViewById(R.id.iv_index_indicator);
            // The indicator lookup is guarded, so a layout without it still gets its text styled
            // below.
            if(ivIndicator != null) {
                // play the indicator gif only once
                Glide.with(context)
                        .asGif()
                        .load(R.drawable.ic_index_indicator_gif)
                        .addListener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false leaves the failure to Glide's default handling;
                                // the text styling below still runs.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // A loop count of 1 makes the GIF play once instead of repeating.
                                // Returning false lets Glide go on to place the drawable into the
                                // indicator.
                                resource.setLoopCount(1);
                                return false;
                            }
                        })
                        .into(ivIndicator);
                // The GIF is requested on every selection even when this flag hides it; only a
                // value of 2 shows it.
                if (ConfigUtil.getInstance().getTopLevelConfig().getUnderTextFlag() == 2) {
                    ivIndicator.setVisibility(VISIBLE);
                } else {
                    ivIndicator.setVisibility(GONE);
                }
            }
            if (textView != null) {
                setTextViewStyle(textView);
                // This fixed size is set after setTextViewStyle, so it replaces both the related
                // 15 sp and the scaled 13 sp. A selected text tab is therefore always 15 sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        TMLog.i(TAG, "onDeselected");
        int type = columnBean.getOwnStyle();
        if (type == 2) {
            //获取未选中地址
            String notSelectImageString = columnBean.getNotSelectImg();
            //获取ImageView
            ImageView view = customView.findViewById(R.id.image1);
            if (view != null) {
                //设置图片
                UiUtil.getINSTANCE().setImageWidth(context, view, notSelectImageString);
                Glide.with(context)
                        .load(notSelectImageString)
                        .into(view);
            }
        } else {
            TextView textView = customView.findViewById(R.id.text1);
            ImageView ivIndicator = customView.findViewById(R.id.iv_index_indicator);
            if(ivIndicator != null) {
                // Hiding keeps the loaded GIF in the view; the next onSelected loads and plays it
                // again.
                ivIndicator.setVisibility(GONE);
            }
            if (textView != null) {
                unSetTextViewStyle(textView);
                // Likewise, 14 sp overrides the 16 sp or 13 sp from unSetTextViewStyle, so a
                // deselected text tab is always 14 sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Swipe progress is only logged; the look changes only at selection.
        TMLog.i(TAG, "onLeave");
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        TMLog.i(TAG, "onEnter");
    }

    public boolean isUseGif() {
        return useGif;
    }

    public void setUseGif(boolean useGif) {
        this.useGif = useGif;
    }
}
