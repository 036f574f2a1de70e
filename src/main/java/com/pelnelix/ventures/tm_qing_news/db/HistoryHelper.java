/*
 * Remembers which information items were read, as a string set of ids in the tm_qing_news_history
 * preferences. initDataBase must run first: until then addRead does nothing and isRead answers
 * false.
 */
package com.pelnelix.ventures.tm_qing_news.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Read history of the news module: the ids of the information items the user opened.
 */
public class HistoryHelper {

    private static SharedPreferences store;

    public static void initDataBase(Context context) {
        store = context.getApplicationContext().getSharedPreferences("tm_qing_news_history", Context.MODE_PRIVATE);
    }

    public static void addRead(int informationId) {
        if (store == null) {
            return;
        }
        // The stored set is copied before adding, because the set that SharedPreferences hands out
        // must not be changed in place.
        Set<String> ids = new HashSet<>(store.getStringSet("read", new HashSet<>()));
        ids.add(String.valueOf(informationId));
        store.edit().putStringSet("read", ids).apply();
    }

    public static boolean isRead(int informationId) {
        return store != null && store.getStringSet("read", new HashSet<>()).contains(String.valueOf(informationId));
    }
}
