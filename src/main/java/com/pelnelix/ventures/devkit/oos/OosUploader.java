/*
 * Wraps an S3 client aimed at a configurable endpoint and a bounded thread pool that runs one
 * OosAsyTask per upload. The constructor reads the endpoint and key pair from OssConfig, creates
 * the pool and then the client. uploadFile gives each task the shared client and config, and
 * onCancel shuts the pool down.
 */
package com.pelnelix.ventures.devkit.oos;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.PropertiesCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.pelnelix.ventures.devkit.oss.OssConfig;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OosUploader {


    private AmazonS3 mService;
    private ThreadPoolExecutor poolExecutor;
    private OssConfig ossConfig;

    public OosUploader(OssConfig ossConfig) {
        this.ossConfig = ossConfig;
        String endPoint = ossConfig.ecloudEndpoint;
        String bucket = ossConfig.ecloudBucket;
        String accessKey = ossConfig.ecloudAccessKeyId;
        String secretKey = ossConfig.ecloudSecretAccessKey;
        // The pool has 4 core threads and at most 9, and idle extra threads end after 1 second. A
        // SynchronousQueue holds nothing, so a tenth concurrent upload goes to DiscardPolicy and
        // is dropped without any listener call. The same happens to uploads submitted after
        // onCancel.
        poolExecutor = new ThreadPoolExecutor(4, 9, 1, TimeUnit.SECONDS, new SynchronousQueue<>(),
                new OosThreadFactory("oos"), new ThreadPoolExecutor.DiscardPolicy());
        mService = initOss(accessKey, secretKey, endPoint, bucket);
    }

    private AmazonS3 initOss(String ecloudAccessKeyId, String ecloudSecretAccessKey, String endPoint, String bucket) {

        try {
            ClientConfiguration clientConfiguration = new ClientConfiguration();
            // Connect and read timeouts are 30000 ms, that is 30 seconds each.
            clientConfiguration.setConnectionTimeout(30000);
            clientConfiguration.setSocketTimeout(30000);
            S3ClientOptions options = new S3ClientOptions();

            // 关闭V4签名
            System.setProperty("com.amazonaws.services.s3.enableV4", "false");
            options.setPayloadSigningEnabled(false);
            // 创建oos client客户对象
            PropertiesCredentials credentials = new PropertiesCredentials(ecloudAccessKeyId, ecloudSecretAccessKey);

            AmazonS3 oosClient = new AmazonS3Client(credentials, clientConfiguration);
            oosClient.setEndpoint(endPoint);
            oosClient.setS3ClientOptions(options);
            return oosClient;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public void uploadFile(String fileName, String imagePath, OnAsyncUpLoadListener onAsyncUpLoadListener) {
        OosAsyTask tasLetUpLoadImg = new OosAsyTask(fileName, imagePath, mService, ossConfig, onAsyncUpLoadListener);
        if (poolExecutor != null) {
            poolExecutor.execute(tasLetUpLoadImg);
        }
    }

    public void onCancel() {
        if (poolExecutor != null) {
            poolExecutor.shutdown();
        }
    }
}
