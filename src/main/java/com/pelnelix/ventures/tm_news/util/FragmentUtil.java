/*
 * Builds the Fragment that shows one column, choosing a class from the column's fields and packing
 * its data into the arguments Bundle. createFragment is the dispatcher: a non-empty second-level
 * list takes priority, then dataType and smallStyleOne pick a private builder. Most builders
 * serialise the whole ColumnBean to JSON under "column"; the web-based ones pass a "param" JSON
 * string instead, and some load the Fragment class by name. Inside createFragment, an exception or
 * a null from a builder becomes an error page, so it never returns null. The public helpers also
 * build list fragments directly for default, second-level and subscription use.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.bean.news.ColumnBean;
import com.pelnelix.ventures.tm_news.view.common.NewsPageErrorFragment;
import com.pelnelix.ventures.tm_news.view.index.WebviewFragment;
import com.pelnelix.ventures.tm_news.view.jsmodule.NewsWebContainerFragment;
import com.pelnelix.ventures.tm_news.view.newslist.CreatorClassLabelFragment;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListV2Fragment;
import com.pelnelix.ventures.tm_news.view.newslist.SubscribeCategoryFragment;
import com.pelnelix.ventures.tm_news.view.newslist.lbs.LbsNewsListStyle1Fragment;
import com.pelnelix.ventures.tm_news.view.newslist.lbs.LbsNewsListStyle2Fragment;
import com.pelnelix.ventures.tm_news.view.newslist.lbs.RegionNewsListFragment;
import com.pelnelix.ventures.tm_news.view.newslist.newsletter.NewsLetterFragment;
import com.pelnelix.ventures.tm_news.view.newslist.newsletter.NewsLetterTabFragment;
import com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn.RelatedColumnNewsMainFragment;
import com.pelnelix.ventures.tm_subscribe.view.fragment.SubscribeMainFragment;

import java.lang.reflect.Type;
import java.util.List;

public class FragmentUtil {

    /**
     * 创建fragment 各种判断
     *
     * @param context    context
     * @param columnBean 要跳往Fragment的实体
     */
    public static Fragment createFragment(Context context, ColumnBean columnBean, String type) {
        //dataType : 发布类型。(dataType) 1：图文；2：链接；9：单页面内容；10：组图；11：视频； 14：订阅二级频道， 108：24小时新闻， 111：订阅分类频道，113 地区，
        int dataType = columnBean.getDataType();
        //smallStyleOne : 为链接单页面内容配置（dataType=2，11时有效），1:普通文章，2：原生，3 h5
        int smallStyleOne = columnBean.getSmallStyleOne();

        Fragment fragment = null;

        /**
         * 是否有二级频道
         */
        List<ColumnBean> relationTypeList = columnBean.getRelationTypeList();

        try {
            // Order matters: a column with any second-level entries goes to the related-column
            // container whatever its dataType.
            if (relationTypeList != null && !relationTypeList.isEmpty()) {
                //存在二级分类,创建二级分类的Fragment
                fragment = createRelatedColumnFragment(type, columnBean, relationTypeList);
            } else if (dataType == 1 || dataType == 9 || dataType == 10 || dataType == 11) {
                //没有关联二级频道的列表数据，直接是一级列表
                fragment = createOneLevelColumn(columnBean);
            } else if (dataType == 14) {
                fragment = createOnLevelSubscribeColumn(columnBean);
            } else if (dataType == 2) {
                // Links are split by smallStyleOne: 2 loads a native class by name, 3 builds a web
                // fragment, and any other value opens the URL in the web container.
                if (smallStyleOne == 2) {
                    //原生  android_info
                    fragment = createNativeFragment(context, columnBean);
                } else if (smallStyleOne == 3) {
                    //h5
                    fragment = createH5Fragment(context, columnBean);
                } else {
                    fragment = createLinkFragment(columnBean);

                }
            } else if (dataType == 108) {
                /**快讯*/
                fragment = create24HourFragment(columnBean);
            } else if (dataType == 111) {
                /**订阅分类 */
                fragment = createSubscribeClassColumn(columnBean);
            } else if (dataType == 113) {
                fragment = createRegionNewsListFragment(columnBean);
            } else {
                //dataType 其他类型
                fragment = createNewsListFragment(columnBean);
            }
        } catch (Exception e) {
            // The exception object is dropped; only this message is logged.
            TMLog.i("FragmentUtil", "创建Fragment失败，将使用错误页面");
        }


        // Builders signal failure by returning null (createNativeFragment) or by throwing (e.g. a
        // missing index_url in createH5Fragment); both cases end in NewsPageErrorFragment.
        if (null == fragment) {
            return new NewsPageErrorFragment();
        } else {
            return fragment;
        }

    }


    private static Fragment createRegionNewsListFragment(ColumnBean columnBean) {
        RegionNewsListFragment fragment = new RegionNewsListFragment();

        Bundle bundle = new Bundle();
        // The column is passed as JSON under "column", the same key the list builders use.
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));
        fragment.setArguments(bundle);

        return fragment;

    }

    /**
     * 创建原生的Fragment
     *
     * @param context    context
     * @param columnBean 栏目对象
     */
    private static Fragment createNativeFragment(Context context, ColumnBean columnBean) {

        // Parsed outside the try, so a null or invalid nativeInfo throws up to createFragment and
        // becomes the error page.
        JsonObject jsonObject = GsonUtil.gson.fromJson(columnBean.getNativeInfo(), JsonObject.class);

        if (!jsonObject.has("android_info")) {
            return null;
        }

        try {
            // android_info holds a fully qualified Fragment class name that is instantiated by
            // reflection. An unknown class throws, is caught below, and the method returns null.
            Fragment fragment = Fragment.instantiate(context, jsonObject.get("android_info").getAsString());
            Bundle bundle = new Bundle();
            bundle.putString("title", columnBean.getTypeName());
            // The raw param string is passed whole and is also split into individual keys below.
            bundle.putString("param", columnBean.getParam());
            JsonObject param = GsonUtil.gson.fromJson(columnBean.getParam(), JsonObject.class);

            if (null != param) {
                for (String key : param.keySet()) {
                    // The two height keys become ints so receivers can read them with getInt, e.g.
                    // h5TitleBarHeight "44" is stored as 44, while foo "bar" stays a string. A
                    // non-numeric height or a non-primitive value throws, and the method returns
                    // null.
                    if ("h5TitleBarHeight".equals(key) || "h5StatusBarHeight".equals(key)) {
                        bundle.putInt(key, Integer.parseInt(param.get(key).getAsString()));
                    } else {
                        String asString = param.get(key).getAsString();
                        bundle.putString(key, asString);
                    }
                }
            }
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Fragment createOnLevelSubscribeColumn(ColumnBean columnBean) {
        // Public builder for subscription columns that passes the whole column as JSON.
        SubscribeMainFragment subscribeMainFragment = new SubscribeMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));
        subscribeMainFragment.setArguments(bundle);
        return subscribeMainFragment;
    }

    /**
     * 创建一级列表的Fragment，包含一些特殊的处理
     */
    private static Fragment createOneLevelColumn(ColumnBean columnBean) {
        int dataType = columnBean.getDataType();
        int smallStyleOne = columnBean.getSmallStyleOne();

        Fragment fragment = null;

        // dataType 105 reads lbsStyle from the remarks: 2 selects the style 2 list, and any other
        // value selects style 1.
        if (dataType == 105) {
            int lbsStyle = columnBean.getRemarksBean().getLbsStyle();
            if (lbsStyle == 2) {
                fragment = new LbsNewsListStyle2Fragment();
            } else {
                fragment = new LbsNewsListStyle1Fragment();
            }
        } else {
            fragment = new NewsListV2Fragment();
        }

        Bundle bundle = new Bundle();
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 创建二级分类的Fragment
     */
    private static Fragment createRelatedColumnFragment(String type, ColumnBean columnBean, List<ColumnBean> relationTypeBeans) {
        RelatedColumnNewsMainFragment relatedColumnNewsMainFragment = new RelatedColumnNewsMainFragment();

        Bundle bundle = new Bundle();
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));
        // The second-level list and the caller's type string travel alongside the column, as JSON
        // and a plain string.
        bundle.putString("typeList", GsonUtil.gson.toJson(relationTypeBeans));
        bundle.putString("type", type);
        relatedColumnNewsMainFragment.setArguments(bundle);
        return relatedColumnNewsMainFragment;
    }


    /**
     * 创建NewsListFragment
     */
    private static Fragment createNewsListFragment(ColumnBean columnBean) {
        int dataType = columnBean.getDataType();

        Bundle bundle = new Bundle();
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));

        Fragment fragment = null;

        // Reached from createFragment for any dataType not matched earlier, e.g. 105 gives an LBS
        // list chosen by lbsStyle, and 102 gives a creator label list. A missing remarks object
        // throws and leads to the error page.
        if (dataType == 105) {
            int lbsStyle = columnBean.getRemarksBean().getLbsStyle();
            if (lbsStyle == 2) {
                fragment = new LbsNewsListStyle2Fragment();
            } else {
                fragment = new LbsNewsListStyle1Fragment();
            }
        } else if (dataType == 102) {
            fragment = new CreatorClassLabelFragment();
        } else {
            fragment = new NewsListV2Fragment();
        }


        // The same column Bundle is attached whichever class was chosen.
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 创建默认数据列表
     */
    public static Fragment createNewsListDefaultFragment() {
        NewsListV2Fragment fragment = new NewsListV2Fragment();
        Bundle bundle = new Bundle();
        // The serialised column holds nothing but typeId -1; every other field keeps its default.
        ColumnBean columnBean = new ColumnBean();
        columnBean.setTypeId(-1);
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建默认栏目类型数据
     */
    public static Fragment createNewsListDefaultFragment(int typeId) {
        NewsListV2Fragment fragment = new NewsListV2Fragment();
        Bundle bundle = new Bundle();
        ColumnBean columnBean = new ColumnBean();
        // Same as the no-argument version, except that the caller supplies the typeId.
        columnBean.setTypeId(typeId);
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 此处只用于有二级分类的栏目首页显示
     */
    public static Fragment createNewsListRelationFragment(ColumnBean columnBean) {
        Bundle bundle = new Bundle();
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));

        NewsListV2Fragment newsListFragment = new NewsListV2Fragment();

        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }


    /**
     * 此处用于有二级分类的栏目首页显示
     *
     * @param columnBean 栏目对象
     * @param position   二级栏目对象所对的下标
     */
    public static Fragment createNewsListRelationFragment(ColumnBean columnBean, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));
        // Adds the second-level position; otherwise identical to the one-argument version.
        bundle.putInt("position", position);
        NewsListV2Fragment newsListFragment = new NewsListV2Fragment();
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    //订阅分类列表
    public static Fragment createNewsListSubscribeFragment(Bundle bundle){
        // The caller's Bundle is used as given, with no column key added.
        NewsListV2Fragment newsListFragment = new NewsListV2Fragment();
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }


    /**
     * 创建网页的Fragment
     */
    public static Fragment createH5Fragment(Context context, ColumnBean columnBean) {

        Bundle bundle = new Bundle();
        // channel_id reaches only the JS fragments below; the radio branch uses its own Bundle
        // that carries just the URL.
        bundle.putInt("channel_id", columnBean.getTypeId());

        Fragment fragment = null;

        JsonObject noNativeInfo = GsonUtil.gson.fromJson(columnBean.getNoNativeInfo(), JsonObject.class);


        JsonObject param = new JsonObject();

        String url = "";

        // index_url must be present: a missing key makes get return null, and the call then
        // throws. An empty value leaves url empty.
        if (!TextUtils.isEmpty(noNativeInfo.get("index_url").getAsString())) {
            url = noNativeInfo.get("index_url").getAsString();
        }


        //  电台聚合页地址的识别
        if (StringUtil.getInstance().isYBRadio(url)) {
            //  配置的Html解析
            fragment = new WebviewFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("url", url);
            fragment.setArguments(bundle1);
        } else {
            //配置进行Js解析
            if (noNativeInfo.has("param")) {
                Type type = new TypeToken<JsonObject>() {
                }.getType();
                // The param inside noNativeInfo is itself a JSON string, parsed into an object so
                // that urlStr can be added to it.
                param = GsonUtil.gson.fromJson(noNativeInfo.get("param").getAsString(), type);
                // A jsurl key selects the injecting JS fragment. Otherwise, or when param is
                // absent, the plain JS fragment is loaded by class name.
                if (param.has("jsurl")) {
                    //跳转到自定义Js
                    fragment = Fragment.instantiate(context, "com.quavovik.tm_new_time.entrance.frag.TMFragmentJsInject");
                } else {
                    //跳转到正常Js Fragment
                    fragment = Fragment.instantiate(context, "com.quavovik.tm_new_time.entrance.frag.TmNewJsFragment");
                }
            } else {
                fragment = Fragment.instantiate(context, "com.quavovik.tm_new_time.entrance.frag.TmNewJsFragment");
            }
            // addProperty replaces any urlStr already in param, so the resolved index_url always
            // wins.
            param.addProperty("urlStr", url);
            bundle.putString("param", GsonUtil.gson.toJson(param));
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * 跳转链接,单页面内容
     */
    private static Fragment createLinkFragment(ColumnBean columnBean) {
        // Parsed the same way as in createH5Fragment, so a null config or a missing index_url
        // throws up to createFragment.
        JsonObject noNativeInfo = GsonUtil.gson.fromJson(columnBean.getNoNativeInfo(), JsonObject.class);
        String url = "";
        if (!TextUtils.isEmpty(noNativeInfo.get("index_url").getAsString())) {
            url = noNativeInfo.get("index_url").getAsString();
        }
        Bundle bundle = new Bundle();
        // A relative URL is resolved against the app's bundled asset pages folder, e.g. a.html
        // becomes pages/a.html inside the assets.
        String baseUrl = url.startsWith("http") ? url : "file:///android_asset/pages/" + url;
        JsonObject paramJson = new JsonObject();

        paramJson.addProperty("urlStr", baseUrl);
        // Flag value 1 tells the web container to hide its navigation bar.
        paramJson.addProperty("tmHideNavgation", 1);
        //这里优先使用新类型的Js
        paramJson.addProperty("is_force_new_js", true);

        bundle.putString("param", GsonUtil.gson.toJson(paramJson));
        return NewsWebContainerFragment.newInstance(bundle);
    }


    public static Fragment create24HourFragment(ColumnBean columnBean) {
        Bundle bundle = new Bundle();
        bundle.putString("column", GsonUtil.gson.toJson(columnBean));

        // A missing remarks object throws here, which becomes the error page when this is called
        // from createFragment. showHeadEnter 1 picks the plain newsletter list, and any other
        // value picks the tabbed one.
        int remarks = columnBean.getRemarksBean().getShowHeadEnter();

        if (remarks == 1) {
            NewsLetterFragment newsLetterFragment = new NewsLetterFragment();
            newsLetterFragment.setArguments(bundle);
            return newsLetterFragment;
        } else {
            NewsLetterTabFragment newsLetterTabFragment = new NewsLetterTabFragment();
            newsLetterTabFragment.setArguments(bundle);
            return newsLetterTabFragment;
        }
    }

    public static Fragment createSubscribeClassColumn(ColumnBean bean){
        Bundle bundle = new Bundle();
        // Only the typeId int is passed, not the column JSON that the other builders send.
        bundle.putInt("typeId",bean.getTypeId());
        SubscribeCategoryFragment fragment = new SubscribeCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;

    }
}
