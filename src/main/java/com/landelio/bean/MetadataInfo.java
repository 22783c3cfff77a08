/*
 * Holds the app version, application id and creation time sent along with results, all as strings
 * stored exactly as set.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MetadataInfo implements Serializable
{
	@Expose
	private String app_version;

	@Expose
	private String application_id;

	@Expose
	private String created_at_ist;


	public String getApp_version()
	{
		return app_version;
	}

	public String getApplication_id()
	{
		return application_id;
	}

	public String getCreated_at_ist()
	{
		return created_at_ist;
	}

	/**
	 * json version start from version 1
	 *
	 * @return int
	 */
	public int getJson_version()
	{
		// No field backs this value, so field-based Gson output of this object does not include
		// it. MCQResultDataServer.setMetadata_info copies it into raw_data_json_version.
		return 1;
	}

	public void setApp_version(String app_version)
	{
		this.app_version = app_version;
	}

	public void setApplication_id(String application_id)
	{
		this.application_id = application_id;
	}

	public void setCreated_at_ist(String created_at_ist)
	{
		this.created_at_ist = created_at_ist;
	}

}
