/*
 * Describes one course in a listing: id, title, icon, description, column name, price text,
 * counts, publish and modify times and related competencies, all set and read through plain
 * accessors.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;
import java.util.List;

public class CourseItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long courseId;
	private String title;
	private String smallIcon;
	private String description;
	private String columnName;
	/**
	 * The price is held as a String; no number parsing or formatting happens here.
	 */
	private String price2Str;
	/**
	 * Counts default to 0 when never set, so a missing value looks like a real zero.
	 */
	private int appraiseNum;
	private int commentNum;
	private int favoriteNum;
	/**
	 * Times are bare longs with no unit conversion in this class.
	 */
	private long pubTime;
	private long modTime;
	/**
	 * The getter and setter pass the list itself, so edits by either side are shared; null when
	 * never set.
	 */
	private List<CompyVo> compyVoLs;

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public void setSmallIcon(String smallIcon) {
		this.smallIcon = smallIcon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public String getPrice2Str() {
		return price2Str;
	}

	public void setPrice2Str(String price2Str) {
		this.price2Str = price2Str;
	}

	public int getAppraiseNum() {
		return appraiseNum;
	}

	public void setAppraiseNum(int appraiseNum) {
		this.appraiseNum = appraiseNum;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public int getFavoriteNum() {
		return favoriteNum;
	}

	public void setFavoriteNum(int favoriteNum) {
		this.favoriteNum = favoriteNum;
	}

	public long getPubTime() {
		return pubTime;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}

	public long getModTime() {
		return modTime;
	}

	public void setModTime(long modTime) {
		this.modTime = modTime;
	}

	public List<CompyVo> getCompyVoLs() {
		return compyVoLs;
	}

	public void setCompyVoLs(List<CompyVo> compyVoLs) {
		this.compyVoLs = compyVoLs;
	}
}
