/*
 * Returns a class name string rather than a class, which TMNewsMainAdapter later instantiates; a
 * name listed here must therefore match a Fragment class present in the app. Every path that does
 * not return inside the switch ends in the plate page.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNoLazyPageFragment;

/**
 * Which page fragment shows a channel: a news plate (isOther 0) is a plate page; a channel of
 * another module (isOther 1) is that module's fragment, named by its typeName.
 */
public class CategoryHelper {

    public static String getFragmentName(PCategory.Category category) {
        // The null check keeps the switch from throwing on a null typeName; such a channel falls
        // through to the plate page.
        if (category.isOther == 1 && category.typeName != null) {
            // Matching is exact and case-sensitive, e.g. isOther 1 with "video" gives the video
            // list fragment, while "Video", or isOther 0 with "video", gives the plate page.
            switch (category.typeName) {
                // Several types share one class (live, radio and tv here, matrixFollow and
                // matrixRecommend below); the page can tell them apart by the type_name
                // TMNewsMainAdapter puts in its bundle.
                case "live":
                case "radio":
                case "tv":
                    return "com.pelbelio.news.mobile.live_xm.LiveListFragment";
                case "video":
                    return "com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment";
                case "waterfall_yj":
                    return "com.pelbelio.news.mobile.live_xm.video.ui.WaterFallFragment";
                case "waterfall_zj":
                    return "com.pelbelio.news.mobile.live_xm.video.ui.WaterFallRectangleFragment";
                case "matrixFollow":
                case "matrixRecommend":
                    return "com.ixnevex.matrixnum.ui.MatrixFragment";
                case "matrixShortVideo":
                    return "com.ixnevex.matrixnum.ui.ShortVideoListFragment";
                case "matrixAreaPlate":
                    return "com.ixnevex.matrixnum.ui.MediaChannelManagerFragment";
                case "matrixClassPlate":
                    return "com.ixnevex.matrixnum.ui.ClassChannelManagerFragment";
                case "matrixMap":
                    return "com.ixnevex.matrixnum.ui.AreaMapFragment";
                case "matrixMap2":
                    return "com.ixnevex.matrixnum.ui.LocationMapFragment";
                case "originalTv":
                    return "com.ixnevex.tvlive2.ui.TvShowZjFragment";
                case "originalRadio":
                    return "com.ixnevex.tvlive2.ui.RadioShowZjFragment";
                case "newPolitics":
                    return "com.example.pengpai.MainFragmentQingHai";
                case "politics":
                    return "com.example.pengpai.MainFragment";
                case "question":
                    return "com.example.pengpai.SubmitAskPoliticsFragment";
                case "burst":
                    return "org.jer.app.ui.DiscloseNoTopFragment";
                default:
                    break;
            }
        }
        return TMNewsNoLazyPageFragment.class.getName();
    }
}
