/*
 * Gson model of a site's upload settings, nested inside LiveConfig, TenantInfo and ConfigJson to
 * mirror the JSON path. Any level is null when its key is absent, so readers must check each one
 * in turn before reaching uploadConfig.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/**
 * Upload settings of a V2 (SaaS) live site: Aliyun OSS, China Telecom OOS (ecloud*) and Huawei
 * OBS. They come in the site's live config: data.tenantInfo.configJson.uploadConfig.
 */
public class UploadImageConfig {
    public String endPoint;
    public String bucket;
    public String stsUrl;
    public String ecloudDomain;
    public String ecloudEndpoint;
    public String ecloudBucket;
    /**
     * Key pairs are carried as plain strings exactly as the config answer sends them.
     */
    public String ecloudAccessKeyId;
    public String ecloudSecretAccessKey;
    public String huaweiObsServer;
    public String huaweiObsBucket;
    public String huaweiObsAccessKeyId;
    public String huaweiObsSecretAccessKey;

    /** The live config of a site (data of getLiveConfig). */
    public static class LiveConfig {
        public TenantInfo tenantInfo;
    }

    public static class TenantInfo {
        public ConfigJson configJson;
    }

    public static class ConfigJson {
        public UploadImageConfig uploadConfig;
    }
}
