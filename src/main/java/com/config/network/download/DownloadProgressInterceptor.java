/*
 * Wraps each response body so that reads from it report progress. intercept passes the request on
 * unchanged, then rebuilds the response with a ProgressBody around the original body. That body's
 * source is wrapped once in a counting ForwardingSource, and each read adds to a running total and
 * calls the callback.
 */
package com.config.network.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Reports the bytes read of each response body to a DownloadProgressCallback.
 */
public class DownloadProgressInterceptor implements Interceptor {

    private final DownloadProgressCallback callback;

    public DownloadProgressInterceptor(DownloadProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // A response without a body has nothing to count and is returned as is.
        if (body == null) return response;
        return response.newBuilder().body(new ProgressBody(body, callback)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressCallback callback;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Cached so that every source() call shares one counting wrapper; a new wrapper would
            // restart its total at zero.
            if (source == null) source = Okio.buffer(counting(body.source()));
            return source;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                long total = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read of -1 marks the end of the stream, not a byte count. For example,
                    // reads of 8192 and 1808 give a total of 10000, and the final -1 leaves it at
                    // 10000.
                    total += read != -1 ? read : 0;
                    // Called on every read, including the final one with done true; the length is
                    // -1 when the server did not declare it.
                    callback.update(total, body.contentLength(), read == -1);
                    return read;
                }
            };
        }
    }
}
