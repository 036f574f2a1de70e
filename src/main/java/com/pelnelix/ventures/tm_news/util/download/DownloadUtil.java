/*
 * Starts an asynchronous GET with OkHttp and reports how many bytes of the response body have been
 * read so far. A network interceptor wraps each response body in ProgressBody. Its source counts
 * bytes as the caller's Callback reads them and calls the listener after every read, so progress
 * only moves while the callback is reading the body.
 */
package com.pelnelix.ventures.tm_news.util.download;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 文件下载：callback 读取响应体时，progressListener 收到已读字节数，读完时 done 为 true。
 */
public class DownloadUtil {

    public static void downloadFile(String url, ProgressListener progressListener, Callback callback) {
        // A new client is built for every download, so calls share no connection pool or cache.
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressBody(response.body(), progressListener)).build();
                })
                .build();
        // enqueue runs the call on OkHttp's dispatcher threads, so the callback, and the listener
        // it drives by reading, run off the main thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength, boolean done);
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            // This is -1 when the server sends no length, and the listener then receives -1 as
            // contentLength.
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is made once and reused, so the running total covers the whole
            // body however many times source() is called.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total = 0;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // At end of stream read is -1 and adds nothing; e.g. reads of 4096, 1000
                        // and -1 report 4096, 5096, and then 5096 with done true.
                        total += read != -1 ? read : 0;
                        listener.onProgress(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
