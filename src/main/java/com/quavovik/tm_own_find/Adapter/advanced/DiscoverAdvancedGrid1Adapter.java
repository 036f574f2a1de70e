/*
 * Binds a list of DataBean entries to grid cells from item_advanced_grid_style_1, used as the
 * inner adapter of a grid section. Each GridHolder gets the number of columns per row (rowNum). On
 * each bind the adapter passes the holder the enclosing section's position and the click listener,
 * then calls convert. convert sets the cell's margins and text style by the current language,
 * picks Glide options by the new-UI flag, and shows either a local "more" drawable or a loaded
 * image. The static helpers build a random "#rrggbb" colour string from six random hex digits.
 */
package com.quavovik.tm_own_find.Adapter.advanced;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.widget.style.TMTextSizeStyle;
import com.pelnelix.ventures.widget.textview.TMTextView;
import com.quavovik.tm_own_find.Adapter.advanced.viewHolder.BaseViewHolder;
import com.quavovik.tm_own_find.Listener.OnDiscoverAdvancedItemClickListener;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.config.TMUCConstant;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.List;
import java.util.Random;

public class DiscoverAdvancedGrid1Adapter extends RecyclerView.Adapter<BaseViewHolder<AdvancedStyleData.DataBean>> {
    private final List<AdvancedStyleData.DataBean> dataBeanList;
    private final Context context;
    private final OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener;
    /**
     * Position of the outer row that owns this grid, forwarded unchanged to every holder on bind.
     */
    private final int parentPosition;
    /**
     * Columns per grid row; the holder uses it to find the left-most and right-most cell of each
     * row.
     */
    private final int rowNum;

    public DiscoverAdvancedGrid1Adapter(Context context, List<AdvancedStyleData.DataBean> dataBeanList, int parentPosition,int rowNum, OnDiscoverAdvancedItemClickListener onDiscoverAdvancedItemClickListener){
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.parentPosition=parentPosition;
        this.rowNum=rowNum;
        this.onDiscoverAdvancedItemClickListener = onDiscoverAdvancedItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<AdvancedStyleData.DataBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // rowNum and the current item count go to the holder at creation.
        return new GridHolder(context,LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_advanced_grid_style_1, parent,false),rowNum, getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Set before convert so the holder knows which outer section it belongs to when a cell is
        // reported.
        holder.setParentPosition(parentPosition);
        holder.setOnDiscoverAdvancedItemClickListener(onDiscoverAdvancedItemClickListener);
        holder.convert(holder.itemView, position, dataBeanList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }



    public static class GridHolder extends BaseViewHolder<AdvancedStyleData.DataBean> {
        private final Context context;
        private final int rowNum;
        private final int itemCount;

        public GridHolder(Context context, View itemView, int rowNum, int itemCount) {
            super(itemView);
            this.context=context;
            this.rowNum=rowNum;
            this.itemCount=itemCount;
        }

        @Override
        public void convert(View view, int position, final AdvancedStyleData.DataBean discoverModel) {
            super.convert(view, position, discoverModel);
            ImageView imgView = view.findViewById(R.id.iv_menu);
            TMTextView tv_menu_name = view.findViewById(R.id.tv_menu_name);

            RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)view.getLayoutParams();
            // Every cell gets a 16 dp bottom gap, including cells on the last row.
            layoutParams.bottomMargin=CommonUtil.dip2px(context,16);  //底边距

            // The "bo" branch needs TMConstant.CURRENT_LANGUAGE to be non-null, because equals is
            // called on it. Labels are kept to one line, cut with an ellipsis, drawn at the T2
            // size, and the cell gets horizontal margins.
            if (TMConstant.CURRENT_LANGUAGE.equals("bo")){ //藏语
                tv_menu_name.setMaxLines(1);
                tv_menu_name.setMaxEms(40);
                tv_menu_name.setEllipsize(TextUtils.TruncateAt.END);

                tv_menu_name.setTextSizeStyle(TMTextSizeStyle.T2);
                //设置左右边距 居中对齐
                if ((position+1)%rowNum==1){ //多图中间每行最左边
                    layoutParams.leftMargin = TMDensity.dipToPx(context,6);
                    layoutParams.rightMargin = TMDensity.dipToPx(context,3);
                }else if ((position+1)%rowNum==0){ //多图中间每行最右边
                    layoutParams.leftMargin = TMDensity.dipToPx(context,3);
                    layoutParams.rightMargin = TMDensity.dipToPx(context,6);
                }else {
                    layoutParams.leftMargin = TMDensity.dipToPx(context,3);
                    layoutParams.rightMargin = TMDensity.dipToPx(context,3);
                }

            }else {
                // Other languages allow up to two lines with a 4-em width limit at the T3 size;
                // the margins are not touched here.
                tv_menu_name.setMaxLines(2);
                tv_menu_name.setMaxEms(4);
                tv_menu_name.setTextSizeStyle(TMTextSizeStyle.T3);
            }


            // Base options: full disk caching, memory cache kept, ARGB_8888 decoding.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .format(DecodeFormat.PREFER_ARGB_8888);

            //新UI
            if(TMUCConstant.IS_ENABLE_NEW_UI){
                // The new UI rebuilds the options with CenterCrop followed by 8 dp RoundedCorners,
                // so the image is cropped to the view before its corners are rounded.
                requestOptions = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(TMDensity.dipToPx(context,8))));
                tv_menu_name.setTextColor(context.getResources().getColor(R.color.find_color_0B0B2F));
            }

            // "more" in img_src is the marker Grid1Holder puts on its synthetic last cell. That
            // cell shows a bundled drawable instead of a network load. getImg_src must not be null
            // here.
            if(discoverModel.getImg_src().equals("more")){ //更多按钮
                imgView.setImageResource(R.drawable.find_default_more_advanced);
            }else {
                Glide.with(context)
                        .load(CommonUtil.transferUrl(discoverModel.getImg_src()))
                        .apply(requestOptions)
                        .into(imgView);
            }
            // Turns the two-character sequence backslash-n from the data into a real line break,
            // so server text can split a label over lines.
            tv_menu_name.setText(discoverModel.getText().replace("\\n","\n"));
        }
    }

    /**
     * 获取随机颜色
     */
    public static String getRanDomColor()
    {
        // Appends six random lowercase hex digits after "#", for example "#0a9f3c".
        StringBuilder color = new StringBuilder("#");
        String been;
        // 每次取一位随机十六进制字符，拼成color字符串
        for (int i = 0; i < 6; i++) {
            been = getRandomBeen();
            color.append(been);
        }
        return String.valueOf(color);
    }

    /**
     * 随机生成一位十六进制字符
     */
    public static String getRandomBeen()
    {
        String been;
        // getRandom(16) returns 0–15. Values 0–9 become their digit, 10–15 map to "a"–"f", and the
        // default case is never reached.
        int six = getRandom(16);
        if (six > 9) {
            switch (six) {
                case 10:
                    been = "a";
                    break;
                case 11:
                    been = "b";
                    break;
                case 12:
                    been = "c";
                    break;
                case 13:
                    been = "d";
                    break;
                case 14:
                    been = "e";
                    break;
                case 15:
                    been = "f";
                    break;
                default:
                    been = "";
                    break;
            }
        }else {
            been = String.valueOf(six);
        }
        return been;
    }

    public static int getRandom(int i)
    {
        // A new Random is created per call. The result is from 0 to i-1, and i must be positive or
        // nextInt throws IllegalArgumentException.
        return new Random().nextInt(i);
    }
}
