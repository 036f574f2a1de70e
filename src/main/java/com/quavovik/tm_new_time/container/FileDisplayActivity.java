/*
 * Shows a file named by the intent extras, either as a zoomable picture or as a panel that
 * downloads it or opens it in another app. After the extras are read and every content view is
 * hidden, the storage-permission check leads to openFile. On Android 11 and later, openFile may
 * first send the user to the all-files-access settings screen and resume through onActivityResult.
 * It then rebuilds fileSavePath under the public Downloads folder and picks the picture or
 * other-file branch by the suffix code. A finished download calls openFile again, so the screen
 * refreshes to match the file now on disk.
 */
package com.quavovik.tm_new_time.container;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.plugins.multi_image_selector.view.PhotoView;
import com.pelnelix.ventures.tools.TMColorUtil;
import com.pelnelix.ventures.widget.TMTitleBar;
import com.pelnelix.ventures.widget.textview.TMSuperTextView;
import com.pelnelix.ventures.widget.textview.TMTextView;
import com.pelnelix.ventures.widget.toast.TMToast;
import com.quavovik.permissionlib.OnRequestPermissionListener;
import com.quavovik.permissionlib.TMPermission;
import com.quavovik.tm_new_time.R;
import com.quavovik.tm_new_time.util.FileUtil;
import com.quavovik.tm_new_time.widget.SavePictureDialog;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 文件显示和文件下载
 */
public class FileDisplayActivity extends TMActivity {
    private static final String TAG = "FileDisplayActivity";

    /**
     * Ties the all-files-access settings screen to onActivityResult; results carrying any other
     * request code are ignored there.
     */
    private static final int REQUEST_CODE_ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION = 100;

    //图片、文件链接地址
    private String fileUrl;
    //文件后缀，如.doc
    private String fileSuffix;
    //文件名
    private String fileName;
    //文件的本地存储路径
    private String fileSavePath = "";

    //图片显示控件
    private PhotoView pvFile;
    //文件类型非图片显示的布局
    private LinearLayout llFile;
    //下载文件按钮
    private TMSuperTextView stvDownload;
    //文件名
    private TMTextView tvFileName;
    //下载文件的百分比
    private TMTextView tvDownloadProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);

        // 初始化FileDownloader
        FileDownloader.setup(this);

        // Order matters: the extras must be read before initView sets the file name text, and the
        // views must be found before checkPermission can reach openFile, which uses them.
        initBundleData();
        initView();
        checkPermission();
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // When both storage permissions are already held no request is made and openFile runs at
        // once; on denial nothing further happens and every content view stays hidden.
        if (!TMPermission.getInstance().isGranted(this, permissions)) {
            // 请求权限
            TMPermission.getInstance().request(this, new OnRequestPermissionListener() {
                @Override
                public void onRequested(List<String> permissionList) {

                }

                @Override
                public void onGranted(List<String> permissionList) {
                    openFile();
                }

                @Override
                public void onDenied(List<String> permissionList) {

                }
            }, true, permissions);
        } else {
            openFile();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the settings screen opened by openFile; if the user came back without
        // granting access, nothing is shown.
        if (requestCode == REQUEST_CODE_ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                openFile();
            }
        }
    }

    /**
     * 获取Bundle传过来的数据
     */
    private void initBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        // Missing keys become empty strings rather than null.
        fileUrl = bundle.getString("fileUrl", "");
        fileSuffix = bundle.getString("fileSuffix", "");
        fileName = bundle.getString("fileName", "");
        // openFile calls createFilePath before any existence check or download, which replaces
        // this value when the file name passes its checks.
        fileSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/file/";
    }

    /**
     * 初始化控件
     */
    private void initView() {
        TMTitleBar titleBar = findViewById(R.id.title_bar_out);
        pvFile = findViewById(R.id.pv_file);
        llFile = findViewById(R.id.ll_file);
        stvDownload = findViewById(R.id.stv_download);
        tvFileName = findViewById(R.id.tv_file_name);
        tvDownloadProgress = findViewById(R.id.tv_download_progress);

        //初始化控件数据
        stvDownload.setSolid(TMColorUtil.getInstance().getThemeColor());
        tvDownloadProgress.setVisibility(View.GONE);
        pvFile.setVisibility(View.GONE);
        llFile.setVisibility(View.GONE);
        tvFileName.setText(fileName);

        // The back and close buttons sit in the title bar's custom left view, when there is one,
        // and both just finish the activity.
        View view = titleBar.getLeftCustomView();
        if (view != null) {
            View ibBack = view.findViewById(R.id.ib_back_out);
            View ibClose = view.findViewById(R.id.ib_close_out);

            ibBack.setOnClickListener(v -> finish());

            ibClose.setOnClickListener(v -> finish());
        }
    }

    /**
     * 打开图片文件
     */
    private void openPictureFile() {
        pvFile.setVisibility(View.VISIBLE);
        // Returning false leaves the long press unconsumed.
        pvFile.setOnLongClickListener(v->{

            //长按弹出保存图片对话框
            new SavePictureDialog(this,res -> {
                // Only a dialog result of 1 starts a download; any other result does nothing.
                if(res==1){
                    //下载文件
                    downloadFile();
                }
            }).show();

            return false;
        });


        //加载图片
        GlideApp.with(this).load(fileUrl).into(pvFile);
    }

    /**
     * 打开其他类型文件
     */
    private void openOtherFile() {
        //更改底部按钮的文字，下载文件
        llFile.setVisibility(View.VISIBLE);
        // The button's action depends on whether a file is already at fileSavePath: open it in
        // another app, or download it.
        boolean result = checkFileExists();

        if (result) {
            tvDownloadProgress.setVisibility(View.GONE);
            stvDownload.setText(getString(R.string.tm_web_file_display_open_other_app));
            stvDownload.setOnClickListener(v -> openFileWithSystemApp());
        } else {
            stvDownload.setText(getString(R.string.tm_web_file_display_download));
            stvDownload.setOnClickListener(v -> {
                // Making the progress text visible also decides where progress is drawn:
                // downloadFile writes into this text when it is visible and into a loading dialog
                // otherwise, as for picture saves.
                tvDownloadProgress.setVisibility(View.VISIBLE);
                downloadFile();
            });
        }
    }

    /**
     * 使用系统的应用打开文件
     */
    private void openFileWithSystemApp() {
        // Returns quietly when no file exists at the path.
        File file = new File(fileSavePath);
        if (!file.exists()) {
            return;
        }

        //包含一个指向目标文件的URI数据，根据文件类型得到其MIME类型，之后再启动匹配该MIME类型的应用
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri fileUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(this, getPackageName() + ".AnnexFileProvider", file);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            fileUri = Uri.fromFile(file);
        }

        int fileType = FileUtil.getFileType(fileSuffix);
        if (fileType == 1) {//txt
            intent.setDataAndType(fileUri, "text/plain");
        } else if (fileType == 2) {//word
            intent.setDataAndType(fileUri, "application/msword");
        } else if (fileType == 3) {//excel
            intent.setDataAndType(fileUri, "application/vnd.ms-excel");
        } else if (fileType == 4) {//pdf
            intent.setDataAndType(fileUri, "application/pdf");
        } else if (fileType == 5) {//ppt
            intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
        } else if (fileType == 6) {//apk
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else if (fileType == 8) {//video
            intent.setDataAndType(fileUri, "video/*");
        } else {
            intent.setDataAndType(fileUri, "application/*");
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            //找不到对应的程序时改用通用的"application/*" MIME类型再次打开
            intent.setDataAndType(fileUri, "application/*");
            try {
                startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 检查文件是否已存在
     * true：文件已存在
     * false：文件不存在
     */
    private boolean checkFileExists() {
        File file = new File(fileSavePath);
        return file.exists();
    }

    /**
     * 重新生成下载路径
     */
    private void createFilePath() {
        // Files go straight into the public Downloads folder under the name from the extras; the
        // trailing slash lets the name be appended directly.
        String rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        rootPath = rootPath + "/";

        if (TextUtils.isEmpty(rootPath)) {
            TMToast.show(getString(R.string.tm_web_file_display_mkdir_fail));
            finish();
            return;
        }

        // A name that resolves outside the Downloads folder, such as ../x pointing at its parent,
        // shows a failure toast and closes the activity.
        if (!isInsideFolder(rootPath, rootPath + fileName)) {
            TMToast.show(getString(R.string.tm_web_file_display_mkdir_fail));
            finish();
            return;
        }

        fileSavePath = rootPath + fileName;
    }

    /**
     * 判断路径是否位于指定目录之内
     */
    private boolean isInsideFolder(String folderPath, String path) {
        // Canonical paths resolve . and .. segments and symbolic links first; the separator suffix
        // stops a sibling such as /Download2/a from matching a base of /Download.
        try {
            String base = new File(folderPath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile() {
        // Each call creates and starts a new task from fileUrl to fileSavePath, and the listener
        // callbacks update this activity's views.
        FileDownloader.getImpl().create(fileUrl)
                .setPath(fileSavePath)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        if (tvDownloadProgress.getVisibility() == View.VISIBLE) {
                            // The long product keeps large files from overflowing int: 30,000,000
                            // of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50%. A total
                            // of zero or less shows 0%.
                            tvDownloadProgress.setText(getString(R.string.tm_web_file_display_downloading) + (totalBytes > 0 ? soFarBytes * 100L / totalBytes : 0) + "%");
                        } else {
                            showLoadingDialog(getString(R.string.tm_web_file_display_file_loading) + (totalBytes > 0 ? soFarBytes * 100L / totalBytes : 0) + "%");
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        hideLoadingDialog();
                        TMToast.show(getString(R.string.tm_web_file_display_file_download_success) + fileSavePath);
                        // Re-running openFile finds the file now present, so for non-pictures the
                        // button turns into the open-in-another-app action; for pictures the image
                        // is loaded again.
                        openFile();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        hideLoadingDialog();
                        // The button keeps its download action, so another tap starts a new
                        // attempt.
                        TMToast.show(getString(R.string.tm_web_file_display_file_download_fail) + e.getMessage());
                    }
                }).start();
    }

    /**
     * 打开对应的文件
     * 没有所有文件访问权限时先跳转授权页面，否则按图片或其他类型文件显示
     */
    private void openFile() {
        // Without all-files access on Android 11 and later, control leaves for the settings screen
        // and comes back through onActivityResult, which calls openFile again once access is
        // granted.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && !Environment.isExternalStorageManager()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE_ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            return;
        }
        createFilePath();
        // Only code 7 is shown as a picture, loaded straight from fileUrl; every other code goes
        // through the download panel.
        int fileType = FileUtil.getFileType(fileSuffix);
        //图片
        if (fileType == 7) {
            openPictureFile();
        } else {
            openOtherFile();
        }
    }
}
