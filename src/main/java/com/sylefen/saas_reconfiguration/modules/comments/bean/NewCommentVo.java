/*
 * Holds one comment with its author, text, time and like state, plus a single parent comment that
 * it answers. It has getters and setters only.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

/**
 * 课程、工作汇报等的评论，newParentCommentVo为被回复的评论
 */
public class NewCommentVo implements Serializable {
	private String commentId;
	private String userId;
	private String userName;
	private String userPhotoURL;
	private int userSex;
	private String level;
	/**
	 * hits is a String, so it has to be parsed before any arithmetic.
	 */
	private String hits;
	private String commentRemark;
	private long createTime;
	private boolean hasAppraised;
	/**
	 * Stays null until set, so a reader must check it before showing the quoted comment. Unlike
	 * CommentVo, this class has no reply list, only this one parent.
	 */
	private NewParentCommentVo newParentCommentVo;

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

	public NewParentCommentVo getNewParentCommentVo() {
		return newParentCommentVo;
	}

	public void setNewParentCommentVo(NewParentCommentVo newParentCommentVo) {
		this.newParentCommentVo = newParentCommentVo;
	}
}
