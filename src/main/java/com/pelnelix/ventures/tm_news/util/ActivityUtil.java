/*
 * Routes list items, banner entries and creator actions to the right screen. Each public method
 * reads a bean or a JSON payload and picks a destination from a mode or jump-type code. It then
 * packs the values into a Bundle and starts an activity. Article entry points funnel through
 * goNativeArticleInternal, which records the article as read and picks a detail screen by article
 * mode; mode 5 payloads go instead to goOutUrl, which opens a web container or loops back to a
 * native article. Several launchers first ask UtilHelper.isFastClick and do nothing when it
 * reports true. A single lazily created instance is shared through getInstance.
 */
package com.pelnelix.ventures.tm_news.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.event.TMChangeLanguageEvent;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.bean.v3.AppletBean;
import com.pelnelix.ventures.tm_news.bean.v3.AuthorInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.OutUrlBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.bean.v3.ShareInfoBean;
import com.pelnelix.ventures.tm_news.bean.v3.TopSiteBean;
import com.pelnelix.ventures.tm_news.bean.v3.creator.PublishBean;
import com.pelnelix.ventures.tm_news.event.VideoVerticalListEvent;
import com.pelnelix.ventures.tm_news.view.common.ChangeLbsRegionActivity;
import com.pelnelix.ventures.tm_news.view.creator.ArticleManageActivity;
import com.pelnelix.ventures.tm_news.view.creator.PublishArticleActivity;
import com.pelnelix.ventures.tm_news.view.creator.PublishAtlasActivity;
import com.pelnelix.ventures.tm_news.view.creator.camera.RecordVideoActivity;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.AudioAlbumActivity;
import com.pelnelix.ventures.tm_news.view.detail.AudioDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.ExtendContentActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.view.jsmodule.NewsSpecialWebContainerActivity;
import com.pelnelix.ventures.tm_news.view.jsmodule.NewsWebContainerActivity;
import com.pelnelix.ventures.tm_news.view.newslist.SubscribeCategoryListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.view.SubscribeHomePageActivity;
import com.pelnelix.ventures.tools.TMThirdAppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The constructor is private, so getInstance is the only way to get an instance. Every method
 * works only from its arguments and static helpers, and the class keeps no state besides the
 * shared instance.
 */
public class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * Holds the one shared instance, which is created on the first getInstance call.
     */
    private static ActivityUtil instance;

    public static ActivityUtil getInstance() {
        // Lazy creation: no instance exists until the first navigation request asks for one.
        if (instance == null)
            instance = new ActivityUtil();
        return instance;
    }

    public void goNativeArticle(Context context, NewArticleListBean data) {
        // Convenience form that never finishes the calling screen.
        goNativeArticle(context, data, false);
    }

    public void goNativeArticle(Context context, NewArticleListBean data, boolean isFinish) {
        // A null item is ignored without any navigation.
        if (data == null) {
            return;
        }
        int articleId = data.getArticleId();
        int articleMode = data.getArticleMode();
        int isSubscribe = data.getIsSubscribe();
        int subscribeId = data.getSubscribeId();
        String content = data.getContentStr();
        // A positive subscribeId marks the item as subscribed even when the flag says otherwise;
        // for example, isSubscribe 0 with subscribeId 12 becomes 1. Only goOutUrl receives this
        // adjusted value, because the native path below reads the flag from data again.
        if (isSubscribe != 1 && subscribeId > 0) {
            isSubscribe = 1;
        }
        // Mode 5 items carry their destination in contentStr. They are sent to goOutUrl, with
        // share info built from the item, instead of opening a detail screen.
        if (articleMode == 5) {
            ShareInfoBean shareInfoBean = getShareUrlInfo(data);
            goOutUrl(context, content, isSubscribe, shareInfoBean);
            return;
        }
        // isFromOut is false on this path, and isFinish is passed through so a detail screen can
        // replace itself.
        goNativeArticleInternal(context, data, false, isFinish);
    }

    public void goNativeArticle(Context context, JsonObject articleData) {
        // JSON form, with isFromOut defaulting to false.
        goNativeArticle(context, articleData, false);
    }

    public void goNativeArticle(Context context, JsonObject articleData, boolean isFromOut) {
        // A payload that lacks either articleMode or articleId is ignored. getAsInt throws if a
        // value is neither a number nor a numeric string.
        if (articleData.has("articleMode") && articleData.has("articleId")) {
            int articleId = articleData.get("articleId").getAsInt();
            int articleMode = articleData.get("articleMode").getAsInt();
            // -1 marks an absent isSubscribe key. For payloads that are not mode 5, it is stored
            // on the bean unchanged.
            int isSubscribe = -1;
            if (articleData.has("isSubscribe")) {
                isSubscribe = articleData.get("isSubscribe").getAsInt();
            }
            // Mode 5 needs a content key; without one the method returns without navigating.
            if (articleMode == 5) {
                if (articleData.has("content")) {
                    List<String> thumbnailList = new ArrayList<>();
                    String title = "";
                    String otherTitle = "";
                    if (articleData.has("title")) {
                        title = articleData.get("title").getAsString();
                    }
                    if (articleData.has("otherTitle")) {
                        otherTitle = articleData.get("otherTitle").getAsString();
                    }
                    // Only an array-valued thumbnail is read, and each element must be convertible
                    // to a string. A plain string thumbnail is ignored.
                    if (articleData.has("thumbnail")) {
                        JsonElement jsonElement = articleData.get("thumbnail");
                        if (jsonElement.isJsonArray()) {
                            JsonArray thumbnailArray = jsonElement.getAsJsonArray();
                            for (int i = 0; i < thumbnailArray.size(); i++) {
                                thumbnailList.add(thumbnailArray.get(i).getAsString());
                            }
                        }
                    }
                    ShareInfoBean shareInfoBean = new ShareInfoBean();
                    shareInfoBean.setArticleId(articleId);
                    shareInfoBean.setArticleMode(articleMode);
                    shareInfoBean.setTitle(title);
                    shareInfoBean.setOtherTitle(otherTitle);
                    // Only the first thumbnail is kept for sharing; for example, ["a.jpg","b.jpg"]
                    // yields a.jpg. An empty or missing array leaves the share thumbnail unset.
                    if (!thumbnailList.isEmpty()) {
                        shareInfoBean.setThumbnail(thumbnailList.get(0));
                    }
                    //content为JsonObject时先转成字符串
                    if (articleData.get("content").isJsonObject()) {
                        String content = GsonUtil.gson.toJson(articleData.get("content").getAsJsonObject());
                        goOutUrl(context, content, isSubscribe, shareInfoBean);
                    } else {
                        // A string content must already hold the JSON text that goOutUrl parses
                        // into an OutUrlBean.
                        String content = articleData.get("content").getAsString();
                        goOutUrl(context, content, isSubscribe, shareInfoBean);
                    }
                }
                // Mode 5 always ends here, whether or not a content key was present.
                return;
            }
            // Gson maps every matching field of the whole payload onto the bean before the ids are
            // set explicitly.
            NewArticleListBean data = GsonUtil.gson.fromJson(articleData, NewArticleListBean.class);
            // The bean reads article_id / article_mode: the camel-case keys checked above are set on it here.
            data.setArticleId(articleId);
            data.setArticleMode(articleMode);
            data.setIsSubscribe(isSubscribe);
            // isFinish stays false on this path, so the calling screen is never closed.
            goNativeArticleInternal(context, data, isFromOut);
        }
    }

    private void goNativeArticleInternal(Context context, NewArticleListBean data) {
        // Shorthand used by jumpHead and goOutUrl when they build a bean from only an id and a
        // mode.
        goNativeArticleInternal(context, data, false);
    }

    private void goNativeArticleInternal(Context context, NewArticleListBean data, boolean isFromOut) {
        goNativeArticleInternal(context, data, isFromOut, false);
    }

    private void goNativeArticleInternal(Context context, NewArticleListBean data, boolean isFromOut, boolean isFinish) {
        // A fast repeat tap is dropped before anything is recorded.
        if (UtilHelper.isFastClick()) {
            return;
        }
        int articleId = data.getArticleId();
        int articleMode = data.getArticleMode();
        int isSubscribe = data.getIsSubscribe();

        // The id is stored as read before the mode is checked. A mode that matches no branch
        // below, for example 7, still gets the read mark even though nothing opens.
        SPUtil.putReadArticle(context, String.valueOf(articleId));
        // Modes 1 and 2 share ArticleDetailActivity, which tells them apart by the "type" extra.
        // Only this branch also passes isFromOut and the whole bean.
        if (articleMode == 1 || articleMode == 2) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", articleId);
            bundle.putInt("type", articleMode);
            bundle.putInt("isSubscribe", isSubscribe);
            bundle.putBoolean("isFromOut", isFromOut);
            bundle.putSerializable("articleListBean", data);
            intent.putExtras(bundle);
            context.startActivity(intent);
            // With isFinish, the current screen closes only if it is already this same detail
            // activity, so opening one article from another replaces it; callers of any other type
            // keep their screen.
            if (context instanceof ArticleDetailActivity && isFinish) {
                ((Activity) context).finish();
            }
        } else if (articleMode == 3) {
            // Mode 3 passes only id, type and isSubscribe, with no bean.
            Intent intent = new Intent(context, GalleryDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", articleId);
            bundle.putInt("type", articleMode);
            bundle.putInt("isSubscribe", isSubscribe);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (context instanceof GalleryDetailActivity && isFinish) {
                ((Activity) context).finish();
            }
        } else if (articleMode == 4) {
            // Mode 4 opens a web page instead of a native screen; see goToSpecial.
            goToSpecial(context, data);
        } else if (articleMode == 10) {
            //单个音频
            Intent intent = new Intent(context, AudioDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", articleId);
            bundle.putInt("type", articleMode);
            bundle.putInt("isSubscribe", isSubscribe);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (context instanceof AudioDetailActivity && isFinish) {
                ((Activity) context).finish();
            }
        } else if (articleMode == 11) {
            //音频专辑
            Intent intent = new Intent(context, AudioAlbumActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", articleId);
            bundle.putInt("type", articleMode);
            bundle.putInt("isSubscribe", isSubscribe);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (context instanceof AudioAlbumActivity && isFinish) {
                ((Activity) context).finish();
            }
        }
    }

    //跳转头条型
    public void jumpHead(Context context, TopSiteBean head_line, int jump) {
        // Any failure inside is caught and only printed, so a malformed entry does nothing. This
        // covers a null jump type, because a switch on a null String throws, and an unparsable id.
        try {

            String two_jump_type = head_line.getTwo_jump_type();
            int two_jump_type_index = -1;
            // Maps the string codes "1" to "4" to indexes 0 to 3. Any other code, for example "7",
            // keeps -1 and reaches the default branch, which does nothing.
            switch (two_jump_type) {
                case "1":
                    two_jump_type_index = 0;
                    break;
                case "2":
                    two_jump_type_index = 1;
                    break;
                case "3":
                    two_jump_type_index = 2;
                    break;
                case "4":
                    two_jump_type_index = 3;
                    break;
                default:
                    break;
            }
            switch (two_jump_type_index) {
                case 0:
                    //跳本地文章
                    int outArticleId = (int) Double.parseDouble(head_line.getTwo_article_id().toString());
                    // Without an article mode, nothing opens.
                    if (head_line.getTwo_article() != null && head_line.getTwo_article().getArticle_mode() != null) {
                        int outArticleMode = (int) Double.parseDouble(head_line.getTwo_article().getArticle_mode().toString());
                        NewArticleListBean new_display_datas = new NewArticleListBean();
                        new_display_datas.setArticleId(outArticleId);
                        new_display_datas.setArticleMode(outArticleMode);
                        // Banner articles always open as not subscribed, with isFromOut and
                        // isFinish false.
                        new_display_datas.setIsSubscribe(0);
                        goNativeArticleInternal(context, new_display_datas);
                    }
                    break;
                case 1:
                    if (UtilHelper.isFastClick()) {
                        return;
                    }
                    // External address: it opens through the implicit web-container action with
                    // type 2 and an empty model name.
                    String outJumpModelName = head_line.getTwo_out_url().toString();
                    String packageName0 = context.getPackageName();
                    // The action is the package name plus ".web.container". An activity must
                    // declare that action for startActivity to resolve; if none does, the
                    // resulting exception lands in the catch below.
                    String action0 = packageName0 + ".web.container";
                    Intent intent0 = new Intent(action0);
                    Bundle bundle0 = new Bundle();
                    bundle0.putInt("type", 2);
                    bundle0.putString("model_name", "");
                    bundle0.putString("url", outJumpModelName);
                    intent0.putExtras(bundle0);
                    context.startActivity(intent0);
                    break;
                case 2:
                    if (UtilHelper.isFastClick()) {
                        return;
                    }
                    String native_name = head_line.getTwo_nativeInfo().getAndroid_info();
                    // A native target naming TMChangeLanguageActivity is not launched. Instead, a
                    // TMChangeLanguageEvent is posted on the default EventBus for a subscriber to
                    // handle.
                    if (native_name.contains("TMChangeLanguageActivity")) {
                        EventBus.getDefault().post(new TMChangeLanguageEvent());
                        break;
                    }
                    String packageName1 = context.getPackageName();
                    String action1 = packageName1 + ".web.container";
                    Intent intent1 = new Intent(action1);
                    Bundle bundle1 = new Bundle();
                    // A configured title parameter wins over the component name as model_name; for
                    // example, params [{objName: title, objValue: News}] give model_name News.
                    JsonObject jsonObject = foreachTopSiteParams(head_line);
                    if (jsonObject.has("title"))
                        bundle1.putString("model_name", jsonObject.get("title").getAsString());
                    else
                        bundle1.putString("model_name", head_line.getTwo_nativeInfo().getComponent_name());


                    // The param extra is set only when at least one parameter exists.
                    if (jsonObject.size() > 0)
                        bundle1.putString("param", GsonUtil.gson.toJson(jsonObject));

                    bundle1.putString("url", native_name);
                    // Type 1 is used here, and url holds the native info string rather than a web
                    // address.
                    bundle1.putInt("type", 1);
                    intent1.putExtras(bundle1);
                    context.startActivity(intent1);
                    break;
                case 3:
                    if (UtilHelper.isFastClick()) {
                        return;
                    }
                    String packageName = context.getPackageName();
                    String action = packageName + ".web.container";
                    Intent intent = new Intent(action);
                    Bundle bundle = new Bundle();
                    String index_url = head_line.getTwo_nonativeInfo().getIndex_url();
                    bundle.putString("model_name", head_line.getTwo_nonativeInfo().getComponent_name());
                    bundle.putInt("type", 2);
                    if (index_url.startsWith("http://") || index_url.startsWith("https://")) {
                        bundle.putString("url", index_url);
                    } else {
                        bundle.putString("url", TMServerConfig.BASE_URL + index_url);
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jumpOther(Context context, NewArticleListBean newArticleListBean) {
        String contentStr = newArticleListBean.getContentStr();
        // A null or empty contentStr makes Gson return null, which stops the method at the next
        // check.
        AppletBean appletBean = GsonUtil.gson.fromJson(contentStr, AppletBean.class);
        if (appletBean == null) {
            return;
        }
        // Subscription targets take precedence over url_mode whenever either id is non-zero.
        if (appletBean.getSubscribe_id() != 0 || appletBean.getType_id() != 0) {
            // With both ids set, the subscribe home page is started. Because typeId is non-zero, a
            // category-list launch is then attempted below as well.
            if (appletBean.getType_id() != 0 && appletBean.getSubscribe_id() != 0) {
                SubscribeChildBean bean = new SubscribeChildBean();
                bean.setTypeId(appletBean.getType_id());
                bean.setSubscribeId(appletBean.getSubscribe_id());
                bean.setName(appletBean.getName());
                bean.setTypeName(appletBean.getType_name());
                ActivityUtil.getInstance().goToSubscribeHomePage(context, bean);
            }
            // typeId 0, meaning only subscribeId is set, opens the default-style more list with
            // the whole applet. Otherwise the category list opens with source 0.
            if (appletBean.getType_id() == 0) {
                goDefaultStyleMoreList(context, appletBean);
            } else {
                goToSubscribeCategoryList(context, appletBean.getType_name(), appletBean.getType_id(), 0);
            }
        } else {
            // url_mode 0 and 1 have no target here and return.
            if (appletBean.getUrl_mode() == 0 || appletBean.getUrl_mode() == 1) {
                return;
            }
            // Mode 2 opens out_url in the web container exactly as jumpHead's external-address
            // case does.
            if (appletBean.getUrl_mode() == 2) {
                String outJumpModelName = appletBean.getOut_url();
                String packageName0 = context.getPackageName();
                String action0 = packageName0 + ".web.container";
                Intent intent0 = new Intent(action0);
                Bundle bundle0 = new Bundle();
                bundle0.putInt("type", 2);
                bundle0.putString("model_name", "");
                bundle0.putString("url", outJumpModelName);
                intent0.putExtras(bundle0);
                context.startActivity(intent0);
            } else if (appletBean.getUrl_mode() == 3) {
                String packageName0 = context.getPackageName();
                String action0 = packageName0 + ".web.container";
                Intent intent0 = new Intent(action0);
                Bundle bundle0 = new Bundle();
                bundle0.putString("model_name", newArticleListBean.getTitle());
                // nativeInfo is itself a JSON string, parsed into ModuleInfo to get the Android
                // target.
                bundle0.putString("url", GsonUtil.gson.fromJson(appletBean.getNativeInfo(), AppletBean.ModuleInfo.class).getAndroid_info());
                bundle0.putInt("type", 1);
                bundle0.putString("param", appletBean.getParam());
                intent0.putExtras(bundle0);
                context.startActivity(intent0);
            } else if (appletBean.getUrl_mode() == 4) {
                String packageName0 = context.getPackageName();
                String action0 = packageName0 + ".web.container";
                Intent intent0 = new Intent(action0);
                Bundle bundle0 = new Bundle();
                // Same BASE_URL resolution for relative index URLs as in jumpHead.
                String index_url = GsonUtil.gson.fromJson(appletBean.getNativeInfo(), AppletBean.ModuleInfo.class).getIndex_url();
                bundle0.putString("model_name", newArticleListBean.getTitle());
                bundle0.putInt("type", 2);
                if (index_url.startsWith("http://") || index_url.startsWith("https://")) {
                    bundle0.putString("url", index_url);
                } else {
                    bundle0.putString("url", TMServerConfig.BASE_URL + index_url);
                }
                bundle0.putString("param", appletBean.getParam());
                intent0.putExtras(bundle0);
                context.startActivity(intent0);
            } else if (appletBean.getUrl_mode() == 5) {
                // Mode 5 goes to goWxApp, which parses contentStr again as raw JSON.
                goWxApp(context, newArticleListBean);
            }
        }

    }

    private void goWxApp(Context context, NewArticleListBean newArticleListBean) {
        String content = newArticleListBean.getContentStr();
        JsonObject contentObj = GsonUtil.gson.fromJson(content, JsonObject.class);
        // param must be a string that itself holds JSON, so it is parsed a second time below.
        String param = contentObj.get("param").getAsString();
        JsonObject paramObj = GsonUtil.gson.fromJson(param, JsonObject.class);
        // An empty param string parses to null and returns here.
        if (paramObj == null || paramObj.isJsonNull())
            return;
        if (!paramObj.has("miniProgramName")) {
            // Falls back to the item title when the payload has no miniProgramName; an existing
            // name is kept.
            paramObj.addProperty("miniProgramName", newArticleListBean.getTitle());
        }
        // The finished object goes to TMThirdAppUtils.goWxApp.
        TMThirdAppUtils.getInstance().goWxApp(context, paramObj);
    }

    /**
     * 获取参数键值对jsonObject
     *
     * @param topSiteBean
     * @return
     */
    private JsonObject foreachTopSiteParams(TopSiteBean topSiteBean) {
        // Returns a non-null object on every path, empty when there is no bean or param list, so
        // callers can test size() or has() directly.
        JsonObject jsonObject = new JsonObject();
        if (topSiteBean == null || topSiteBean.getTwo_param() == null) {
            return jsonObject;
        }
        List paramList = topSiteBean.getTwo_param();
        if (paramList != null) {
            // Each entry is a map with objName and objValue keys. Both are stringified, so a
            // number 1.0 becomes "1.0", and a later duplicate name overwrites an earlier one. A
            // missing key throws, which jumpHead's catch absorbs.
            for (Map paramMap : (List<Map>) paramList) {
                String objName = paramMap.get("objName").toString();
                String objValue = paramMap.get("objValue").toString();
                jsonObject.addProperty(objName, objValue);
            }
        }
        return jsonObject;
    }

    public void goOutUrl(Context context, String contentStr, int isSubscribe, ShareInfoBean shareInfoBean) {
        // The whole body sits inside a catch that prints and drops any parse, cast or null error.
        try {
            if (UtilHelper.isFastClick()) {
                return;
            }
            // Null or empty content does nothing.
            if (TextUtils.isEmpty(contentStr)) {
                return;
            }
            OutUrlBean contentBean = GsonUtil.gson.fromJson(contentStr, OutUrlBean.class);
            // url_mode 2 loops back to a native article, and modes 1, 3 and 4 open
            // NewsWebContainerActivity. Any other mode fills the bundle but starts nothing.
            int urlMode = contentBean.getUrl_mode();
            if (urlMode == 2) {
                // Both the id and the mode must be non-empty strings. Integer.parseInt accepts
                // "12", but "12.0" throws and is caught.
                if (!(contentBean.getArticle_info() == null || TextUtils.isEmpty(contentBean.getArticle_info().getArticle_id()) || TextUtils.isEmpty(contentBean.getArticle_info().getArticle_mode()))) {
                    int articleMode = Integer.parseInt(contentBean.getArticle_info().getArticle_mode());
                    int articleId = Integer.parseInt(contentBean.getArticle_info().getArticle_id());
                    NewArticleListBean datas = new NewArticleListBean();
                    datas.setArticleId(articleId);
                    datas.setArticleMode(articleMode);
                    datas.setIsSubscribe(isSubscribe);
                    goNativeArticleInternal(context, datas);
                }
            } else {
                Bundle bundle = new Bundle();
                // param may arrive in three shapes; each one is turned into a single JSON string
                // extra.
                if (contentBean.getParam() != null) {
                    if (contentBean.getParam() instanceof JsonObject) {
                        bundle.putString("param", GsonUtil.gson.toJson(contentBean.getParam()));
                    } else if (contentBean.getParam() instanceof Map) {
                        Map paramMap = (Map) contentBean.getParam();
                        JsonObject jsonObject = new JsonObject();
                        Set<String> key = paramMap.keySet();
                        for (String k : key) {
                            Object o = paramMap.get(k);
                            if (o instanceof Integer) {
                                jsonObject.addProperty(k, (Integer) o);
                            } else if (o instanceof String) {
                                jsonObject.addProperty(k, (String) o);
                            } else if (o instanceof Boolean) {
                                jsonObject.addProperty(k, (Boolean) o);
                            }
                        }
                        // param is set only when at least one value was copied.
                        if (jsonObject.size() > 0)
                            bundle.putString("param", GsonUtil.gson.toJson(jsonObject));
                    } else if (contentBean.getParam() instanceof String) {
                        String param = (String) contentBean.getParam();
                        if (!TextUtils.isEmpty(param)) {
                            // A non-empty string must hold a JSON object. Malformed text throws
                            // into the outer catch, so nothing opens.
                            JsonObject jsonObject = GsonUtil.gson.fromJson(param, JsonObject.class);
                            if (jsonObject != null)
                                bundle.putString("param", GsonUtil.gson.toJson(jsonObject));
                        }
                    }
                }
                // model_name and shareInfo are set here for every web branch below.
                if (shareInfoBean != null) {
                    bundle.putString("model_name", shareInfoBean.getTitle());
                    bundle.putSerializable("shareInfo", shareInfoBean);
                }
                if (urlMode == 1) {
                    Intent intent = new Intent(context, NewsWebContainerActivity.class);
                    String url = contentBean.getOut_url();
                    if (shareInfoBean != null) {
                        // With share info present, out_url is not used; the URL is rebuilt by
                        // StringUtil.getArticleUrl from the article id, mode and source.
                        url = StringUtil.getArticleUrl(context, shareInfoBean.getArticleId(), shareInfoBean.getArticleMode(), shareInfoBean.getArticleSource());
                    }
                    bundle.putInt("type", 2);
                    bundle.putString("url", url);
                    bundle.putBoolean("is_force_new_js", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (urlMode == 3 || urlMode == 4) {
                    Intent intent2 = new Intent(context, NewsWebContainerActivity.class);
                    String url1;
                    if (urlMode == 3) {
                        // Mode 3 takes its target from the native info's Android entry.
                        url1 = contentBean.getNativeInfo().getAndroid_info();
                    } else {
                        OutUrlBean.NoNativeInfoBean noNativeInfoBean = contentBean.getNoNativeInfo();
                        url1 = noNativeInfoBean.getIndex_url();
                        // Mode 4 prefers index_url and falls back to android_info when index_url
                        // is empty.
                        if (TextUtils.isEmpty(url1)) {
                            url1 = noNativeInfoBean.getAndroid_info();
                        }
                    }
                    // With no target, nothing opens.
                    if (TextUtils.isEmpty(url1))
                        return;
                    String nativeUrl = url1;
                    bundle.putString("url", nativeUrl);
                    if (shareInfoBean != null) {
                        bundle.putString("model_name", shareInfoBean.getTitle());
                        // Repeats model_name and shareInfo from above and adds title.
                        bundle.putString("title", shareInfoBean.getTitle());
                        bundle.putSerializable("shareInfo", shareInfoBean);
                    }
                    // An http or https target loads as a web page (type 2 with is_force_new_js);
                    // anything else is passed as type 1.
                    if (nativeUrl.startsWith("http")) {
                        bundle.putInt("type", 2);
                        bundle.putBoolean("is_force_new_js", true);
                    } else {
                        bundle.putInt("type", 1);
                    }
                    intent2.putExtras(bundle);
                    context.startActivity(intent2);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToSpecial(Context context, NewArticleListBean articleListBean) {
        // Mode 4 articles open a page built from BASE_URL, a fixed page path, the article id and
        // extra query parameters.
        Intent intent0 = new Intent(context, NewsSpecialWebContainerActivity.class);
        StringBuilder extraParams = new StringBuilder();
        // A fresh timestamp is appended on every call. The token is appended only when one is
        // stored, for example "...?id=42&timestamp=<ms>&token=<t>".
        extraParams.append("&timestamp=").append(System.currentTimeMillis());
        String token = TMSharedPUtil.getTMToken(context);
        if (!TextUtils.isEmpty(token)) {
            extraParams.append("&token=").append(token);
        }
        // Everything after the # is a URL fragment, so id, timestamp and token are not part of the
        // HTTP request for index.html.
        String url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/special/index?id=" + articleListBean.getArticleId() + extraParams;
        Bundle bundle0 = new Bundle();
        bundle0.putString("url", url);
        bundle0.putInt("type", 2);
        // The full bean is attached alongside the URL.
        bundle0.putSerializable("articleListBean", articleListBean);
        bundle0.putBoolean("is_force_new_js", true);
        intent0.putExtras(bundle0);
        context.startActivity(intent0);

    }

    //跳转个人主页
    public void goToPersonalHomePage(Context context, int memberId) {
        try {
            // Opens through the implicit action "<package>.personal.home.page". If no activity
            // answers, the exception is caught and only logged.
            Intent intent3 = new Intent(context.getPackageName() + ".personal.home.page");
            Bundle bundle3 = new Bundle();
            bundle3.putInt("memberId", memberId);
            intent3.putExtras(bundle3);
            context.startActivity(intent3);
        } catch (Exception e) {
            TMLog.i("ActivityUtil", "跳转失败");
        }
    }

    /**
     * 跳转个人主页
     *
     * @param context
     * @param authorInfoBean
     */
    public void goToHomePage(Context context, AuthorInfoBean authorInfoBean) {
        // A positive memberId opens the personal page. Otherwise the author opens as a
        // subscription account, by subscribeId and userName; for example, memberId 0 with
        // subscribeId 8 opens subscription 8.
        if (authorInfoBean.getMemberId() > 0) {
            ActivityUtil.getInstance().goToPersonalHomePage(context, authorInfoBean.getMemberId());
        } else {
            SubscribeChildBean bean = new SubscribeChildBean();
            bean.setSubscribeId(authorInfoBean.getSubscribeId());
            bean.setName(authorInfoBean.getUserName());
            ActivityUtil.getInstance().goToSubscribeHomePage(context, bean);
        }
    }

    //跳转订阅号主页
    public void goToSubscribeHomePage(Context context, SubscribeChildBean childBean) {
        // Fast repeat taps are dropped.
        if (UtilHelper.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, SubscribeHomePageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("subscribeId", childBean.getSubscribeId());
        bundle.putString("subscribeName", childBean.getName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    //跳转订阅号分类列表
    public void goToSubscribeCategoryList(Context context, String titleName, int typeId, int source) {
        // Fast repeat taps are dropped.
        if (UtilHelper.isFastClick()) {
            return;
        }
        Intent intent9 = new Intent(context, SubscribeCategoryListActivity.class);
        Bundle bundle9 = new Bundle();
        bundle9.putString("title", titleName);
        bundle9.putInt("typeId", typeId);
        // The caller's source value travels under the areaId key.
        bundle9.putInt("areaId", source);
        intent9.putExtras(bundle9);
        context.startActivity(intent9);
    }

    //跳转竖屏视频滑动页
    public void goVideoVertical(Context context, int id, int typeId, int isSubscribe, ArrayList<NewArticleListBean> videoList, int tempIndex, int videoType) {
        // Passes an empty tag, so isTag is never set on this path.
        goVideoVertical(context, id, typeId, isSubscribe, videoList, tempIndex, "", videoType);
    }

    public void goVideoVertical(Context context, int id, int typeId, int isSubscribe, ArrayList<NewArticleListBean> videoList, int tempIndex, String currentTag, int videoType) {
        // Article source is fixed at 1 on this public path.
        doJumpVideoVertical(context, id, typeId, 1, isSubscribe, videoList, tempIndex, currentTag, videoType);
    }

    private void doJumpVideoVertical(Context context, int id, int typeId, int aritlceSource, int isSubscribe, ArrayList<NewArticleListBean> videoList, int tempIndex, String currentTag, int videoType) {
        // Fast repeat taps are dropped before any serialization work.
        if (UtilHelper.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, VideoVerticalSlideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type_id", typeId);
        bundle.putInt("article_source", aritlceSource);
        bundle.putInt("isSubscribe", isSubscribe);
        bundle.putString("currentTag", currentTag);
        bundle.putInt("videoType", videoType);
        // isTag is set only for a non-empty tag; otherwise the target sees only currentTag.
        if (!TextUtils.isEmpty(currentTag)) {
            bundle.putBoolean("isTag", true);
        }
        // With a null or empty list, nothing starts, even though the bundle has already been
        // filled.
        if (videoList != null && !videoList.isEmpty()) {
            String listStr = GsonUtil.gson.toJson(videoList);
            // 列表过大时改用粘性事件传递
            if (listStr.getBytes().length < 1024 * 512) {
                bundle.putString("videoList", listStr);
            } else {
                VideoVerticalListEvent event = new VideoVerticalListEvent();
                event.setVideoList(videoList);
                EventBus.getDefault().postSticky(event);
            }
            bundle.putSerializable("videoIndex", tempIndex);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


    public void goDefaultStyleMoreList(Context context, AppletBean appletBean) {
        // Serializes the whole AppletBean into the "data" extra along with its type id and name.
        // article_source is fixed at 2 here, while the vertical-video path uses 1.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, DefaultStyleMoreListActivity.class);
        bundle.putInt("type_id", appletBean.getType_id());
        bundle.putString("type_name", appletBean.getType_name());
        String data = GsonUtil.gson.toJson(appletBean);
        bundle.putString("data", data);
        bundle.putInt("article_source", 2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    public ShareInfoBean getShareUrlInfo(NewArticleListBean resultsBean) {
        // Copies list-item fields into share info. getShareDescription chooses the description,
        // which is stored as otherTitle.
        ShareInfoBean infoBean = new ShareInfoBean();
        infoBean.setArticleId(resultsBean.getArticleId());
        infoBean.setArticleMode(resultsBean.getArticleMode());
        infoBean.setTitle(resultsBean.getTitle());
        String shareDescription = getShareDescription(resultsBean.getArticleMode(), resultsBean.getOtherTitle(), resultsBean.getContentStr(), resultsBean.getSummary(), resultsBean.getDescription());
        infoBean.setOtherTitle(shareDescription);
        infoBean.setThumbnail(resultsBean.getShareThumbnailUrl());
        infoBean.setLogo(resultsBean.getSharePicture());
        infoBean.setPublishTime(resultsBean.getPublishTime());
        infoBean.setIsShare(resultsBean.getIsShare());
        return infoBean;
    }

    private String getShareDescription(int articleMode, String otherTitle, String contentStr, String summary, String description) {
        // For modes 1 to 4, a non-empty summary always wins, and each mode has its own fallback.
        // Mode 5 takes summary even when it is empty, and any other mode returns "".
        String shareDescription = "";
        switch (articleMode) {
            case 1:
                if (!TextUtils.isEmpty(summary)) {
                    shareDescription = summary;
                } else {
                    // Mode 1 falls back to the first 54 characters of contentStr; for example, a
                    // 100-character body gives characters 0 to 53. With an empty summary,
                    // contentStr must be non-null here or length() throws.
                    if (contentStr.length() > 54) {
                        shareDescription = contentStr.substring(0, 54);
                    } else {
                        shareDescription = contentStr;
                    }
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(summary)) {
                    shareDescription = summary;
                } else {
                    // Modes 2 and 4 fall back to otherTitle.
                    shareDescription = otherTitle;
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(summary)) {
                    shareDescription = summary;
                } else {
                    // Mode 3 falls back to description.
                    shareDescription = description;
                }
                break;
            case 4://专题
                if (!TextUtils.isEmpty(summary)) {
                    shareDescription = summary;
                } else {
                    shareDescription = otherTitle;
                }
                break;
            case 5:
                shareDescription = summary;
                break;
            default:

                break;
        }
        return shareDescription;

    }


    /**
     * 去变更LBS界面
     *
     * @param context
     * @param remarksBean
     */
    public void goToChangeLbsLocation(Context context, RemarksBean remarksBean) {
        Bundle extra = new Bundle();
        Intent intent = new Intent(context, ChangeLbsRegionActivity.class);
        // The remarks bean is passed whole to the region screen.
        extra.putSerializable("remarks", remarksBean);
        intent.putExtras(extra);
        context.startActivity(intent);
    }

    /**
     * 跳转扩展内容
     *
     * @param context
     * @param articleDetail
     */
    public void goToExtendContent(Context context, NewArticleListBean articleDetail) {
        Intent intent = new Intent(context, ExtendContentActivity.class);
        Bundle bundle = new Bundle();
        // Only the id and the subscription flag are passed, not the bean.
        bundle.putInt("articleId", articleDetail.getArticleId());
        bundle.putInt("isSubscribe", articleDetail.getIsSubscribe());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 去发布界面
     *
     * @param context
     * @param type        articleModel
     * @param subscribeId
     */
    public void goToPublish(Context context, int type, int subscribeId) {
        // Types 1, 2 and 3 open the matching publish screen with a PublishBean carrying the mode.
        // Type 4 opens article management. Only these four types set a target class.
        Bundle extra = new Bundle();
        PublishBean publishBean = new PublishBean();
        publishBean.setArticleMode(type);
        extra.putParcelable("publishBean", publishBean);
        Intent intent = new Intent();
        if (type == 1) { //图文
            intent.setClass(context, PublishArticleActivity.class);
        } else if (type == 2) { //视频
            intent.setClass(context, RecordVideoActivity.class);
        } else if (type == 3) {//图集
            intent.setClass(context, PublishAtlasActivity.class);
        } else if (type == 4) {  // 进入文章管理界面
            // Removes the bean just added, so the management screen receives only subscribeId.
            extra.remove("publishBean");
            intent.setClass(context, ArticleManageActivity.class);
        }
        // subscribeId is added for every type, after any removal above.
        extra.putInt("subscribeId", subscribeId);
        intent.putExtras(extra);
        context.startActivity(intent);
    }
}
