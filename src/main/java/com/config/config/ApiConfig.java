package com.config.config;

import H5.f_2;
import H5.t_2;

import retrofit2.Call;

/**
 * Endpoints for the primary config and for the backup config that is requested with an error
 * description.
 */
public interface ApiConfig {
    @f_2("config/v2/get-config")
    Call<ConfigModel> getConfig(@t_2("id") String country_code, @t_2("app_version") String version);

    @f_2("api/v1/get-new-backup-config")
    Call<ConfigModel> getConfigBug(@t_2("application_id") String application_id,@t_2("error") String string, @t_2("app_version") String version);
}
