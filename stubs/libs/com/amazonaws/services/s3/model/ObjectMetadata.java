/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.services.s3.model.ObjectMetadata,
   the content type and user metadata sent with an upload. */
package com.amazonaws.services.s3.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ObjectMetadata {

    private String contentType;
    private long contentLength = -1;
    private final Map<String, String> userMetadata = new LinkedHashMap<>();

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void addUserMetadata(String key, String value) {
        userMetadata.put(key, value);
    }

    public Map<String, String> getUserMetadata() {
        return userMetadata;
    }
}
