/*
 * Holds one class notice: title, body text and publish time as a long, with a getter and setter
 * for each. It is Serializable, so it can be passed between screens in an Intent.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级通知
 */
public class CourseNoticeInfoVo implements Serializable {

	private String title;
	private String content;
	private long publishTime;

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

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}
}
