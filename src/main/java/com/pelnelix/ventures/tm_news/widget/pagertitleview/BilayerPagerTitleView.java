/*
 * Single indicator tab that holds two columns side by side, left (text1/image1) and right
 * (text2/image2), so one pager position offers two choices. location records which half is
 * highlighted next: 0 is left and 1 is right. The constructor fills the halves from two
 * ColumnBeans and picks the home-page half. onSelected highlights one half, chosen from location
 * and the direction from currentIndex, and onDeselected resets both halves. A click on a half
 * stores this tab's index and that half in currentIndex and location and reports them through
 * OnTabClickListener. A column with typeId -1 is shown as an image whose click reports (-1, -1).
 */
package com.pelnelix.ventures.tm_news.widget.pagertitleview;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 分栏 双层 rb
 */
public class BilayerPagerTitleView extends BasePagerTitleView {

    /**
     * Set to 0 or 1 by the constructor, by clicks and by onSelected. onSelected flips it after
     * using it, so getLocation called right after a selection returns the other half.
     */
    private int location = 0; //0左   1右
    private View customView;
    /**
     * When true, both the selected and the unselected styles set the text to 16sp.
     */
    private boolean isRelated; //首页是否关联分栏 是的话 字号变大
    private OnTabClickListener onTabClickListener;

    /**
     * Changed only by clicks and setCurrentIndex, never by onSelected, so it holds the index that
     * was last clicked or set.
     */
    private int currentIndex = 0;

    public BilayerPagerTitleView(@NonNull Context context) {
        super(context);

    }

    /**
     * 双层TabLayout title
     *
     * @param context          Context
     * @param firstColumnBean  column
     * @param secondColumnBean column
     * @param tabtype          tab type
     */
    public BilayerPagerTitleView(Context context, ColumnBean firstColumnBean, ColumnBean secondColumnBean, String tabtype, boolean isRelated, boolean isCanSlidingColor) {
        // Padding defaults to the configured level-1 interval, converted from dp to pixels.
        this(context, firstColumnBean, secondColumnBean, tabtype, isRelated, isCanSlidingColor, UIUtil.dip2px(context, ConfigUtil.getInstance().getTopLevelConfig().getLevel1TypeInterval()));
    }

    public BilayerPagerTitleView(Context context, ColumnBean firstColumnBean, ColumnBean secondColumnBean, String tabtype, boolean isRelated, boolean isCanSlidingColor, int padding) {
        super(context);
        this.context = context;
        this.tabType = tabtype;
        this.isCanSlidingColor = isCanSlidingColor;
        this.isRelated = isRelated;


        // The same padding is used left and right; a first column with typeId -1 clears it again
        // below.
        setPadding(padding, 0, padding, 0);

        // Inflated with a null parent and added as a child at the end of the constructor. Every
        // half starts GONE, and only the halves in use are shown.
        customView = LayoutInflater.from(context).inflate(R.layout.layout_bilayer_tab_item, null);
        TMTextView tmTextView1 = customView.findViewById(R.id.text1);
        TMTextView tmTextView2 = customView.findViewById(R.id.text2);
        ImageView imgView1 = customView.findViewById(R.id.image1);
        ImageView imgView2 = customView.findViewById(R.id.image2);

        tmTextView1.setVisibility(GONE);
        tmTextView2.setVisibility(GONE);
        imgView1.setVisibility(GONE);
        imgView2.setVisibility(GONE);

        // typeId -1 marks a column shown as image1. Its click reports (-1, -1) instead of an
        // index, and text1 stays hidden and empty.
        if (firstColumnBean.getTypeId() == -1) {
            this.setPadding(0, 0, 0, 0);
            imgView1.setPadding(0, 0, 0, 0);
            imgView1.setVisibility(VISIBLE);
            imgView1.setOnClickListener(view -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(-1, -1);
                }
            });

        } else {
            tmTextView1.setVisibility(VISIBLE);
            String firstColumName = firstColumnBean.getTypeName();
            // Names longer than four characters are cut to their first three characters plus an
            // ellipsis: ABCDE becomes ABC..., while ABCD is kept whole.
            if (firstColumName.length() > 4) {
                firstColumName = firstColumName.substring(0, 3) + "...";
            }
            tmTextView1.setText(firstColumName);
        }

        // The home-page column sets the starting half. This check runs before the second column's,
        // so if the second column is also a home page, location ends as 1.
        if (firstColumnBean.getIsHomePage() == 1) {
            this.location = 0;
        }

        // secondColumnBean may be null; the right half then stays hidden.
        if (secondColumnBean != null) {
            if (secondColumnBean.getTypeId() == -1) {
                imgView2.setVisibility(VISIBLE);
                imgView2.setOnClickListener(view -> {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(-1, -1);
                    }
                });

            } else {
                tmTextView2.setVisibility(VISIBLE);
                String secondColumName = secondColumnBean.getTypeName();
                if (secondColumName.length() > 4) {
                    secondColumName = secondColumName.substring(0, 3) + "...";
                }
                tmTextView2.setText(secondColumName);
                if (secondColumnBean.getIsHomePage() == 1) {
                    this.location = 1;
                }
            }
        }
        // Both halves start with the unselected appearance, colour and global font. The sizes for
        // isRelated and for scaling are applied only later, by the overridden style methods.
        tmTextView1.setTextAppearance(context, R.style.TabLayoutTextSizeI);
        tmTextView2.setTextAppearance(context, R.style.TabLayoutTextSizeI);

        if (isCanSlidingColor) {
            tmTextView1.setTextColor(slidingColorUnSelectedTextColor);
            tmTextView2.setTextColor(slidingColorUnSelectedTextColor);
        } else {
            tmTextView1.setTextColor(ConfigUtil.getInstance().getTabNoSelectColor());
            tmTextView2.setTextColor(ConfigUtil.getInstance().getTabNoSelectColor());
        }
        TMFontUtil.getInstance().setTextStyle(context, tmTextView1, TMFontStyle.GLOBAL);
        TMFontUtil.getInstance().setTextStyle(context, tmTextView2, TMFontStyle.GLOBAL);

        addView(customView);

    }

    /**
     * 选中状态   已处理 多页签  tab 从左到右 ，勿动
     *
     * @param index      位置
     * @param totalCount totalCount
     */
    @Override
    public void onSelected(int index, int totalCount) {
        TMLog.i("TAGTAG", "onSelected");
        // Example: with currentIndex 2, onSelected(1) sets location to 1 and highlights text2,
        // while onSelected(3) sets 0 and highlights text1.
        if (currentIndex != index) { //当前选的不是原来这个控，则重置状态
            if (index < currentIndex) { //向左边去
                location = 1; //已原来为初始值，默认定位在右侧
            } else { //向右边选
                location = 0; //以原来为初始值，默认定位左侧
            }
        }

        TextView textView1 = customView.findViewById(R.id.text1);
        TextView textView2 = customView.findViewById(R.id.text2);
        // Both halves are reset first so that only one ends up highlighted; location then picks
        // the half and is flipped. For example, a click on text2 sets location to 1 and
        // currentIndex to this index, so the next onSelected keeps location 1, highlights text2
        // and leaves location at 0.
        this.unSetTextViewStyle(textView1);
        this.unSetTextViewStyle(textView2);
        if (location == 0) {
            this.setTextViewStyle(textView1);
            location = 1;
        } else {
            this.setTextViewStyle(textView2);
            location = 0;
        }

        // The listeners are bound again on each selection because they capture this call's index.
        textView1.setOnClickListener(view -> {
            currentIndex = index;
            location = 0;
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(index, 0);
            }
        });


        textView2.setOnClickListener(view -> {
            currentIndex = index;
            location = 1;
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(index, 1);
            }
        });

    }

    /**
     * 重写 设置选中 style
     *
     * @param textView TextView
     */
    @Override
    public void setTextViewStyle(TextView textView) {
        // The sizes below override the one set by the base style. The 13sp scaling check runs
        // last, so it replaces the isRelated 16sp when both apply.
        super.setTextViewStyle(textView);
        if (isRelated) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        if (TMFontUtil.getInstance().isScaleBoTextSize()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    /**
     * 重写 未选中 样式
     *
     * @param textView TextView
     */
    @Override
    public void unSetTextViewStyle(TextView textView) {
        // Uses the same size rules as setTextViewStyle, so when isRelated or scaling applies, the
        // selected and unselected halves end up the same size.
        super.unSetTextViewStyle(textView);
        if (isRelated) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        if (TMFontUtil.getInstance().isScaleBoTextSize()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        //处理未选中 点击问题
        TextView textView1 = customView.findViewById(R.id.text1);
        TextView textView2 = customView.findViewById(R.id.text2);
        // Deselection resets both halves and binds click listeners with this index, so a tab that
        // is not selected still reports which half was tapped.
        this.unSetTextViewStyle(textView1);
        this.unSetTextViewStyle(textView2);

        textView1.setOnClickListener(view -> {
            currentIndex = index;
            location = 0;
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(index, 0);
            }
        });

        textView2.setOnClickListener(view -> {
            currentIndex = index;
            location = 1;
            if (onTabClickListener != null) {
                onTabClickListener.onTabClick(index, 1);
            }
        });
    }

    /**
     * Lets the owner align currentIndex with the pager, which sets the direction rule that
     * onSelected uses.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * This overloads the base setText(CharSequence) rather than overriding it. It sets both texts
     * with no truncation and no change to visibility, so a hidden half stays hidden.
     */
    public void setText(String text1, String text2) {
        TextView textView1 = customView.findViewById(R.id.text1);
        TextView textView2 = customView.findViewById(R.id.text2);
        textView1.setText(text1);
        textView2.setText(text2);
    }

    public int getLocation() {
        return this.location;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    /**
     * subPosition is 0 or 1 for the half that was tapped; an image column reports -1 for both
     * arguments.
     */
    public interface OnTabClickListener {
        /**
         * tab 点击监听
         *
         * @param currentPosition 列表位置
         * @param subPosition     0 左   1右
         */
        void onTabClick(int currentPosition, int subPosition);
    }

    /**
     * The listener is read only when a click happens, so it can be set at any time after
     * construction.
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

}
