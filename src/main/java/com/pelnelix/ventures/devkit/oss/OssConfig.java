/*
 * Plain holder of storage settings that UploadUtils and the uploaders read.
 */
package com.pelnelix.ventures.devkit.oss;

/**
 * Storage settings handed to the uploaders: Aliyun OSS (endPoint, bucket, stsUrl), China Telecom
 * OOS (ecloud*, used by OosUploader) and Huawei OBS (obs*).
 */
public class OssConfig {

    public String endPoint;
    public String bucket;
    /** Server URL that issues temporary OSS credentials. */
    public String stsUrl;

    /**
     * UploadUtils picks OOS only when the endpoint, bucket, access key id and secret are all
     * non-empty; ecloudDomain is optional.
     */
    public String ecloudDomain;
    public String ecloudEndpoint;
    public String ecloudBucket;
    public String ecloudAccessKeyId;
    public String ecloudSecretAccessKey;

    public String obsServer;
    public String obsBucket;
    public String obsAccessKeyId;
    public String obsSecretAccessKey;
}
