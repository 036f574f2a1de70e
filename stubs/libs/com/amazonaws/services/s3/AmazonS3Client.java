/* Stand-in for the AWS SDK "OOS" fork (not served): com.amazonaws.services.s3.AmazonS3Client.
   putObject really uploads: an unsigned HTTP PUT of the file to <endpoint>/<bucket>/<key>
   (path style; https:// is assumed when the endpoint has no scheme) with HttpURLConnection,
   sending the content type, x-amz-acl and x-amz-meta-* headers. It fires STARTED, byte-count
   (code 0) and COMPLETED or FAILED progress events; on failure it throws
   AmazonClientException after the FAILED event. */
package com.amazonaws.services.s3;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class AmazonS3Client implements AmazonS3 {

    /**
     * Only stored and handed back by getCredentials: putObject never signs with these keys,
     * whereas the SDK client signs each request with its credentials.
     */
    private final AWSCredentials credentials;
    private final ClientConfiguration configuration;
    private String endpoint = "https://s3.amazonaws.com";
    private S3ClientOptions clientOptions = new S3ClientOptions();

    public AmazonS3Client(AWSCredentials credentials, ClientConfiguration configuration) {
        this.credentials = credentials;
        this.configuration = configuration != null ? configuration : new ClientConfiguration();
    }

    public AWSCredentials getCredentials() {
        return credentials;
    }

    @Override
    public void setEndpoint(String endpoint) {
        String value = endpoint.trim();
        if (!value.contains("://")) {
            value = "https://" + value;
        }
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        this.endpoint = value;
    }

    @Override
    public void setS3ClientOptions(S3ClientOptions clientOptions) {
        // Kept but never read. getUrl always builds a path-style URL, whereas the SDK client reads
        // these options (path-style access) to choose between a path-style URL and one with the
        // bucket in the host name.
        this.clientOptions = clientOptions;
    }

    @Override
    public URL getUrl(String bucketName, String key) {
        try {
            return new URL(endpoint + "/" + encode(bucketName) + "/" + encode(key));
        } catch (MalformedURLException e) {
            throw new AmazonClientException("Bad endpoint " + endpoint, e);
        }
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) {
        ProgressListener listener = request.getGeneralProgressListener();
        File file = request.getFile();
        fire(listener, ProgressEvent.STARTED_EVENT_CODE, 0);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) getUrl(request.getBucketName(), request.getKey()).openConnection();
            connection.setConnectTimeout(configuration.getConnectionTimeout());
            connection.setReadTimeout(configuration.getSocketTimeout());
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(file.length());

            ObjectMetadata metadata = request.getMetadata();
            String contentType = metadata != null ? metadata.getContentType() : null;
            if (contentType == null) {
                contentType = URLConnection.guessContentTypeFromName(file.getName());
            }
            connection.setRequestProperty("Content-Type", contentType != null ? contentType : "application/octet-stream");
            if (request.getCannedAcl() != null) {
                connection.setRequestProperty("x-amz-acl", request.getCannedAcl().toString());
            }
            if (metadata != null) {
                for (Map.Entry<String, String> entry : metadata.getUserMetadata().entrySet()) {
                    connection.setRequestProperty("x-amz-meta-" + entry.getKey(), entry.getValue());
                }
            }

            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    fire(listener, 0, read);
                }
            }

            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + connection.getResponseMessage());
            }
            PutObjectResult result = new PutObjectResult();
            result.setETag(connection.getHeaderField("ETag"));
            fire(listener, ProgressEvent.COMPLETED_EVENT_CODE, 0);
            return result;
        } catch (IOException | RuntimeException e) {
            fire(listener, ProgressEvent.FAILED_EVENT_CODE, 0);
            throw new AmazonClientException("Unable to upload " + request.getKey() + ": " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void fire(ProgressListener listener, int code, long bytes) {
        if (listener != null) {
            listener.progressChanged(new ProgressEvent(code, bytes));
        }
    }

    private static String encode(String path) {
        try {
            return URLEncoder.encode(path, "UTF-8").replace("+", "%20").replace("%2F", "/");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
