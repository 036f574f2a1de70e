/*
 * Groups the extra data of a history entry: a publish time and source plus one launch description
 * per platform. The two nested platform beans have identical fields but are separate types, so a
 * key added or renamed for one must be repeated in the other. There is no logic; missing keys
 * leave null objects, false or 0.
 */
package com.pelnelix.ventures.tm_news.bean.news;

import com.google.gson.annotations.SerializedName;

/**
 * The extra fields an article's history entry carries: where each platform opens it, its source and time.
 */
public class ExtendBean {

    /**
     * An int, so a missing key reads as 0 and cannot be told apart from a real zero.
     */
    private int publishTime;
    private String source;
    private IosInfoBean iosInfo;
    /**
     * Null when the entry has no android info, so callers must check it before reading nativeX or
     * src.
     */
    private AndroidInfoBean androidInfo;

    public int getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public IosInfoBean getIosInfo() {
        return iosInfo;
    }

    public void setIosInfo(IosInfoBean iosInfo) {
        this.iosInfo = iosInfo;
    }

    public AndroidInfoBean getAndroidInfo() {
        return androidInfo;
    }

    public void setAndroidInfo(AndroidInfoBean androidInfo) {
        this.androidInfo = androidInfo;
    }

    public static class IosInfoBean {
        /**
         * native is a reserved word in Java, hence the field name nativeX; without this mapping
         * the key would never be read and the flag would stay false.
         */
        @SerializedName("native")
        private boolean nativeX;
        private String src;
        private String paramStr;
        private String wwwFolder;

        public boolean isNativeX() {
            return nativeX;
        }

        public void setNativeX(boolean nativeX) {
            this.nativeX = nativeX;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getParamStr() {
            return paramStr;
        }

        public void setParamStr(String paramStr) {
            this.paramStr = paramStr;
        }

        public String getWwwFolder() {
            return wwwFolder;
        }

        public void setWwwFolder(String wwwFolder) {
            this.wwwFolder = wwwFolder;
        }
    }

    public static class AndroidInfoBean {
        /**
         * Same mapping as in IosInfoBean; the two must stay in step.
         */
        @SerializedName("native")
        private boolean nativeX;
        private String src;
        private String paramStr;
        private String wwwFolder;

        public boolean isNativeX() {
            return nativeX;
        }

        public void setNativeX(boolean nativeX) {
            this.nativeX = nativeX;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getParamStr() {
            return paramStr;
        }

        public void setParamStr(String paramStr) {
            this.paramStr = paramStr;
        }

        public String getWwwFolder() {
            return wwwFolder;
        }

        public void setWwwFolder(String wwwFolder) {
            this.wwwFolder = wwwFolder;
        }
    }
}
