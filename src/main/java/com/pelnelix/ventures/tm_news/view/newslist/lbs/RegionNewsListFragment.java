/*
 * Loads news for a region without adding a header. The region name appears only in an external
 * pager title view. initRvAndAdapter registers the region observer first, then works out the
 * region from the cache or, when nothing is cached, from the column remarks, and saves it.
 * firstLoadData starts location only while isLoad is false. The observer updates the title on
 * every change, and it also updates locationCode and refreshes the list unless a location request
 * started over 2 seconds earlier is still marked.
 */
package com.pelnelix.ventures.tm_news.view.newslist.lbs;

import android.location.Location;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.bean.v3.lbs.LbsLocationBean;
import com.pelnelix.ventures.tm_news.liveData.LbsLocationLiveData;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.widget.pagertitleview.BasePagerTitleView;
import com.pelnelix.ventures.tools.TMSharedP;

public class RegionNewsListFragment extends BaseLbsNewsListFragment {
    /**
     * Kept so a title view attached later can be given the resolved name.
     */
    private String locationName = "";
    private BasePagerTitleView indexPagerTitleView;

    public void setIndexPagerTitleView(BasePagerTitleView indexPagerTitleView) {
        this.indexPagerTitleView = indexPagerTitleView;
        // An empty name leaves the title view's existing text in place.
        if (!TextUtils.isEmpty(locationName)) {
            this.indexPagerTitleView.setText(locationName);
        }
    }

    @Override
    protected void initRvAndAdapter() {
        // Unlike the header-based lists, no header is added. The observer is registered before the
        // region is resolved.
        super.initRvAndAdapter();
        //设置地区改变 监听
        setLbsLocationLiveData();

        //locationName可能是更改地区后选中的 可能是之前定位得到的 可能是默认指定的 即appoint_alias
        String lbsLocationJson = TMSharedP.getString(currentActivity, "tm_sp", lbsLocationKey);
        LbsLocationBean lbsLocation;
        // A null remarksBean with an empty cache ends in the parse branch, where the null check
        // turns the result into an empty bean.
        if (TextUtils.isEmpty(lbsLocationJson) && remarksBean != null) {
            //若缓存为空 则创建
            if (remarksBean.getWhenNone() == 3) {
                // whenNone 3 uses the alias and codes from remarks. Other values derive the region
                // from commonlyArea.
                locationName = remarksBean.getAppointAlias();
                locationCode = remarksBean.getAppointCodes();
            } else {
                //可能只包含省id或市id或区id
                String[] commonlArea = remarksBean.getCommonlyArea().split(",");
                // The number of comma-separated parts picks the level and the last part is the
                // code. For example, "a,b" takes the city text and code "b". More than three parts
                // leaves both unchanged.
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
                    if (!TextUtils.isEmpty(remarksBean.getCommonlyDistrictText())) {
                        locationName = remarksBean.getCommonlyDistrictText();
                    } else if (!TextUtils.isEmpty(remarksBean.getCommonlyCityText())) {
                        locationName = remarksBean.getCommonlyCityText();
                    } else if (!TextUtils.isEmpty(remarksBean.getCommonlyProvinceText())) {
                        locationName = remarksBean.getCommonlyProvinceText();
                    }
                    locationCode = commonlArea[2];
                }
            }
            // The name goes into district, where the cache fallback below finds it on the next
            // read.
            lbsLocation = new LbsLocationBean();
            lbsLocation.setAdCode(locationCode);
            //名称存入district
            lbsLocation.setDistrict(locationName);
        } else {
            //缓存中存在
            lbsLocation = GsonUtil.gson.fromJson(lbsLocationJson, LbsLocationBean.class);
            if (lbsLocation == null) {
                lbsLocation = new LbsLocationBean();
            }
            locationCode = lbsLocation.getAdCode();
            // A stored locationName takes priority. Otherwise district, city and province are
            // tried in that order.
            if (!TextUtils.isEmpty(lbsLocation.getLocationName())) {
                locationName = lbsLocation.getLocationName();
            } else {
                if (!TextUtils.isEmpty(lbsLocation.getDistrict())) {
                    locationName = lbsLocation.getDistrict();
                } else if (!TextUtils.isEmpty(lbsLocation.getCity())) {
                    locationName = lbsLocation.getCity();
                } else if (!TextUtils.isEmpty(lbsLocation.getProvince())) {
                    locationName = lbsLocation.getProvince();
                }
            }
        }
        // The save happens before the alias fallback, so the alias is used for this session but
        // not written.
        TMSharedP.putString(currentActivity, "tm_sp", lbsLocationKey, GsonUtil.gson.toJson(lbsLocation));
        if (TextUtils.isEmpty(locationName) && remarksBean != null) {
            //可能是sp里保存的是value为空的数据
            locationName = remarksBean.getAppointAlias();
            lbsLocation.setLocationName(locationName);
        }

        // Unlike the header-based list, an empty name never overwrites the title.
        if (indexPagerTitleView != null && !TextUtils.isEmpty(locationName)) {
            indexPagerTitleView.setText(locationName);
        }
    }

    @Override
    protected void firstLoadData() {
        super.firstLoadData();

        // Location runs only while isLoad is false, without forcing the permission dialog.
        if (!isLoad) {
            getCurrentLocation(false);
        }
    }

    @Override
    protected JsonObject createArticleListRequestParam() {
        JsonObject requestBody = super.createArticleListRequestParam();
        //带入地区
        if (!TextUtils.isEmpty(locationCode)) {
            // An empty code means the request goes out without location_code.
            requestBody.addProperty("location_code", locationCode);
        }
        return requestBody;
    }

    @Override
    protected void getLocationCallBack(Location location) {
        super.getLocationCallBack(location);
    }

    private void setLbsLocationLiveData() {
        //地区改变后更新ui 定位开始超过2秒后收到的变化不再刷新列表
        LbsLocationLiveData.getInstance().observe(this, lbsLocationBean -> {
            //监听到改变内容
            if (indexPagerTitleView != null) {
                // The title reflects every value, including ones rejected by the time check below.
                indexPagerTitleView.setText(lbsLocationBean.getLocationName());
            }
            // A value arriving more than 2000 ms after a recorded location start changes only the
            // title. When startLocationTime is 0, every value passes.
            if (startLocationTime > 0 && System.currentTimeMillis() - startLocationTime > 2000) {
                return;
            }
            // An accepted value replaces the code and name, stores the bean under this list's key
            // and refreshes the list with the new location_code.
            locationCode = lbsLocationBean.getAdCode();
            locationName = lbsLocationBean.getLocationName();
            TMSharedP.putString(currentActivity, "tm_sp", lbsLocationKey, GsonUtil.gson.toJson(lbsLocationBean));
            //刷新列表
            srlRefresh.autoRefresh();
        });
    }
}
