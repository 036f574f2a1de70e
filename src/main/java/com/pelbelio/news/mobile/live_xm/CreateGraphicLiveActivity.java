/*
 * Composes a text post, with at most one image or video, for the live stream given by the
 * "live_id" extra. onCreate picks the request headers and calls getConfig, which builds the
 * uploader either from the storage settings in the V2 live config or with its defaults. The chosen
 * media comes from a bottom sheet that opens a gallery picker or a camera screen. onActivityResult
 * records the file's path and its type code. send posts text directly, or uploads the file first
 * and then posts its URL through postLive, which picks the V2 or the older endpoint. All
 * subscriptions are cleared in onDestroy.
 */
package com.pelbelio.news.mobile.live_xm;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pelbelio.news.mobile.base.widget.dialog.LoadingDialog;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.network.Disposables;
import com.pelbelio.news.mobile.live_xm.pojo.BaseResult;
import com.pelbelio.news.mobile.live_xm.pojo.ImageRequest;
import com.pelbelio.news.mobile.live_xm.pojo.TResult;
import com.pelbelio.news.mobile.live_xm.pojo.UploadImageConfig;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.view.Glide4Engine;
import com.pelbelio.news.mobile.live_xm.view.SelectPhotoBottom;
import com.pelbelio.news.mobile.live_xm.view.TakeVideoActivity;
import com.ixnevex.matisse.Matisse;
import com.ixnevex.matisse.MimeType;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.devkit.common.UploadListener;
import com.pelnelix.ventures.devkit.oss.OssConfig;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.devkit.utils.UploadUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布图文直播的activity
 */
public class CreateGraphicLiveActivity extends TMActivity {
    /**
     * Collects the config fetch and post subscriptions so onDestroy can cancel them together.
     */
    private Disposables disposables = new Disposables();
    /**
     * Headers for the V2 config call. They are replaced by the app config's header map when one
     * exists; otherwise they hold only "domain" set to the server base URL.
     */
    private Map<String, Object> header = new HashMap<>();

    /**
     * Request codes that tell apart the gallery image, the gallery video and the camera results in
     * onActivityResult.
     */
    public final static int REQUEST_IMAGE = 1002;
    public final static int REQUEST_VIDEO = 1003;
    public final static int REQUEST_TAKE_IMAGE_VIDEO = 1004;

    private EditText mEditText;
    private ImageView imvCover;
    /**
     * Id of the live stream the post belongs to; 0 when the "live_id" extra is absent.
     */
    private int mLiveId;
    private LoadingDialog mLoadingDialog;
    private SelectPhotoBottom mSelectPhotoBottom;
    /**
     * Path of the chosen media. When it is null or empty, send posts text only. The delete button
     * resets it to null.
     */
    private String mUploadFilePath;
    /**
     * Type code sent with the media item: 2 for pictures and 4 for videos, set in
     * onActivityResult.
     */
    private int mFileType;

    /**
     * Assigned by getConfig, possibly only after a network reply, so send must handle it being
     * null.
     */
    private UploadUtils mUploader;
    private ImageView imageDelete;
    private TextView mTvCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_graphic_live);

        mLiveId = getIntent().getIntExtra("live_id", 0);

        String themeColorStr = TMSharedPUtil.getTMThemeColor(this);
        // Color.parseColor throws if the stored theme colour string is not a valid colour.
        int themeColor = Color.parseColor(themeColorStr);

        CommonUtils.initTitleBar(this, findViewById(R.id.graphic_frame));
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        if (config != null) {
            header = config.header;
        } else {
            header.put("domain", TMServerConfig.BASE_URL);
        }
        // Runs after header is settled, because the V2 config request sends that map.
        getConfig();
        mLoadingDialog = new LoadingDialog(this);
        // Not cancelable, so it stays up during upload and posting until a callback dismisses it.
        mLoadingDialog.setCancelable(false);

        Button button = findViewById(R.id.create_btn);
        imvCover = findViewById(R.id.choose_image);
        mEditText = findViewById(R.id.edit_review);
        View back = findViewById(R.id.graphic_back_text);
        mTvCount = findViewById(R.id.tv_count);
        imageDelete = findViewById(R.id.image_delete);
        button.setBackgroundColor(themeColor);
        button.setOnClickListener(it -> send());
        imvCover.setOnClickListener(it -> mSelectPhotoBottom.show());
        back.setOnClickListener(it -> finish());
        // Deleting restores the placeholder image and clears the path, which makes send fall back
        // to a text-only post.
        imageDelete.setOnClickListener(it -> {
            imvCover.setImageResource(R.mipmap.live_img_choose_photo);
            mUploadFilePath = null;
            imageDelete.setVisibility(View.GONE);
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter after every edit; for example, 12 characters show "12/300".
                mTvCount.setText(s.length() + "/300");
            }
        });

        initSelectPhoto();

    }

    /**
     * Guarantees that mUploader is eventually set. The V2 path sets it when the config reply
     * arrives; every other path sets it at once.
     */
    private void getConfig() {
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // Only apps configured with live version "V2" fetch the live config; all others use the
        // default uploader immediately.
        if (config != null && !TextUtils.isEmpty(config.liveVersion) && config.liveVersion.equals("V2")) {
            Disposable disposable = Api2.getService().getLiveConfig(header)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(it -> {
                        UploadImageConfig uploadConfig = null;
                        // Each level of the reply is null-checked, so a partial reply leaves
                        // uploadConfig null and leads to the default uploader.
                        if (it != null && it.data != null) {
                            if ( it.data.tenantInfo != null && it.data.tenantInfo.configJson != null){
                                uploadConfig = it.data.tenantInfo.configJson.uploadConfig;
                            }
                        }
                        // Custom storage is used only when endpoint, bucket and STS URL are all
                        // present. The remaining fields are copied without checks.
                        if ( uploadConfig != null && !TextUtils.isEmpty(uploadConfig.endPoint) && !TextUtils.isEmpty(uploadConfig.bucket)
                                && !TextUtils.isEmpty(uploadConfig.stsUrl)) {
                            OssConfig ossConfig = new OssConfig();
                            // The scheme is added here, so the config must supply the endpoint
                            // without one.
                            ossConfig.endPoint = "https://" + uploadConfig.endPoint;
                            ossConfig.bucket = uploadConfig.bucket;
                            ossConfig.stsUrl = uploadConfig.stsUrl;
                            ossConfig.ecloudDomain = uploadConfig.ecloudDomain;
                            ossConfig.ecloudAccessKeyId = uploadConfig.ecloudAccessKeyId;
                            ossConfig.ecloudBucket = uploadConfig.ecloudBucket;
                            ossConfig.ecloudEndpoint = uploadConfig.ecloudEndpoint;
                            ossConfig.ecloudSecretAccessKey = uploadConfig.ecloudSecretAccessKey;
                            ossConfig.obsAccessKeyId = uploadConfig.huaweiObsAccessKeyId;
                            ossConfig.obsBucket = uploadConfig.huaweiObsBucket;
                            ossConfig.obsSecretAccessKey = uploadConfig.huaweiObsSecretAccessKey;
                            ossConfig.obsServer = uploadConfig.huaweiObsServer;

                            mUploader = new UploadUtils(CreateGraphicLiveActivity.this, ossConfig);
                        } else {
                            mUploader = new UploadUtils(CreateGraphicLiveActivity.this);
                        }

                    }, e -> {
                        // A failed config request still yields a default uploader, so media posts
                        // remain possible.
                        e.printStackTrace();
                        mUploader = new UploadUtils(CreateGraphicLiveActivity.this);
                    });

            disposables.add(disposable);
        } else {
            mUploader = new UploadUtils(CreateGraphicLiveActivity.this);
        }

    }

    /**
     * Opens the gallery for a single video; the result returns under REQUEST_VIDEO.
     */
    private void pickVideo() {
        Matisse.from(this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .maxSelectable(1)
                .showSingleMediaType(true)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_VIDEO);
    }

    private void pickPhoto() {

        // Opens the gallery for a single image; the result returns under REQUEST_IMAGE.
        Matisse.from(this)
                .choose(MimeType.ofImage())   // 相片的选图
                .showSingleMediaType(true)
                .maxSelectable(1)
                .imageEngine(new Glide4Engine())
                .forResult(REQUEST_IMAGE);

    }


    private void initSelectPhoto() {
        // Wires the bottom sheet's three choices: the camera, an image from the gallery, or a
        // video from the gallery.
        mSelectPhotoBottom = new SelectPhotoBottom(this);
        mSelectPhotoBottom.setOnSelectListener(new SelectPhotoBottom.OnSelectedListener() {
            @Override
            public void onTakePhoto() {
                // The camera screen opens only after audio, camera and storage permissions are all
                // granted.
                AndPermission.with(CreateGraphicLiveActivity.this)
                        .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantPermissions) {
                                TakeVideoActivity.start(CreateGraphicLiveActivity.this, REQUEST_TAKE_IMAGE_VIDEO);
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> deniedPermissions) {
                                // On denial only a toast is shown, and the current selection
                                // stays.
                                Toast.makeText(CreateGraphicLiveActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .start();
            }

            @Override
            public void onPickPhoto() {
                pickPhoto();
            }

            @Override
            public void onPickVideo() {
               pickVideo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns early and keeps the previous selection and preview.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_IMAGE ) {
            // Only the first selected path is used, matching the single selection allowed by the
            // picker.
            List<String> imgPaths = Matisse.obtainPathResult(data);
            if (imgPaths != null && !imgPaths.isEmpty()) {
                mUploadFilePath = imgPaths.get(0);
                mFileType = 2;
            }
        } else if (requestCode == REQUEST_VIDEO ) {
            if (data != null) {
                // The video path is read from the "extra_result_video_uri" extra rather than from
                // the picker's path result.
                mUploadFilePath = data.getStringExtra("extra_result_video_uri");
                mFileType = 4;
            }
        }else if (requestCode == REQUEST_TAKE_IMAGE_VIDEO ) {
            if (data == null) return;
            mUploadFilePath = TakeVideoActivity.obtain(data);
            // The camera screen can return either kind of file, so the type code is chosen from
            // the returned path.
            if (TakeVideoActivity.isPicture(mUploadFilePath)) {
                mFileType = 2;
            } else {
                mFileType = 4;
            }
        }

        // Previews the current path and shows the delete button if it was hidden.
        Glide.with(this).load(mUploadFilePath).into(imvCover);
        if (imageDelete.getVisibility() == View.GONE) {
            imageDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no media, empty text is refused. With media, the file is uploaded first, and the post
     * is sent only from the upload-complete callback.
     */
    public void send() {
        TMUser tmUser = TMSharedPUtil.getTMUser(this);
        // 判断有没有图片
        if (TextUtils.isEmpty(mUploadFilePath)) {
            if (!TextUtils.isEmpty(mEditText.getText())) {
                mLoadingDialog.show();
                postLive(tmUser, null);
            } else {
                Toast.makeText(this, "发送内容为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Refuses media posts until getConfig has produced an uploader.
            if (mUploader == null) {
                Toast.makeText(this, "配置加载中，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            mLoadingDialog.show();
            // Upload key is the current milliseconds followed by the member id; for example, 1000
            // and 42 give "100042".
            String key = System.currentTimeMillis() + "" + tmUser.getMember_id();
            mUploader.uploadFiles(key, mUploadFilePath, new UploadListener() {
                @Override
                public void updateProgress(int progress) {

                }

                @Override
                public void uploadComplete(String url) {
                    // The loading dialog stays open here; postLive dismisses it when the post
                    // finishes.
                    postLive(tmUser, url);
                }

                @Override
                public void uploadFail(String errMessage) {
                    // An upload failure is only logged, and the dialog is closed so the user can
                    // retry.
                    LogUtils.e("Create", errMessage);
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds the post body: a text item of type 1 always comes first, even when the text is empty,
     * followed by at most one media item.
     */
    private ImageRequest newRequest(TMUser tmUser, String url) {
        ImageRequest request = new ImageRequest();
        request.avatar = tmUser.getHead_pic();
        request.memberId = tmUser.getMember_id();
        request.liveId = mLiveId;
        request.userName = CommonUtils.getUserName(tmUser);
        List<ImageRequest.Content> contentList = new ArrayList<>();
        // 添加文本
        ImageRequest.Content content = new ImageRequest.Content();
        content.type = 1;
        content.contentStr = new ArrayList<>();
        String text = mEditText.getText().toString();
        content.contentStr.add(text);
        contentList.add(content);
        // 添加图片、视频
        if (!TextUtils.isEmpty(url)) {
            ImageRequest.Content imageContent = new ImageRequest.Content();
            imageContent.type = mFileType;
            imageContent.contentStr = new ArrayList<>();
            imageContent.contentStr.add(url);
            contentList.add(imageContent);
        }
        request.contentList = contentList;
        return request;
    }

    private void postLive(TMUser tmUser, String url) {
        ImageRequest request = newRequest(tmUser, url);
        Observable<BaseResult<TResult<Object>>> postImg = null;
        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // Uses the same "V2" check as getConfig; V2 posts send the app config's headers with the
        // request.
        if (config != null && !TextUtils.isEmpty(config.liveVersion) && config.liveVersion.equals("V2")) {
            postImg = Api2.getService().sendLiveImageV2(config.header, request);
        } else {
            postImg = Api.getInstance().service.sendLiveImage(request);
        }
        Disposable disposable = postImg
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> {
                            // On success the dialog is closed, a toast is shown and the activity
                            // finishes.
                            mLoadingDialog.dismiss();
                            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        , e -> {
                            // On failure the activity stays open with its text and media, so the
                            // post can be sent again.
                            mLoadingDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                );

        disposables.add(disposable);

    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests so their callbacks do not touch the finished activity's views.
        disposables.clear();
        super.onDestroy();
    }
}
