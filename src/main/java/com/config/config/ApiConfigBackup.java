package com.config.config;

import H5.f_2;
import H5.t_2;

import retrofit2.Call;

/**
 * Backup config endpoint. It takes the application id, an error string and the app version.
 */
public interface ApiConfigBackup {
    @f_2("api/v1/get-new-backup-config")
    Call<ConfigModel> getConfig(
            @t_2("application_id") String application_id,
            @t_2("error") String error, @t_2("app_version") String version);
}
