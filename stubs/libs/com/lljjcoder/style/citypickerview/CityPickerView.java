/* Stand-in for citypickerview 5.x (com.lljjcoder, not served): a bottom dialog with linked province,
 * city and district wheels (NumberPicker), built in code. Its data is a small built-in list of real
 * provinces, cities and districts, plus the province/city/district the CityConfig names, so the
 * caller's current value can always be shown and picked again. */
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {

    private static final String[][] DATA = {
            // province, city, districts...
            {"北京市", "北京市", "东城区", "西城区", "朝阳区", "丰台区", "石景山区", "海淀区"},
            {"上海市", "上海市", "黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "浦东新区"},
            {"广东省", "广州市", "越秀区", "海珠区", "天河区", "白云区"},
            {"广东省", "深圳市", "罗湖区", "福田区", "南山区", "宝安区"},
            {"四川省", "成都市", "锦江区", "青羊区", "金牛区", "武侯区", "成华区"},
            {"青海省", "西宁市", "城东区", "城中区", "城西区", "城北区", "湟中区"},
            {"青海省", "海东市", "乐都区", "平安区"},
            {"西藏自治区", "拉萨市", "城关区", "堆龙德庆区", "达孜区"},
            {"西藏自治区", "日喀则市", "桑珠孜区"},
    };

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;
    private Dialog mDialog;

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void showCityPicker() {
        if (mContext == null) {
            throw new IllegalStateException("call init(Context) before showCityPicker()");
        }
        dismiss();
        final List<ProvinceBean> provinces = buildData();
        Context context = mContext;
        int padding = dp(12);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(mConfig.getCancelText(), mConfig.getCancelTextColorStr(), padding);
        TextView title = barText(mConfig.getTitle(), mConfig.getTitleTextColorStr(), padding);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(mConfig.getConfirmText(), mConfig.getConfirmTextColorStr(), padding);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final NumberPicker provinceWheel = addWheel(wheels);
        final NumberPicker cityWheel = addWheel(wheels);
        final NumberPicker districtWheel = addWheel(wheels);

        setItems(provinceWheel, provinces);
        provinceWheel.setValue(indexOf(provinces, mConfig.getDefaultProvinceName()));
        List<CityBean> cities = provinces.get(provinceWheel.getValue()).getCityList();
        setItems(cityWheel, cities);
        cityWheel.setValue(indexOf(cities, mConfig.getDefaultCityName()));
        List<DistrictBean> districts = cities.get(cityWheel.getValue()).getCityList();
        setItems(districtWheel, districts);
        districtWheel.setValue(indexOf(districts, mConfig.getDefaultDistrict()));

        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            List<CityBean> newCities = provinces.get(newVal).getCityList();
            setItems(cityWheel, newCities);
            cityWheel.setValue(0);
            setItems(districtWheel, newCities.get(0).getCityList());
            districtWheel.setValue(0);
        });
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            setItems(districtWheel, provinces.get(provinceWheel.getValue()).getCityList().get(newVal).getCityList());
            districtWheel.setValue(0);
        });

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnCancelListener(d -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        confirm.setOnClickListener(v -> {
            ProvinceBean province = provinces.get(provinceWheel.getValue());
            CityBean city = province.getCityList().get(cityWheel.getValue());
            DistrictBean district = city.getCityList().get(districtWheel.getValue());
            dialog.dismiss();
            if (mListener != null) {
                mListener.onSelected(province, city, district);
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    /**
     * Unlike the library, which parses its full nationwide province, city and district list from a
     * bundled data file, this stub builds its list from the few DATA rows. It then adds the
     * configured default province, city and district where they are missing, but only when all
     * three names are non-empty.
     */
    private List<ProvinceBean> buildData() {
        List<ProvinceBean> provinces = new ArrayList<>();
        for (String[] row : DATA) {
            CityBean city = findOrAddCity(findOrAddProvince(provinces, row[0]), row[1]);
            for (int i = 2; i < row.length; i++) {
                city.getCityList().add(new DistrictBean(null, row[i]));
            }
        }
        String provinceName = mConfig.getDefaultProvinceName();
        String cityName = mConfig.getDefaultCityName();
        String districtName = mConfig.getDefaultDistrict();
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(districtName)) {
            CityBean city = findOrAddCity(findOrAddProvince(provinces, provinceName), cityName);
            if (!contains(city.getCityList(), districtName)) {
                city.getCityList().add(new DistrictBean(null, districtName));
            }
        }
        return provinces;
    }

    private static ProvinceBean findOrAddProvince(List<ProvinceBean> provinces, String name) {
        for (ProvinceBean province : provinces) {
            if (name.equals(province.getName())) {
                return province;
            }
        }
        ProvinceBean province = new ProvinceBean(null, name);
        provinces.add(province);
        return province;
    }

    private static CityBean findOrAddCity(ProvinceBean province, String name) {
        for (CityBean city : province.getCityList()) {
            if (name.equals(city.getName())) {
                return city;
            }
        }
        CityBean city = new CityBean(null, name);
        province.getCityList().add(city);
        return city;
    }

    private static boolean contains(List<?> items, String name) {
        for (Object item : items) {
            if (String.valueOf(item).equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Index of the item whose toString() is name, or 0. */
    private static int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (String.valueOf(items.get(i)).equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static void setItems(NumberPicker wheel, List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, texts.length - 1));
        wheel.setDisplayedValues(texts.length > 0 ? texts : new String[]{""});
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private TextView barText(String text, String color, int padding) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            view.setTextColor(Color.BLACK);
        }
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private int dp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
