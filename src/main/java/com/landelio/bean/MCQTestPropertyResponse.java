/*
 * Extends a history record and turns its stored JSON into an MCQTestProperty when first asked for
 * it, then keeps that object. getTestId returns the inherited id under a test-specific name.
 */
package com.landelio.bean;

import com.helper.model.HistoryModelResponse;
import com.helper.util.GsonParser;
import com.landelio.util.Logger;

import java.io.Serializable;

public class MCQTestPropertyResponse extends HistoryModelResponse implements Serializable, Cloneable
{
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public int getTestId()
	{
		return getId();
	}


	private MCQTestProperty testProperty;

	/**
	 * Parses only while the cached object is null. Later changes to the JSON data are not seen
	 * until setTestProperty(null) clears the cache.
	 */
	public MCQTestProperty getTestProperty()
	{
		if(testProperty == null)
		{
			this.testProperty = GsonParser.getGson().fromJson(getJsonData(),MCQTestProperty.class);
		}
		return testProperty;
	}

	public void setTestProperty(MCQTestProperty testProperty)
	{
		this.testProperty = testProperty;
	}

	public MCQTestPropertyResponse getClone()
	{
		try
		{
			return (MCQTestPropertyResponse) this.clone();
		}
		catch(CloneNotSupportedException e)
		{
			Logger.d(Logger.getClassPath(this.getClass(), "getClone"), e.toString());
			return new MCQTestPropertyResponse();
		}
	}

}
