/*
 * Maps the JSON keys status, test_user_score, total_count and user_test_rank to fields. The score
 * is a double, while rank and total are ints. Nothing here checks that the rank is at most the
 * total count.
 */
package com.landelio.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MCQTestRankBean
{
	@Expose
	@SerializedName("status")
	private String status;

	@Expose
	@SerializedName("test_user_score")
	private double testUserScore;

	@Expose
	@SerializedName("total_count")
	private int totalCount;

	@Expose
	@SerializedName("user_test_rank")
	private int userTestRank;

	public String getStatus()
	{
		return this.status;
	}

	public double getTestUserScore()
	{
		return this.testUserScore;
	}

	public int getTotalCount()
	{
		return this.totalCount;
	}

	public int getUserTestRank()
	{
		return this.userTestRank;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setTestUserScore(double testUserScore)
	{
		this.testUserScore = testUserScore;
	}

	public void setTotalCount(int totalCount)
	{
		this.totalCount = totalCount;
	}

	public void setUserTestRank(int userTestRank)
	{
		this.userTestRank = userTestRank;
	}


}
