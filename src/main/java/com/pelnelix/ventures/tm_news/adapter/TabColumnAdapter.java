/*
 * Renders a tab strip in which each list item holds one or two ColumnBean entries side by side. An
 * entry whose typeId is -1 is shown as an image that reports a click with null, and any other
 * entry is shown as a shortened text label. Selection is kept in each bean's selected flag:
 * setCurrentIndex rewrites the flags across all items and then forces a full rebind, and convert
 * styles whichever entry of the pair is flagged. tabType picks the selected color and text
 * appearance, and isCanSlidingColor overrides the colors last. All clicks go to one optional
 * OnTabClickListener.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.widget.style.TMFontStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;

import java.util.List;

public class TabColumnAdapter extends BaseQuickAdapter<List<ColumnBean>, TabColumnAdapter.TabColumnViewHolder> {


    /**
     * Selected text color for tab types "5", "3" and "8", which ignore the configured select
     * color.
     */
    private final int defaultSelectedTextColor = Color.parseColor("#262626");
    /**
     * Unselected color used when sliding color is on, a partly transparent white in ARGB form.
     */
    private final int slidingColorUnSelectedTextColor = Color.parseColor("#B3FFFFFF");
    /**
     * Compared against string codes in setTextViewStyle; any other value keeps the unselected
     * appearance and changes only the color when sliding color is on.
     */
    private final String tabType;
    /**
     * When true, fixed white and translucent white replace the configured colors, applied after
     * every other color setting so they win.
     */
    private final boolean isCanSlidingColor;
    /**
     * Index passed to the previous setCurrentIndex call, used to pick which entry of a pair to
     * select when no bean was clicked.
     */
    private int currentIndex = 0;
    /**
     * Horizontal padding of each item container; the plus item sets it back to zero.
     */
    private final int padding;

    public TabColumnAdapter(String tabType, boolean isCanSlidingColor, int padding) {
        super(R.layout.item_tab_column);
        this.tabType = tabType;
        this.isCanSlidingColor = isCanSlidingColor;
        this.padding = padding;
    }


    /**
     * Requires a non-empty list, because get(0) throws on an empty one; the second entry is
     * optional.
     */
    @Override
    protected void convert(TabColumnViewHolder holder, List<ColumnBean> columnBeans) {
        LinearLayout llItemView = holder.llItemView;
        TMTextView text1 = holder.text1;
        TMTextView text2 = holder.text2;
        ImageView image1 = holder.image1;
        ImageView image2 = holder.image2;

        // Holders are recycled, so every view is hidden, cleared and padded again first, so that
        // nothing from a previously bound item stays visible.
        llItemView.setPadding(padding, 0, padding, 0);
        text1.setVisibility(View.GONE);
        text2.setVisibility(View.GONE);
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);

        text1.setText("");
        text2.setText("");
        text1.setTextAppearance(getContext(), R.style.TabLayoutTextSizeI);
        ColumnBean columnBean1 = columnBeans.get(0);
        ColumnBean columnBean2 = null;
        if (columnBeans.size() > 1) {
            columnBean2 = columnBeans.get(1);
        }

        // Images get 15dp of side padding unless the first entry is the plus item.
        int border = TMDensity.dipToPx(getContext(), 15);
        image1.setPadding(border, 0, border, 0);
        image2.setPadding(border, 0, border, 0);

        //第一个是加号
        if (columnBean1.getTypeId() == -1) {
            // The plus entry drops all padding and shows only image1; its click passes null to the
            // listener.
            llItemView.setPadding(0, 0, 0, 0);
            image1.setPadding(0, 0, 0, 0);
            image2.setPadding(0, 0, 0, 0);
            image1.setVisibility(View.VISIBLE);
            image1.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(null);
                }
            });
        } else {
            text1.setVisibility(View.VISIBLE);
            String typeName = columnBean1.getTypeName();
            // Names longer than four characters show their first three plus "...", so "Technology"
            // becomes "Tec..." while "News" stays whole.
            text1.setText(typeName.length() > 4 ? typeName.substring(0, 3) + "..." : typeName);
            text1.setOnClickListener(v -> {
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(columnBean1);
                }
            });
        }

        if (columnBean2 != null) {
            // A plus entry in the second slot shows image2 with padding, because only the first
            // slot's plus check removes padding.
            if (columnBean2.getTypeId() == -1) {
                image2.setVisibility(View.VISIBLE);
                image2.setOnClickListener(v -> {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(null);
                    }
                });
            } else {
                text2.setVisibility(View.VISIBLE);
                String typeName = columnBean2.getTypeName();
                text2.setText(typeName.length() > 4 ? typeName.substring(0, 3) + "..." : typeName);
                // The lambda needs an effectively final variable, and columnBean2 is assigned
                // twice.
                final ColumnBean minorTab = columnBean2;
                text2.setOnClickListener(v -> {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(minorTab);
                    }
                });
            }
        }

        // Text appearance is applied before the colors below, so the style does not replace them.
        text1.setTextAppearance(getContext(), R.style.TabLayoutTextSizeI);
        text2.setTextAppearance(getContext(), R.style.TabLayoutTextSizeI);

        if (isCanSlidingColor) {
            text1.setTextColor(slidingColorUnSelectedTextColor);
            text2.setTextColor(slidingColorUnSelectedTextColor);
        } else {
            text1.setTextColor(ConfigUtil.getInstance().getTabNoSelectColor());
            text2.setTextColor(ConfigUtil.getInstance().getTabNoSelectColor());
        }
        TMFontUtil.getInstance().setTextStyle(getContext(), text1, TMFontStyle.GLOBAL);
        TMFontUtil.getInstance().setTextStyle(getContext(), text2, TMFontStyle.GLOBAL);
        // Establishes the unselected baseline on both texts before the selected entry, if any, is
        // restyled.
        unSetTextViewStyle(getContext(), text1);
        unSetTextViewStyle(getContext(), text2);

        // Only one text gets the selected style; if both beans are flagged, the first wins.
        if (columnBean1.isSelected()) {
            setTextViewStyle(getContext(), text1);
        } else if (columnBean2 != null && columnBean2.isSelected()) {
            setTextViewStyle(getContext(), text2);
        }
    }

    /**
     * Clears the flags of every item except the one at index and then resolves the pair there.
     * With a clicked bean, each entry is selected only if its typeId matches. With null, a pair
     * with nothing selected gets its second entry selected when moving to a lower index and its
     * first otherwise. Any other state flips both flags. For example, [A selected, B not] becomes
     * [A not, B selected].
     */
    public void setCurrentIndex(int index, ColumnBean currentClickColumnBean) {
        for (int i = 0; i < getItemCount(); i++) {
            List<ColumnBean> columnBeans = getItem(i);
            if (i == index) {
                ColumnBean columnBean1 = columnBeans.get(0);
                ColumnBean columnBean2 = null;
                if (columnBeans.size() > 1) {
                    columnBean2 = columnBeans.get(1);
                }

                if (currentClickColumnBean != null) {
                    if (columnBean1.getTypeId() == currentClickColumnBean.getTypeId()) {
                        columnBean1.setSelected(true);
                    } else {
                        columnBean1.setSelected(false);
                    }

                    if (columnBean2 != null) {
                        if (columnBean2.getTypeId() == currentClickColumnBean.getTypeId()) {
                            columnBean2.setSelected(true);
                        } else {
                            columnBean2.setSelected(false);
                        }
                    }

                } else {
                    // A single-entry item never matches this test, so its only flag is flipped by
                    // the branch below.
                    if (!columnBean1.isSelected() && columnBean2 != null && !columnBean2.isSelected()) {
                        if (index < currentIndex) {
                            columnBean1.setSelected(false);
                            columnBean2.setSelected(true);
                        } else {
                            columnBean1.setSelected(true);
                            columnBean2.setSelected(false);
                        }
                    } else {
                        columnBean1.setSelected(!columnBean1.isSelected());
                        if (columnBean2 != null) {
                            columnBean2.setSelected(!columnBean2.isSelected());
                        }
                    }
                }

            } else {
                for (ColumnBean columnBean : columnBeans) {
                    columnBean.setSelected(false);
                }
            }
        }
        // Stored only after the loop, so the comparison above still sees the previous index.
        currentIndex = index;
        // A full rebind makes convert apply the new flags to every visible item.
        notifyDataSetChanged();
    }

    /**
     * Applies the selected color and appearance for the current tabType, then lets the
     * sliding-color white override the color.
     */
    public void setTextViewStyle(Context context, TextView textView) {
        if (textView != null) {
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
            } else if ("4".equals(tabType)) {
                textView.setTextColor(ConfigUtil.getInstance().getTabSelectColor());
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeIII);
            } else if ("8".equals(tabType)) {
                textView.setTextColor(defaultSelectedTextColor);
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeIV);
            } else if ("9".equals(tabType)) {
                textView.setTextColor(ConfigUtil.getInstance().getTabSelectColor());
                textView.setTextAppearance(context, R.style.TabLayoutTextSizeIV);
            }

            if (isCanSlidingColor) {
                textView.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Restores the unselected color and appearance and reapplies the global font, since
     * setTextAppearance can reset the typeface.
     */
    public void unSetTextViewStyle(Context context, TextView textView) {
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
     * Caches the item's container, the two labels and the two images by view id.
     */
    public static class TabColumnViewHolder extends BaseViewHolder {

        private final LinearLayout llItemView;
        private final TMTextView text1;
        private final ImageView image1;
        private final TMTextView text2;
        private final ImageView image2;

        public TabColumnViewHolder(View view) {
            super(view);
            this.llItemView = view.findViewById(R.id.ll_item_view);
            this.text1 = view.findViewById(R.id.text1);
            this.image1 = view.findViewById(R.id.image1);
            this.text2 = view.findViewById(R.id.text2);
            this.image2 = view.findViewById(R.id.image2);
        }
    }


    /**
     * Optional; while it is null, clicks on tabs do nothing.
     */
    private OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Receives null for the plus entry and the tapped bean otherwise.
     */
    public interface OnTabClickListener {
        void onTabClick(ColumnBean columnBean);
    }
}
