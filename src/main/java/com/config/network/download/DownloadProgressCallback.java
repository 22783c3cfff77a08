/*
 * Receives bytes read so far, declared length and the end-of-stream flag.
 */
package com.config.network.download;

public interface DownloadProgressCallback {
    void update(long bytesRead, long contentLength, boolean done);
}
