/*
 * Retrofit endpoint declarations that fetch a ConfigModel: one keyed by country code and app
 * version, and one that calls the backup-config path with an error string.
 */
package com.config.config;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface ApiConfig {
    @GET("config/v2/get-config")
    Call<ConfigModel> getConfig(@Query("id") String country_code, @Query("app_version") String version);

    @GET("api/v1/get-new-backup-config")
    Call<ConfigModel> getConfigBug(@Query("application_id") String application_id,@Query("error") String string, @Query("app_version") String version);
}
