/*
 * Plain holder for a test's listing data, with no Gson annotations, so any JSON mapping relies on
 * the field names themselves. Marks, time and negative marking are kept as strings and are never
 * parsed here. State flags are ints rather than booleans, and isDownloaded() reduces one of them
 * to a boolean.
 */
package com.landelio.bean;

public class MCQTestBean
{

	private int catId;
	private int id;

	private String instruction;
	/**
	 * isAttempted, isDownloaded and isSync are stored as raw ints; only isDownloaded has a boolean
	 * view in this class.
	 */
	private int isAttempted;

	private int isDownloaded;
	private int isSync;
	private String negativeMarking;
	private String questMarks;
	private int subCatId;


	private String subCatName;
	private String testMarks;
	private String testTime;
	private String title;

	public int getCatId()
	{
		return this.catId;
	}

	public int getId()
	{
		return this.id;
	}

	public String getInstruction()
	{
		return this.instruction;
	}

	public int getIsAttempted()
	{
		return this.isAttempted;
	}

	public int getIsDownloaded()
	{
		return this.isDownloaded;
	}

	public int getIsSync()
	{
		return this.isSync;
	}

	public String getNegativeMarking()
	{
		return this.negativeMarking;
	}

	public String getQuestMarks()
	{
		return this.questMarks;
	}

	public int getSubCatId()
	{
		return this.subCatId;
	}

	public String getSubCatName()
	{
		return this.subCatName;
	}

	public String getTestMarks()
	{
		return this.testMarks;
	}

	public String getTestTime()
	{
		return this.testTime;
	}

	public String getTitle()
	{
		return this.title;
	}

	/**
	 * True only when the stored value is exactly 1. Values such as 0, 2 or -1 all give false,
	 * while getIsDownloaded still returns the raw number.
	 */
	public boolean isDownloaded()
	{
		return this.isDownloaded == 1;
	}

	public void setCatId(int catId)
	{
		this.catId = catId;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setInstruction(String instruction)
	{
		this.instruction = instruction;
	}

	public void setIsAttempted(int isAttempted)
	{
		this.isAttempted = isAttempted;
	}

	public void setIsDownloaded(int isDownloaded)
	{
		this.isDownloaded = isDownloaded;
	}

	public void setIsSync(int isSync)
	{
		this.isSync = isSync;
	}

	public void setNegativeMarking(String negativeMarking)
	{
		this.negativeMarking = negativeMarking;
	}

	public void setQuestMarks(String questMarks)
	{
		this.questMarks = questMarks;
	}

	public void setSubCatId(int subCatId)
	{
		this.subCatId = subCatId;
	}

	public void setSubCatName(String subCatName)
	{
		this.subCatName = subCatName;
	}

	public void setTestMarks(String testMarks)
	{
		this.testMarks = testMarks;
	}

	public void setTestTime(String testTime)
	{
		this.testTime = testTime;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}


}
