/*
 * Static helpers for the news pages: dp-to-pixel conversion, screen width, colour blending, a
 * today check on time strings, saving a remote picture to the gallery, finding a video's gallery
 * address and a counter request whose answer is ignored. The picture save and the counter request
 * run on the io scheduler and deliver on the main thread.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Size, colour, date and media helpers of the news pages.
 */
public class UIUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The colour percent of the way from startColor to endColor (0: startColor, 1: endColor),
     * each ARGB channel blended on its own.
     */
    public static int getCurrentColor(float percent, int startColor, int endColor) {
        // Percents outside 0..1 are clamped first, so a value such as 1.3 gives endColor.
        percent = Math.max(0f, Math.min(1f, percent));
        // The unsigned shift keeps alpha within 0..255 even when the top bit is set. Halfway from
        // 0xFF000000 to 0xFFFFFFFF gives alpha 255 and each channel round(127.5) = 128, so the
        // result is 0xFF808080.
        int a = blend(percent, startColor >>> 24, endColor >>> 24);
        int r = blend(percent, (startColor >> 16) & 0xff, (endColor >> 16) & 0xff);
        int g = blend(percent, (startColor >> 8) & 0xff, (endColor >> 8) & 0xff);
        int b = blend(percent, startColor & 0xff, endColor & 0xff);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int blend(float percent, int from, int to) {
        return Math.round(from + (to - from) * percent);
    }

    /** True when the "yyyy-MM-dd HH:mm:ss" time lies on today's date; false for empty or bad input. */
    public static boolean isToDay(String time) {
        if (TextUtils.isEmpty(time) || time.length() < 10) {
            return false;
        }
        // Today is formatted in the device's default time zone and compared with the input's first
        // ten characters, so the time part after them plays no role.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        return today.equals(time.substring(0, 10));
    }

    public interface GetPicCallBack {
        void success(boolean isSuccess);
    }

    /** Downloads the picture at imageUrl into the gallery; tells callBack on the main thread. */
    public static void saveBitMape(Context context, String imageUrl, GetPicCallBack callBack) {
        Context app = context.getApplicationContext();
        // Glide's submit().get() blocks until the picture has loaded, which is why this work runs
        // on the io scheduler.
        Observable.fromCallable(() -> {
            Bitmap bitmap = Glide.with(app).asBitmap().load(imageUrl).submit().get();
            // insertImage answers null when the gallery does not store the picture, which becomes
            // false. A failed load reaches the error handler and also reports false.
            return MediaStore.Images.Media.insertImage(app.getContentResolver(), bitmap,
                    "IMG_" + System.currentTimeMillis(), imageUrl) != null;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack::success, e -> {
                    e.printStackTrace();
                    callBack.success(false);
                });
    }

    /** The gallery's content address of the video file at path; null when the gallery lacks it. */
    public static Uri getMediaUriFromPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Looks for a video row whose DATA path equals path exactly. Try-with-resources closes the
        // cursor on every way out.
        try (Cursor cursor = context.getContentResolver().query(videos, new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(videos, String.valueOf(cursor.getLong(0)));
            }
        }
        return null;
    }

    /**
     * Counts one more of field (e.g. forward_num) for an information item (type 1) or a theme;
     * source tells where it happened (2: its web page).
     */
    public static Disposable incNum(Context context, int informationId, String field, int type, int source) {
        // The answer is ignored and errors are only printed. The returned Disposable lets the
        // caller cancel the request, for example by adding it to Disposables.
        return Api.getInstance().service.incNum(informationId, field, type, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, Throwable::printStackTrace);
    }
}
