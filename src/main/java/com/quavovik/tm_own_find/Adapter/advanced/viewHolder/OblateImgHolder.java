/*
 * Shows up to ten entries in a looping ViewPager of rounded images. Two parallel lists are built,
 * one of URLs and one of data beans. Each list is padded with a copy of the last shown entry at
 * the front and the first entry at the end, so index i refers to the same entry in both. The pager
 * starts on index 1. When scrolling settles on a padding page, it jumps without animation to the
 * matching real page, which makes the carousel wrap around.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tools.TMDensity;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OblateImgHolder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;

    public OblateImgHolder(Context context, View view) {
        super(view);
        this.context = context;
    }

    @Override
    public void convert(View view, int parentPosition, AdvancedStyleData itemBean) {
        ViewPager vPOblateImg = view.findViewById(R.id.vpOblateImg);

        List<AdvancedStyleData.DataBean> itemMain = itemBean.getData();
        // With no entries, no pager adapter or listener is set and the root view is made
        // non-clickable.
        if (itemMain == null || itemMain.isEmpty()) {
            view.setClickable(false);
            return;
        }

        List<String> itemImages = new ArrayList<>();
        for (int i = 0; i < itemMain.size(); i++) {
            // Only the first ten URLs are copied. Later entries are skipped.
            if (i < 10) {
                itemImages.add(itemMain.get(i).getImg_src());
            }
        }
        itemImages.add(itemMain.get(0).getImg_src());
        // A size of 11 means ten entries plus the tail copy, so the front pad is entry 9, the last
        // one shown. Otherwise it is the list's last entry. Example: A, B, C give [C, A, B, C, A].
        // Fifteen entries give J, A through J, A, which is 12 pages.
        if (itemImages.size() == 11) {
            itemImages.add(0, itemMain.get(9).getImg_src());
        } else {
            itemImages.add(0, itemMain.get(itemMain.size()-1).getImg_src());
        }

        // The beans get exactly the same padding, so a tap at any pager index returns the entry
        // whose image is shown there.
        final List<AdvancedStyleData.DataBean> tempDiscoverModelItem = new ArrayList<>();
        if (itemMain.size() <= 10) {
            tempDiscoverModelItem.addAll(itemMain);
        } else {
            for (int i = 0 ; i< 10; i++) {
                tempDiscoverModelItem.add(itemMain.get(i));
            }
        }
        tempDiscoverModelItem.add(itemMain.get(0));
        if (tempDiscoverModelItem.size() == 11) {
            tempDiscoverModelItem.add(0, itemMain.get(9));
        } else {
            tempDiscoverModelItem.add(0, itemMain.get(itemMain.size()-1));
        }

        // Keeping 11 pages on each side alive means that, with at most 12 pages, no page is
        // destroyed once created.
        vPOblateImg.setOffscreenPageLimit(11);
        vPOblateImg.setPageMargin(TMDensity.dipToPx(context, 8));

        vPOblateImg.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return itemImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                // The image is cropped to the view before the 33dp corners are rounded, so the
                // corners follow the cropped edges.
                RequestOptions requestOptions = new RequestOptions().transform(
                        new MultiTransformation<>(new CenterCrop(), new RoundedCorners(TMDensity.dipToPx(context, 33)))
                );
                ImageView imageView = new ImageView(context);
                String imgUrl = CommonUtil.transferUrl(itemImages.get(position));
                Glide.with(context)
                        .load(imgUrl)
                        .apply(requestOptions)
                        .into(imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                imageView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getOnDiscoverAdvancedItemClickListener() != null) {
                            // The position captured here belongs to this page, so a padding page
                            // reports the same bean as the real page it copies.
                            getOnDiscoverAdvancedItemClickListener().onItemClick(tempDiscoverModelItem.get(position), getParentPosition());
                        }
                    }
                });

                container.addView(imageView);
                return imageView;
            }
        });

        vPOblateImg.setCurrentItem(1, false);
        // Earlier listeners are cleared so a reused pager does not keep one that refers to the
        // lists of a previous bind.
        vPOblateImg.clearOnPageChangeListeners();
        vPOblateImg.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 1 to match the setCurrentItem(1) call made before this listener was added.
            int currentPosition = 1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 滑动回调
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 不同状态的回调
                // 0：空闲状态, 1：正在拖动, 2：自动滑向目标页
                if(state == 0) {
                    if (currentPosition == 0) {
                        vPOblateImg.setCurrentItem(itemImages.size() - 2, false);
                    } else if (currentPosition == itemImages.size() - 1) {
                        vPOblateImg.setCurrentItem(1, false);
                    }
                }
            }
        });
        view.setClickable(false);
    }
}
