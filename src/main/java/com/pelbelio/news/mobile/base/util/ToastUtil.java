/*
 * Shows short or custom-length toasts from text or a string resource, always using the application
 * context from the TmDevkit singleton, so no Activity is needed.
 */
package com.pelbelio.news.mobile.base.util;

import android.content.Context;
import android.widget.Toast;

import com.pelnelix.ventures.devkit.TmDevkit;

public class ToastUtil {

    public static void showToast(String string){
        // Concatenating with "" turns a null argument into the text "null".
        Toast.makeText(ctx(), ""+string, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String string, int time){
        Toast.makeText(ctx(), ""+string, time).show();
    }

    public static void showToast(int stringId){
        showToast(""+ctx().getResources().getString(stringId));
    }

    public static void showToast(int stringId, int time){
        showToast(""+ctx().getResources().getString(stringId), time);
    }

    private static Context ctx(){
        TmDevkit dev = TmDevkit.getInstance();
        return dev.getApplicationContext();
    }
}
