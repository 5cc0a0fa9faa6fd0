/*
 * One of the user's comments, with the comment it answers and the item it was made on. The target
 * fields describe the other side: the commented item (targetType, targetId, title, smallIcon) and
 * the user and text being answered.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * One of my comments and what it answers (/personalCenter/myCourseComments).
 */
public class UserCommentVo implements Serializable {

	/**
	 * String id, while targetId and targetUserId are longs.
	 */
	private String commentId;
	/**
	 * Text of the user's own comment.
	 */
	private String commentRemark;
	private long createTime;
	private String userPhotoURL;
	/**
	 * Sex is a plain int code.
	 */
	private int userSex;
	/**
	 * Item kind as a plain int code.
	 */
	private int targetType;
	private long targetId;
	private String title;
	private String smallIcon;
	/**
	 * Id of the user whose comment is answered.
	 */
	private long targetUserId;
	private String targetUserName;
	/**
	 * Text of the comment being answered, as opposed to commentRemark.
	 */
	private String targetCommentRemark;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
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

	public int getTargetType() {
		return targetType;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public long getTargetId() {
		return targetId;
	}

	public void setTargetId(long targetId) {
		this.targetId = targetId;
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

	public long getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(long targetUserId) {
		this.targetUserId = targetUserId;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public void setTargetUserName(String targetUserName) {
		this.targetUserName = targetUserName;
	}

	public String getTargetCommentRemark() {
		return targetCommentRemark;
	}

	public void setTargetCommentRemark(String targetCommentRemark) {
		this.targetCommentRemark = targetCommentRemark;
	}

}
