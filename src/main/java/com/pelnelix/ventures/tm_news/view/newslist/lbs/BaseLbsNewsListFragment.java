/*
 * Hosts the shared location logic for the location-based news list fragments. initBundleData
 * derives the cache key and parses remarksBean, which the subclasses later read. Fetched articles
 * get their thumbnail style rewritten before the parent class handles them. getCurrentLocation
 * checks the location permission and then calls startLocation. The location result is handed to
 * the main-thread locationHandler, which publishes an LbsLocationBean to the shared
 * LbsLocationLiveData and passes the Location, or null, to the getLocationCallBack hook.
 * getWeather reports its result through the getWeatherCallback hook. startLocationTime marks a
 * location request in progress and is shared with the subclasses' LiveData observers.
 */
package com.pelnelix.ventures.tm_news.view.newslist.lbs;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelnelix.ventures.api.BaseSubscriber;
import com.pelnelix.ventures.bean.TMLocationInfo;
import com.pelnelix.ventures.bean.utils.TMLocationUtilsV2;
import com.pelnelix.ventures.networkV2.model.TMBaseObjectModel;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;
import com.pelnelix.ventures.tm_news.bean.v3.RemarksBean;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.LbsLocationBean;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.WeatherBean;
import com.pelnelix.ventures.tm_news.liveData.LbsLocationLiveData;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListV2Fragment;
import com.quavovik.permissionlib.OnRequestPermissionListener;
import com.quavovik.permissionlib.TMPermission;
import com.yanzhenjie.permission.Permission;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseLbsNewsListFragment extends NewsListV2Fragment {
    /**
     * Region code that subclasses add to the article request as location_code. While it stays
     * empty, the request is sent without that parameter.
     */
    protected String locationCode = "";   //定位地行政编码
    /**
     * SharedPreferences key holding this list's LbsLocationBean as JSON. It is per column or per
     * channel, so each list keeps its own chosen region.
     */
    protected String lbsLocationKey = "";   //LbsLocation缓存key
    protected RemarksBean remarksBean;   //remarks
    /**
     * Set only when location starts with the permission already granted. It is 0 when the
     * permission has to be requested first, and it is cleared after every handler message.
     * Observers skip list refreshes when it is non-zero and more than 2000 ms old.
     */
    protected long startLocationTime = 0;   //开始定位时间(0:未在定位中)

    @Override
    protected void initBundleData() {
        super.initBundleData();
        // With a column, the key uses its typeId and remarksBean is parsed from the column's
        // remarks JSON. Otherwise the key falls back to channelId and remarksBean stays null,
        // which is why subclasses null-check it before use.
        if (columnBean != null) {
            lbsLocationKey = "SP_LBS_LOCATION_" + columnBean.getTypeId();
            remarksBean = GsonUtil.gson.fromJson(columnBean.getRemarks(), RemarksBean.class);
        } else {
            lbsLocationKey = "SP_LBS_LOCATION_" + channelId;
        }
    }

    /**
     * lbs 样式除样式1外都改为缩略图样式4
     *
     * @param serverList
     */
    @Override
    protected void getArticleListCallback(List<NewArticleListBean> serverList) {
        // Rewrites the list in place before the parent class sees it. For example, styles 2 and 3
        // both become 4, while style 1 is left unchanged.
        for (NewArticleListBean newArticleListBean : serverList) {
            if (newArticleListBean.getThumbnailStyle() == 1) continue;
            newArticleListBean.setThumbnailStyle(4);
        }
        super.getArticleListCallback(serverList);
    }

    /**
     * 获取天气
     *
     * @param lng
     * @param lat
     */
    protected void getWeather(double lng, double lat) {
        Map<String, Object> map = new HashMap<>();
        map.put("from", 5);
        map.put("lng", lng);
        map.put("lat", lat);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callback can touch views. retry(3) resubscribes after an error up to three times, four
        // attempts in all, before onError runs.
        NewsModelImpl.getInstance(currentActivity).getWeather(map).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).retry(3L)
                .subscribe(new BaseSubscriber<TMBaseObjectModel<WeatherBean>>() {
                    @Override
                    public void onNext(TMBaseObjectModel<WeatherBean> objectTMBaseModel) {
                        super.onNext(objectTMBaseModel);
                        // Both a missing envelope and missing data are reported as null, the same
                        // as a failed request, so the hook only has to handle one failure value.
                        if (objectTMBaseModel != null && objectTMBaseModel.getData() != null) {
                            getWeatherCallback(objectTMBaseModel.getData());
                        } else {
                            getWeatherCallback(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getWeatherCallback(null);
                    }
                });
    }

    /**
     * 获取天气回调（失败时为null）
     *
     * @param weatherBean
     */
    protected void getWeatherCallback(WeatherBean weatherBean) {

    }

    /**
     * 获取定位，无位置权限时先请求权限
     *
     * @param forceAuthorization 是否强制弹框
     */
    protected void getCurrentLocation(boolean forceAuthorization) {
        // Without the permission, startLocationTime is reset to 0 and location starts only from
        // onGranted. That leaves the time at 0, so observers apply no 2-second cutoff to this
        // result.
        if (!TMPermission.getInstance().hasPermission(currentActivity, Permission.LOCATION)) {
            startLocationTime = 0;
            TMPermission.getInstance().request(currentActivity, new OnRequestPermissionListener() {
                @Override
                public void onGranted(List<String> permissions) {
                    startLocation();
                }

                @Override
                public void onRequested(List<String> requestPermissions) {
                    requestPermissions.size();
                    int length = Permission.LOCATION.length;
                }

                @Override
                public void onDenied(List<String> permissions) {
                }
            }, forceAuthorization, Permission.LOCATION);
        } else {
            // Records the start before requesting location, so observers can measure how long ago
            // it began.
            startLocationTime = System.currentTimeMillis();
            startLocation();
        }
    }

    /**
     * 开始定位，获取定位点
     */
    protected void startLocation() {
        // The result callback may run off the main thread. Posting a message moves handling to the
        // main looper, where LiveData.setValue is allowed to run.
        TMLocationUtilsV2.getInstance().getLocation(currentActivity, tmLocationInfo -> {
            Message message = locationHandler.obtainMessage();
            message.what = 1;
            message.obj = tmLocationInfo;
            locationHandler.sendMessage(message);
        });
    }

    @SuppressLint("HandlerLeak")
    private final Handler locationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any what value still end by resetting startLocationTime to 0, so a
            // later region change from the picker is never cut off by an old start time.
            super.handleMessage(msg);
            if (msg.what == 1) {
                TMLocationInfo tmLocationInfo = (TMLocationInfo) msg.obj;
                // Counts as success only with a non-null info, error code 0 and an address
                // component. Every other case sends null to getLocationCallBack.
                if (tmLocationInfo != null && tmLocationInfo.getErrorCode() == 0 && tmLocationInfo.getAddressComponent() != null) {
                    TMLocationInfo.AddressComponent addressComponent = tmLocationInfo.getAddressComponent();
                    LbsLocationBean lbsLocationBean = new LbsLocationBean();
                    lbsLocationBean.setProvince(addressComponent.getProvince());
                    lbsLocationBean.setCity(addressComponent.getCity());
                    lbsLocationBean.setDistrict(addressComponent.getDistrict());
                    lbsLocationBean.setAdCode(addressComponent.getAdCode());
                    // The district doubles as the display name, so observers show the district
                    // name after a location fix.
                    lbsLocationBean.setLocationName(addressComponent.getDistrict());
                    // setValue notifies active observers synchronously, before startLocationTime
                    // is reset at the end of handleMessage. This lets them still apply the
                    // 2-second check to this result.
                    LbsLocationLiveData.getInstance().setValue(lbsLocationBean);
                    getLocationCallBack(tmLocationInfo.getLocation());
                } else {
                    getLocationCallBack(null);
                }
            }

            //清除开始定位时间
            startLocationTime = 0;
        }
    };

    /**
     * 定位回调（失败时为null）
     *
     * @param location
     */
    protected void getLocationCallBack(Location location) {

    }

}
