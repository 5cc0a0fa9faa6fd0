/*
 * Read-only login result. Its fields are filled when the response is parsed and are exposed only
 * through getters, with no setters.
 */
package com.sylefen.saas_reconfiguration.modules.login.bean;

/**
 * 登录结果(/login/unp、/login/mnc、/login/quick/mnc)
 */
public class LoginResultVo {
	/**
	 * The ids are primitive longs, so a missing id stays 0 rather than null.
	 */
	private long userId;
	private long orgId;
	private String svcCode;
	private String nickname;
	private String username;
	private String mobile;
	private String authToken;
	private String accessToken;
	private String avatar;
	private String gender;

	public long getUserId() {
		return userId;
	}

	public long getOrgId() {
		return orgId;
	}

	public String getSvcCode() {
		return svcCode;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUsername() {
		return username;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAuthToken() {
		return authToken;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getGender() {
		return gender;
	}
}
