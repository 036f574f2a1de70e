/*
 * Adds a header above the news list that shows the current region, a button to change region, and
 * optional weather. initRvAndAdapter inflates the header and works out the region from the cached
 * LbsLocationBean or, when nothing is cached, from the column remarks, then writes it back to the
 * cache. firstLoadData hides the weather and starts location. The location hook then asks for
 * weather when remarks enable it. The LiveData observer updates locationCode and refreshes the
 * list, and createArticleListRequestParam sends that code with each article request.
 */
package com.pelnelix.ventures.tm_news.view.newslist.lbs;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.LbsLocationBean;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.WeatherBean;
import com.pelnelix.ventures.tm_news.databinding.LayoutNewsLbsTopStyle1Binding;
import com.pelnelix.ventures.tm_news.liveData.LbsLocationLiveData;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tools.TMSharedP;

public class LbsNewsListStyle1Fragment extends BaseLbsNewsListFragment {
    /**
     * Assigned in createLbsView, which runs from initRvAndAdapter. onResume and the callbacks
     * assume it has already been set.
     */
    private LayoutNewsLbsTopStyle1Binding binding;
    private String locationName = "";

    @Override
    public void onResume() {
        super.onResume();
        //显示天气时 改变‘更改地区’的位置
        if (remarksBean != null) {
            // When weather is shown, the change-region button moves to the parent's end. Otherwise
            // the weather block is hidden and the button is centred. Each case first removes the
            // opposite rule so the two never conflict.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.llLbsChangeRegion.getLayoutParams();
            if (remarksBean.getShowWeather() == 1) {
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            } else {
                binding.llWeather.setVisibility(View.GONE);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            binding.llLbsChangeRegion.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initRvAndAdapter() {
        super.initRvAndAdapter();
        // The header is added first because the resolution below writes to binding.tvLocation.
        newsListV2Adapter.addHeaderView(createLbsView());
        //locationName可能是更改地区后选中的 可能是之前定位得到的 可能是默认指定的 即appoint_alias
        String lbsLocationJson = TMSharedP.getString(currentActivity, "tm_sp", lbsLocationKey);
        LbsLocationBean lbsLocation;
        // A null remarksBean with an empty cache falls into the cache branch. Gson returns null
        // for an empty string, and the null check there turns it into an empty bean.
        if (TextUtils.isEmpty(lbsLocationJson) && remarksBean != null) {
            //若缓存为空 则创建
            if (remarksBean.getWhenNone() == 3) {
                // whenNone 3 uses the alias and codes given in remarks. Any other value derives
                // the region from the comma-separated commonlyArea.
                locationName = remarksBean.getAppointAlias();
                locationCode = remarksBean.getAppointCodes();
            } else {
                //commonlArea 可能只包含省id或市id或区id
                String[] commonlArea = remarksBean.getCommonlyArea().split(",");
                // The number of parts picks the level and the last part becomes the code. For
                // example, "a,b,c" gives code "c" and the name "city text-district text". With
                // more than three parts, name and code keep their earlier values.
                if (commonlArea.length == 1) {
                    //包含省id
                    locationName = remarksBean.getCommonlyProvinceText();
                    locationCode = commonlArea[0];
                } else if (commonlArea.length == 2) {
                    //包含市id
                    locationName = remarksBean.getCommonlyCityText();
                    locationCode = commonlArea[1];
                } else if (commonlArea.length == 3) {
                    //包含区id
                    locationName = remarksBean.getCommonlyCityText() + "-" + remarksBean.getCommonlyDistrictText();
                    locationCode = commonlArea[2];
                }
            }
            lbsLocation = new LbsLocationBean();
            lbsLocation.setAdCode(locationCode);
            lbsLocation.setLocationName(locationName);
        } else {
            //缓存中存在 直接取value
            lbsLocation = GsonUtil.gson.fromJson(lbsLocationJson, LbsLocationBean.class);
            // Gson returns null for an empty string. The empty bean keeps the getters below from
            // failing.
            if (lbsLocation == null) {
                lbsLocation = new LbsLocationBean();
            }
            locationCode = lbsLocation.getAdCode();
            // The stored display name wins. Failing that, "city-district" is built only when both
            // parts are present.
            if (!TextUtils.isEmpty(lbsLocation.getLocationName())) {
                locationName = lbsLocation.getLocationName();
            } else if (!TextUtils.isEmpty(lbsLocation.getCity()) && !TextUtils.isEmpty(lbsLocation.getDistrict())) {
                locationName = lbsLocation.getCity() + "-" + lbsLocation.getDistrict();
            }
        }

        // With no name from either source, the appoint alias is used and also stored into the
        // bean, so the write below saves it.
        if (!TextUtils.isEmpty(locationName)) {
            binding.tvLocation.setText(locationName);
        } else if (remarksBean != null) {
            //可能是sp里保存的是value为空的数据
            locationName = remarksBean.getAppointAlias();
            lbsLocation.setLocationName(locationName);
            binding.tvLocation.setText(remarksBean.getAppointAlias());
        }

        // Writes the resolved bean back, so a default derived from remarks is reused from the
        // cache next time.
        TMSharedP.putString(currentActivity, "tm_sp", lbsLocationKey, GsonUtil.gson.toJson(lbsLocation));
    }

    @Override
    protected void firstLoadData() {
        super.firstLoadData();
        //先隐藏天气
        binding.llWeather.setVisibility(View.GONE);
        // Weather starts hidden and appears only after getWeatherCallback receives data. Passing
        // false means the permission dialog is not forced.
        getCurrentLocation(false);
    }

    @Override
    protected JsonObject createArticleListRequestParam() {
        JsonObject requestBody = super.createArticleListRequestParam();
        //带入地区
        if (!TextUtils.isEmpty(locationCode)) {
            // Uses the code from cache, remarks or the latest accepted LiveData value, whichever
            // was assigned last.
            requestBody.addProperty("location_code", locationCode);
        }
        return requestBody;
    }

    private View createLbsView() {
        // Inflated with no parent because the adapter attaches it as a header view.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_news_lbs_top_style1, null, false);

        // The remarks are passed on so the region picker can use the same configuration.
        binding.llLbsChangeRegion.setOnClickListener(v -> {
            //跳转至切换地区界面
            ActivityUtil.getInstance().goToChangeLbsLocation(currentActivity, remarksBean);
        });

        //地区改变后更新ui 定位开始超过2秒后收到的变化不再刷新列表
        LbsLocationLiveData.getInstance().observe(this, lbsLocationBean -> {
            //监听到改变内容
            binding.tvLocation.setText(lbsLocationBean.getLocationName());
            // The label always updates, but a value arriving late is ignored for data. For
            // example, with location started at t, a value at t+2500 ms changes only the text.
            // Code, cache and list stay as they were.
            if (startLocationTime > 0 && System.currentTimeMillis() - startLocationTime > 2000) {
                return;
            }
            // An accepted value replaces the code and name, persists the bean under this list's
            // key and triggers a refresh, which rebuilds the request with the new location_code.
            locationCode = lbsLocationBean.getAdCode();
            locationName = lbsLocationBean.getLocationName();
            TMSharedP.putString(currentActivity, "tm_sp", lbsLocationKey, GsonUtil.gson.toJson(lbsLocationBean));
            //刷新列表
            srlRefresh.autoRefresh();
        });

        updateWrappedViewTopMargin(binding.getRoot());
        return binding.getRoot();
    }

    /**
     * 定位回调
     *
     * @param location
     */
    @Override
    protected void getLocationCallBack(Location location) {
        super.getLocationCallBack(location);
        // Without a location there are no coordinates for weather, so only the "not obtained" text
        // is shown.
        if (location == null) {
            //未获取到定位
            binding.tvLocation.setText(getString(R.string.tm_news_location_no_get));
            return;
        }
        //判断是否开启天气
        if (remarksBean != null && remarksBean.getShowWeather() == 1) {
            // Weather is requested only when showWeather is 1, using the fix's coordinates. Any
            // other value keeps the weather block hidden.
            getWeather(location.getLongitude(), location.getLatitude());
        } else {
            binding.llWeather.setVisibility(View.GONE);
        }
    }

    /**
     * 获取天气回调
     *
     * @param weatherBean
     */
    @Override
    protected void getWeatherCallback(WeatherBean weatherBean) {
        // A null value covers both failures and empty responses, and both hide the block.
        if (weatherBean == null) {
            binding.llWeather.setVisibility(View.GONE);
            return;
        }
        binding.llWeather.setVisibility(View.VISIBLE);
        // The temperature is shown with a "°C" suffix, and the icon is loaded from weather_pic
        // with Glide.
        binding.tvAirTemperature.setText(weatherBean.getTemperature() + "°C");
        GlideApp.with(currentActivity).load(weatherBean.getWeather_pic()).into(binding.ivAirTemperature);
    }
}
