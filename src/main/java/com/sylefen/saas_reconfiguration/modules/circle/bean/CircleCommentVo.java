/*
 * Carries the poster's id, the text, the anonymous flag and the picture URLs of a comment as plain
 * fields with getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * The body of a posted comment.
 */
public class CircleCommentVo implements Serializable {

	private String userId;
	private String content;
	/**
	 * anonymousFlag is a String here, whereas CommentVo reads its anonymousFlag as an int, so the
	 * two can't be compared directly.
	 */
	private String anonymousFlag;
	private String[] imgURLs;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAnonymousFlag() {
		return anonymousFlag;
	}

	public void setAnonymousFlag(String anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}

	public String[] getImgURLs() {
		return imgURLs;
	}

	public void setImgURLs(String[] imgURLs) {
		this.imgURLs = imgURLs;
	}

}
