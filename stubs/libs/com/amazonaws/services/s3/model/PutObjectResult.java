/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.services.s3.model.PutObjectResult. */
package com.amazonaws.services.s3.model;

public class PutObjectResult {

    private String eTag;

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }
}
