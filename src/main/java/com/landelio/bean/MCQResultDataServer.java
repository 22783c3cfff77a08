/*
 * Carries one finished mock-test result in the form sent to the server: category ids, answer
 * counts, per-question answers, timings, user ids, and nested metadata and mock-home beans. Fields
 * marked @Expose are the ones Gson reads and writes when it is built to require that annotation,
 * so position, query and time stay local to the app. setMetadata_info is the only setter that
 * changes two fields, because it also records the JSON version taken from the metadata.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MCQResultDataServer implements Serializable, Cloneable
{


	/**
	 * Object.clone makes a shallow copy, so the copy shares the same answer lists, question-answer
	 * map, metadata and mock-home objects with the original; changing one of those through either
	 * instance shows in both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	@Expose
	private int catId;

	@Expose
	private int correctAns;

	@Expose
	private ArrayList<Integer> dataAns;

	@Expose
	private ArrayList<String> dataSelect;


	@Expose
	private long endTime;

	@Expose
	private String firebase_id;

	/**
	 * LinkedHashMap keeps keys in insertion order, so the questions come back in the order they
	 * were put in, not in key order.
	 */
	@Expose
	private LinkedHashMap<Integer, String> hashMapQuestionAnswer;


	@Expose
	private MetadataInfo metadata_info;

	@Expose
	private MCQMockHomeServer mockHomeBean;

	@Expose
	private int mockTestId;

	@Expose
	private int numberOfQue;

	private int position;

	private String query;

	/**
	 * Starts at 0 and becomes 1 once setMetadata_info runs, because MetadataInfo.getJson_version
	 * always returns 1; setRawDataJsonVersion can overwrite it afterwards.
	 */
	@Expose
	private int raw_data_json_version = 0;

	@Expose
	private long secCount;

	@Expose
	private long startTime;

	@Expose
	private int subCatId;

	@Expose
	private String testTitle;

	private int time;

	@Expose
	private long timeTaken;

	@Expose
	private String user_id;

	@Expose
	private int wrongAns;


	public int getCatId()
	{
		return this.catId;
	}

	public int getCorrectAns()
	{
		return this.correctAns;
	}

	public ArrayList<Integer> getDataAns()
	{
		return this.dataAns;
	}

	public ArrayList<String> getDataSelect()
	{
		return this.dataSelect;
	}

	public long getEndTime()
	{
		return this.endTime;
	}

	public String getFirebase_id()
	{
		return this.firebase_id;
	}

	public LinkedHashMap<Integer, String> getHashMapQuestionAnswer()
	{
		return this.hashMapQuestionAnswer;
	}

	public MetadataInfo getMetadata_info()
	{
		return this.metadata_info;
	}

	public MCQMockHomeServer getMockHomeBeanServer()
	{
		return this.mockHomeBean;
	}

	public int getMockTestId()
	{
		return this.mockTestId;
	}

	public int getNumberOfQue()
	{
		return this.numberOfQue;
	}

	public int getPosition()
	{
		return this.position;
	}

	public String getQuery()
	{
		return this.query;
	}

	public int getRawDataJsonVersion()
	{
		return raw_data_json_version;
	}

	public long getSecCount()
	{
		return this.secCount;
	}

	public long getStartTime()
	{
		return this.startTime;
	}

	public int getSubCatId()
	{
		return this.subCatId;
	}

	public String getTestTitle()
	{
		return this.testTitle;
	}

	public int getTime()
	{
		return this.time;
	}

	public long getTimeTaken()
	{
		return this.timeTaken;
	}

	public String getUser_id()
	{
		return this.user_id;
	}

	public int getWrongAns()
	{
		return this.wrongAns;
	}

	public void setCatId(int catId)
	{
		this.catId = catId;
	}

	public void setCorrectAns(int correctAns)
	{
		this.correctAns = correctAns;
	}

	public void setDataAns(ArrayList<Integer> dataAns)
	{
		this.dataAns = dataAns;
	}

	public void setDataSelect(ArrayList<String> dataSelect)
	{
		this.dataSelect = dataSelect;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void setFirebase_id(String firebase_id)
	{
		this.firebase_id = firebase_id;
	}

	public void setHashMapQuestionAnswer(LinkedHashMap<Integer, String> hashMapQuestionAnswer)
	{
		this.hashMapQuestionAnswer = hashMapQuestionAnswer;
	}

	/**
	 * Reads the version before storing the object, so passing null throws NullPointerException and
	 * leaves both metadata_info and raw_data_json_version unchanged. For example, a fresh instance
	 * goes from version 0 to 1 after this call.
	 */
	public void setMetadata_info(MetadataInfo metadata_info)
	{

		this.setRawDataJsonVersion(metadata_info.getJson_version());
		this.metadata_info = metadata_info;
	}

	public void setMockHomeBeanServer(MCQMockHomeServer mockHomeBean)
	{
		this.mockHomeBean = mockHomeBean;
	}

	public void setMockTestId(int mockTestId)
	{
		this.mockTestId = mockTestId;
	}

	public void setNumberOfQue(int numberOfQue)
	{
		this.numberOfQue = numberOfQue;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setQuery(String query)
	{
		this.query = query;
	}


	public void setRawDataJsonVersion(int raw_data_json_version)
	{
		this.raw_data_json_version = raw_data_json_version;
	}

	public void setSecCount(long secCount)
	{
		this.secCount = secCount;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public void setSubCatId(int subCatId)
	{
		this.subCatId = subCatId;
	}

	public void setTestTitle(String testTitle)
	{
		this.testTitle = testTitle;
	}

	public void setTime(int time)
	{
		this.time = time;
	}

	public void setTimeTaken(long timeTaken)
	{
		this.timeTaken = timeTaken;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public void setWrongAns(int wrongAns)
	{
		this.wrongAns = wrongAns;
	}


}
