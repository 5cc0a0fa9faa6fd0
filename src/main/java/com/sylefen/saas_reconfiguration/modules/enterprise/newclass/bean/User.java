/*
 * Holds the author of a post or question: user id, nickname, avatar URL, remark and an int sex
 * code, each with a getter and setter. QuestionVo keeps one of these as its asker.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 用户（发帖人、提问人等）
 */
public class User implements Serializable {

	private String userId;
	private String nickName;
	private String avasterURL;
	private String remark;
	private int sex;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvasterURL() {
		return avasterURL;
	}

	public void setAvasterURL(String avasterURL) {
		this.avasterURL = avasterURL;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
