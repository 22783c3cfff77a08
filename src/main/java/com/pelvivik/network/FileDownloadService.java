package com.pelvivik.network;

import H5.GET;
import H5.Streaming;
import H5.Url;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface FileDownloadService {
    /**
     * Streaming keeps the body unbuffered so large files can be written out while downloading.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);
}
