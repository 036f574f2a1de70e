/*
 * Static helpers that open the module's screens through Android Intents, passing each screen's
 * arguments as named extras. Target activities read the extras by key, so each key and value type
 * here (an int under "matrix_id", a String under "class_type") must match what the receiving
 * screen reads. One helper starts its screen for a result, and the rest start screens without
 * waiting for one.
 */
package com.ixnevex.matrixnum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.matrixnum.ui.activity.ConcerMoreActivity;
import com.ixnevex.matrixnum.ui.activity.HotClassActivity;
import com.ixnevex.matrixnum.ui.activity.ManuscriptActivity;
import com.ixnevex.matrixnum.ui.activity.MediaAttestActivity;
import com.ixnevex.matrixnum.ui.activity.PersonalMatrixActivity;
import com.ixnevex.matrixnum.ui.activity.PostMediaActivity;
import com.ixnevex.matrixnum.ui.activity.ShortClassActivity;

public class StartClassUtils {
    /**
     * Takes an Activity, not a Context, because the result comes back to that Activity's
     * onActivityResult under requestCode.
     */
    public static void startMatrixClassActivity(Activity activity, String type, int requestCode){
        Intent intent = new Intent(activity,HotClassActivity.class);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Opens the same screen as startMediaActivity and startAtlas but adds the matrix id, so the
     * screen can tell which matrix it is posting for.
     */
    public static void startLiveActivity(Context context,String classType,int matrixId){
        Intent intent = new Intent(context,PostMediaActivity.class);
        intent.putExtra("class_type",classType);
        intent.putExtra("matrix_id",matrixId);
        context.startActivity(intent);
    }

    public static void startMediaActivity(Context context,String classType){
        Intent intent = new Intent(context,PostMediaActivity.class);
        intent.putExtra("class_type",classType);
        context.startActivity(intent);
    }

    public static void startShortActivity(Context context){
    }
    public static void startAssetActivity(Context context){
        context.startActivity(new Intent(context,MediaAttestActivity.class));
    }

    public static void startPersonMatrix(Context context,int id){
        Intent intent=new Intent(context,PersonalMatrixActivity.class);
        intent.putExtra("matrix_id",id);
        context.startActivity(intent);
    }

    /**
     * Passes the type, int id and title that the opened screen reads under these three keys.
     */
    public static void startTopicActivity(Context context,String type,int id,String title){
        Intent intent = new Intent(context, ShortClassActivity.class);
        intent.putExtra("class_type",type);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    /**
     * viewType is passed as an int extra and chooses what the opened screen shows.
     */
    public static void startAttentManager(Context context,int viewType){
        Intent intent = new Intent(context, ConcerMoreActivity.class);
        intent.putExtra("view_type",viewType);
        context.startActivity(intent);
    }

    public static void startAtlas(Context context,String classType){
        Intent intent = new Intent(context, PostMediaActivity.class);
        intent.putExtra("class_type",classType);
        context.startActivity(intent);
    }

    public static void startManuscript(Context context){
        context.startActivity(new Intent(context,ManuscriptActivity.class));
    }

}
