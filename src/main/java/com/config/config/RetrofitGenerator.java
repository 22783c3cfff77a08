/*
 * Builds Retrofit clients that parse JSON with Gson and send an Authorization header, plus
 * Authorization-Enc when a uuid is available. The getClient overloads narrow into the six-argument
 * one. The shortest takes its debug flag from Helper, and the five-argument form fixes a 30-second
 * timeout. An empty uuid is replaced by an encrypted one from CryptoUtil before the OkHttp client
 * is assembled.
 */
package com.config.config;

import android.text.TextUtils;

import com.config.ConfigProvider;
import com.config.network.download.DownloadProgressCallback;
import com.config.network.download.DownloadProgressInterceptor;
import com.config.util.CryptoUtil;
import com.helper.Helper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitGenerator {

    /**
     * One body-level logging interceptor, shared by every client that enables logging.
     */
    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BODY);

    public static Retrofit getClient(String BASE_URL, String Token, String uuid) {
        return getClient(BASE_URL, Token, uuid, null, Helper.getInstance().isEnableDebugMode());

    }

    private static OkHttpClient.Builder getHttpClient(String Token, String uuid, boolean isLoggingEnable, final DownloadProgressCallback downloadCallback, int timeout) {

        DownloadProgressInterceptor interceptor = null;

        // Progress interception is added only when a callback is given.
        if (downloadCallback != null) {
            interceptor = new DownloadProgressInterceptor(downloadCallback);
        }


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(chain-> {
                    Request original = chain.request();
                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder();
                    // Authorization is always set to the token, and Authorization-Enc only when
                    // uuid is non-empty; after getClient's fallback, it is skipped only if
                    // CryptoUtil also returned an empty value.
                    if (!TextUtils.isEmpty(uuid)) {
                        requestBuilder.header("Authorization", Token);
                        requestBuilder.header("Authorization-Enc", uuid)
                                .method(original.method(), original.body());
                    } else
                        requestBuilder.header("Authorization", Token)
                                .method(original.method(), original.body());

                    Request request = requestBuilder.build();

                    Response bb = chain.proceed(request);
                    return bb;
                });
        // These are added after the header interceptor, so the progress and logging interceptors
        // see the request with its headers already set.
        if (interceptor != null)
            httpClient.addInterceptor(interceptor);
        if (isLoggingEnable) {
            httpClient.addInterceptor(loggingInterceptor);
        }
        return httpClient;
    }

    public static Retrofit getClient(String BASE_URL, String TOKEN, String uuid, DownloadProgressCallback downloadCallBack, boolean is_debug) {
        return getClient(BASE_URL, TOKEN, uuid, downloadCallBack,30, is_debug);
    }

    public static Retrofit getClient(String BASE_URL, String TOKEN, String uuid, DownloadProgressCallback downloadCallBack, int timeout, boolean is_debug) {
        Retrofit retrofit = null;
        try {
            // The fallback takes its context from ConfigProvider.context rather than from a
            // parameter.
            if (TextUtils.isEmpty(uuid)) {
                uuid = CryptoUtil.getUuidEncrypt(ConfigProvider.context);
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getHttpClient(TOKEN, uuid, is_debug, downloadCallBack, timeout).build())
                    .build();

        } catch (Exception e) {
            // Any failure, such as a base URL that Retrofit rejects, is printed and the method
            // returns null, so callers must check the result.
            e.printStackTrace();
        }

        return retrofit;
    }
}
