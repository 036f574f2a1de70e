/*
 * Binds one section as a two-column grid. It first shows a title as text or as an image, then
 * builds the list of cells and hands it to a DiscoverAdvancedGrid2Adapter laid out by a
 * GridLayoutManager with span 2. When the new-UI flag is on, the title always shows both the text
 * and a fixed drawable, and the card styling is applied here. Otherwise the section's title type
 * chooses between text and an image loaded from a URL. Outside "more" mode, a list longer than the
 * row cap is cut short and ends with a synthetic "more" cell.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnelix.ventures.tools.TMDensity;
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedGrid2Adapter;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.config.TMUCConstant;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.ArrayList;
import java.util.List;

public class Grid2Holder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;
    /**
     * When true the data list is never cut, so every entry becomes a cell and no "more" cell is
     * added.
     */
    private final boolean isMore;

    public Grid2Holder(Context context, View view, boolean isMore) {
        super(view);
        this.context = context;
        this.isMore = isMore;
    }

    @Override
    public void convert(View view, int parentPosition, AdvancedStyleData itemBean) {
        final TextView tvTypeName = view.findViewById(R.id.tv_type_name);
        final ImageView ivTypeName = view.findViewById(R.id.iv_type_name);
        RecyclerView rvGridChild = view.findViewById(R.id.rv_grid_child);
        LinearLayout llGridContent = view.findViewById(R.id.ll_grid_content);
        LinearLayout llSecondTitle = view.findViewById(R.id.ll_second_title);

        // Both title views start hidden because a reused row may still show them from an earlier
        // bind. Each branch below shows again only the views it fills.
        tvTypeName.setVisibility(View.GONE);
        ivTypeName.setVisibility(View.GONE);

        if (TMUCConstant.IS_ENABLE_NEW_UI) {
            tvTypeName.setVisibility(View.VISIBLE);
            ivTypeName.setVisibility(View.VISIBLE);
            tvTypeName.setText(itemBean.getTitle_text());
            ivTypeName.setImageResource(R.drawable.new_ui_ic_second_category_title);

            // The margin is changed on the existing params object in place, without a later
            // setLayoutParams call.
            LinearLayout.LayoutParams tvTypeNameParams = (LinearLayout.LayoutParams) tvTypeName.getLayoutParams();
            int tvTypeNameLeftMargin = TMDensity.dipToPx(context, 10);
            tvTypeNameParams.leftMargin = tvTypeNameLeftMargin;

            LinearLayout.LayoutParams llSecondTitleParams = (LinearLayout.LayoutParams) llSecondTitle.getLayoutParams();
            llSecondTitleParams.leftMargin = 0;
            llSecondTitleParams.rightMargin = 0;

            llGridContent.setBackgroundColor(context.getResources().getColor(R.color.translucent));
            rvGridChild.setBackgroundResource(R.drawable.shape_find_card_bg);
            // Only the top gets 10dp of padding, and left, right and bottom are set to 0.
            rvGridChild.setPadding(0, TMDensity.dipToPx(context,10), 0, 0);

            tvTypeName.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            tvTypeName.setTextColor(context.getResources().getColor(R.color.find_color_3D3D59));
        } else {
            /*标题类型为文字时*/
            if (itemBean.getTitle_type() == 1 && !TextUtils.isEmpty(itemBean.getTitle_text())) {
                tvTypeName.setVisibility(View.VISIBLE);
                tvTypeName.setText(itemBean.getTitle_text());
            }
            /*标题类型为图片时*/
            else if (itemBean.getTitle_type() == 2 && !TextUtils.isEmpty(itemBean.getTitle_img())) {
                ivTypeName.setVisibility(View.VISIBLE);
                // The URL is kept as the view's tag so the async callback can tell whether this
                // view has since been bound to a different image.
                ivTypeName.setTag(itemBean.getTitle_img());
                Glide.with(context)
                        .load(itemBean.getTitle_img())
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // If the tag no longer equals the loaded model, the view was
                                // rebound to another URL while loading, and the result is dropped.
                                ivTypeName.post(() -> {
                                if (!model.equals(ivTypeName.getTag())) return;
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivTypeName.getLayoutParams();
                                int maxHeight = TMDensity.dipToPx(context, 32);
                                int oldHeight = resource.getIntrinsicHeight();
                                // An image whose intrinsic height is over 32dp gets its height
                                // capped at 32dp. A shorter one keeps whatever height the layout
                                // already had.
                                if (oldHeight > maxHeight) {
                                    params.height = maxHeight;
                                }
                                ivTypeName.setImageDrawable(resource);
                                });
                                // submit() loads with no view target, so the drawable reaches the
                                // ImageView only through this listener. Returning false leaves
                                // Glide's normal handling in place.
                                return false;
                            }
                        }).submit();
            }
        }

        // Example: with max_row_num 2, seven entries and isMore false, 7 > 4, so the first 3
        // entries are kept and the "more" cell makes 4, which fills two rows of two. With four
        // entries, or with max_row_num 0, every entry is shown.
        List<AdvancedStyleData.DataBean> listItemBean = new ArrayList<>();
        /*精选界面 并且 数量大于max_row_num*列数*/
        if (itemBean.getData() != null && itemBean.getMax_row_num() > 0 &&
                itemBean.getData().size() > itemBean.getMax_row_num() * 2 &&
                !isMore) {
            listItemBean.addAll(itemBean.getData().subList(0, itemBean.getMax_row_num() * 2 - 1));
            // The synthetic cell carries the string "more" as both its component id and its image
            // source instead of real item data.
            AdvancedStyleData.DataBean dataBean = new AdvancedStyleData.DataBean();
            dataBean.setText(context.getString(R.string.tm_find_btn_more));
            dataBean.setComponent_id("more");
            dataBean.setImg_src("more");
            listItemBean.add(dataBean);
        } else if (itemBean.getData() != null) {
            listItemBean.addAll(itemBean.getData());
        }
        // A new adapter and layout manager are built on every bind and replace whatever the reused
        // RecyclerView held before.
        DiscoverAdvancedGrid2Adapter adapter = new DiscoverAdvancedGrid2Adapter(context, listItemBean, parentPosition, getOnDiscoverAdvancedItemClickListener());
        rvGridChild.setLayoutManager(new GridLayoutManager(context, 2));
        // Nested scrolling is turned off so the inner grid does not take part in scrolling with
        // its parent.
        rvGridChild.setNestedScrollingEnabled(false);
        rvGridChild.setAdapter(adapter);
    }
}
