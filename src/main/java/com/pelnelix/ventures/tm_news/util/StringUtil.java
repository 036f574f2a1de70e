/*
 * Collects formatting helpers for the news module. Durations and epoch seconds become display
 * strings, article ids become H5 detail, report and audio URLs built on the server base URL, and
 * query strings are read back by parameter name. Most methods are static; an instance from
 * getInstance is needed only for the read-count, flag-check and today helpers. Relative time flows
 * from getTimeStr(Context, int) into handleDate, which relies on isToday and isYesterday. The
 * getArticleUrl overloads that take a Context add a timestamp and a token before delegating to the
 * five-argument builder.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.news.ExtendBean;
import com.pelnelix.ventures.tm_news.bean.v3.NewArticleListBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringUtil {

    /**
     * 将秒数按时分秒格式化（h:m:s）
     *
     * @param second
     * @return
     */
    public static String getFormatTime(int second) {

        StringBuilder formatTime = new StringBuilder();

        // Under a minute the result always has two fields, so 7 gives "00:07" and 45 gives
        // "00:45".
        if (second < 60) {
            formatTime.append("00:");
            formatTime.append(second < 10 ? "0" + second : String.valueOf(second));
        } else {
            // Hours appear only when non-zero. For 3725 seconds, hour is 1, minute is (3725 -
            // 3600) / 60 = 2 and sec is 5, giving "01:02:05"; 125 gives "02:05".
            int hour = second / 60 / 60;
            int minute = (second - hour * 60 * 60) / 60;
            int sec = second % 60;
            if (hour > 0) {
                formatTime.append(hour < 10 ? "0" + hour : hour).append(":");
            }
            formatTime.append(minute < 10 ? "0" + minute : minute).append(":");
            formatTime.append(sec < 10 ? "0" + sec : sec);
        }
        return formatTime.length() > 0 ? formatTime.toString() : "";

    }

    /**
     * Backs getInstance; the instance methods below need it, while the static ones do not.
     */
    private static StringUtil instance;
    /**
     * Shared by getExtendStr to serialize both the parameter bean and the outer bean.
     */
    private static final Gson gson = new Gson();

    public static StringUtil getInstance() {
        if (null == instance) {
            instance = new StringUtil();
        }
        return instance;
    }

    public static String getTimeStr(Context context, int second) {
        // second is an epoch time in seconds. Its difference from now picks the label: under 60 s
        // "now", under an hour whole minutes (150 s gives 2), under six hours whole hours, under
        // seven days handleDate, and otherwise a year-month-day date.
        long currentSecond = System.currentTimeMillis() / 1000;
        int difference = (int) (currentSecond - second);
        // A time in the future gives a negative difference, which lands in this first branch.
        if (difference < 60) {//1分钟内
            return context.getString(R.string.tm_news_time_now);
        } else if (difference < 60 * 60) {//1小时内
            return context.getString(R.string.tm_news_time_minute_ago, difference / 60);
        } else if (60 * 60 <= difference && difference < 60 * 60 * 6) {//6小时内
            return context.getString(R.string.tm_news_time_hour_ago, difference / 60 / 60);
        } else if (60 * 60 * 6 <= difference && difference < 60 * 60 * 24) { //24小时内
            // Appending "000" to the decimal text multiplies by 1000 to get milliseconds, so 90
            // becomes 90000. The 6 to 24 hour branch and the 1 to 7 day branch below produce the
            // same result.
            return handleDate(context, Long.parseLong(second + "000"));
        } else if (60 * 60 * 24 <= difference && difference < 60 * 60 * 24 * 7) {
            return handleDate(context, Long.parseLong(second + "000"));
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(new Date(Long.parseLong(second + "000")));
        }
    }

    /**
     * Formats an epoch-seconds value with any SimpleDateFormat pattern in the default time zone.
     */
    public static String getTimeStr(long second, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(Long.parseLong(second + "000")));
    }


    /**
     * Shows only HH:mm when the day of year matches today, adds the localized yesterday prefix
     * when it is one day earlier, and uses MM-dd HH:mm otherwise.
     */
    private static String handleDate(Context context, long date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        //运营日期
        Date operateDate = new Date(date);
        //当前时间
        Date currentDate = new Date();
        long operateTime = operateDate.getTime();
        long currentTime = currentDate.getTime();
        boolean today = isToday(currentTime, operateTime);
        if (today) {
            return format.format(operateDate);
        }
        boolean yesterday = isYesterday(currentTime, operateTime);
        if (yesterday) {
            return context.getString(R.string.tm_news_time_yesterday) + " " + format.format(operateDate);
        }
        format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(operateDate);
    }

    /**
     * Compares only the day-of-year fields in the default calendar. The same Calendar is reused,
     * so the current day must be read before the second setTimeInMillis.
     */
    public static boolean isToday(long currentTime, long operateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        int currentCalendar = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(operateTime);
        int operateCalendar = calendar.get(Calendar.DAY_OF_YEAR);
        return currentCalendar == operateCalendar;
    }

    /**
     * True only when the operate day of year is exactly one below the current one, for example 119
     * against 120.
     */
    public static boolean isYesterday(long currentTime, long operateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        int currentCalendar = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(operateTime);
        int operateCalendar = calendar.get(Calendar.DAY_OF_YEAR);
        return currentCalendar - operateCalendar == 1;
    }

    /**
     * The mirror of isYesterday: true when the operate day of year is exactly one above the
     * current one.
     */
    public static boolean isTomorrow(long currentTime, long operateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        int currentCalendar = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(operateTime);
        int operateCalendar = calendar.get(Calendar.DAY_OF_YEAR);
        return operateCalendar - currentCalendar == 1;
    }

    /**
     * Multiplying by 1000L widens the product to long, so large second values do not overflow int
     * before the Date is built.
     */
    public static String getTimeFormat(int second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(second * 1000L));
    }

    public static String getTimeFormatContainSecond(int second) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(second * 1000L));
    }

    /**
     * The same parameter JSON (id as a string, mode, title, subscribe flag) goes into both an iOS
     * and an Android entry. Each entry is marked native and given its own target and an empty web
     * folder. Source and publish time are then added, and the whole bean is serialized, logged and
     * returned.
     */
    public static String getExtendStr(NewArticleListBean articleListBean) {
        ExtendBean extendBean = new ExtendBean();
        PBean pBean = new PBean();
        pBean.setArticleId(String.valueOf(articleListBean.getArticleId()));
        pBean.setArticleMode(articleListBean.getArticleMode());
        pBean.setTitle(articleListBean.getTitle());
        pBean.setIsSubscribe(articleListBean.getIsSubscribe());
        ExtendBean.IosInfoBean iosInfoBean = new ExtendBean.IosInfoBean();
        iosInfoBean.setNativeX(true);
        iosInfoBean.setSrc("TMNINewsDetailsController");
        // paramStr holds JSON text inside the outer bean, so it is escaped once more when
        // extendBean is serialized.
        iosInfoBean.setParamStr(gson.toJson(pBean));
        iosInfoBean.setWwwFolder("");
        extendBean.setIosInfo(iosInfoBean);
        ExtendBean.AndroidInfoBean androidInfoBean = new ExtendBean.AndroidInfoBean();
        //跳转到新闻的路径
        androidInfoBean.setNativeX(true);
        androidInfoBean.setSrc("com.pelnelix.ventures.tm_news.view.NewsTransferActivity");
        androidInfoBean.setParamStr(gson.toJson(pBean));
        androidInfoBean.setWwwFolder("");
        extendBean.setAndroidInfo(androidInfoBean);
        extendBean.setSource(articleListBean.getSource());
        extendBean.setPublishTime(articleListBean.getPublishTime());
        String json = gson.toJson(extendBean);
        TMLog.i("getExtendStr", json);
        return json;
    }


    /**
     * The current millisecond time makes each call return a distinct URL, and the fixed isnewjs=1
     * flag is the one isNewJS recognizes.
     */
    public static String getReportUrl(int id) {
        String url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/report/index?id=" + id + "&time=" + System.currentTimeMillis()+"&isnewjs=1";
        return url;
    }

    public static String getArticleUrl(Context context, int articleId, int articleMode, int articleSource) {
        return getArticleUrl(context, articleId, articleMode, articleSource, true, false);
    }

    public static String getArticleUrl(Context context, int articleId, int articleMode, int articleSource, boolean isApp) {
        return getArticleUrl(context, articleId, articleMode, articleSource, isApp, false);
    }

    public static String getArticleUrl(Context context, int articleId, int articleMode, int articleSource, boolean isApp, boolean isDy) {
        StringBuilder append = new StringBuilder();
        // When isApp is true, the suffix gets a timestamp and, only for a non-empty stored token,
        // the token; with isApp false the suffix is empty.
        if (isApp) {
            append.append("&timestamp=").append(System.currentTimeMillis());
            String token = TMSharedPUtil.getTMToken(context);
            if (!TextUtils.isEmpty(token)) {
                append.append("&token=").append(token);
            }
        }
        return getArticleUrl(articleId, articleMode, articleSource, append.toString(), isDy);
    }

    public static String getArticleUrl(int articleId, int articleMode, int articleSource) {
        return getArticleUrl(articleId, articleMode, articleSource, "", false);
    }

    public static String getArticleUrl(int articleId, int articleMode, int articleSource, String append) {
        return getArticleUrl(articleId, articleMode, articleSource, append, false);
    }

    /**
     * Picks the H5 page by article mode: 1 uses the detail page with type=app, 2 the video page
     * when isDy and the detail page otherwise, 3 the picture page, 4 the video-content page and 5
     * the detail page. Any other mode returns an empty string. A source above 1 sets infoType=2
     * and anything else sets 1. append is added verbatim, so it must start with '&'; id 12, mode 3
     * and source 2 end in "picture/detail?id=12&infoType=2" followed by append.
     */
    public static String getArticleUrl(int articleId, int articleMode, int articleSource, String append, boolean isDy) {
        String url = "";
        if (articleMode == 1) {
            url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?" +
                    "type=app&id=" + articleId + (articleSource > 1 ? "&infoType=2" : "&infoType=1") + append;
        } else if (articleMode == 2) {
            if (isDy) {
                url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/video/detail?" +
                        "id=" + articleId + (articleSource > 1 ? "&infoType=2" : "&infoType=1") + append;
            } else {
                url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?" +
                        "id=" + articleId + (articleSource > 1 ? "&infoType=2" : "&infoType=1") + append;
            }
        } else if (articleMode == 3) {
            url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/picture/detail?" +
                    "id=" + articleId + (articleSource > 1 ? "&infoType=2" : "&infoType=1") + append;
        } else if (articleMode == 4) {
            url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/videoContent?" +
                    "id=" + articleId + (articleSource > 1 ? "&infoType=2" : "&infoType=1") + append;
        } else if (articleMode == 5) {
            url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?" +
                    "id=" + articleId + (articleSource > 1 ? "&infoType=2" : "&infoType=1") + append;
        }
        return url;
    }

    /**
     * 音频详情分享链接
     *
     * @param topicId
     * @param articleId
     * @return
     */
    public static String getAudioDetailShareUrl(int topicId, int articleId) {
        // The timestamp suffix makes each audio detail link unique.
        StringBuilder append = new StringBuilder();
        append.append("&timestamp=").append(System.currentTimeMillis());
        // A topicId of zero or less leaves topic_id present but empty, as in
        // "id=7&topic_id=&timestamp=...".
        String url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?" +
                "id=" + articleId + "&topic_id=" + (topicId <= 0 ? "" : topicId) + append;
        return url;
    }

    /**
     * 音频专辑分享链接
     *
     * @param topicId
     * @return
     */
    public static String getAudioAlbumShareUrl(int topicId) {
        // The album id travels as id, followed by a millisecond timestamp.
        StringBuilder append = new StringBuilder();
        append.append("&timestamp=").append(System.currentTimeMillis());
        String url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/audioAlbum/index?" +
                "id=" + topicId + append;
        return url;
    }

    public static String getTimeStr(Context context, String state_time) {
        // Parses "yyyy-MM-dd HH:mm:ss", truncates the time to whole seconds and delegates to the
        // relative-time overload; on any exception the original string is returned unchanged.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(state_time);
            int second = (int) (date.getTime() / 1000);
            return getTimeStr(context, second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state_time;
    }


    public String getKNumber(int last_read_num) {
        String data = "";
        // Values of 1000 or more are cut down to whole thousands, so 1999 gives "1k" and 25400
        // gives "25k"; smaller values are returned as plain digits.
        if (last_read_num >= 1000) {
            last_read_num = last_read_num / 1000;
            data = last_read_num + "k";
        } else {
            data = last_read_num + "";
        }
        return data;
    }


    /**
     * url 为空返回空字符串 “”，非 http 开头时拼接服务器地址
     *
     * @param url
     * @return
     */
    public static String getRealUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String realUrl = "";
        // Any string that starts with http, including https, is kept as is; a relative path is
        // appended straight to the base URL with no separator added.
        if (url.startsWith("http")) {
            realUrl = url;
        } else {
            realUrl = TMServerConfig.BASE_URL + url;
        }
        return realUrl;
    }


    /**
     * 数组转成逗号分隔字符串
     *
     * @param needChange 需要转化的数组
     * @return 字符串
     */
    public static String arrayToStrWithComma(String[] needChange) {
        // An empty array gives an empty string, and commas go only between elements, so {a, b, c}
        // gives "a,b,c". A null element is appended as the text "null".
        StringBuffer changeResult = new StringBuffer();
        for (int i = 0; i < needChange.length; i++) {
            changeResult.append(needChange[i]);
            if (i + 1 != needChange.length) {
                changeResult.append(",");
            }
        }
        return changeResult.toString();
    }


    /**
     * 获取拼接字符串中某个参数的值
     *
     * @param url
     * @param name 参数key
     * @return
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        // Without a '?', indexOf returns -1, so the whole URL is scanned as the query. The first
        // &-separated segment that contains name as a substring is taken and "name=" is removed
        // from it; if none matches, the result is empty. For "p?x=1&isnewjs=1" with name
        // "isnewjs", the result is "1".
        String theRequest = url.substring(url.indexOf("?") + 1);
        String[] split = theRequest.split("&");
        for (String s : split) {
            if (s.contains(name)) {
                result = s.replace(name + "=", "");
                break;
            }
        }
        return result;
    }


    /**
     * 获取阅读量
     *
     * @param item
     * @param <T>
     * @return
     */
    public <T> String getReadNumNeed(T item) {
        // Returns the read count as text only for a NewArticleListBean; any other type, or null,
        // gives an empty string.
        String readNum = "";
        NewArticleListBean articleBean;
        if (item instanceof NewArticleListBean) {
            articleBean = (NewArticleListBean) item;
            readNum = articleBean.getReadNum() + "";
        }
        return readNum;
    }

    /**
     * 获取阅读量
     *
     * @param item
     * @param <T>
     * @return
     */
    public <T> String getReadNum(T item) {
        // Same behavior as getReadNumNeed: text for a NewArticleListBean, an empty string for
        // anything else.
        String readNum = "";
        NewArticleListBean articleBean;
        if (item instanceof NewArticleListBean) {
            articleBean = (NewArticleListBean) item;
            readNum = articleBean.getReadNum() + "";
        }
        return readNum;
    }

    public boolean isNewJS(String url) {
        // Accepts the flag in either spelling, and the value must be exactly "1".
        String value = getValueByName(url, "isNewJS");
        String value2 = getValueByName(url, "isnewjs");
        return "1".equals(value) || "1".equals(value2);
    }

    public boolean isYBRadio(String url) {
        // Accepts the flag in lower or upper case, and the value must be exactly "1".
        String value = getValueByName(url, "isybradio");
        String value2 = getValueByName(url, "ISYBRADIO");
        return "1".equals(value) || "1".equals(value2);
    }


    /**
     * 获取今天 格式 xx月xx日 换行 星期x
     *
     * @return
     */
    public String getToday() {
        Date date = new Date();
        String todayFormat = "MM-dd";
        SimpleDateFormat formatDate = new SimpleDateFormat(todayFormat);
        String formatDateStr = formatDate.format(date);


        // Slices the fixed positions 0 to 2 and 3 to 5 of the MM-dd text, so the month and day
        // keep their leading zeros before the month and day characters.
        String newDateStr = formatDateStr.substring(0, 2) + "月" + formatDateStr.substring(3, 5) + "日";

        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK starts at 1 for Sunday, so subtracting one maps Sunday to 0 and Saturday to
        // 6.
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        String day_of_week_string = "";
        switch (day_of_week) {
            case 0:
                day_of_week_string = "星期天";
                break;
            case 1:
                day_of_week_string = "星期一";
                break;
            case 2:
                day_of_week_string = "星期二";
                break;
            case 3:
                day_of_week_string = "星期三";
                break;
            case 4:
                day_of_week_string = "星期四";
                break;
            case 5:
                day_of_week_string = "星期五";
                break;
            case 6:
                day_of_week_string = "星期六";
                break;
        }
        return newDateStr + "\n" + day_of_week_string;
    }


}
