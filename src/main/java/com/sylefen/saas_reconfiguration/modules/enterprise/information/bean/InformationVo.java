/*
 * Serializable value object for an information or announcement item. It holds an id, title,
 * content, publish time, two integer type codes and a URL, each exposed through a plain getter and
 * setter pair.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.bean;

import java.io.Serializable;

/**
 * 资讯/公告
 */
public class InformationVo implements Serializable {

	private long id;
	private String title;
	private String content;
	private long publishTime;
	/**
	 * Both type and objType are opaque integer codes here; this class defines and checks no values
	 * for them.
	 */
	private int type;
	private int objType;
	private String url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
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

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
