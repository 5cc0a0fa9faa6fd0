/*
 * Holds one anonymous identity: an avatar drawable resource id and a nickname. Instances are
 * cached per topic by AnonymousUtils, so the setters change what every later lookup of that topic
 * returns.
 */
package com.sylefen.saas_reconfiguration.modules.circle.util;

public class CircleRandomInfo {
	
	private int avatarRes;
	private String nickname;
	
	public CircleRandomInfo(int avatarRes, String nickname) {
		this.avatarRes = avatarRes;
		this.nickname = nickname;
	}

	public int getAvatarRes() {
		return avatarRes;
	}

	public void setAvatarRes(int avatarRes) {
		this.avatarRes = avatarRes;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	
}
