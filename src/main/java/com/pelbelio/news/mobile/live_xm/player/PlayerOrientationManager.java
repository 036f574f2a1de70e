/*
 * Keeps one process-wide registry of orientation listeners keyed by video id, so that registering
 * a listener for one video disables the listeners of all the others; callers reach it through the
 * lazily created singleton.
 */
package com.pelbelio.news.mobile.live_xm.player;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

public class PlayerOrientationManager {
    private Map<Integer,OrientationEventListener> mOrientationMap;
    public static PlayerOrientationManager instance;

    public static PlayerOrientationManager getInstance() {
        if (instance == null) {
            synchronized (PlayerOrientationManager.class) {
                if (instance == null) {
                    instance = new PlayerOrientationManager();
                }
            }
        }
        return instance;
    }

    public Map<Integer, OrientationEventListener> getMap() {
        if (mOrientationMap == null){
            mOrientationMap = new HashMap<>();
        }
        return mOrientationMap;
    }

    /**
     * Adds or replaces the listener for videoId, then disables every other entry; the Integer key
     * unboxes, so ids compare by value. Registering the same id again drops the old listener from
     * the map without disabling it.
     */
    public void putOrientation(int videoId,OrientationEventListener listener) {
        if (mOrientationMap == null){
            mOrientationMap = new HashMap<>();
        }
        mOrientationMap.put(videoId,listener);
        for(Map.Entry<Integer,OrientationEventListener> entry :mOrientationMap.entrySet()){
            if (entry.getKey() != videoId){
                entry.getValue().disable();
            }
        }
    }

    /**
     * Disables every registered listener, the newest one included, and keeps them all in the map.
     */
    public void disableOtherState(){
            if (mOrientationMap == null)return;
            if (mOrientationMap.size() > 0) {
                for (Map.Entry<Integer, OrientationEventListener> entry : mOrientationMap.entrySet()) {
                    entry.getValue().disable();
                }
            }
    }
}
