/*
 * Base tab title view for MagicIndicator's CommonNavigator. The IPagerTitleView callbacks and
 * setText are empty here for subclasses to override, and this class supplies the shared styling.
 * unSetTextViewStyle and setTextViewStyle apply the unselected and selected looks to a TextView,
 * using ConfigUtil colours, text appearances chosen by tabType and the global font.
 * isCanSlidingColor overrides both with fixed colours. The context and tabType fields are not set
 * by these constructors, so a subclass must assign them before calling the style methods.
 */
package com.pelnelix.ventures.tm_news.widget.pagertitleview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BasePagerTitleView extends FrameLayout implements IPagerTitleView {

    protected Context context;

    protected String tabType;

    protected final int defaultSelectedTextColor = Color.parseColor("#262626"); //选中黑色
    /**
     * When true, selected text is forced to white and unselected text to
     * slidingColorUnSelectedTextColor, after all other styling has been applied.
     */
    protected boolean isCanSlidingColor;
    /**
     * Holds the last horizontal padding passed to setTabPadding; the constructors leave it at 0.
     */
    protected int padding;
    protected final int slidingColorUnSelectedTextColor = Color.parseColor("#B3FFFFFF"); //未选中


    public BasePagerTitleView(@NonNull Context context) {
        super(context);
    }

    public BasePagerTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePagerTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePagerTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    /**
     * 设置Tab左右内边距
     */
    public void setTabPadding(int paddingH) {
        // Uses the same value on the left and right and clears vertical padding; for example, 12
        // gives padding (12, 0, 12, 0).
        this.padding = paddingH;
        setPadding(paddingH, 0, paddingH, 0);
        invalidate();
    }

    public void setText(CharSequence text) {

    }

    /**
     * TextView 未选中样式
     *
     * @param textView TextView
     */
    public void unSetTextViewStyle(TextView textView) {
        // A null text view is ignored. The colour from ConfigUtil is set before setTextAppearance,
        // and the sliding colour comes last, so in sliding mode it is the colour that remains.
        if (textView != null) {
            textView.setTextColor(ConfigUtil.getInstance().getTabNoSelectColor());
            textView.setTextAppearance(context, R.style.TabLayoutTextSizeI);
            TMFontUtil.getInstance().setTextStyle(context, textView, TMFontStyle.GLOBAL);
            if (isCanSlidingColor) {
                textView.setTextColor(slidingColorUnSelectedTextColor);
            }
        }

    }

    /**
     * TextView 选中样式
     *
     * @param textView TextView
     */
    public void setTextViewStyle(TextView textView) {
        if (textView != null) {
            // tabType codes pick the colour and text size: 1, 6, 4 and 9 use the configured
            // selected colour, while 5, 3 and 8 use defaultSelectedTextColor. Any other value,
            // including null, leaves the text view as it was, apart from the sliding-colour
            // override below.
            if ("1".equals(tabType)) {
                textView.setTextColor(ConfigUtil.getInstance().getTabSelectColor());
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeI);

            } else if ("5".equals(tabType)) {
                textView.setTextColor(defaultSelectedTextColor);
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeII);

            } else if ("3".equals(tabType)) {
                textView.setTextColor(defaultSelectedTextColor);
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeIII);

            } else if ("6".equals(tabType)) {
                textView.setTextColor(ConfigUtil.getInstance().getTabSelectColor());
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeII);

            } else if ("4".equals(tabType)) { //左右侧滑
                textView.setTextColor(ConfigUtil.getInstance().getTabSelectColor());
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeIII);

            } else if ("8".equals(tabType)) { //左右侧滑
                textView.setTextColor(defaultSelectedTextColor);
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeIV);

            }else if ("9".equals(tabType)) { //左右侧滑
                textView.setTextColor(ConfigUtil.getInstance().getTabSelectColor());
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeIV);
            }

            // This runs after the tabType branch, so sliding mode forces white for every tab type.
            if (isCanSlidingColor) {
                textView.setTextColor(Color.WHITE);
            }
        }

    }

}
