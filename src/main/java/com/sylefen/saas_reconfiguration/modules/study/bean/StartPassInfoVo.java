/*
 * Serializable descriptor of one piece of round content: content id, content type and quest
 * content id, all strings with no checking of their values.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class StartPassInfoVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String contentId;
	/**
	 * Type is free text; nothing here limits it to a fixed set.
	 */
	private String contentType;
	private String questContentId;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getQuestContentId() {
		return questContentId;
	}

	public void setQuestContentId(String questContentId) {
		this.questContentId = questContentId;
	}
}
