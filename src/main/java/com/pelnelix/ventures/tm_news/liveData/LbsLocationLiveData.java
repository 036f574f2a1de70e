/*
 * There is one process-wide instance, created eagerly; every caller of getInstance shares it, so a
 * value set from one screen reaches the observers on all others.
 */
package com.pelnelix.ventures.tm_news.liveData;

import androidx.lifecycle.MutableLiveData;

import com.pelnelix.ventures.tm_news.bean.v3.lbs.LbsLocationBean;

/**
 * The local news region: set by a location fix or a region chosen in the region list; the local
 * news lists observe it and reload.
 */
public class LbsLocationLiveData extends MutableLiveData<LbsLocationBean> {

    private static final LbsLocationLiveData INSTANCE = new LbsLocationLiveData();

    public static LbsLocationLiveData getInstance() {
        return INSTANCE;
    }
}
