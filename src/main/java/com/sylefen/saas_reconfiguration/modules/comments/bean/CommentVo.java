/*
 * Holds one comment with its author, text, time and like state, plus its replies, pictures and
 * attached courses. It has getters and setters only, with no logic.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 评论(留言)，含回复列表、图片和关联课程。anonymousFlag为0时显示真实用户
 */
public class CommentVo implements Serializable {
	private String commentId;
	private String userId;
	private String userName;
	private String userPhotoURL;
	private int userSex;
	/**
	 * level, hits and terPosition are Strings, so hits has to be parsed before any counting.
	 */
	private String level;
	private String hits;
	private String commentRemark;
	/**
	 * createTime is a long, and its unit is left to the code that formats it.
	 */
	private long createTime;
	private boolean hasAppraised;
	/**
	 * anonymousFlag is an int here but a String in CircleCommentVo, which carries the comment
	 * being posted, so the two can't be compared directly.
	 */
	private int anonymousFlag;
	private String terPosition;
	/**
	 * comtReplyLs, imgURLs and attachCourses stay null until set, so readers have to check for
	 * null as well as for empty.
	 */
	private ArrayList<RepCommentVo> comtReplyLs;
	private ArrayList<String> imgURLs;
	/**
	 * attachCourses holds the same CourseItemBean type that CoursePickUtilsVo carries when courses
	 * are picked.
	 */
	private ArrayList<CourseItemBean> attachCourses;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhotoURL() {
		return userPhotoURL;
	}

	public void setUserPhotoURL(String userPhotoURL) {
		this.userPhotoURL = userPhotoURL;
	}

	public int getUserSex() {
		return userSex;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getHits() {
		return hits;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public String getCommentRemark() {
		return commentRemark;
	}

	public void setCommentRemark(String commentRemark) {
		this.commentRemark = commentRemark;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public boolean isHasAppraised() {
		return hasAppraised;
	}

	public void setHasAppraised(boolean hasAppraised) {
		this.hasAppraised = hasAppraised;
	}

	public int getAnonymousFlag() {
		return anonymousFlag;
	}

	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}

	public String getTerPosition() {
		return terPosition;
	}

	public void setTerPosition(String terPosition) {
		this.terPosition = terPosition;
	}

	public ArrayList<RepCommentVo> getComtReplyLs() {
		return comtReplyLs;
	}

	public void setComtReplyLs(ArrayList<RepCommentVo> comtReplyLs) {
		this.comtReplyLs = comtReplyLs;
	}

	public ArrayList<String> getImgURLs() {
		return imgURLs;
	}

	public void setImgURLs(ArrayList<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	public ArrayList<CourseItemBean> getAttachCourses() {
		return attachCourses;
	}

	public void setAttachCourses(ArrayList<CourseItemBean> attachCourses) {
		this.attachCourses = attachCourses;
	}
}
