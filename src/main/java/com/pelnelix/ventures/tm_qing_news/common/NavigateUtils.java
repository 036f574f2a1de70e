/*
 * Routes a tapped feed item, banner, ad or recommendation to the screen that shows it, and
 * supplies the small label and icon drawn beside such items. navigate dispatches first on the
 * item's URL scheme and falls back to its numeric type and module names only when the URL is
 * empty; every branch ends in one of the navigate2 helpers. Video, audio, live and matrix screens
 * are reached only by class name, so those helpers look up a static starter method through
 * reflection and show a failure toast when it cannot be found or throws. The class holds no state;
 * every method is static and needs a Context able to start activities.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.AdvertisResp;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.LiveModuleInfo;
import com.pelnelix.ventures.tm_qing_news.pojo.RecommendInfo;
import com.pelnelix.ventures.tm_qing_news.pojo.WXAppResp;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsPhotosActivity;
import com.pelnelix.ventures.tm_qing_news.web.AdvertiseH5Activity;
import com.pelnelix.ventures.tm_qing_news.web.H5Activity;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONObject;

public class NavigateUtils {

    /**
     * Opens the screen for one feed item. The click is recorded before any routing, so it is
     * counted even when no branch matches or the launch fails. A non-empty url always ends the
     * method after its scheme branch, so type and moduleName are read only when url is empty; a
     * url that is neither tm:, http nor wx: opens nothing.
     */
    public static void navigate(Context context, Information information) {
        // A null item is logged and ignored rather than thrown, so callers may pass unchecked list
        // entries.
        if(information == null) {
            LogUtils.e("navigate", "navigate information is null");
            return;
        }
        GSEventManager.getInstance(context).itemClickEvent(information.informationId, information.informationTitle);
        // The moduleType check wins over everything else, including a non-empty url, and opens the
        // video player keyed by informationId rather than used_id.
        if(!TextUtils.isEmpty(information.moduleType) && "fcvideo".equals(information.moduleType)) {
            navigate2Video(context, information.informationId);
            return;
        }else if(!TextUtils.isEmpty(information.url)){
            // startsWith is tested before the contains checks, so a tm: link that also holds
            // "http" or "wx:" still takes this branch.
            if (information.url.startsWith("tm:")) {
                // 自行跳转
                String json = information.url.replace("tm:", "");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // android_src must name a class that is an Activity; android_params is
                    // forwarded unparsed as the json_parameter string extra.
                    Class launchClass = Class.forName(jsonObject.optString("android_src"));
                    Intent intent = new Intent(context, launchClass);
                    intent.putExtra("json_parameter", jsonObject.optString("android_params"));
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Bad JSON, an unknown class or a refused launch are only printed, so the user
                    // sees nothing happen.
                    e.printStackTrace();
                }
            } else if (information.url.contains("http")) {
                // is_reprint equal to 1 becomes the collect flag for the external page; any other
                // value, including 0, passes false.
                navigate2ExternalH5(context,
                        information.informationTitle,
                        information.intro,
                        information.url,
                        information.thumbnail,
                        information.informationId,
                        information.is_reprint == 1);
                // The footprint is written after the launch call and only for http links, tagged
                // with the fixed kind "fcinformation".
                FootprintUtils.addExtUrlFootprint(context,
                        information.informationId,
                        "fcinformation",
                        information.url);
            } else if (information.url.contains("wx:")){
                // The rest after removing "wx:" must be JSON for WXAppResp; unlike the tm: branch
                // this is not inside a try, so a Gson parse error propagates to the caller.
                String json = information.url.replace("wx:", "");
                WXAppResp resp = new Gson().fromJson(json, WXAppResp.class);
                // The listener ignores completion, error and cancel alike, so the outcome of
                // opening the mini program is not reported back.
                TMShareUtil.getInstance(context).goWXApp(resp.userName, resp.path, resp.type, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
            }
            return;
        }
        // Reached only with an empty url. type 0 routes on moduleName with used_id as target,
        // types 1 and 2 use the item's own ids, type 3 routes on bannerModuleName with
        // bannerUsedId; any other type, or an unmatched module name under type 0, opens nothing.
        if (information.type == 0) {
            if("fcvideo".equals(information.moduleName)) {
                // videoInfo.type 2 marks audio content; a missing videoInfo falls back to the
                // video player.
                if (information.videoInfo != null && information.videoInfo.type == 2) {
                    navigate2Audio(context, information.used_id);
                } else {
                    navigate2Video(context, information.used_id);
                }
            }else if("fcvideo_theme".equals(information.moduleName)) {
                // Both conditions must hold for the video album; a theme with null themeVideoInfo
                // opens the audio album whatever its show_style.
                if (information.themeVideoInfo != null && information.show_style == 2) {
                    navigate2VideoAlbum(context, information.used_id);
                } else {
                    navigate2AudioAlbum(context, information.used_id);
                }
            }else if("fcfind".equals(information.moduleName)) {
                TMNewsNavigateActivity.navigate2Service(context, information.used_id, information.informationId,information.thumbnail);
            }else if("fcinformation_theme".equals(information.moduleName)) {
                // Themes open as web pages from h5url, since url is known to be empty here.
                navigate2H5(context, information.informationTitle,
                        information.intro, information.h5url, information.thumbnail, information.informationId);
            }else if("fslive".equals(information.moduleName)) {
                // Live items need moduleInfo for its share_url and id; without it a toast says the
                // content is missing instead of launching.
                LiveModuleInfo moduleInfo = information.moduleInfo;
                if (null != moduleInfo) {
                    navigate2Live(context, moduleInfo.share_url, moduleInfo.id);
                } else {
                    ToastUtils.showToast(context, context.getResources().getString(R.string.tm_qing_news_live_content_null));
                }
            }
        } else if (information.type == 1) {
            navigate2H5(context, information.informationTitle,
                    information.intro, information.h5url, information.thumbnail, information.informationId);
        } else if (information.type == 2) {
            // The photo gallery always receives type 1, here and in the banner branch.
            navigate2Pic(context, information.informationId, 1, information.informationTitle);
        } else if (information.type == 3) {
            if("fcvideo".equals(information.bannerModuleName)) {
                if (information.videoInfo != null && information.videoInfo.type == 2) {
                    navigate2Audio(context, information.bannerUsedId);
                } else {
                    navigate2Video(context, information.bannerUsedId);
                }
            }else if("fcfind".equals(information.bannerModuleName)) {
                TMNewsNavigateActivity.navigate2Service(context, information.bannerUsedId, information.informationId,information.thumbnail);
            }else if("fcinformation".equals(information.bannerModuleName) && information.bannerUsedType == 2) {
                // The gallery is keyed by bannerUsedId while the title still comes from the banner
                // item itself.
                navigate2Pic(context, information.bannerUsedId, 1, information.informationTitle);
            }else if("fcinformation".equals(information.bannerModuleName) && information.bannerUsedType == 1) {
                navigate2H5(context, information.informationTitle,
                        information.intro, information.h5url, information.thumbnail, information.informationId);
            }else if("fcinformation_theme".equals(information.bannerModuleName)) {
                navigate2H5(context, information.informationTitle,
                        information.intro, information.h5url, information.thumbnail, information.informationId);
            }else {
                navigate2H5(context, information.informationTitle,
                        information.intro, information.h5url, information.thumbnail, information.informationId);
            }
        }
    }

    /**
     * Label text and icon resource id shown on an item to mark its kind, produced by
     * getNavigateType and getRecommendType.
     */
    public static class Type {
        public int resId;
        public String name;

        Type(String name, int resId) {
            this.resId = resId;
            this.name = name;
        }

    }

    /**
     * Mirrors the type routing in navigate to choose a badge, returning null when none applies,
     * such as type 1 pages or unmatched modules. The url field is not read here, so an item opened
     * through its link may still get a badge from its type. The argument must be non-null, as it
     * is read without a check.
     */
    public static Type getNavigateType(Information information) {
        if (information.type == 0) {
            if("fcvideo".equals(information.moduleName)) {
                      // Audio and video share one icon and differ only in label; a missing
                      // videoInfo counts as video, matching navigate.
                      if (information.videoInfo != null) {
                        if (information.videoInfo.type == 2) {
                            return new Type("音频", R.mipmap.tm_qing_news_shipin);
                        } else {
                            return new Type("视频", R.mipmap.tm_qing_news_shipin);
                        }
                } else {
                    return new Type("视频", R.mipmap.tm_qing_news_shipin);
                }
            } else if("fcinformation_theme".equals(information.moduleName)) {
                // When a theme alias is configured and the item uses one of these list styles, the
                // empty branch falls through to return null, so no theme badge is drawn; otherwise
                // the theme badge is returned.
                if(!TextUtils.isEmpty(ServerConfig.themeAlias) && ("news_list".equals(information.style) || "news_right_img".equals(information.style)
                || "news_big_img".equals(information.style) || "round_left_43".equals(information.style) || "round_right_43".equals(information.style)
                || "round_big_169".equals(information.style))) {
                } else {
                    return new Type("专题", R.mipmap.tm_qing_news_zhuanti);
                }
            }
        } else if (information.type == 2) {
            return new Type("图集", R.mipmap.tm_qing_news_tuji);
        } else if (information.type == 3) {
            if("fcvideo".equals(information.bannerModuleName)) {
                if (information.videoInfo != null) {
                    if (information.videoInfo.type == 2) {
                        return new Type("音频", R.mipmap.tm_qing_news_shipin);
                    } else {
                        return new Type("视频", R.mipmap.tm_qing_news_shipin);
                    }
                } else {
                    return new Type("视频", R.mipmap.tm_qing_news_shipin);
                }
            } else if("fcinformation".equals(information.bannerModuleName)) {
                // Information banners get a gallery badge only when bannerUsedType is 2; web page
                // banners get none.
                if(information.bannerUsedType == 2) {
                    return new Type("图集", R.mipmap.tm_qing_news_tuji);
                }
            }else if("fcinformation_theme".equals(information.bannerModuleName)) {
                return new Type("专题", R.mipmap.tm_qing_news_zhuanti);
            }
        }
        return null;
    }

    /**
     * Opens an internal web page; an empty or null url returns without launching. When desc is
     * empty the title doubles as the share description. URLs containing the ad page path go to
     * AdvertiseH5Activity with these extras; all others go through H5Activity.startH5.
     */
    public static void navigate2H5(Context context, String title, String desc, String url, String image, int infoId){
        if(TextUtils.isEmpty(url)) {
            return;
        }
        String shareDesc;
        if(!TextUtils.isEmpty(desc) && !"".equals(desc)) {
            shareDesc = desc;
        } else {
            shareDesc = title;
        }
        // contains matches the path anywhere in the url, query string included.
        if(url.contains("/web/fsad/h5.html")) {
            Intent intent = new Intent(context, AdvertiseH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("description", shareDesc);
            intent.putExtra("thumbnail", image);
            intent.putExtra("infoID", infoId);
            context.startActivity(intent);
        } else {
            H5Activity.startH5(context, title, url, shareDesc, image, infoId);
        }
    }

    /**
     * Same description fallback as navigate2H5, but with no empty-url guard and no ad page case;
     * everything is handed to startRecommendH5.
     */
    public static void navigate2RecommendH5(Context context, String title, String desc, String url, String image, int infoId) {
        String shareDesc;
        if(!TextUtils.isEmpty(desc) && !"".equals(desc)) {
            shareDesc = desc;
        } else {
            shareDesc = title;
        }
        H5Activity.startRecommendH5(context, title, url, shareDesc, image, infoId);
    }

    /**
     * External variant used for http links and ads. url must be non-null because contains is
     * called on it without a check; collect reaches only startExternalH5, so the ad page route
     * drops it.
     */
    public static void navigate2ExternalH5(Context context, String title, String desc, String url, String image, int infoId, boolean collect){
        String shareDesc;
        if(!TextUtils.isEmpty(desc) && !"".equals(desc)) {
            shareDesc = desc;
        } else {
            shareDesc = title;
        }
        if(url.contains("/web/fsad/h5.html")) {
            Intent intent = new Intent(context, AdvertiseH5Activity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("description", shareDesc);
            intent.putExtra("thumbnail", image);
            intent.putExtra("infoID", infoId);
            context.startActivity(intent);
        } else {
            H5Activity.startExternalH5(context, title, url, shareDesc, image, infoId, collect);
        }
    }

    /**
     * jumpType 0 opens external_url as an external page with infoId 0 and collect enabled, the
     * title doubling as description; jumpType 1 opens a native screen named by androidSrc; other
     * values do nothing.
     */
    public static void navigate2Ad(Context context, AdvertisResp info){
        if(info == null) {
            return;
        }
        String desc = info.getTitle();
        if(info.jumpType == 0) {
            navigate2ExternalH5(context, info.getTitle(), desc, info.getExternal_url(), info.getResource_url(), 0, true);
        } else if(info.jumpType == 1) {
            try {
                // For the navigate activity itself androidParam must be a decimal plate id: "12"
                // opens TMNewsNoLazyPageFragment with plate_id 12, while a non-numeric value
                // throws NumberFormatException, caught below.
                if("com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity".equals(info.androidSrc)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("plate_id", Integer.parseInt(info.androidParam));
                    TMNewsNavigateActivity.navigate2Fragment(context, "com.pelnelix.ventures.tm_qing_news.ui.TMNewsNoLazyPageFragment", desc, bundle);
                } else {
                    // Any class name containing "Activity" is started directly; anything else,
                    // null included, is treated as a fragment class name hosted by
                    // TMNewsNavigateActivity, with androidParam in the bundle under
                    // json_parameter.
                    if(info.androidSrc != null && info.androidSrc.contains("Activity")) {
                        Intent intent = new Intent(context, Class.forName(info.androidSrc));
                        intent.putExtra("json_parameter", info.androidParam);
                        context.startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("json_parameter", info.androidParam);
                        TMNewsNavigateActivity.navigate2Fragment(context, info.androidSrc, desc, bundle);
                    }

                }
            } catch (Exception e) {
                // Failures such as an unknown class or a bad plate id are only printed, so the ad
                // tap then does nothing visible.
                e.printStackTrace();
            }

        }
    }

    /**
     * Starts the photo gallery, passing id, type and title as extras under information_ keys.
     */
    public static void navigate2Pic(Context context, int infoId, int type, String title){
        Intent intent = new Intent(context, TMNewsPhotosActivity.class);
        intent.putExtra("information_id", infoId);
        intent.putExtra("information_type", type);
        intent.putExtra("information_title", title);
        context.startActivity(intent);
    }

    /**
     * Starts audio details through the static starter startAudioDetailsActivity(Context, int) of
     * the video module, logging each step at error level so a failed lookup can be traced in
     * logcat.
     */
    public static void navigate2Audio(Context context, int infoId) {
        try {
            Log.e("----------------->>>", "navigate2Audio");
            Class<?> audioClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Log.e("----------------->>>", "audioClass："+audioClass.getName());
            Method startMethod = audioClass.getMethod("startAudioDetailsActivity",Context.class,int.class);
            Log.e("----------------->>>", "startMethod："+startMethod.getName());
            // Method.invoke ignores its first argument when the target is static, so passing the
            // Method object there has no effect; if the target were an instance method the call
            // would throw and land in the catch.
            startMethod.invoke(startMethod,context,infoId);
            Log.e("----------------->>>", "startMethod invoke");
        } catch(Exception e) {
            // A missing class, renamed method or exception inside the target, wrapped as
            // InvocationTargetException, all end here with the generic failure toast.
            Log.e("----------------->>>", "Exception："+e.getMessage());
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same reflective pattern as navigate2Audio, calling startVideoActivity(Context, int) without
     * the step logging.
     */
    public static void navigate2Video(Context context, int infoId) {
        try {
            Class<?> videoClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startMethod = videoClass.getMethod("startVideoActivity",Context.class,int.class);
            startMethod.invoke(startMethod,context,infoId);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwards current, the ordered video id array and plateId unchanged to
     * startDy2Activity(Context, int, int[], int); getMethod needs these exact parameter types to
     * find it.
     */
    public static void navigate2DY2(Context context, int current, int[] sortedVideoIds, int plateId) {
        try {
            Class<?> videoClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startMethod = videoClass.getMethod("startDy2Activity",Context.class,int.class,int[].class,int.class);
            startMethod.invoke(startMethod,context,current,sortedVideoIds,plateId);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the audio album via startAudioActivity; navigate picks it for theme items not shown as
     * video albums.
     */
    public static void navigate2AudioAlbum(Context context, int infoId) {
        try {
            Class<?> audioClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startMethod = audioClass.getMethod("startAudioActivity",Context.class,int.class);
            startMethod.invoke(startMethod,context,infoId);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the video album via startAlbumVideoActivity, chosen in navigate when show_style is 2
     * and themeVideoInfo is present.
     */
    public static void navigate2VideoAlbum(Context context, int infoId) {
        try {
            Class<?> videoClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startMethod = videoClass.getMethod("startAlbumVideoActivity",Context.class,int.class);
            startMethod.invoke(startMethod,context,infoId);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes recommendations by itemType: 1 opens a web page with the title also used as share
     * description, 2 the gallery, 4 the video player; any other type opens nothing. info must be
     * non-null.
     */
    public static void recommNnavigate(Context context, RecommendInfo info) {
        if(info.getItemType() == 1) {
            navigate2RecommendH5(context, info.getTitle(), info.getTitle(), info.getUrl(), info.getCoverUrl(), info.getItemId());
        }else if(info.getItemType() == 2) {
            navigate2Pic(context, info.getItemId(), 1, info.getTitle());
        }else if(info.getItemType() == 4) {
            navigate2Video(context, info.getItemId());
        }
    }


    /**
     * Reached only from the fslive branch of navigate, with the module's share_url as url.
     */
    private static void navigate2Live(Context context, String url, int infoId) {
        try {
            Class<?> videoClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startMethod = videoClass.getMethod("startLiveH5Activity",Context.class,String.class,int.class);
            startMethod.invoke(startMethod,context,url,infoId);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.tm_qing_news_turn_fail),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Badges recommendations to match recommNnavigate: videos and galleries get one, web pages
     * (type 1) and unknown types get null.
     */
    public static Type getRecommendType(RecommendInfo info) {
        if(info.getItemType() == 4) {
            return new Type("视频", R.mipmap.tm_qing_news_shipin);
        }else if(info.getItemType() == 2) {
            return new Type("图集", R.mipmap.tm_qing_news_tuji);
        }
        return null;
    }

    /**
     * Starts the manuscript screen through the static startManuscript(Context) of the matrix
     * module; its failure toast uses fixed text instead of a string resource.
     */
    public static void navigateManuscript(Context mContext) {
        try {
            Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startMethod = clazz.getMethod("startManuscript",Context.class);
            startMethod.invoke(startMethod,mContext);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "跳转稿件失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Calls startAtlas with the fixed argument "Atlas_type"; the failure toast is also fixed text.
     */
    public static void navigatePic(Context mContext) {
        try {
            Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startMethod = clazz.getMethod("startAtlas",Context.class,String.class);
            startMethod.invoke(startMethod,mContext,"Atlas_type");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "跳转图集失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * target is forwarded unchanged to startPersonMatrix(Context, int).
     */
    public static void navigatePersonMatrix(Context mContext, int target) {
        try {
            Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startMethod = clazz.getMethod("startPersonMatrix",Context.class,int.class);
            startMethod.invoke(startMethod,mContext,target);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }
    // 资产
    public static void navigateAsset(Context mContext) {
        // Starts the asset screen through startAssetActivity(Context); any reflection failure
        // shows the generic failure toast.
        try {
            Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startMethod = clazz.getMethod("startAssetActivity", Context.class);
            startMethod.invoke(startMethod, mContext);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    //短视频
    public static void navigateShort(Context mContext) {
        // Same pattern for the short video screen via startShortActivity(Context).
        try {
            Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startMethod = clazz.getMethod("startShortActivity", Context.class);
            startMethod.invoke(startMethod, mContext);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    //直播
    public static void navigateLive(Context mContext,String class_type,int target) {
        // class_type and target are forwarded unchanged to startLiveActivity(Context, String,
        // int); the types given to getMethod must match that signature exactly.
        try {
            Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startMethod = clazz.getMethod("startLiveActivity", Context.class,String.class,int.class);
            startMethod.invoke(startMethod, mContext,class_type,target);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    //媒体号
    public static void navigateMedia(Context mContext,String class_type) {
        // class_type is forwarded unchanged to startMediaActivity(Context, String).
        try {
            Class<?> clazz = Class.forName("com.ixnevex.matrixnum.utils.StartClassUtils");
            Method startMethod = clazz.getMethod("startMediaActivity", Context.class,String.class);
            startMethod.invoke(startMethod, mContext,class_type);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike navigateShort this uses the video module's startSmallVideo, passing dy_id and
     * pavilionId in that order.
     */
    public static void navigateDyPlayer(Context mContext,int dy_id,int pavilionId) {
        try {
            Class<?> clazz = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startMethod = clazz.getMethod("startSmallVideo", Context.class,int.class,int.class);
            startMethod.invoke(startMethod, mContext,dy_id,pavilionId);
        } catch(Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.tm_qing_news_turn_fail), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 设置音频列表播放状态
     * @param stateView
     * @param audioIcon
     * @param labelLayout
     * @param item
     */
    public static void setAudioListState(TextView stateView, ImageView audioIcon, LinearLayout labelLayout, Information item) {
        // Items with audio show a play or pause control tinted in the theme colour and hide the
        // tag row; items without audio hide the control and show their tag words. isPlaying alone
        // decides icon and text, so callers must update it and rebind the row to refresh.
        if(!TextUtils.isEmpty(item.contentAudioUrl)) {
            audioIcon.setColorFilter(ServerConfig.getThemeColor(stateView.getContext()));
            stateView.setTextColor(ServerConfig.getThemeColor(stateView.getContext()));
            if(item.isPlaying) {
                audioIcon.setImageResource(R.mipmap.tm_qing_news_items_playing_icon);
                stateView.setText("暂停");
            } else {
                audioIcon.setImageResource(R.mipmap.tm_qing_news_items_play_default_icon);
                stateView.setText("播报");
            }
            audioIcon.setVisibility(View.VISIBLE);
            stateView.setVisibility(View.VISIBLE);
            // Each branch sets all three visibilities because a reused row may still carry the
            // other state.
            labelLayout.setVisibility(View.GONE);
        } else {
            audioIcon.setVisibility(View.GONE);
            stateView.setVisibility(View.GONE);
            labelLayout.setVisibility(View.VISIBLE);
            // Clearing first keeps chips from a previously bound item from piling up when the
            // layout is reused.
            labelLayout.removeAllViews();
            if (!TextUtils.isEmpty(item.tagWords)) {
                // The brackets make | a literal separator, since a bare | means alternation in a
                // regex. "a|b" gives two chips, "a||b" gives an empty middle chip, and split drops
                // trailing empty parts.
                String[] labels = item.tagWords.split("[|]");
                for (int i = 0; i < labels.length; i++) {
                    // attachToRoot is false so the chip gets labelLayout's layout params without
                    // being added twice; it is then added at position i, keeping tag order.
                    View subView = LayoutInflater.from(stateView.getContext()).inflate(R.layout.item_tm_qing_news_label_layout, labelLayout, false);
                    TextView titleView = subView.findViewById(R.id.lable_type);
                    titleView.setText(labels[i]);
                    // Each chip's background is applied by TagHelper after inflation and before it
                    // is added.
                    TagHelper.setBackGround(subView);
                    labelLayout.addView(subView,i);
                }
            }
        }
    }
}
