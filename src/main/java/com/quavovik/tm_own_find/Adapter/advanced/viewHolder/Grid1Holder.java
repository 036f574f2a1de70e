/*
 * Binds one AdvancedStyleData section as an optional title above a nested grid RecyclerView. With
 * the new-UI flag the text title is always shown with a fixed icon and card styling. Otherwise
 * title_type 1 shows a text title and title_type 2 loads an image title capped at 32 dp high. The
 * section's beans, cut to max_row_num rows plus a synthetic "more" cell unless this is the more
 * page, go to a new DiscoverAdvancedGrid1Adapter. That adapter uses row_num columns and this
 * holder's position as its parent position.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelnelix.ventures.tools.TMDensity;
import com.quavovik.tm_own_find.Adapter.advanced.DiscoverAdvancedGrid1Adapter;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.config.TMUCConstant;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;

import java.util.ArrayList;
import java.util.List;

public class Grid1Holder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;
    private final boolean isMore;   //是否是更多页面的数据
    public Grid1Holder(Context context,View itemView,boolean isMore) {
        super(itemView);
        this.context=context;
        this.isMore=isMore;
    }

    @Override
    public void convert(View view, final int position, final AdvancedStyleData item) {
        TextView tv_type_name=view.findViewById(R.id.tv_type_name);
        ImageView iv_type_name=view.findViewById(R.id.iv_type_name);
        RecyclerView rv_grid_child=view.findViewById(R.id.rv_grid_child);
        LinearLayout llGridContent=view.findViewById(R.id.ll_grid_content);
        LinearLayout ll_second_title=view.findViewById(R.id.ll_second_title);

        // Both titles are hidden first so a recycled holder can't show a title left from an
        // earlier section.
        tv_type_name.setVisibility(View.GONE);
        iv_type_name.setVisibility(View.GONE);

        //新UI
        if(TMUCConstant.IS_ENABLE_NEW_UI){
            tv_type_name.setVisibility(View.VISIBLE);
            iv_type_name.setVisibility(View.VISIBLE);

            tv_type_name.setText(item.getTitle_text());  //标题
            iv_type_name.setImageResource(R.drawable.new_ui_ic_second_category_title);

            //标题文本设置
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_type_name.getLayoutParams();
            layoutParams.leftMargin = TMDensity.dipToPx(context,10);  //文本标题左边距

            //二级标题边距
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)ll_second_title.getLayoutParams();
            // Clears the second-title row's side margins so it spans the full width in the new UI.
            layoutParams2.leftMargin =  0;
            layoutParams2.rightMargin =  0;

            //gridView布局设置
            llGridContent.setBackgroundColor(context.getResources().getColor(R.color.translucent));  //背景设置成透明
            // The card background moves from the outer container, made transparent, onto the grid
            // itself, with 10 dp of top padding.
            rv_grid_child.setBackgroundResource(R.drawable.shape_find_card_bg);  //设置卡片背景
            rv_grid_child.setPadding(0, TMDensity.dipToPx(context,10),0,0); //顶边距
            tv_type_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,15); //标题字体大小
            tv_type_name.setTextColor(context.getResources().getColor(R.color.find_color_3D3D59)); //标题文字颜色

        }else {
            // Text is shown only for title_type 1 with non-empty text; any other combination
            // leaves both title views hidden.
            if(item.getTitle_type()==1&&!TextUtils.isEmpty(item.getTitle_text())){ //设置过显示标题才显示
                tv_type_name.setVisibility(View.VISIBLE);
                tv_type_name.setText(item.getTitle_text());
            } else if (item.getTitle_type()==2&&!TextUtils.isEmpty(item.getTitle_img())){ //图片标题
                iv_type_name.setVisibility(View.VISIBLE);
                // The tag records which URL this view currently wants, so the asynchronous
                // callback below can tell whether it is still relevant.
                iv_type_name.setTag(item.getTitle_img());
                // submit() loads into no view target; the listener puts the drawable into the view
                // by hand.
                Glide.with(context).load(item.getTitle_img()).addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // post runs the update on the main thread through the view's message
                        // queue.
                        iv_type_name.post(() -> {
                        // If the holder was rebound to another title URL before this load
                        // finished, the tag no longer matches and the stale drawable is dropped.
                        if (!model.equals(iv_type_name.getTag())) return;
                        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) iv_type_name.getLayoutParams();
                        int height = TMDensity.dipToPx(context, 32);
                        // The layout height is capped at 32 dp only when the image is taller than
                        // that; shorter images keep the existing height.
                        if (resource.getIntrinsicHeight() > height){
                            para.height = height;
                        }
                        iv_type_name.setImageDrawable(resource);
                        });
                        // Returning false leaves Glide's normal completion handling in place.
                        return false;
                    }
                }).submit();
            }
        }

        //判断是否是更多页面的数据
        List<AdvancedStyleData.DataBean> moreDataBeans=new ArrayList<>();

        // Example with row_num 4, max_row_num 2 and 10 beans: 10 > 8, so beans 0–6 plus a "more"
        // cell make exactly two full rows. With 8 beans, or isMore true, or max_row_num 0 or less,
        // every bean is shown.
        if(!isMore&&item.getData()!=null&&item.getMax_row_num()>0&&item.getData().size() > item.getMax_row_num()*item.getRow_num()) {

            //更多按钮
            moreDataBeans.addAll(item.getData().subList(0,item.getMax_row_num()*item.getRow_num()-1));
            AdvancedStyleData.DataBean dataBean = new AdvancedStyleData.DataBean();
            dataBean.setText(context.getString(R.string.tm_find_btn_more));
            // component_id and img_src are both "more"; DiscoverAdvancedGrid1Adapter checks
            // img_src to show the bundled drawable.
            dataBean.setComponent_id("more");
            dataBean.setImg_src("more");
            moreDataBeans.add(dataBean);

        }else if(item.getData()!=null){
            moreDataBeans.addAll(item.getData());
        }

        //gridView
        DiscoverAdvancedGrid1Adapter gridVh1Adapter = new DiscoverAdvancedGrid1Adapter(context, moreDataBeans,position,item.getRow_num(),getOnDiscoverAdvancedItemClickListener());
        // row_num is the span count and must be at least 1 for GridLayoutManager.
        rv_grid_child.setLayoutManager(new GridLayoutManager(context,item.getRow_num()));
        // Drops one item decoration left on the recycled grid from a previous bind, if there is
        // one.
        if(rv_grid_child.getItemDecorationCount()>0){
            rv_grid_child.removeItemDecorationAt(0);
        }
        //禁用嵌套滑动
        rv_grid_child.setNestedScrollingEnabled(false);
        // A fresh adapter is set on every bind, replacing whatever cells the recycled grid showed
        // before.
        rv_grid_child.setAdapter(gridVh1Adapter);

    }

}
