/*
 * Serializable bean for a single reply to a comment: the reply's id, author name, level, position,
 * reply text, creation time and an anonymous flag. It holds data only; formatting and anonymity
 * handling are left to callers.
 */
package com.sylefen.saas_reconfiguration.modules.comments.bean;

import java.io.Serializable;

/**
 * 评论的回复
 */
public class RepCommentVo implements Serializable {
	/**
	 * Comment id kept as a String, unlike the long ids in NewRootCommentVo, so compare with equals
	 * rather than ==.
	 */
	private String commentId;
	private String userName;
	private String level;
	/**
	 * Named as it stands; the class gives it no format.
	 */
	private String terPosition;
	private String replyComment;
	private long createTime;
	/**
	 * Defaults to false. This bean does not hide userName when the flag is set, so any masking is
	 * up to the caller.
	 */
	private boolean anonymous;

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getTerPosition() {
		return terPosition;
	}

	public void setTerPosition(String terPosition) {
		this.terPosition = terPosition;
	}

	public String getReplyComment() {
		return replyComment;
	}

	public void setReplyComment(String replyComment) {
		this.replyComment = replyComment;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}
}
