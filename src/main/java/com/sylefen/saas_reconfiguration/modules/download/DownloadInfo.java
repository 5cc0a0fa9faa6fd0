/*
 * Database-backed record of one course download task: its owner, source url, file location,
 * progress, sizes and status. The course itself is persisted only as the courseJson string. The
 * transient course field is a cache that getCourse fills lazily from that JSON and setCourse
 * writes together with it. getTag builds a key from course id, url and user id, so tasks can be
 * matched by tag rather than by row id.
 */
package com.sylefen.saas_reconfiguration.modules.download;

import com.google.gson.Gson;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Transient;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

import java.io.Serializable;
import java.util.Date;

/**
 * 课程下载任务（存于本地数据库）。
 * status：0 下载中，1 已完成，2 暂停，3 失败；课程以JSON保存在courseJson中
 */
public class DownloadInfo implements Serializable {
	@Id
	private int id;
	private String userId;
	private String orgId;
	private String courseId;
	private String url;
	private String fileName;
	private String suffix;
	private String storePath;
	private String folder;
	/**
	 * A float progress value. Its range is set by whoever writes it, not by this class.
	 */
	private float progress;
	private long currSize;
	private long fileSize;
	private int status;
	private Date createTime;
	/**
	 * The persisted form of the course; course below is rebuilt from it when needed.
	 */
	private String courseJson;
	@Transient
	private transient CourseVo course;

	/**
	 * 任务标识：courseId:url:userId（与DownloadUtils.getTagFromCourse相同）
	 */
	public String getTag() {
		// Joins the three fields with ':'. For example courseId "12", url "u" and userId "7" give
		// "12:u:7", and a null field appears as the text "null".
		return courseId + ":" + url + ":" + userId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public String getStorePath() {
		return storePath;
	}

	public void setStorePath(String storePath) {
		this.storePath = storePath;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public long getCurrSize() {
		return currSize;
	}

	public void setCurrSize(long currSize) {
		this.currSize = currSize;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public CourseVo getCourse() {
		// Parses at most once per instance. The result is cached, and a null courseJson keeps
		// returning null.
		if (course == null && courseJson != null) {
			course = new Gson().fromJson(courseJson, CourseVo.class);
		}
		return course;
	}

	public void setCourse(CourseVo course) {
		this.course = course;
		// Writes the cache and the JSON together so they cannot diverge. Passing null clears both.
		this.courseJson = course == null ? null : new Gson().toJson(course);
	}
}
