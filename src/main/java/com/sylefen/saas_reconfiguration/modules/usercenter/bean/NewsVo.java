/*
 * One system message with title, content and creation time. SystemMessageAdapter draws these
 * fields as a row.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * A system message (/personalCenter/mySysNews).
 */
public class NewsVo implements Serializable {

	private String id;
	private String title;
	private String content;
	/**
	 * Kept as a long and handed to Utils.format when the row is drawn.
	 */
	private long createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

}
