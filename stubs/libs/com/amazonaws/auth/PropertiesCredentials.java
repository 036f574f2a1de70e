/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.auth.PropertiesCredentials with
   the (accessKey, secretKey) constructor the app calls. */
package com.amazonaws.auth;

public class PropertiesCredentials implements AWSCredentials {

    private final String accessKey;
    private final String secretKey;

    public PropertiesCredentials(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    @Override
    public String getAWSAccessKeyId() {
        return accessKey;
    }

    @Override
    public String getAWSSecretKey() {
        return secretKey;
    }
}
