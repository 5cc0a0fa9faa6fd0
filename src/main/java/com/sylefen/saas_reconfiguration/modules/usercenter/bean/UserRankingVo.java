/*
 * One row of the study ranking: who the user is (id, names, avatar, sex), the rank and the score.
 * It is Serializable.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * A row of the study ranking (/personalCenter/rankingChart, /myRanking).
 */
public class UserRankingVo implements Serializable {

	private String avatarURL;
	private String nickName;
	/**
	 * Position of this user in the ranking.
	 */
	private int rankNo;
	/**
	 * A second count kept beside rankNo.
	 */
	private int rankingCount;
	private String realName;
	private int sex;
	/**
	 * Score kept as a String, so it is shown as received rather than computed with.
	 */
	private String totalScore;
	/**
	 * Numeric user id.
	 */
	private long userId;

	public String getAvatarURL() {
		return avatarURL;
	}

	public void setAvatarURL(String avatarURL) {
		this.avatarURL = avatarURL;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getRankNo() {
		return rankNo;
	}

	public void setRankNo(int rankNo) {
		this.rankNo = rankNo;
	}

	public int getRankingCount() {
		return rankingCount;
	}

	public void setRankingCount(int rankingCount) {
		this.rankingCount = rankingCount;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
