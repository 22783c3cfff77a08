/*
 * Collects the settings and running state of one test session: question count, timer, pause,
 * solution and result modes, scores and the beans behind the test. Setters return this so that
 * calls can be chained, as in new MCQTestProperty().setTestId(5).setTimer(true). The one exception
 * is setHideBottomButtons. toJson turns the whole object into JSON through the shared GsonParser,
 * and MCQTestPropertyResponse reads that JSON back into this type. getClone gives a shallow copy
 * for callers that need to change settings without altering the original.
 */
package com.landelio.bean;

import com.helper.util.GsonParser;
import com.landelio.util.Logger;

import java.io.Serializable;

public class MCQTestProperty implements Serializable, Cloneable
{

	/**
	 * Object.clone copies field values only, so the category property, mock bean and result bean
	 * objects are shared between the copy and the original.
	 */
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	private String catName;


	private MCQCategoryProperty categoryProperty;

	private int correctAns;
	private int initialPosition;
	private MCQMockHomeBean mockBean;
	/**
	 * Unset instances start with 20 questions, time -1, an empty timeTaken string, resultId 0,
	 * pausing enabled, cache fetching on and result keeping on.
	 */
	private int numberOfQue = 20;
	private MCQResultDataBean resultDataBean;

	private long resultId = 0;
	private boolean globalResult = false;
	private boolean isEnablePause = true;
	private boolean isEnableRandomTest = false;
	private boolean isFetchFromCache = true;
	private boolean isLoadUI;
	private boolean isPlay = false;
	private boolean isResultMaintain = true;
	private boolean isSolution = false;

	private boolean isTestCategory = true;
	private boolean isTimer;
	private boolean isUpdate = false;
	private String testTitle;
	private int testId = 0;
	private int time = -1;
	private String timeTaken = "";
	private int wrongAns = 0;
	private boolean isHideBottomButtons = false;


	public String getCatName()
	{
		return this.catName;
	}

	public MCQCategoryProperty getCategoryProperty()
	{
		return this.categoryProperty;
	}


	/**
	 * Casts the shallow copy back to this type. If cloning throws, the error is logged and a new
	 * default instance is returned instead. The caller then gets default values, such as 20
	 * questions, rather than the state of this object.
	 */
	public MCQTestProperty getClone()
	{
		try
		{
			return (MCQTestProperty) this.clone();

		}
		catch(CloneNotSupportedException e)
		{
			Logger.d(Logger.getClassPath(this.getClass(), "getClone"), e.toString());
			return  new MCQTestProperty();
		}

	}

	public int getCorrectAns()
	{
		return this.correctAns;
	}

	public int getInitialPosition()
	{
		return this.initialPosition;
	}

	public MCQMockHomeBean getMockBean()
	{
		return this.mockBean;
	}

	public int getNumberOfQue()
	{
		return this.numberOfQue;
	}

	public MCQResultDataBean getResultDataBean()
	{
		return this.resultDataBean;
	}

	public long getResultId()
	{
		return this.resultId;
	}

	public int getTestId()
	{
		return this.testId;
	}

	public String getTestTitle()
	{
		return this.testTitle;
	}

	public int getTime()
	{
		return this.time;
	}

	public String getTimeTaken()
	{
		return this.timeTaken;
	}

	public int getWrongAns()
	{
		return this.wrongAns;
	}

	public boolean isEnablePause()
	{
		return this.isEnablePause;
	}

	public boolean isEnableRandomTest()
	{
		return this.isEnableRandomTest;
	}

	public boolean isFetchFromCache()
	{
		return this.isFetchFromCache;
	}

	public boolean isGlobalResult()
	{
		return this.globalResult;
	}

	public boolean isHideBottomButtons()
	{
		return this.isHideBottomButtons;
	}

	public boolean isLoadUI()
	{
		return this.isLoadUI;
	}

	public boolean isPlay()
	{
		return this.isPlay;
	}

	/**
	 * Reads the same field as isResultMaintain, so both return the same value whichever setter
	 * wrote it.
	 */
	@Deprecated
	public boolean isResult()
	{
		return this.isResultMaintain;
	}

	public boolean isResultMaintain()
	{
		return this.isResultMaintain;
	}

	public boolean isSolution()
	{
		return this.isSolution;
	}

	public boolean isTestCategory()
	{
		return this.isTestCategory;
	}

	public boolean isTimer()
	{
		return this.isTimer;
	}

	public boolean isUpdate()
	{
		return this.isUpdate;
	}

	public MCQTestProperty setCatName(String catName)
	{
		this.catName = catName;
		return this;
	}

	public MCQTestProperty setCategoryProperty(MCQCategoryProperty categoryProperty)
	{
		this.categoryProperty = categoryProperty;
		return this;
	}

	public MCQTestProperty setCorrectAns(int correctAns)
	{
		this.correctAns = correctAns;
		return this;
	}

	public MCQTestProperty setEnablePause(boolean enablePause)
	{
		this.isEnablePause = enablePause;
		return this;
	}

	public MCQTestProperty setEnableRandomTest(boolean enableRandomTest)
	{
		this.isEnableRandomTest = enableRandomTest;
		return this;
	}

	public MCQTestProperty setFetchFromCache(boolean fetchFromCache)
	{
		this.isFetchFromCache = fetchFromCache;
		return this;
	}

	public MCQTestProperty setGlobalResult(boolean globalResult)
	{
		this.globalResult = globalResult;
		return this;
	}

	/**
	 * Returns nothing, so it has to be called as its own statement rather than inside a chain of
	 * setters.
	 */
	public void setHideBottomButtons(boolean hideBottomButtons)
	{
		this.isHideBottomButtons = hideBottomButtons;
	}

	public MCQTestProperty setInitialPosition(int initialPosition)
	{
		this.initialPosition = initialPosition;
		return this;
	}

	public MCQTestProperty setLoadUI(boolean loadUI)
	{
		this.isLoadUI = loadUI;
		return this;
	}

	public MCQTestProperty setMockBean(MCQMockHomeBean mockBean)
	{
		this.mockBean = mockBean;
		return this;
	}

	public MCQTestProperty setNumberOfQue(int numberOfQue)
	{
		this.numberOfQue = numberOfQue;
		return this;
	}

	public MCQTestProperty setPlay(boolean play)
	{
		this.isPlay = play;
		return this;
	}

	/**
	 * Writes isResultMaintain, the same field that setResultMaintain writes.
	 */
	@Deprecated
	public MCQTestProperty setResult(boolean result)
	{
		this.isResultMaintain = result;
		return this;
	}

	public MCQTestProperty setResultDataBean(MCQResultDataBean resultDataBean)
	{
		this.resultDataBean = resultDataBean;
		return this;
	}

	public MCQTestProperty setResultId(long resultId)
	{
		this.resultId = resultId;
		return this;
	}

	public MCQTestProperty setResultMaintain(boolean resultMaintain)
	{
		this.isResultMaintain = resultMaintain;
		return this;
	}

	public MCQTestProperty setSolution(boolean solution)
	{
		this.isSolution = solution;
		return this;
	}

	public MCQTestProperty setTestCategory(boolean testCategory)
	{
		this.isTestCategory = testCategory;
		return this;
	}

	public MCQTestProperty setTestId(int testId)
	{
		this.testId = testId;
		return this;
	}

	public MCQTestProperty setTestTitle(String title)
	{
		this.testTitle = title;
		return this;
	}

	public MCQTestProperty setTime(int time)
	{
		this.time = time;
		return this;
	}

	public MCQTestProperty setTimeTaken(String timeTaken)
	{
		this.timeTaken = timeTaken;
		return this;
	}

	public MCQTestProperty setTimer(boolean timer)
	{
		this.isTimer = timer;
		return this;
	}

	public MCQTestProperty setUpdate(boolean update)
	{
		this.isUpdate = update;
		return this;
	}

	public MCQTestProperty setWrongAns(int wrongAns)
	{
		this.wrongAns = wrongAns;
		return this;
	}

	/**
	 * Uses the Gson instance from GsonParser, so which fields and nested beans appear depends on
	 * how that parser is set up. MCQTestPropertyResponse.getTestProperty parses such JSON back
	 * with the same parser.
	 */
	public String toJson()
	{
		return GsonParser.getGson().toJson(this,MCQTestProperty.class);
	}

}
