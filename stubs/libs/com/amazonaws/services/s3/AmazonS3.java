/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.services.s3.AmazonS3, the
   client interface the app keeps. */
package com.amazonaws.services.s3;

import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;

import java.net.URL;

public interface AmazonS3 {

    void setEndpoint(String endpoint);

    void setS3ClientOptions(S3ClientOptions clientOptions);

    PutObjectResult putObject(PutObjectRequest request);

    URL getUrl(String bucketName, String key);
}
