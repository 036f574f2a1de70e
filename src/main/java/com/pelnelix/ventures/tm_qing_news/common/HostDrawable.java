/*
 * Chooses video play and pause icons and image placeholders based on a host name set at runtime.
 * While the name equals the fixed value in NM_HOST_NAME, each getter returns its variant resource;
 * otherwise, including before setHostName is first called, it returns the default one. The name is
 * a static field, so a single setting applies to the whole process.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.text.TextUtils;
import android.util.Log;

import com.pelnelix.ventures.tm_qing_news.R;

public class HostDrawable {

    public static  final String HOST_NAME= "check_host_name";
    private static final String NM_HOST_NAME = "cyy_nmg";
    /**
     * Starts empty, so every getter returns its default resource until setHostName is called.
     */
    private static String hostName = "";


    /**
     * Accepts any value, including null; null and non-matching names both select the defaults.
     */
    public static void setHostName(String name){
        hostName = name;
        Log.e("------->>>>","hostName == "+ hostName);
    }

    public static boolean isCaoyuan(){
        Log.e("------->>>>","isCaoyuan hostName == "+ hostName);
        return !TextUtils.isEmpty(hostName) && NM_HOST_NAME.equals(hostName);
    }



    public static int getPlayIcon(){
        if (!TextUtils.isEmpty(hostName) && NM_HOST_NAME.equals(hostName)){
            return R.drawable.video_click_play_selector_nm;
        }
        return R.drawable.video_click_play_selector;
    }

    public static int getPauseIcon(){
        if (!TextUtils.isEmpty(hostName) && NM_HOST_NAME.equals(hostName)){
            return R.drawable.video_click_pause_selector_nm;
        }
        return R.drawable.video_click_pause_selector;
    }

    public static int getHorizantalDefaultImg(){
        if (!TextUtils.isEmpty(hostName) && NM_HOST_NAME.equals(hostName)){
            return R.mipmap.ic_new_placeholder;
        }
        return R.mipmap.tm_qing_news_image_details;
    }

    /**
     * Returns the same ids as getHorizantalDefaultImg.
     */
    public static int getHorizantalRoundDefaultImg(){
        if (!TextUtils.isEmpty(hostName) && NM_HOST_NAME.equals(hostName)){
            return R.mipmap.ic_new_placeholder;
        }
        return R.mipmap.tm_qing_news_image_details;
    }

    public static int getItemDefaultImg(){
        if (!TextUtils.isEmpty(hostName) && NM_HOST_NAME.equals(hostName)){
            return R.mipmap.ic_new_placeholder;
        }
        return R.mipmap.tm_qing_news_placeholder;
    }

    /**
     * Returns the same ids as getItemDefaultImg.
     */
    public static int getItemRoundDefaultImg(){
        if (!TextUtils.isEmpty(hostName) && NM_HOST_NAME.equals(hostName)){
            return R.mipmap.ic_new_placeholder;
        }
        return R.mipmap.tm_qing_news_placeholder;
    }


}
