/*
 * Holds the one string that the JSON key reporting_status maps to, stored in the field isinsert.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MCQSuccessBean
{
	@Expose
	@SerializedName("reporting_status")
	private String isinsert;

	public String getIsinsert()
	{
		return this.isinsert;
	}

	public void setIsinsert(String isinsert)
	{
		this.isinsert = isinsert;
	}


}
