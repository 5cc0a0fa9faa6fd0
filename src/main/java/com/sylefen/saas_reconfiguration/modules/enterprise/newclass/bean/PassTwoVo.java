/*
 * Holds one quest (level) of a course game: identity, name, description and target, linked course
 * list, weight and time limit. It also holds the score thresholds for one to three stars and a
 * pass score, the best score and star count reached, lock and pass state, and a home page title
 * and URL. Scores and flags are stored as strings and interpreted by their readers. The one
 * exception is isQuestPass, which parses questPass.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PassTwoVo implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String bestQuestScore;
	private String questId;
	private String questName;
	/**
	 * Courses attached to this quest; null until set.
	 */
	private ArrayList<RoundCourseVo> courseLs;
	/**
	 * Boxed so a missing value stays null; unboxing a null weight or limitTime into an int throws
	 * NullPointerException.
	 */
	private Integer weight;
	private Integer limitTime;
	private String twoStarScore;
	private String threeStarScore;
	private String gameId;
	private String name;
	private String oneStarScore;
	private String image;
	private String passScore;
	private String questDesc;
	private String questTarget;
	private String questPass;
	/**
	 * Kept as a string; this class does not interpret it.
	 */
	private String lockFlag; 
	/**
	 * There is no setter for examFlag, so in this class it keeps its default false unless filled
	 * by field-level deserialization.
	 */
	private boolean examFlag;
	
	public String getBestQuestStarNum() {
		return bestQuestStarNum;
	}
	public void setBestQuestStarNum(String bestQuestStarNum) {
		this.bestQuestStarNum = bestQuestStarNum;
	}
	/**
	 * Declared after its accessors; field order does not affect the getter and setter.
	 */
	private String bestQuestStarNum;
	private String homePageTitle;
	private String homePageUrl;
	
	public String getThreeStarScore() {
		return threeStarScore;
	}
	public void setThreeStarScore(String threeStarScore) {
		this.threeStarScore = threeStarScore;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	public String getTwoStarScore() {
		return twoStarScore;
	}
	public void setTwoStarScore(String twoStarScore) {
		this.twoStarScore = twoStarScore;
	}
	public String getOneStarScore() {
		return oneStarScore;
	}
	public void setOneStarScore(String oneStarScore) {
		this.oneStarScore = oneStarScore;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getPassScore() {
		return passScore;
	}
	public void setPassScore(String passScore) {
		this.passScore = passScore;
	}
	public String getBestQuestScore() {
		return bestQuestScore;
	}
	public void setBestQuestScore(String bestQuestScore) {
		this.bestQuestScore = bestQuestScore;
	}
	public String getQuestId() {
		return questId;
	}
	public void setQuestId(String questId) {
		this.questId = questId;
	}
	public String getQuestName() {
		return questName;
	}
	public void setQuestName(String questName) {
		this.questName = questName;
	}
	public ArrayList<RoundCourseVo> getCourseLs() {
		return courseLs;
	}
	public void setCourseLs(ArrayList<RoundCourseVo> courseLs) {
		this.courseLs = courseLs;
	}
	public Integer getWeight() {
		return weight;
	}
	public void setWeight(Integer weight) {
		this.weight = weight;
	}
	public Integer getLimitTime() {
		return limitTime;
	}
	public void setLimitTime(Integer limitTime) {
		this.limitTime = limitTime;
	}
	public String getHomePageTitle() {
		return homePageTitle;
	}
	public void setHomePageTitle(String homePageTitle) {
		this.homePageTitle = homePageTitle;
	}
	public String getHomePageUrl() {
		return homePageUrl;
	}
	public void setHomePageUrl(String homePageUrl) {
		this.homePageUrl = homePageUrl;
	}
	public String getQuestDesc() {
		return questDesc;
	}
	public void setQuestDesc(String questDesc) {
		this.questDesc = questDesc;
	}
	public String getQuestTarget() {
		return questTarget;
	}
	public void setQuestTarget(String questTarget) {
		this.questTarget = questTarget;
	}
	public String getQuestPass() {
		return questPass;
	}
	public void setQuestPass(String questPass) {
		this.questPass = questPass;
	}
	public String getLockFlag() {
		return lockFlag;
	}
	public void setLockFlag(String lockFlag) {
		this.lockFlag = lockFlag;
	}
	
	public boolean isExamFlag() {
		return examFlag;
	}
	/**
	 * Returns true only when questPass is "true" in any letter case; null, "1" or "yes" all give
	 * false.
	 */
	public boolean isQuestPass() {
		return Boolean.parseBoolean(questPass);
	}
}
