/*
 * Builds the user center's function section as a RecyclerView of cards, one per NewFunctionBean,
 * each drawn by a holder picked from the bean's type string. The "grid" and "new_ui_placeholder"
 * types get their own holders, and every other type goes to FunctionViewHolder. That holder either
 * loads an ad carousel or fills a nested MaxRecyclerView through NewFunctionChildAdapter, using a
 * numeric code it derives from the type. The adapter gives each holder the style type and fragment
 * before calling bind. The base holder holds the shared ad request and the banner click routing to
 * login, web pages or a component container.
 */
package com.pelnelix.ventures.usercenter.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.widget.shadowLayout.ShadowLayout;
import com.pelnelix.ventures.tools.GsonUtil;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.TMFontUtil;
import com.pelnelix.ventures.usercenter.R;
import com.pelnelix.ventures.usercenter.UserCenterAdvActivity;
import com.pelnelix.ventures.usercenter.UserCenterStyleBaseFragment;
import com.pelnelix.ventures.usercenter.config.TMUCConstant;
import com.pelnelix.ventures.usercenter.server.TMUserAjaxModel;
import com.pelnelix.ventures.usercenter.server.bean.BannerBean;
import com.pelnelix.ventures.usercenter.server.bean.NewFunctionBean;
import com.pelnelix.ventures.usercenter.server.impl.TMUserAjaxModelImpl;
import com.pelnelix.ventures.usercenter.utils.GlideRoundTransform;
import com.pelnelix.ventures.usercenter.utils.JumpUtil;
import com.pelnelix.ventures.usercenter.utils.UCUtil;
import com.pelnelix.ventures.usercenter.utils.UrlUtil;
import com.pelnelix.ventures.usercenter.widget.MaxRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class NewFunctionAdapter extends RecyclerView.Adapter<NewFunctionAdapter.FunctionBaseViewHolder> {
    private static final String TAG = NewFunctionAdapter.class.getSimpleName();

    /**
     * Bound by position: getItemViewType and onBindViewHolder both read this list, so its size and
     * order define the rows.
     */
    private final List<NewFunctionBean> data;
    private final UserCenterStyleBaseFragment userCenterStyleBaseFragment;
    /**
     * Handed to every holder on each bind; only FunctionViewHolder reads it, and it matters only
     * when the value is 1, for the "grid" and "menu" types.
     */
    private final int styleType;

    public static final int STYLE_TYPE_1 = 1;
    public static final int STYLE_TYPE_2 = 2;
    public static final int STYLE_TYPE_3 = 3;


    /**
     * 长图片 banner
     */
    public static final int VIEW_TYPE_LONG_BANNER = 3;
    /**
     * 短图片 banner
     */
    public static final int VIEW_TYPE_SHORT_BANNER = 4;
    /**
     * 网格布局类型
     */
    public static final int VIEW_TYPE_GRID = 1;
    /**
     * 列表布局类型 2
     */
    public static final int VIEW_TYPE_LIST = 2;

    /**
     * 占位类型
     */
    public static final int VIEW_TYPE_PLACEHOLDER = 5;

    public NewFunctionAdapter(UserCenterStyleBaseFragment userCenterStyleBaseFragment, List<NewFunctionBean> data, int styleType) {
        this.data = data;
        this.styleType = styleType;
        this.userCenterStyleBaseFragment = userCenterStyleBaseFragment;
    }

    @NonNull
    @Override
    public FunctionBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType yields 1, 5 or 0, so any type other than grid or placeholder, such as
        // "banner", "menu" or the two banner variants, inflates the general menu layout.
        if (viewType == VIEW_TYPE_GRID) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_function_menu_grid, parent, false);
            return new FunctionGridViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_PLACEHOLDER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_function_placeholder, parent, false);
            return new FunctionPlaceholderViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_center_function_menu, parent, false);
            return new FunctionViewHolder(itemView);
        }


    }


    @Override
    public int getItemViewType(int position) {
        NewFunctionBean bean = data.get(position);
        if (bean.getType().equals("grid")) {
            return VIEW_TYPE_GRID;
        } else if (bean.getType().equals("new_ui_placeholder")) {
            return VIEW_TYPE_PLACEHOLDER;
        }
        // RecyclerView.Adapter returns 0 by default, which onCreateViewHolder sends to
        // FunctionViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull FunctionBaseViewHolder holder, int position) {
        NewFunctionBean newFunctionBean = data.get(position);
        // Both setters run before bind because bind reads styleType and the fragment is passed
        // into the child adapter it builds.
        holder.setStyleType(styleType);
        holder.setUserCenterStyleBaseFragment(userCenterStyleBaseFragment);
        holder.bind(newFunctionBean);

    }


    @Override
    public int getItemCount() {


        return data.size();
    }

    /**
     * Renders every section type except grid and placeholder: a server-fed banner carousel or a
     * nested child list whose layout depends on the type.
     */
    static class FunctionViewHolder extends FunctionBaseViewHolder {

        private final MaxRecyclerView rvFunction;
        private final Banner functionBanner;
        private final TextView functionTitleTv;
        private final ShadowLayout slFunction;


        public FunctionViewHolder(@NonNull View itemView) {
            super(itemView);
            rvFunction = itemView.findViewById(R.id.rv_function);
            functionBanner = itemView.findViewById(R.id.function_banner);
            functionTitleTv = itemView.findViewById(R.id.function_title_tv);
            slFunction = itemView.findViewById(R.id.sl_function);
        }

        @Override
        public void bind(NewFunctionBean newFunctionBean) {

            // Holders are recycled, so every optional view is hidden first and shown again only by
            // the branch that needs it.
            rvFunction.setVisibility(View.GONE);
            functionBanner.setVisibility(View.GONE);
            functionTitleTv.setVisibility(View.GONE);
            // With the new UI flag set, the card gets a white background and 8dp rounded corners
            // through the ShadowLayout.
            if (TMUCConstant.IS_ENABLE_NEW_UI) {
                slFunction.setLayoutBackground(context.getResources().getColor(R.color.white));
                slFunction.setCornerRadius(TMDensity.dipToPx(context, 8));
            }

            if (!TextUtils.isEmpty(newFunctionBean.getTitle())) {
                functionTitleTv.setText(newFunctionBean.getTitle());
                functionTitleTv.setVisibility(View.VISIBLE);
            }

            // A "banner" section needs no child list: it shows the carousel, starts an
            // asynchronous ad request, and returns before the child list and margin setup below.
            if (newFunctionBean.getType().equals("banner")) {
                functionBanner.setVisibility(View.VISIBLE);
                requestAdvList(context, functionBanner, true);
                return;

            }
            // view type codes passed on to NewFunctionChildAdapter
            int viewType = 0;

            // Type to code: long_banner gives 31, short_banner gives 41, and menu gives 11, each
            // showing the child list; grid gives 21 but leaves the list hidden. Grid and menu are
            // mapped only when styleType is 1. For example, "menu" with styleType 2 keeps code 0
            // and the list stays GONE.
            if (newFunctionBean.getType().equals("long_banner")) {
                rvFunction.setVisibility(View.VISIBLE);
                viewType = 31;
            } else if (newFunctionBean.getType().equals("short_banner")) {
                rvFunction.setVisibility(View.VISIBLE);
                viewType = 41;
            } else if (newFunctionBean.getType().equals("grid") && styleType == 1) {
                viewType = 21;
            } else if (newFunctionBean.getType().equals("menu") && styleType == 1) {
                rvFunction.setVisibility(View.VISIBLE);
                viewType = 11;
            }


            List<NewFunctionBean.DataBean> childDataList = newFunctionBean.getData();

            // A missing list becomes an empty one so the filter and the child adapter always get a
            // non-null list.
            if (childDataList == null) {
                childDataList = new ArrayList<>();
            }


            // Items whose isShow() is false are removed through the iterator, which avoids a
            // ConcurrentModificationException, from the list getData() returned before it reaches
            // the child adapter.
            for (ListIterator<NewFunctionBean.DataBean> iterator = childDataList.listIterator(); iterator.hasNext(); ) {
                NewFunctionBean.DataBean dataBean = iterator.next();
                if (!dataBean.isShow()) {

                    iterator.remove();

                }
            }

            // The cast needs the ShadowLayout's parent to be a LinearLayout. Margins are rewritten
            // on every bind because the params object is reused with the recycled view.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slFunction.getLayoutParams();
            layoutParams.topMargin = TMDensity.dipToPx(context, 8);
            if (TMUCConstant.IS_ENABLE_NEW_UI) {
                layoutParams.leftMargin = TMDensity.dipToPx(context, 16);
                layoutParams.rightMargin = TMDensity.dipToPx(context, 16);
                layoutParams.bottomMargin = TMDensity.dipToPx(context, 24);
            }
            // Four columns by default, three when TMFontUtil reports the Bo language; this value
            // goes to the child adapter.
            int spanCount = 4;
            if (TMFontUtil.getInstance().isLanguageBo()) {
                spanCount = 3;
            }

            NewFunctionChildAdapter newFunctionChildAdapter = new NewFunctionChildAdapter(context, userCenterStyleBaseFragment, childDataList, viewType, spanCount);

            // A vertical linear list is the default; only code 41 swaps in a grid below.
            rvFunction.setLayoutManager(new LinearLayoutManager(context));

            // Short banners sit two per row with 16dp side margins. The child adapter was already
            // built with the 4 or 3 span count, and only the layout manager uses 2. Long banners
            // get the same side margins but keep the linear list.
            if (viewType == 41) {
                layoutParams.leftMargin = TMDensity.dipToPx(context, 16);
                layoutParams.rightMargin = TMDensity.dipToPx(context, 16);
                spanCount = 2;
                rvFunction.setLayoutManager(new GridLayoutManager(context, spanCount));
            } else if (viewType == 31) {
                layoutParams.leftMargin = TMDensity.dipToPx(context, 16);
                layoutParams.rightMargin = TMDensity.dipToPx(context, 16);
            }


            // Turning off nested scrolling lets the inner list move with the outer RecyclerView
            // instead of scrolling by itself.
            rvFunction.setNestedScrollingEnabled(false);
            rvFunction.setAdapter(newFunctionChildAdapter);
        }
    }


    /**
     * Renders "grid" sections: an optional title over a child grid whose column count depends on
     * the language.
     */
    static class FunctionGridViewHolder extends FunctionBaseViewHolder {

        private final MaxRecyclerView rvFunction;
        private final TextView functionTitleTv;


        public FunctionGridViewHolder(@NonNull View itemView) {
            super(itemView);
            // Inflating with the RecyclerView as parent gives the item view
            // RecyclerView.LayoutParams, so the cast holds. The 10dp top margin is set once here
            // rather than per bind.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.topMargin = TMDensity.dipToPx(context, 10);
            rvFunction = itemView.findViewById(R.id.rv_function);
            functionTitleTv = itemView.findViewById(R.id.function_title_tv);
        }

        @Override
        public void bind(NewFunctionBean newFunctionBean) {

            functionTitleTv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(newFunctionBean.getTitle())) {
                functionTitleTv.setText(newFunctionBean.getTitle());
                functionTitleTv.setVisibility(View.VISIBLE);
            }

            List<NewFunctionBean.DataBean> childDataList = newFunctionBean.getData();

            if (childDataList == null) {
                childDataList = new ArrayList<>();
            }

            for (ListIterator<NewFunctionBean.DataBean> iterator = childDataList.listIterator(); iterator.hasNext(); ) {
                NewFunctionBean.DataBean dataBean = iterator.next();
                if (!dataBean.isShow()) {

                    iterator.remove();
                }
            }

            int spanCount = 4;
            if (TMFontUtil.getInstance().isLanguageBo()) {
                spanCount = 3;
            }

            // This holder always passes code 21 to the child adapter, whatever styleType is, and
            // lays the items out in spanCount columns.
            NewFunctionChildAdapter newFunctionChildAdapter = new NewFunctionChildAdapter(context, userCenterStyleBaseFragment, childDataList, 21, spanCount);

            rvFunction.setLayoutManager(new GridLayoutManager(context, spanCount));

            rvFunction.setNestedScrollingEnabled(false);
            rvFunction.setAdapter(newFunctionChildAdapter);
        }
    }


    /**
     * Shared base for the section holders: it receives style and fragment through setters, issues
     * the ad request, and routes banner taps. Its bind does nothing by default.
     */
    static class FunctionBaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Image URLs from the latest ad response; each response replaces the whole list.
         */
        protected final List<String> bannerUrls = new ArrayList<>();

        protected int styleType;
        protected Context context;
        protected UserCenterStyleBaseFragment userCenterStyleBaseFragment;

        public FunctionBaseViewHolder(@NonNull View itemView) {
            super(itemView);
            // Taken from the item view so subclasses can use it in bind without a parameter.
            context = itemView.getContext();

        }

        /**
         * Fetches the ad list and, when initBanner is true, rebuilds the carousel from the
         * response. The result arrives in the callback, so the banner fills in some time after
         * bind returns.
         */
        protected void requestAdvList(Context context, Banner functionBanner, boolean initBanner) {

            TMUserAjaxModel tmUserAjaxModel = TMUserAjaxModelImpl.getInstance(context);

            RxStringCallback rxStringCallback2 = new RxStringCallback() {
                @Override
                public void onNext(Object tag, String s) {
                    TMLog.d(TAG, "onNext: " + s);
                    JsonObject jsonObject = GsonUtil.gson.fromJson(s, JsonObject.class);
                    // A null parse result or a response with no "data" key leaves both the banner
                    // and bannerUrls as they were.
                    if (jsonObject != null && jsonObject.has("data")) {
                        JsonArray asJsonArray = jsonObject.get("data").getAsJsonArray();

                        List<BannerBean> bannerBeans = new ArrayList<>();
                        List<String> resultList = new ArrayList<>();

                        // bannerBeans and resultList are filled in the same order, so index i in
                        // the carousel and index i in bannerBeans refer to the same ad, which the
                        // click listener relies on.
                        for (int i = 0; i < asJsonArray.size(); i++) {

                            JsonObject opt = asJsonArray.get(i).getAsJsonObject();
                            BannerBean bannerBean = GsonUtil.gson.fromJson(opt, BannerBean.class);
                            bannerBeans.add(bannerBean);
                            resultList.add(bannerBean.getImage());
                        }
                        bannerUrls.clear();
                        bannerUrls.addAll(resultList);
                        // With initBanner false, only bannerUrls is updated and the carousel is
                        // not touched.
                        if (initBanner) {
                            // Auto play is stopped before the images and loader are replaced, then
                            // started again by start() once they are set.
                            functionBanner.stopAutoPlay();
                            functionBanner.setImageLoader(new ImageLoaderInterface() {
                                @Override
                                public void displayImage(Context context, Object path, View imageView) {
                                    // Failed loads fall back to the default banner drawable, and
                                    // every image is rounded through GlideRoundTransform with a
                                    // value of 10.
                                    RequestOptions options = new RequestOptions()
                                            .error(R.drawable.banner)
                                            .transform(new GlideRoundTransform(context, 10));
                                    ImageView paramter = (ImageView) imageView;
                                    paramter.setScaleType(ImageView.ScaleType.FIT_XY);
                                    // A carousel path can be a drawable resource id as an Integer
                                    // or a URL string; anything else fails the String cast.
                                    if (path instanceof Integer) {
                                        int bannerImg = (Integer) path;
                                        Glide.with(context).load(bannerImg).apply(options).into(paramter);
                                    } else {
                                        Glide.with(context).load((String) path).apply(options).into(paramter);
                                    }
                                }

                                @Override
                                public View createImageView(Context context) {
                                    return null;
                                }
                            });
                            functionBanner.setImages(resultList);
                            // The position indexes the bannerBeans list captured by this response,
                            // not bannerUrls, so a later response does not shift what an older
                            // listener opens.
                            functionBanner.setOnBannerListener(position -> {

                                bannerClick(context, bannerBeans.get(position));

                            });
                            functionBanner.start();
                        }
                    }

                }

                // Cancellation and errors are ignored, so a failed request leaves the carousel
                // showing whatever it had before.
                @Override
                public void onCancel(Object tag, Throwable e) {

                }

                @Override
                public void onError(Object tag, Throwable e) {

                }
            };
            // Bo-language users get ads from a separate endpoint; both calls share the same
            // callback.
            if (TMFontUtil.getInstance().isLanguageBo()) {
                tmUserAjaxModel.getAdvListBo(rxStringCallback2);
            } else {
                tmUserAjaxModel.getAdvList(rxStringCallback2);
            }
        }

        /**
         * Opens the target of a tapped ad. Login gating comes first, then the form field picks
         * between a web link and a component container. Any exception is printed and the tap is
         * dropped.
         */
        protected void bannerClick(Context context, BannerBean bean) {
            try {
                // An ad flagged 1 for login needs a signed-in user: otherwise the login screen
                // opens and the ad does not.
                if (1 == bean.getIs_login_skip()) {
                    //需要登录登录
                    if (!UCUtil.isLogin(context)) {
                        UCUtil.goToLogin(context);

                        return;
                    }
                }

                String url = bean.getUrl();

                // Form 0 opens a web page, but only when the URL is non-empty and starts with
                // "http"; a form 0 ad with any other URL does nothing.
                if (0 == bean.getForm() &&
                        !TextUtils.isEmpty(url) &&
                        url.startsWith("http")) {

                    // URLs that UrlUtil.isNewJS accepts go to the JumpUtil page; the rest open in
                    // UserCenterAdvActivity with a blank title extra.
                    if (UrlUtil.isNewJS(url)) {
                        JumpUtil.gotoNewJS(context, url);
                    } else {
                        Intent intent = new Intent(context, UserCenterAdvActivity.class);
                        intent.putExtra("launchAdvertisingLinksAndroid", url);
                        intent.putExtra("launchAdvertisingTitleAndroid", " ");
                        context.startActivity(intent);
                    }
                } else if (1 == bean.getForm()) {
                    //组件

                    String model_name = "";
                    // Form 1 launches a component: the Bundle carries the form, the model name,
                    // the Android info string as "url", and the params as a JSON object string.
                    String url1 = bean.getAndroid_info();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", bean.getForm());
                    bundle.putString("model_name", model_name);
                    bundle.putString("url", url1);
                    // The param string must be a JSON array of key/value objects. Pairs with an
                    // empty key or value are skipped: for example,
                    // [{"key":"id","value":"7"},{"key":"","value":"x"}] becomes {"id":"7"}.
                    List<NewFunctionBean.DataBean.ParamsBean> paramsBeanList = GsonUtil.gson.fromJson(bean.getParam(), new TypeToken<List<NewFunctionBean.DataBean.ParamsBean>>() {
                    }.getType());
                    JsonObject jsonObject = new JsonObject();
                    if (paramsBeanList != null && paramsBeanList.size() > 0) {
                        for (NewFunctionBean.DataBean.ParamsBean paramsBean : paramsBeanList) {
                            if (!TextUtils.isEmpty(paramsBean.getKey()) && !TextUtils.isEmpty(paramsBean.getValue())) {
                                jsonObject.addProperty(paramsBean.getKey(), paramsBean.getValue());
                            }
                        }
                    }
                    bundle.putString("param", GsonUtil.gson.toJson(jsonObject));
                    // The intent action is the app's package name followed by the web container
                    // constant, so any activity registered for that action receives it.
                    String path = context.getPackageName() + TMUCConstant.WEB_CONTAINER;
                    Intent intent = new Intent(path);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            } catch (Exception e) {
                // Parse errors, a null bean field or a missing activity all land here; the tap is
                // then ignored and nothing reaches the user.
                e.printStackTrace();
            }
        }

        public void setStyleType(int styleType) {
            this.styleType = styleType;
        }

        public void setUserCenterStyleBaseFragment(UserCenterStyleBaseFragment userCenterStyleBaseFragment) {
            this.userCenterStyleBaseFragment = userCenterStyleBaseFragment;
        }

        /**
         * Empty by default, so FunctionPlaceholderViewHolder, which does not override it, shows
         * its inflated layout unchanged.
         */
        protected void bind(NewFunctionBean newFunctionBean) {
        }
    }

    /**
     * Holder for "new_ui_placeholder" rows; it only shows the placeholder layout and binds no
     * data.
     */
    static class FunctionPlaceholderViewHolder extends FunctionBaseViewHolder {


        public FunctionPlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);

        }

    }
}
