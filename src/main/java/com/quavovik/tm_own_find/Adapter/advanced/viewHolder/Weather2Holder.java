/*
 * Fills a weather card from WeatherData: current temperature, today's date with weekday and lunar
 * date, place, night and day range, air quality, humidity, update time and icon. Then it picks the
 * card background. The weather text is set only when weather data exists, but the background is
 * chosen on every bind. The background comes from the image URL if present, otherwise a solid
 * colour, otherwise the default card drawable.
 */
package com.quavovik.tm_own_find.Adapter.advanced.viewHolder;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavovik.tm_own_find.R;
import com.quavovik.tm_own_find.server.bean.AdvancedStyleData;
import com.quavovik.tm_own_find.server.bean.WeatherData;
import com.quavovik.tm_own_find.utils.CalendarUtil;
import com.quavovik.tm_own_find.utils.CommonUtil;
import com.quavovik.tm_own_find.utils.LunarUtil;

import java.util.Calendar;
import java.util.Date;

public class Weather2Holder extends BaseViewHolder<AdvancedStyleData> {
    private final Context context;

    public Weather2Holder(Context context, View view) {
        super(view);
        this.context = context;
    }

    @Override
    public void convert(View view, int parentPosition, AdvancedStyleData itemBean) {
        TextView tvTemperature = view.findViewById(R.id.tvTemperature);
        TextView tvDateAndWeek = view.findViewById(R.id.tvDateAndWeek);
        TextView tvLunarCalendar = view.findViewById(R.id.tvLunarCalendar);
        TextView tvAddress = view.findViewById(R.id.tvAddress);
        TextView tvMinMaxTemperature = view.findViewById(R.id.tvMinMaxTemperature);
        TextView tvAirQuality = view.findViewById(R.id.tvAirQuality);
        TextView tvHumidity = view.findViewById(R.id.tvHumidity);
        TextView tvLastUpdateTime = view.findViewById(R.id.tvLastUpdateTime);
        ImageView ivWeather = view.findViewById(R.id.ivWeather);
        ImageView ivWeatherBg = view.findViewById(R.id.ivWeatherBg);
        LinearLayout llWeather = view.findViewById(R.id.llWeather);
        // The font file is read from the assets on every bind. A failure is printed and skipped,
        // so the rest of the card still binds with the default typeface.
        try {
            Typeface typeFaceL = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-ExtraLight-2.otf");
            tvTemperature.setTypeface(typeFaceL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WeatherData weather  = itemBean.getWeather();
        if (weather != null) {
            tvTemperature.setText(weather.getTemperature() + "℃");

            // The dates come from the device clock at bind time, not from the weather data.
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            tvDateAndWeek.setText(CalendarUtil.formatDateTimeWithDate(date, context.getString(R.string.tm_find_year_month_day)) + " " + CalendarUtil.getWeek(date, 2));
            tvLunarCalendar.setText(LunarUtil.getLunarDiscover(
                    String.valueOf(calendar.get(Calendar.YEAR)),
                    String.valueOf(calendar.get(Calendar.MONTH) + 1),
                    String.valueOf(calendar.get(Calendar.DATE))));
            tvAddress.setText(weather.getCity() + weather.getDistrict());
            // The night temperature comes first, then the day temperature, joined by tab, slash,
            // tab.
            tvMinMaxTemperature.setText(weather.getNight_air_temperature() + "℃" + "\t/\t" +  weather.getDay_air_temperature() + "℃");
            tvAirQuality.setText(context.getString(R.string.tm_find_air) + "：" + weather.getQuality());
            tvHumidity.setText(context.getString(R.string.tm_find_humidity) + "：" + weather.getSd());
            tvLastUpdateTime.setText(weather.getTemperature_time() + context.getString(R.string.tm_find_update));
            Glide.with(context)
                    .load(weather.getWeather_pic())
                    .into(ivWeather);
        }

        // The cast assumes llWeather sits in a FrameLayout. When an image is shown, the same
        // params object is set back unchanged.
        FrameLayout.LayoutParams mFlWeatherBgParams = (FrameLayout.LayoutParams) llWeather.getLayoutParams();
        if (!TextUtils.isEmpty(itemBean.getImg_src())) {
            llWeather.setLayoutParams(mFlWeatherBgParams);
            Glide.with(context)
                    .load(itemBean.getImg_src())
                    .into(ivWeatherBg);
        } else if (!TextUtils.isEmpty(itemBean.getBackground_color())) {
            // The colour string is converted by CommonUtil and drawn as a rectangle with 8dp
            // rounded corners behind the background view.
            int bgColpr = CommonUtil.transferColor(itemBean.getBackground_color());
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(bgColpr);
            gradientDrawable.setCornerRadius(CommonUtil.dip2px(context, 8));
            ivWeatherBg.setBackground(gradientDrawable);
        } else {
            ivWeatherBg.setBackgroundResource(R.drawable.shape_find_card_bg);
        }
    }
}
