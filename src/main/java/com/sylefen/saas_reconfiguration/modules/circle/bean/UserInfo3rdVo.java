/*
 * Holds one colleague's avatar URL, index key, nickname, real name, sex and user id, with getters
 * and setters only.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * A colleague of the org, as /personalCenter/getOrgUser sends it.
 */
public class UserInfo3rdVo implements Serializable {

	private String avasterURL;
	/**
	 * Rows headed by letter group correctly only when the list is sorted by this key, because a
	 * heading appears each time the letter changes from the row above.
	 */
	private String nickIndexKey;
	private String nickName;
	private String realName;
	private int sex;
	/**
	 * userId is a long, which matches the List<Long> of chosen ids that MyFriendAdapter checks
	 * with contains.
	 */
	private long userId;

	public String getAvasterURL() {
		return avasterURL;
	}

	public void setAvasterURL(String avasterURL) {
		this.avasterURL = avasterURL;
	}

	public String getNickIndexKey() {
		return nickIndexKey;
	}

	public void setNickIndexKey(String nickIndexKey) {
		this.nickIndexKey = nickIndexKey;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

}
