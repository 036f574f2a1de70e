/*
 * Builds one tab title for a pager indicator from a ColumnBean, inside an inflated tab layout. Own
 * style 2 shows the tab as a picture; any other style shows it as styled text. The constructor
 * sets the inherited fields and hides both the image and the text child, then shows only the one
 * the style needs. onSelected and onDeselected later swap between the selected and unselected
 * image URL, or pass the text to setTextViewStyle and unSetTextViewStyle. Those two layer
 * related-list and scaled-font sizes over the base styling. onEnter and onLeave do nothing, so the
 * look changes only on a full selection change.
 */
package com.pelnelix.ventures.tm_news.widget.pagertitleview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.UiUtil;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class IndexPagerTitleView extends BasePagerTitleView {

    /**
     * Source of the style type, the tab name and both image URLs. It is read again in every
     * selection callback, so it must be set before any callback runs.
     */
    private ColumnBean columnBean;
    private View customView;

    /**
     * When true, the selection methods apply fixed sizes and colors on top of the base styling.
     */
    private boolean isRelated;

    public IndexPagerTitleView(Context context){
        super(context);
    }

    public IndexPagerTitleView(Context context, ColumnBean columnBean, String tabType,boolean isRelated, boolean isCanSlidingColor){
        // Padding comes from the configured level-one interval in dp, converted to pixels. For
        // example, an interval of 10 dp on a screen density of 3 gives 30 px on each side.
        this(context, columnBean,tabType,isRelated,isCanSlidingColor, UIUtil.dip2px(context, ConfigUtil.getInstance().getTopLevelConfig().getLevel1TypeInterval()));
    }

    public IndexPagerTitleView(Context context, ColumnBean columnBean, String tabType, boolean isRelated, boolean isCanSlidingColor, int padding) {
        super(context);
        this.context = context;
        this.columnBean = columnBean;
        this.tabType = tabType;
        this.isCanSlidingColor = isCanSlidingColor;
        this.padding = padding;
        this.isRelated = isRelated;
        // Only horizontal padding is set, so the interval spaces neighbouring tabs without adding
        // height.
        setPadding(this.padding, 0, this.padding, 0);
        int styleType = columnBean.getOwnStyle();
        // Inflating with a null parent means the layout root's layout params are not applied; the
        // view is attached later by addView.
        customView = LayoutInflater.from(context).inflate(R.layout.layout_tab_item,null);
        ImageView view = customView.findViewById(R.id.image1);
        TMTextView textView = customView.findViewById(R.id.text1);
        view.setVisibility(GONE);
        textView.setVisibility(GONE);
        // style 2: the tab is shown as a picture instead of text
        if (styleType == 2) {
            view.setVisibility(VISIBLE);
            String notSelectImageString = columnBean.getNotSelectImg();
            UiUtil.getINSTANCE().setImageWidth(context,view,notSelectImageString);
            Glide.with(context)
                    .load(notSelectImageString)
                    .into(view);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(columnBean.getTypeName());
            // The appearance is applied first, so the color chosen below wins over any color the
            // style carries.
            textView.setTextAppearance(context,R.style.TabLayoutTextSizeI);
            // Sliding-color mode uses the inherited sliding unselected color; otherwise the global
            // unselected tab color from config is used.
            if (isCanSlidingColor) {
                textView.setTextColor(slidingColorUnSelectedTextColor);
            } else {
                textView.setTextColor(ConfigUtil.getInstance().getTabNoSelectColor());
            }
            TMFontUtil.getInstance().setTextStyle(context, textView, TMFontStyle.GLOBAL);
        }
        addView(customView);
    }
    @Override
    public void setText(CharSequence text) {
        TextView textView = customView.findViewById(R.id.text1);
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        int type = columnBean.getOwnStyle();
        // Only the image source is swapped here; the width stays as last sized from the unselected
        // image.
        if (type == 2) {
            String selectImageString = columnBean.getSelectImg();
            //获取ImageView
            ImageView view = customView.findViewById(R.id.image1);
            Glide.with(context)
                    .load(selectImageString)
                    .into(view);
        } else {
            TextView textView = customView.findViewById(R.id.text1);
            if(textView != null){
                this.setTextViewStyle(textView);
            }
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        int type = columnBean.getOwnStyle();
        if (type ==  2) {
            //获取未选中地址
            String notSelectImageString = columnBean.getNotSelectImg();
            //获取ImageView
            ImageView view = customView.findViewById(R.id.image1);
            if(view != null){
                //设置图片
                UiUtil.getINSTANCE().setImageWidth(context,view,notSelectImageString);
                Glide.with(context)
                        .load(notSelectImageString)
                        .into(view);
            }
        } else {
            //未选中其他文本
            TextView textView = customView.findViewById(R.id.text1);
            if(textView != null){
                this.unSetTextViewStyle(textView);
            }

        }
    }

    @Override
    public void setTextViewStyle(TextView textView){
        // Both checks run after the base styling, and the scaled-font check runs last. So with
        // isRelated and scaling both on, the size ends at 13 sp rather than 15, while the theme
        // color stays.
        super.setTextViewStyle(textView);
        if(isRelated){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(TMColorUtil.getInstance().getThemeColor());
        }
        if(TMFontUtil.getInstance().isScaleBoTextSize()){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        }

    }
    @Override
    public void unSetTextViewStyle(TextView textView){
        // Mirrors setTextViewStyle for the unselected state: related tabs get 16 sp in a fixed
        // grey, and scaled fonts again override the size to 13 sp.
        super.unSetTextViewStyle(textView);
        if(isRelated){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(Color.parseColor("#606060"));
        }
        if(TMFontUtil.getInstance().isScaleBoTextSize()){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        }

    }
}
