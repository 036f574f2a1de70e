/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.services.s3.S3ClientOptions.
   The stand-in client does not sign requests, so these are only kept. */
package com.amazonaws.services.s3;

public class S3ClientOptions {

    private boolean payloadSigningEnabled = true;
    private boolean pathStyleAccess = true;

    public void setPayloadSigningEnabled(boolean payloadSigningEnabled) {
        this.payloadSigningEnabled = payloadSigningEnabled;
    }

    public boolean isPayloadSigningEnabled() {
        return payloadSigningEnabled;
    }

    public void setPathStyleAccess(boolean pathStyleAccess) {
        this.pathStyleAccess = pathStyleAccess;
    }

    public boolean isPathStyleAccess() {
        return pathStyleAccess;
    }
}
