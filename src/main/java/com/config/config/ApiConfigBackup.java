/*
 * Retrofit declaration of the backup-config GET, with the same path and query names as
 * getConfigBug in ApiConfig.
 */
package com.config.config;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

public interface ApiConfigBackup {
    @GET("api/v1/get-new-backup-config")
    Call<ConfigModel> getConfig(
            @Query("application_id") String application_id,
            @Query("error") String error, @Query("app_version") String version);
}
