/*
 * Turns a VideoPlate into an image carousel that rotates on its own. Each bind rebuilds three
 * matching lists in the holder from the plate's videoItemList: image sources, titles, and the item
 * behind each page. Ad entries without ad data are skipped. The lists are then handed to the
 * Banner, which is started. The click and page-change listeners are set once in the holder
 * constructor and look up pages by index in pageItems, so the three lists must have the same
 * length and order. The banner's height is set once, from its width, on its first pre-draw.
 */
package com.pelbelio.news.mobile.live_xm.video.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.live_xm.R;
import com.pelbelio.news.mobile.live_xm.audio.ui.AudioDetailsActivity;
import com.pelbelio.news.mobile.live_xm.common.GSEventManager;
import com.pelbelio.news.mobile.live_xm.pojo.VideoAdResp;
import com.pelbelio.news.mobile.live_xm.pojo.VideoItem;
import com.pelbelio.news.mobile.live_xm.pojo.VideoPlateResult;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelbelio.news.mobile.live_xm.video.utils.VideoUtils;
import com.pelbelio.news.mobile.live_xm.view.ExternalH5Activity;
import com.xw.banner.Banner;
import com.xw.banner.TitleData;
import com.xw.banner.Transformer;
import com.xw.banner.listener.OnBannerListener;
import com.xw.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class VideoBannerBinder extends ItemViewBinder<VideoPlateResult.VideoPlate, VideoBannerBinder.BannerViewHolder> {
    @NonNull
    @Override
    protected BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_banner, parent, false);
        BannerViewHolder holder = new BannerViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull VideoPlateResult.VideoPlate item) {
        // Setting plate lets onPageSelected start reporting pages.
        holder.plate = item;
        // The holder's lists are reused across binds and cleared first, so a recycled holder keeps
        // no pages from an earlier plate.
        holder.imageList.clear();
        holder.titleList.clear();
        holder.pageItems.clear();
        for (int i = 0; i < item.videoItemList.size(); i++) {
            // Ad pages use the first ad's image, name and tag; non-ad pages use the item's own
            // image and title.
            if (item.videoItemList.get(i).getIs_adv() == 1) { // ad
                // An ad without ad data adds no page, so page numbers can fall behind list
                // indexes, e.g. [video, empty ad, video] gives pages 0 and 1 for entries 0 and 2.
                if (item.videoItemList.get(i).getAdRespList() != null && !item.videoItemList.get(i).getAdRespList().isEmpty()) {
                    VideoAdResp adResp = (VideoAdResp) item.videoItemList.get(i).getAdRespList().get(0);
                    holder.imageList.add(adResp.getResource_url());
                    holder.titleList.add(new TitleData(adResp.getName(), 1, adResp.getTag()));
                    holder.pageItems.add(item.videoItemList.get(i));
                }
            } else {
                holder.imageList.add(item.videoItemList.get(i).getVideo_img());
                holder.titleList.add(new TitleData(item.videoItemList.get(i).getVideo_title()));
                holder.pageItems.add(item.videoItemList.get(i));
            }
            // Reports every entry, including skipped ads, and onPageSelected reports again as
            // pages come into view.
            VideoUtils.trackShow(item.videoItemList.get(i).getVideo_id(), "视频");
        }
        // Images and titles are set before start so the banner starts with this plate's pages.
        holder.mBanner.setImages(holder.imageList);
        holder.mBanner.setBannerTitles(holder.titleList);
        holder.mBanner.start();
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        VideoPlateResult.VideoPlate plate;
        /**
         * imageList, titleList and pageItems are filled together, one entry per page.
         */
        List<String> imageList = new ArrayList<>();
        List<TitleData> titleList = new ArrayList<>();
        List<VideoItem> pageItems = new ArrayList<>();
        Banner mBanner;
        LinearLayout linear_banner;

        public BannerViewHolder(final View itemView) {
            super(itemView);
            mBanner = (Banner) itemView.findViewById(R.id.banner);
            linear_banner = itemView.findViewById(R.id.linear_banner);
            ViewTreeObserver observer
                    = linear_banner.getViewTreeObserver();
            // Runs before the first draw, when linear_banner already has a measured width.
            observer.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed on its first call, so the height is set only once per
                            // holder.
                            linear_banner
                                    .getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            ViewGroup.LayoutParams params = linear_banner.getLayoutParams();
                            // The int cast truncates, e.g. a width of 1080 gives 1080 / 1.77 =
                            // 610.17, so the height is 610.
                            params.height = (int) (linear_banner.getWidth() / 1.77);
                            linear_banner.setLayoutParams(params);
                            if (observer.isAlive()) {
                                observer.removeOnDrawListener(this::onPreDraw);
                            }
                            // Returning true lets the current draw go ahead.
                            return true;
                        }
                    });
            //设置banner样式
            mBanner.setBannerStyle(5);
            //设置图片加载器
            mBanner.setImageLoader(new GlideImageLoader());
            //设置banner动画效果
            mBanner.setBannerAnimation(Transformer.Default);
            //设置轮播时间
            mBanner.setDelayTime(2000);
            //设置指示器位置（当banner模式中有指示器时）
            mBanner.setIndicatorGravity(7);

            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The banner position indexes pageItems, which holds the item behind each page.
                    VideoItem videoItem = pageItems.get(position);
                    Context context = itemView.getContext();
                    // The ad check comes before the type checks. pageItems only holds ads whose
                    // list is non-empty, so get(0) has an entry.
                    if (videoItem.getIs_adv() == 1) {
                        VideoAdResp adResp = (VideoAdResp) videoItem.getAdRespList().get(0);
                        Intent intent = new Intent(context, ExternalH5Activity.class);
                        intent.putExtra("h5_url", adResp.getExternal_url());
                        context.startActivity(intent);
                    } else if (videoItem.getType() == 1) {
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("detail", videoItem);
                        intent.putExtra("video_id", videoItem.getVideo_id());
                        context.startActivity(intent);
                    } else if (videoItem.getType() == 2) {
                        Intent audioIntent = new Intent(context, AudioDetailsActivity.class);
                        audioIntent.putExtra("detail", videoItem);
                        audioIntent.putExtra("moduleName", "音频");
                        audioIntent.putExtra("video_id", videoItem.getVideo_id());
                        context.startActivity(audioIntent);
                    }
                    // Recorded for every page tapped, ads included.
                    GSEventManager.getInstance(context).itemClickEvent(videoItem.getVideo_id(), videoItem.getVideo_title());
                }
            });
            // Only onPageSelected does anything; the other two callbacks are empty.
            mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page changes before the first bind are ignored. The position indexes
                    // pageItems, and positions past its end are not tracked.
                    if (plate == null)
                        return;
                    if (position < pageItems.size()) {
                        VideoUtils.trackShow(pageItems.get(position).getVideo_id(), "视频");
                    }
                }
            });
        }


    }

    /**
     * Loads whatever object was placed in imageList, here the image URL strings, straight into the
     * banner's ImageView with no extra options.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
