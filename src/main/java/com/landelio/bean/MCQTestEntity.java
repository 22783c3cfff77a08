/*
 * Holds one test-result record in two layers. The fields annotated with @SerializedName map
 * snake_case JSON keys such as correct_quest_count and time_taken to ids, counts and timing. The
 * other fields carry no annotations and are filled by callers for display: item type, names, a
 * formatted time, percentages, a rating count and a nested list. Most fields are public and also
 * have plain get and set methods that only read or assign, so writing a field directly has the
 * same effect as calling its setter.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MCQTestEntity
{
	@Expose
	@SerializedName("category_id")
	public int categoryId;

	@Expose
	@SerializedName("correct_quest_count")
	public int correctQuestCount;

	@Expose
	@SerializedName("created_at")
	public String createdAt;

	/**
	 * The percentage, count and crossed-percentage fields are never computed here. They stay 0
	 * until a caller sets them, whatever the exposed answer counts hold.
	 */
	private int crossedPercentageCount;

	@Expose
	@SerializedName("id")
	public int id;

	private boolean isDownloaded;
	/**
	 * Lets one entry hold other entries of the same type, so a single object can group several
	 * results. It stays null until setList is called.
	 */
	private List<MCQTestEntity> list;
	public int marksPercent;
	private int numberOfTestCount;
	private int percentageAverage;
	private int percentageHighest;
	private int percentageLowest;
	public int ratingCount;

	@Expose
	@SerializedName("sub_category_id")
	public int subCatId;
	public String testCategoryName;

	@Expose
	@SerializedName("test_id")
	public int testId;

	@Expose
	@SerializedName("time_taken")
	public int timeTaken;

	/**
	 * Not derived from timeTaken. Changing timeTaken through its setter or the public field leaves
	 * this string as it was, so the two can disagree unless the caller updates both.
	 */
	public String timeTakenFormatted;

	@Expose
	@SerializedName("total_quest_count")
	public int totalQuestCount;

	@Expose
	@SerializedName("user_id")
	public int userId;

	@Expose
	@SerializedName("wrong_quest_count")
	public int wrongQuestCount;

	/**
	 * Defaults to 0 for entries built through the no-argument constructor or by Gson; only the
	 * two-argument constructor or setItemType gives another value.
	 */
	public int itemType = 0;
	public String testName;


	/**
	 * Used when building from JSON or by hand, with every field left at its default.
	 */
	public MCQTestEntity()
	{
	}

	/**
	 * Builds an entry that carries only a type and a name, with all ids and counts left at 0 and
	 * the list left null.
	 */
	public MCQTestEntity(int itemType, String title)
	{
		this.itemType = itemType;
		this.testName = title;
	}

	public int getCategoryId()
	{
		return this.categoryId;
	}

	public int getCorrectQuestCount()
	{
		return this.correctQuestCount;
	}

	public String getCreatedAt()
	{
		return this.createdAt;
	}

	public int getCrossedPercentageCount()
	{
		return this.crossedPercentageCount;
	}

	public int getId()
	{
		return this.id;
	}

	public int getItemType()
	{
		return this.itemType;
	}

	public List<MCQTestEntity> getList()
	{
		return this.list;
	}

	public int getMarksPercent()
	{
		return this.marksPercent;
	}

	public int getNumberOfTestCount()
	{
		return this.numberOfTestCount;
	}

	public int getPercentageAverage()
	{
		return this.percentageAverage;
	}

	public int getPercentageHighest()
	{
		return this.percentageHighest;
	}

	public int getPercentageLowest()
	{
		return this.percentageLowest;
	}

	public int getRatingCount()
	{
		return this.ratingCount;
	}

	public int getSubCatId()
	{
		return this.subCatId;
	}

	public String getTestCategoryName()
	{
		return this.testCategoryName;
	}

	public int getTestId()
	{
		return this.testId;
	}

	public String getTestName()
	{
		return this.testName;
	}

	public int getTimeTaken()
	{
		return this.timeTaken;
	}

	public String getTimeTakenFormatted()
	{
		return this.timeTakenFormatted;
	}

	public int getTotalQuestCount()
	{
		return this.totalQuestCount;
	}

	public int getUserId()
	{
		return this.userId;
	}

	public int getWrongQuestCount()
	{
		return this.wrongQuestCount;
	}

	public boolean isDownloaded()
	{
		return this.isDownloaded;
	}

	public void setCategoryId(int categoryId)
	{
		this.categoryId = categoryId;
	}

	public void setCorrectQuestCount(int correctQuestCount)
	{
		this.correctQuestCount = correctQuestCount;
	}

	public void setCreatedAt(String createdAt)
	{
		this.createdAt = createdAt;
	}

	public void setCrossedPercentageCount(int crossedPercentageCount)
	{
		this.crossedPercentageCount = crossedPercentageCount;
	}

	public void setDownloaded(boolean isDownloaded)
	{
		this.isDownloaded = isDownloaded;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setItemType(int itemType)
	{
		this.itemType = itemType;
	}

	public void setList(List<MCQTestEntity> list)
	{
		this.list = list;
	}

	public void setMarksPercent(int marksPercent)
	{
		this.marksPercent = marksPercent;
	}

	public void setNumberOfTestCount(int numberOfTestCount)
	{
		this.numberOfTestCount = numberOfTestCount;
	}

	public void setPercentageAverage(int percentageAverage)
	{
		this.percentageAverage = percentageAverage;
	}

	public void setPercentageHighest(int percentageHighest)
	{
		this.percentageHighest = percentageHighest;
	}

	public void setPercentageLowest(int percentageLowest)
	{
		this.percentageLowest = percentageLowest;
	}

	public void setRatingCount(int ratingCount)
	{
		this.ratingCount = ratingCount;
	}

	public void setSubCatId(int subCatId)
	{
		this.subCatId = subCatId;
	}

	public void setTestCategoryName(String testCategoryName)
	{
		this.testCategoryName = testCategoryName;
	}

	public void setTestId(int testId)
	{
		this.testId = testId;
	}

	public void setTestName(String testName)
	{
		this.testName = testName;
	}

	public void setTimeTaken(int timeTaken)
	{
		this.timeTaken = timeTaken;
	}

	public void setTimeTakenFormatted(String timeTakenFormatted)
	{
		this.timeTakenFormatted = timeTakenFormatted;
	}

	public void setTotalQuestCount(int totalQuestCount)
	{
		this.totalQuestCount = totalQuestCount;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public void setWrongQuestCount(int wrongQuestCount)
	{
		this.wrongQuestCount = wrongQuestCount;
	}


}
