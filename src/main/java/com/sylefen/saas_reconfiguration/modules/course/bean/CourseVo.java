/*
 * Serializable bean describing one course, as sent by the course detail request and as stored
 * locally. It carries display fields (title, description, icon, publication time), resource fields
 * that decide how the course is opened (type, url, name, pages, contents), and per-user state
 * (praise count, whether praised, bookmarked or read). CourseInfoActivity changes hasAppraised and
 * hasFavrited in place after successful requests, so a held instance reflects local actions
 * without a reload. DownloadInfo stores a copy as Gson JSON.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CompyVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课程详情(/basicCourse/getCourseDetail.action)，也保存在本地数据库(下载、已读)。resTypeId：1视频 2图片 3/4文档 5/6网页 7音频 8H5
 */
public class CourseVo implements Serializable {
	/**
	 * An int id kept apart from the String courseId.
	 */
	private int id;
	/**
	 * Course id as a String. CourseInfoActivity rejects an empty value and parses it with
	 * Integer.parseInt for the praise and comment calls.
	 */
	private String courseId;
	private String title;
	private String description;
	private String courseComment;
	/**
	 * Passed to CourseUtils under "contents" only when non-empty.
	 */
	private String contents;
	/**
	 * Type code from the class comment. It is handed to CourseUtils as "resType" to choose how the
	 * course opens.
	 */
	private String resTypeId;
	private String resUrl;
	private String resName;
	/**
	 * Forwarded unchanged under the "pages" key when study starts.
	 */
	private String pages;
	private String middleIcon;
	private String downloadUrl;
	/**
	 * A list of CompyVo entries, kept next to the string form in compyStr; the two are not synced
	 * here.
	 */
	private ArrayList<CompyVo> compyVoLs;
	private String compyStr;
	private String columnName;
	/**
	 * Shown in brackets after the praise label. After a praise, the label shows the server's count
	 * while this field keeps its old value.
	 */
	private int appraiseNum;
	/**
	 * Set to true locally after a successful praise. CourseInfoActivity then refuses a second
	 * praise with a toast.
	 */
	private boolean hasAppraised;
	/**
	 * Flipped locally after each successful bookmark or unbookmark. It chooses the request and the
	 * label on the next click.
	 */
	private boolean hasFavrited;
	private boolean hasReaded;
	private int shareFlag;
	private String shareUrl;
	/**
	 * Kept as an int; no unit is set in this class.
	 */
	private int audioTime;
	/**
	 * Kept as a long. A value of 0 or less is shown as a blank time.
	 */
	private long pubTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCourseComment() {
		return courseComment;
	}

	public void setCourseComment(String courseComment) {
		this.courseComment = courseComment;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getResTypeId() {
		return resTypeId;
	}

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	public String getResUrl() {
		return resUrl;
	}

	public void setResUrl(String resUrl) {
		this.resUrl = resUrl;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getPages() {
		return pages;
	}

	public void setPages(String pages) {
		this.pages = pages;
	}

	public String getMiddleIcon() {
		return middleIcon;
	}

	public void setMiddleIcon(String middleIcon) {
		this.middleIcon = middleIcon;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public ArrayList<CompyVo> getCompyVoLs() {
		return compyVoLs;
	}

	public void setCompyVoLs(ArrayList<CompyVo> compyVoLs) {
		this.compyVoLs = compyVoLs;
	}

	public String getCompyStr() {
		return compyStr;
	}

	public void setCompyStr(String compyStr) {
		this.compyStr = compyStr;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getAppraiseNum() {
		return appraiseNum;
	}

	public void setAppraiseNum(int appraiseNum) {
		this.appraiseNum = appraiseNum;
	}

	public boolean isHasAppraised() {
		return hasAppraised;
	}

	public void setHasAppraised(boolean hasAppraised) {
		this.hasAppraised = hasAppraised;
	}

	public boolean isHasFavrited() {
		return hasFavrited;
	}

	public void setHasFavrited(boolean hasFavrited) {
		this.hasFavrited = hasFavrited;
	}

	public boolean isHasReaded() {
		return hasReaded;
	}

	public void setHasReaded(boolean hasReaded) {
		this.hasReaded = hasReaded;
	}

	public int getShareFlag() {
		return shareFlag;
	}

	public void setShareFlag(int shareFlag) {
		this.shareFlag = shareFlag;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(int audioTime) {
		this.audioTime = audioTime;
	}

	public long getPubTime() {
		return pubTime;
	}

	public void setPubTime(long pubTime) {
		this.pubTime = pubTime;
	}
}
