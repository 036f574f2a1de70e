/*
 * Uploads one local file to an S3-compatible bucket as a Runnable that a thread pool runs, and
 * reports the result through an OnAsyncUpLoadListener. The constructor only stores the object key,
 * file path, client, config and listener. run checks that the file exists, builds a public-read
 * PutObjectRequest and calls putObject on the worker thread. Success and failure reach the
 * listener from the request's progress listener, not from run's return.
 */
package com.pelnelix.ventures.devkit.oos;

import android.text.TextUtils;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.pelnelix.ventures.devkit.oss.OssConfig;

import java.io.File;

public class OosAsyTask implements Runnable {


    private AmazonS3 oosClient;
    private OssConfig ossConfig;

    private OnAsyncUpLoadListener onAsyncUpLoadListener;


    private String fileName;


    private String docPath;


    public OosAsyTask(String fileName, String docPath, AmazonS3 mService, OssConfig ossConfig, OnAsyncUpLoadListener onAsyncUpLoadListener) {
        this.fileName = fileName;
        this.docPath = docPath;
        this.oosClient = mService;
        this.ossConfig = ossConfig;
        this.onAsyncUpLoadListener = onAsyncUpLoadListener;
    }

    @Override
    public void run() {

        // A missing file fails fast through onFailure, and no request is sent.
        File file = new File(docPath);
        if (!file.exists()) {
            onAsyncUpLoadListener.onFailure(new Exception("文件不存在"));
            return;
        }
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(docPath)) {

            File docFile = new File(docPath);
            PutObjectRequest request = new PutObjectRequest(ossConfig.ecloudBucket, fileName, docFile);
            ObjectMetadata metadata = new ObjectMetadata();
            request.setMetadata(metadata);
            // Every progress event passes through here, but only the completed, failed and
            // canceled codes reach the listener; a cancel is reported the same way as a failure.
            request.setGeneralProgressListener(progressEvent -> {

                if (progressEvent.getEventCode() == ProgressEvent.COMPLETED_EVENT_CODE) {
                    onAsyncUpLoadListener.onSuccess(request,oosClient);
                } else if (progressEvent.getEventCode() == ProgressEvent.FAILED_EVENT_CODE) {
                    onAsyncUpLoadListener.onFailure(new Exception("上传失败"));
                }
                else if(progressEvent.getEventCode() == ProgressEvent.CANCELED_EVENT_CODE){
                    onAsyncUpLoadListener.onFailure(new Exception("上传失败"));
                }
            });
            oosClient.putObject(request.withCannedAcl(CannedAccessControlList.PublicRead));
        }

    }
}
