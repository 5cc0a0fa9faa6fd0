package com.sylefen.saas_reconfiguration.modules.grassroots_star.bean;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.base.config.SPConfig;

import java.io.Serializable;

/**
 * 资料阅读足迹, kept in the local database until it is sent. sendState 0 is unsent, 1 sending.
 * The row belongs to the user logged in when it was made.
 */
public class OffLineLibrary implements Serializable {

	private int id;
	private String userId = SPUtils.getString(SPConfig.USER_ID, "0");
	private long libraryId;
	private long readTime;
	private int sendState;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getLibraryId() {
		return libraryId;
	}

	public void setLibraryId(long libraryId) {
		this.libraryId = libraryId;
	}

	public long getReadTime() {
		return readTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public int getSendState() {
		return sendState;
	}

	public void setSendState(int sendState) {
		this.sendState = sendState;
	}
}
