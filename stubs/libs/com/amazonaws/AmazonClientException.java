/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.AmazonClientException, thrown
   when a request fails. */
package com.amazonaws;

public class AmazonClientException extends RuntimeException {

    public AmazonClientException(String message) {
        super(message);
    }

    public AmazonClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
