/*
 * Retrofit endpoint that fetches a file from a full URL given per call; @Streaming avoids
 * buffering the whole body.
 */
package com.pelvivik.network;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface FileDownloadService {
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);
}
