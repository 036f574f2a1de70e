/*
 * Keeps the search history as one in-memory list, newest first, shared through a single lazily
 * created instance, and persists it in SharedPreferences as a JSON string array. loadRecord
 * refills the list from storage and add2Cache changes only memory. Nothing reaches storage until
 * save or clear is called, and those writes run on the io scheduler.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tools.TMSharedP;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索缓存
 */
public class SearchRecorder {

    private static final String SP_NAME = "tm_qing_news";
    private static final String KEY = "search_recorder";

    private SearchRecorder() {
    }

    private static class SingletonHolder {
        private static final SearchRecorder INSTANCE = new SearchRecorder();
    }

    public static SearchRecorder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * getCache returns this live list, so edits made by callers change what save writes and what
     * loadRecord emits.
     */
    private List<String> cache;

    private Disposables disposables;

    {
        cache = new ArrayList<>();
        disposables = new Disposables();
    }

    public List<String> getCache() {
        return cache;
    }

    public Observable<List<String>> loadRecord(Context context) {
        // The list is cleared as soon as loadRecord is called, but it is refilled only when the
        // Observable is subscribed, and the same list object is emitted.
        cache.clear();
        return Observable.create(emitter -> {
            String save = TMSharedP.getString(context, SP_NAME, KEY);
            if (!TextUtils.isEmpty(save)) {
                try {
                    String[] search_list = new Gson().fromJson(save, String[].class);
                    cache.addAll(Arrays.asList(search_list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            emitter.onNext(cache);
        });
    }

    public void save(Context context) {
        String save = new Gson().toJson(cache);
        write(context, save);
    }


    public void clear(Context context) {
        cache.clear();
        // Writing an empty string makes the next loadRecord skip parsing.
        write(context, "");
    }

    private void write(Context context, String save) {
        Disposable disposable = Observable.create(emitter -> {
            TMSharedP.putString(context, SP_NAME, KEY, save);
            emitter.onNext(true);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(obj -> LogUtils.i("info", "SearchRecorder save complete"));
        disposables.add(disposable);
    }


    public void add2Cache(String item) {
        // A duplicate is ignored and keeps its old position, while a new item goes to the front:
        // [b, a] plus c gives [c, b, a], and adding b then leaves it unchanged.
        for (String t : cache) {
            if (TextUtils.equals(t, item)) {
                return;
            }
        }
        if (cache.isEmpty()) {
            cache.add(item);
        } else {
            cache.add(0, item);
        }
    }


}
