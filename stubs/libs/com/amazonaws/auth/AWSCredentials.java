/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.auth.AWSCredentials. */
package com.amazonaws.auth;

public interface AWSCredentials {

    String getAWSAccessKeyId();

    String getAWSSecretKey();
}
