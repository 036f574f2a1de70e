/*
 * ViewPager adapter that shows one zoomable PhotoView for each GalleryBean, loading the image
 * through Glide from a formatted thumbnail url. A tap finishes the hosting activity. A long press
 * opens SavePictureDialog, and choosing flag 1 checks storage permissions and then downloads the
 * picture into the public Downloads folder through DownloadUtil. The download first creates an
 * empty file. The OkHttp Callback then writes the response body into it, and a progress listener
 * announces the finished file to the media scanner and shows a toast.
 */
package com.pelnelix.ventures.tm_news.widget.gallery;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.plugins.multi_image_selector.view.PhotoView;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.GalleryBean;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.download.DownloadUtil;
import com.pelnelix.ventures.tm_news.widget.dialog.SavePictureDialog;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.quavovik.permissionlib.TMPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyImageAdapter extends PagerAdapter {

    public final static String TAG = "MyImageAdapter";
    private final List<GalleryBean> images;

    private final AppCompatActivity activity;

    public MyImageAdapter(List<GalleryBean> images, AppCompatActivity activity) {
        this.images = images;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // position must fall within images. getCount reports 0 when images is null, so the pager
        // requests no pages in that case.
        GalleryBean bean = images.get(position);
        PhotoView testImageView = new PhotoView(activity);
        // downloadPicture repeats the same formatting call, so a saved picture is fetched from the
        // same url that is displayed here.
        String imageUrl = ConfigUtil.getInstance().formatThumbnailUrl(bean.getImg_url(), 3);
        TMLog.i("imageUrl", imageUrl);
        GlideApp.with(activity).load(imageUrl).into(testImageView);
        container.addView(testImageView);

        testImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                activity.finish();
            }
        });

        testImageView.setOnLongClickListener(v -> {
            new SavePictureDialog(activity, flag -> {
                if (flag == 1) {
                    // When permissions are missing, this only starts the request and returns
                    // false. The user must then long-press and confirm again after granting.
                    if (requestExternalStoragePermissions()) {
                        downloadPicture(bean.getImg_url());
                    }
                }
            }).show();
            // Returning false leaves the long press unconsumed.
            return false;
        });

        return testImageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-create every page on notifyDataSetChanged,
        // so pages are rebuilt from the current list.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the PhotoView itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * 请求外部存储权限
     */
    private boolean requestExternalStoragePermissions() {
        String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        TMPermission mPermission = TMPermission.getInstance();
        // The three permissions are checked together, and a request for the same set is started
        // when any of them is missing.
        if (!mPermission.hasPermission(activity, mPermissionList)) {
            mPermission.request(activity, true, mPermissionList);
            return false;
        }
        return true;
    }

    /**
     * 下载图片
     *
     * @param url 图片路径
     */
    private void downloadPicture(String url) {
        String imageUrl = ConfigUtil.getInstance().formatThumbnailUrl(url, 3);
        // fileName keeps the leading slash: for a url ending in /pics/a.jpg it is /a.jpg. The url
        // must contain a slash, because lastIndexOf returns -1 otherwise and substring(-1) throws.
        String fileName = url.substring(url.lastIndexOf("/"));
        // Points to the public Downloads directory with a trailing slash. A missing directory is
        // created, and if mkdirs fails the save stops with no message.
        String folderName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        File fileDir = new File(folderName);
        if (!fileDir.exists()) {
            if (!fileDir.mkdirs()) {
                return;
            }
        }

        File file = new File(folderName + fileName);
        // An existing file with this name counts as already saved: the success toast is shown and
        // nothing is downloaded. Otherwise an empty placeholder is created first, and any failure
        // to create it ends the save with no message.
        if (!file.exists()) {
            try {
                if (!file.createNewFile()) {
                    return;
                }
            } catch (IOException e) {
                return;
            }

        } else {
            TMToast.show(activity.getString(R.string.tm_news_detail_gallery_save_success));
            return;
        }

        // The progress listener acts only when done is true, broadcasting a media scan for the
        // file and showing the success toast. The Callback below handles the bytes themselves.
        DownloadUtil.downloadFile(imageUrl, (bytesWritten, contentLength, done) -> {
            //大图下载进度
            if (done) {
                //用广播通知相册进行更新相册
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                TMToast.show(activity.getString(R.string.tm_news_detail_gallery_save_success));
            }
        }, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request removes the empty placeholder, so a later attempt does not find
                // it and take it for a finished save.
                file.delete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses close the response and delete the placeholder for the same
                // reason.
                if (!response.isSuccessful()) {
                    response.close();
                    file.delete();
                    return;
                }
                // The body is copied into the placeholder's path, replacing its empty contents. A
                // null body leaves the empty file in place.
                if (response.body() != null) {
                    InputStream is = response.body().byteStream();
                    //创建文件输出流
                    FileOutputStream bos = new java.io.FileOutputStream(folderName + "/" + fileName);
                    //声明一个2K的缓冲字节数组
                    byte[] bs = new byte[2048];
                    //读取到的数据长度
                    int len;
                    //开始读取
                    while (-1 != (len = is.read(bs))) {
                        //将读取到的数据写到输出流中
                        bos.write(bs, 0, len);
                    }
                    bos.flush();
                    bos.close();
                    is.close();
                }
            }
        });

    }

}
