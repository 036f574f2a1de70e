/*
 * Persists three kinds of local data in SharedPreferences. A '#'-joined search keyword history
 * lives under key and file hot_key, per-category '#'-terminated article id lists (hide, report,
 * readed) live in the ARTICLE file, and config strings live in a file named "CONFIG". Keyword
 * methods rebuild and rewrite the whole string each time from the list parsed by getString.
 * Article lists are read and written only while TMNewsConstant.isReadGray is true; otherwise
 * writes are dropped and reads return empty.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPUtil {

    private static final String ARTICLE = "ARTICLE";
    public static final String CONFIG = "config";


    //搜索关键字历史记录
    public static final String HOT_KEY = "hot_key";


    //添加热门搜索
    public static void putKey(Context context, String value) {

        SharedPreferences preferences = context.getSharedPreferences(
                HOT_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (getString(context) != null) {
            // Empty history: the value is stored on its own.
            if (getString(context).size() == 0) {
                editor.putString(HOT_KEY, value);
            } else if (getString(context).size() > 0) {
                List<String> list = getString(context);
                if (getString(context).contains(value)) {
                    list.remove(list.indexOf(value));
                }

                // Moves value to the front: for stored "b#a" and value "a" the list becomes [b]
                // and "a#b" is written. Only the first 50 older entries are kept, so at most 51
                // remain; if value was the only entry, nothing is written and the stored string
                // stays as it was.
                if (list.size() > 0) {
                    String[] strings;
                    String result;
                    strings = list.toArray(new String[list.size()]);
                    if (strings.length < 50) {
                        for (String temp : strings) {
                            result = value + "#";
                            value = result + temp;
                        }
                    } else {
                        for (int i = 0; i < 50; i++) {
                            result = value + "#";
                            value = result + strings[i];
                        }
                    }
                    editor.putString(HOT_KEY, value);
                }
            }
        } else {
            editor.putString(HOT_KEY, value);
        }

        editor.apply();
    }


    /**
     * Overwrites the history with add followed by each list entry joined by '#', with no duplicate
     * removal or cap; add "x" with [a, b] gives "x#a#b".
     */
    public static void setString(Context context, List<String> list, String add) {
        SharedPreferences preferences = context.getSharedPreferences(
                HOT_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (list.size() > 0) {
            String[] strings = list.toArray(new String[list.size()]);
            StringBuilder builder = new StringBuilder(add);
            for (String temp : strings) {
                builder.append("#").append(temp);
            }
            add = builder.toString();
        }
        editor.putString(HOT_KEY, add);
        editor.apply();
    }

    /**
     * Splits on '#' and drops empty pieces, so a leading '#' or doubled separator leaves no blank
     * entries; returns an empty list, not null, when nothing is stored.
     */
    public static List<String> getString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                HOT_KEY, Context.MODE_PRIVATE);
        List<String> list = new ArrayList<>();
        String originArticle = preferences.getString(HOT_KEY, "");
        if (!TextUtils.isEmpty(originArticle)) {
            String[] strings = originArticle.split("#");
            for (String s : strings) {
                if (!TextUtils.isEmpty(s))
                    list.add(s);
            }
        }
        return list;
    }

    public static void remove(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(
                HOT_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (getString(context) != null && getString(context).size() != 0) {
            if (getString(context).size() > 0) {
                List<String> list = getString(context);


                // Removes only the first equal entry.
                list.remove(value);

                // Each kept item is written with a leading '#', so [a, b, c] minus b gives "#a#c";
                // getString's empty-piece filter hides that leading '#'. At most the first 11
                // entries survive, and an emptied list stores "".
                StringBuilder builder = new StringBuilder();
                if (list.size() > 0) {
                    String[] strings;
                    strings = list.toArray(new String[list.size()]);
                    if (strings.length < 11) {
                        for (String temp : strings) {

                            builder.append("#").append(temp);
                        }
                    } else {
                        for (int i = 0; i < 11; i++) {
                            builder.append("#").append(strings[i]);
                        }
                    }

                    editor.putString(HOT_KEY, builder.toString());
                } else {
                    editor.putString(HOT_KEY, "");
                }
            }
        }

        editor.apply();
    }


    /**
     * 把id放到隐藏后读取的会话中
     */
    public static void putHideArticle(Context context, String articleId) {
        putArticle(context, articleId, "hide");
    }

    public static void putReportArticle(Context context, String articleId) {
        putArticle(context, articleId, "report");
    }

    /**
     * 把id放到点击阅读后的会话中
     */
    public static void putReadArticle(Context context, String articleId) {
        putArticle(context, articleId, "readed");
    }

    private static void putArticle(Context context, String key, String category) {
        if (!TMNewsConstant.isReadGray(context))
            return;

        SharedPreferences preferences = context.getSharedPreferences(
                ARTICLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Entries are ids each followed by '#': with stored "12#3#" and key "2", "#12#3#" lacks
        // "#2#", so "12#3#2#" is written; an id already present causes no write.
        StringBuilder builder = new StringBuilder(getArticle(context, category));
        // 按 # 分隔的完整条目比较，避免子串误判
        if (!("#" + builder.toString()).contains("#" + key + "#")) {
            builder.append(key).append("#");
            editor.putString(category, builder.toString());
            editor.apply();
        }
    }


    /**
     * 详情页检测是否已经阅读
     */
    public static boolean isRead(Context context, int id) {
        // Same whole-entry test on the readed list: id 3 matches "13#3#" through "#3#" but id 1
        // does not; always false while isReadGray is false.
        String reads = getReadArticle(context);
        return ("#" + reads).contains("#" + id + "#");
    }

    /**
     * 获取已经阅读的文章的id
     */
    public static String getReadArticle(Context context) {
        return getArticle(context, "readed");
    }

    /**
     * 获取举报的文章的id
     */
    public static List<String> getReportArticle(Context context) {
        String reports = getArticle(context, "report");
        // An empty category splits to a one-element list holding "", and Arrays.asList returns a
        // fixed-size list that rejects add and remove.
        return Arrays.asList(reports.split("#"));
    }

    /**
     * 获取已经隐藏的文章的id
     */
    public static String getHideArticle(Context context) {
        return getArticle(context, "hide");
    }

    private static String getArticle(Context context, String category) {
        // Gate shared with putArticle, so with isReadGray false every getter sees "" and nothing
        // is read from the file.
        if (!TMNewsConstant.isReadGray(context))
            return "";

        SharedPreferences preferences = context.getSharedPreferences(
                ARTICLE, Context.MODE_PRIVATE);
        return preferences.getString(category, "");
    }


    /**
     * 保存app配置
     */
    public static void putConfig(Context context, String data, String key) {
        // Each key is stored with apply, so getConfig in the same process sees the new value at
        // once while the disk write happens later.
        SharedPreferences preferences = context.getSharedPreferences(
                "CONFIG", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, data);
        editor.apply();
    }

    /**
     * 获取app的本地配置
     */
    public static String getConfig(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(
                "CONFIG", Context.MODE_PRIVATE);
        // A missing key and a stored empty value both come back as "".
        String data = preferences.getString(key, "");
        if (!TextUtils.isEmpty(data))
            return data;
        return "";
    }


}
