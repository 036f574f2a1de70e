/* Stand-in for the AWS SDK "OOS" fork (not served):
   com.amazonaws.services.s3.model.CannedAccessControlList; toString() is the x-amz-acl value. */
package com.amazonaws.services.s3.model;

public enum CannedAccessControlList {
    Private("private"),
    PublicRead("public-read"),
    PublicReadWrite("public-read-write"),
    AuthenticatedRead("authenticated-read");

    private final String headerValue;

    CannedAccessControlList(String headerValue) {
        this.headerValue = headerValue;
    }

    @Override
    public String toString() {
        return headerValue;
    }
}
