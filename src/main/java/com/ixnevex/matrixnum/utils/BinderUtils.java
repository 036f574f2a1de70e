/*
 * Registers MultiType binders on an adapter so that each row type is drawn with a layout chosen
 * from its data. Every method registers one bean class with an ordered list of binders and a
 * linker; the linker returns an index into that list, so reordering or inserting a binder changes
 * which layout each return value selects. The attention-grid binders send their update callback to
 * the static `upDataBinder` slot, which `registerCallBck` fills and `distoryCallBck` clears.
 * `getNavigateType` separately maps a content type to a label and icon pair.
 */
package com.ixnevex.matrixnum.utils;

import android.text.TextUtils;

import com.ixnevex.matrixnum.R;
import com.ixnevex.matrixnum.bean.ManusItems;
import com.ixnevex.matrixnum.bean.MatixDataBean;
import com.ixnevex.matrixnum.bean.Matrixlist;
import com.ixnevex.matrixnum.bean.MicInfos;
import com.ixnevex.matrixnum.bean.TemplateConf;
import com.ixnevex.matrixnum.binder.AdvCommunityBigBinder;
import com.ixnevex.matrixnum.binder.AdvCommunityFlipperBinder;
import com.ixnevex.matrixnum.binder.AdvertisBigBinder;
import com.ixnevex.matrixnum.binder.AdvertisFlipperBinder;
import com.ixnevex.matrixnum.binder.AttentionGridBinder;
import com.ixnevex.matrixnum.binder.Class0ImageBinder;
import com.ixnevex.matrixnum.binder.ClassAtlasBinder;
import com.ixnevex.matrixnum.binder.ClassCommunityBinder;
import com.ixnevex.matrixnum.binder.ClassImgTBinder;
import com.ixnevex.matrixnum.binder.ClassLeftBinder;
import com.ixnevex.matrixnum.binder.ClassLeftBinder2;
import com.ixnevex.matrixnum.binder.ClassLiveBinder;
import com.ixnevex.matrixnum.binder.ClassRightBinder;
import com.ixnevex.matrixnum.binder.ClassTop0ImageBinder;
import com.ixnevex.matrixnum.binder.ClassTop3ImgBinder;
import com.ixnevex.matrixnum.binder.ClassTopBigBinder;
import com.ixnevex.matrixnum.binder.ClassTopRightBinder;
import com.ixnevex.matrixnum.binder.ClassVideoBinder;
import com.ixnevex.matrixnum.binder.Community1Binder;
import com.ixnevex.matrixnum.binder.Community2Binder;
import com.ixnevex.matrixnum.binder.CommunityMoreBinder;
import com.ixnevex.matrixnum.binder.ConcernedBinder;
import com.ixnevex.matrixnum.binder.ManuscriptOneBinder;
import com.ixnevex.matrixnum.binder.ManuscriptZeroBinder;
import com.ixnevex.matrixnum.binder.MatrixBannerBinder;
import com.ixnevex.matrixnum.binder.MaxtrixClassBinder;
import com.ixnevex.matrixnum.binder.QaListBinder;
import com.ixnevex.matrixnum.binder.Round3ImgBinder;
import com.ixnevex.matrixnum.binder.RoundBigBinder;
import com.ixnevex.matrixnum.binder.RoundBigBinder2;
import com.ixnevex.matrixnum.binder.RoundLeftBinder;
import com.ixnevex.matrixnum.binder.RoundLeftBinder2;
import com.ixnevex.matrixnum.binder.RoundRightBinder;
import com.ixnevex.matrixnum.binder.RoundRightBinder2;
import com.ixnevex.matrixnum.config.callBack.BinderViewCallBack;
import com.ixnevex.matrixnum.config.callBack.MatrixAttenCallback;
import com.ixnevex.matrixnum.config.callBack.OnCommentListener;
import com.ixnevex.matrixnum.config.callBack.OnItemListener;

import me.drakeet.multitype.MultiTypeAdapter;

public class BinderUtils {
    /**
     * Single shared listener, read each time a grid binder fires `update()`. It is shared by every
     * adapter registered through `horizonBinder` and `attentionBinder`.
     */
    public static BinderUtils.UpDataBinder upDataBinder;

    public static void matrixBinder(MultiTypeAdapter multiTypeAdapter, BinderViewCallBack viewCallBack, final int matrixId, final int navigateState) {
        multiTypeAdapter.register(Matrixlist.class).
                to(new ClassRightBinder(viewCallBack, matrixId), new ClassImgTBinder(viewCallBack, matrixId),
                        new ClassVideoBinder(viewCallBack, matrixId), new ClassLiveBinder(viewCallBack, matrixId),
                        new ClassAtlasBinder(viewCallBack, matrixId),
                        new QaListBinder(viewCallBack, matrixId, navigateState), new Class0ImageBinder(viewCallBack, matrixId),
                        new AdvertisBigBinder(), new AdvertisFlipperBinder(), new ClassCommunityBinder(viewCallBack, matrixId)
                )
                .withLinker((index, matixInfo) -> {
                    // The ad check comes first, so an ad row uses an ad binder whatever its type:
                    // a "SLIDE" ad gets 8 (AdvertisFlipperBinder) and any other ad gets 7
                    // (AdvertisBigBinder). For type 1, "a.jpg" gives 0 (ClassRightBinder),
                    // "a.jpg,b.jpg" gives 1 (ClassImgTBinder), and an empty thumbnail gives 6.
                    // Types 4, 10, 2, 11 and 12 give 2, 3, 4, 5 and 9. Any other type falls back
                    // to 6 (Class0ImageBinder).
                    return  matixInfo.isAdv == 1 ? ("SLIDE".equals(matixInfo.style) ? 8 : 7) //banner
                            : matixInfo.type == 1 ? (!TextUtils.isEmpty(matixInfo.thumbnail) ? (matixInfo.thumbnail.split(",").length == 1 ? 0 : 1) : 6)  //无图 1个图 多图
                            : matixInfo.type == 4 ? 2 //视屏
                            : matixInfo.type == 10 ? 3 //拍客
                            : matixInfo.type == 2 ? 4 //图集
                            : matixInfo.type == 11 ? 5 //问答
                            : matixInfo.type == 12 ? 9 : 6;
                });
    }


    public static void matrixBinderMediaForGrasslandRecommend(MultiTypeAdapter adapter) {
        adapter.register(Matrixlist.class).to(new ClassLeftBinder2(), new ClassTop0ImageBinder(), new ClassTop3ImgBinder(),
                new ClassTopRightBinder(), new ClassTopBigBinder(), new AdvertisBigBinder(), new AdvertisFlipperBinder(),
                new RoundLeftBinder2(), new RoundRightBinder2(), new Round3ImgBinder(), new RoundBigBinder2())
                .withLinker(((position, matrixlist) -> {
                    // `templateConf` is null-checked before its style is read. The styles tested
                    // lead to 0, 7 and 10 only, so the rows use ClassLeftBinder2, RoundLeftBinder2
                    // or RoundBigBinder2.
                    TemplateConf templateConf = matrixlist.templateConf;
                    return matrixlist.templateConf == null ? 0 : ("news_list".equals(templateConf.style) ? 0
                            : "round_left_43".equals(templateConf.style) ? 7
                            : "round_big_169".equals(templateConf.style) ? 10 : 0);
                }));

    }

    public static void matrixBinderMedia(MultiTypeAdapter adapter) {
        adapter.register(Matrixlist.class).to(new ClassLeftBinder(), new ClassTop0ImageBinder(), new ClassTop3ImgBinder(),
                new ClassTopRightBinder(), new ClassTopBigBinder(), new AdvertisBigBinder(), new AdvertisFlipperBinder(),
                new RoundLeftBinder(), new RoundRightBinder(), new Round3ImgBinder(), new RoundBigBinder())
                .withLinker(((position, matrixlist) -> {
                    // Ads take 6 (flipper) or 5 (big). A row with no thumbnail or no templateConf
                    // takes 1 (ClassTop0ImageBinder), and this check also keeps the later `split`
                    // and style reads off null values. For several images, the news styles give 2
                    // (ClassTop3ImgBinder) and the round styles give 9 (Round3ImgBinder). For a
                    // single image, each style has its own binder. For example, "round_right_43"
                    // gives 8 (RoundRightBinder), and an unknown style gives 0 (ClassLeftBinder).
                    return matrixlist.isAdv == 1 ? ("SLIDE".equals(matrixlist.style) ? 6 : 5)
                            : TextUtils.isEmpty(matrixlist.thumbnail) || matrixlist.templateConf == null ? 1
                            : (matrixlist.thumbnail.split(",").length > 1 ? (
                            //多图
                            "news_list".equals(matrixlist.templateConf.style) ? 2
                                    : "news_right_img".equals(matrixlist.templateConf.style) ? 2
                                    : "news_big_img".equals(matrixlist.templateConf.style) ? 2
                                    : "round_left_43".equals(matrixlist.templateConf.style) ? 9
                                    : "round_right_43".equals(matrixlist.templateConf.style) ? 9
                                    : "round_big_169".equals(matrixlist.templateConf.style) ? 9 : 0)
                            //单图
                            : ("news_list".equals(matrixlist.templateConf.style) ? 0
                            : "news_right_img".equals(matrixlist.templateConf.style) ? 3
                            : "news_big_img".equals(matrixlist.templateConf.style) ? 4
                            : "round_left_43".equals(matrixlist.templateConf.style) ? 7
                            : "round_right_43".equals(matrixlist.templateConf.style) ? 8
                            : "round_big_169".equals(matrixlist.templateConf.style) ? 10 : 0));
                }));

    }



    public static void matrixBinderManuscript(MultiTypeAdapter multiTypeAdapter, OnItemListener onItemListener) {
        multiTypeAdapter.register(ManusItems.class).
                to(new ManuscriptOneBinder(onItemListener), new ManuscriptZeroBinder(onItemListener))
                .withLinker((index, report) -> {
                    // A manuscript with an image uses ManuscriptOneBinder (0); a null or empty
                    // `img` uses ManuscriptZeroBinder (1).
                    return !TextUtils.isEmpty(report.img) ? 0 : 1;
                });
    }


    public static void horizonBinder(MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(MatixDataBean.class).
                to(new AttentionGridBinder(new MatrixAttenCallback() {
                    @Override
                    public void update() {
                        // The static slot is read when the callback fires, not when the binder is
                        // registered. So the listener registered most recently receives it, and
                        // after `distoryCallBck` the call does nothing.
                        if (upDataBinder != null) {
                            upDataBinder.updata();
                        }
                    }
                }, 0),
                        new MatrixBannerBinder(),
                        new MaxtrixClassBinder())
                .withLinker((index, matixInfo) -> {
                    // "banner" gives 1 (MatrixBannerBinder) and "field" gives 2
                    // (MaxtrixClassBinder). "recommend" and every other style give 0, the
                    // attention grid built with flag 0.
                    return ("banner".equals(matixInfo.templateConf.style)) ? 1 :
                          ("field".equals(matixInfo.templateConf.style)) ? 2 :
                          ("recommend".equals(matixInfo.templateConf.style)) ? 0 : 0;
                });
    }

    public static void attentionBinder(MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(MatixDataBean.class).
                to(new AttentionGridBinder(new MatrixAttenCallback() {
                    @Override
                    public void update() {
                        // Same forwarding as in `horizonBinder`; this grid is built with flag 1
                        // instead of 0.
                        if (upDataBinder != null) {
                            upDataBinder.updata();
                        }
                    }
                }, 1), new ConcernedBinder())
                .withLinker((index, matixInfo) -> {
                    // "follow" gives 1 (ConcernedBinder); "everyone" and any other style give 0
                    // (AttentionGridBinder).
                    return ("everyone".equals(matixInfo.templateConf.style)) ? 0 :
                            ("follow".equals(matixInfo.templateConf.style)) ? 1 : 0;
                });
    }

    public static void registerCommunityBinder(MultiTypeAdapter multiTypeAdapter, OnCommentListener listener) {
        multiTypeAdapter.register(MicInfos.class).to(new Community1Binder(listener), new Community2Binder(listener),
                new CommunityMoreBinder(listener), new AdvCommunityBigBinder(), new AdvCommunityFlipperBinder())
                .withLinker((index, matrixInfo) -> {
                    // Ads pick 4 for "SLIDE" and 3 otherwise. Other rows are chosen by image
                    // count. "a,b" splits into 2 and gives 1 (Community2Binder); "a,b,c" gives 2
                    // (CommunityMoreBinder); "a" or "" splits into 1 and gives 0
                    // (Community1Binder).
                    return matrixInfo.isAdv == 1 ? ("SLIDE".equals(matrixInfo.style) ? 4 : 3) :
                             matrixInfo.img.split(",").length == 2 ? 1 : (matrixInfo.img.split(",").length >= 3 ? 2 : 0);
                });
    }


    /**
     * Holds one listener only; a later registration replaces the earlier one.
     */
    public static void registerCallBck(BinderUtils.UpDataBinder upDataBinder1) {
        upDataBinder = upDataBinder1;
    }

    /**
     * Clears the slot, so later grid updates are dropped instead of reaching a stale listener.
     */
    public static void distoryCallBck() {
        upDataBinder = null;
    }


    public interface UpDataBinder {
        void updata();
    }

    /**
     * Label text and drawable resource id for a content type's navigation badge.
     */
    public static class Type {
        public int resId;
        public String name;

        Type(String name, int resId) {
            this.resId = resId;
            this.name = name;
        }
    }

    public static Type getNavigateType(Matrixlist matixInfo) {
        // Types 4, 10, 2 and 11 each get a new Type on every call. Any other type returns null,
        // which callers must handle.
        return   matixInfo.type == 4 ? new Type("视频", R.mipmap.matrix_item_type_shipin) //视频
                : matixInfo.type == 10 ? new Type("拍客", R.mipmap.matrix_item_type_paike) //拍客
                : matixInfo.type == 2 ? new Type("图集", R.mipmap.matrix_item_type_tuji) //图集
                : matixInfo.type == 11 ? new Type("问答", R.mipmap.matrix_item_type_wenda) : null;
    }
}
