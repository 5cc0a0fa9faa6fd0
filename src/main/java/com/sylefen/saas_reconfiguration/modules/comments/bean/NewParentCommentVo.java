/*
 * Serializable bean for the comment that another comment replies to: the replied-to author's name,
 * the comment text and a creation time, with plain getters and setters and no logic.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

/**
 * 被回复的评论
 */
public class NewParentCommentVo implements Serializable {
	private String userName;
	private String commentRemark;
	/**
	 * Held as a long. Nothing here fixes its unit or epoch, so check the producer before
	 * formatting it.
	 */
	private long createTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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
}
