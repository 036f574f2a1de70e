/*
 * Builds a text-only tab title for a subscription type, using fixed 10 dp horizontal padding and
 * no picture mode. The constructor inflates the shared tab layout, keeps the image hidden and
 * shows the type name in the global font style. Selection switches between the config's selected
 * and unselected tab colors, reapplying the text appearance each time. The swipe-progress
 * callbacks do nothing.
 */
package com.pelnelix.ventures.tm_news.widget.pagertitleview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeTypeBean;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class SubscribeIndexPagerTitleView extends BasePagerTitleView {

    /**
     * Used by the text-appearance calls in the selection callbacks; only the two-argument
     * constructor sets it.
     */
    private Context context;
    private View customView;
    /**
     * Cached text child used by setText. It stays null after the one-argument constructor, and
     * setText then does nothing.
     */
    private TextView textView;

    public SubscribeIndexPagerTitleView(Context context) {
        super(context);
    }

    public SubscribeIndexPagerTitleView(Context context, SubscribeTypeBean columnBean) {
        super(context);
        this.context = context;
        // 10 dp converted to pixels, for example about 30 px on a density of 3.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        customView = LayoutInflater.from(context).inflate(R.layout.layout_tab_item,null);
        ImageView view = customView.findViewById(R.id.image1);
        textView = customView.findViewById(R.id.text1);
        view.setVisibility(GONE);
        textView.setVisibility(GONE);
        // The text child is always shown in this class; only the image stays hidden.
        textView.setVisibility(VISIBLE);
        textView.setText(columnBean.getType_name());
        textView.setTextAppearance(context,R.style.TabLayoutTextSizeI);
        textView.setTextColor(ConfigUtil.getInstance().getTabNoSelectColor());
        TMFontUtil.getInstance().setTextStyle(context,textView, TMFontStyle.GLOBAL);
        addView(customView);
    }

    @Override
    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }


    @Override
    public void onSelected(int index, int totalCount) {
        // Looks the child up again rather than using the cached field; both refer to the same view
        // of customView.
        TextView textView = customView.findViewById(R.id.text1);
        if(textView != null){
            textView.setTextColor(ConfigUtil.getInstance().getTabSelectColor());
            textView.setTextAppearance(context,R.style.TabLayoutTextSizeI);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        TextView textView = customView.findViewById(R.id.text1);
        if(textView != null){
            // Deselection reapplies the appearance first, then the unselected color and the global
            // font style, which restores the constructor's look.
            textView.setTextAppearance(context,R.style.TabLayoutTextSizeI);
            textView.setTextColor(ConfigUtil.getInstance().getTabNoSelectColor());
            TMFontUtil.getInstance().setTextStyle(context,textView,TMFontStyle.GLOBAL);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
