/*
 * Holds the avatar URL, gender, nickname and user id of one liking user, with plain getters and
 * setters and no logic. Being Serializable, it can be put into an Intent or a Bundle.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * A user who liked a topic (/discussSubject/awesomeUserOfSubject).
 */
public class AwesomeUserVo implements Serializable {

	private String avatarUrl;
	private int gender;
	private String nickName;
	/**
	 * userId is a String here, while UserInfo3rdVo keeps its user id as a long, so the two must be
	 * converted before they are compared.
	 */
	private String userId;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
