/*
 * Holds a form's extra info as plain fields with getters and setters that do no checks; being
 * Serializable, an instance can be written whole through Java serialization.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.main.bean;

import java.io.Serializable;

/**
 * 表单扩展信息：提交人、上报对象、点赞
 */
public class FormExtendInfoVo implements Serializable {

	private long userId;
	private String realName;
	private String avatarUrl;
	private long sendTime;
	private String feedBackUsers;
	/**
	 * The like count and hasAppraised are independent: setting one never changes the other, so a
	 * caller toggling a like must update both.
	 */
	private int favour;
	private boolean hasAppraised;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public String getFeedBackUsers() {
		return feedBackUsers;
	}

	public void setFeedBackUsers(String feedBackUsers) {
		this.feedBackUsers = feedBackUsers;
	}

	public int getFavour() {
		return favour;
	}

	public void setFavour(int favour) {
		this.favour = favour;
	}

	/**
	 * The getter uses the boolean is-prefix, so bean tools read the property as hasAppraised.
	 */
	public boolean isHasAppraised() {
		return hasAppraised;
	}

	public void setHasAppraised(boolean hasAppraised) {
		this.hasAppraised = hasAppraised;
	}
}
