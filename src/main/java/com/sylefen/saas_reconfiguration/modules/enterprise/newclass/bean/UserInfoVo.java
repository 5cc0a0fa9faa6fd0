/*
 * Holds a user's profile. The account fields (id, nickname, avatar URL, remark, mobile, sex, level
 * and integral amount) have getters and setters. Gender, real name, email, organisation name,
 * department names and position have getters only, so code using the class can read those seven
 * but not set them.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 个人信息
 */
public class UserInfoVo implements Serializable {

	private String userId;
	private String nickName;
	private String avasterURL;
	private String remark;
	private String mobile;
	private int sex;
	private int level;
	private int integralAmount;
	/**
	 * The int sex and the String gender are separate fields, and nothing here keeps them in step.
	 */
	private String gender;
	private String realName;
	private String email;
	private String orgName;
	private String deptName;
	private String deptFullName;
	private String position;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getIntegralAmount() {
		return integralAmount;
	}

	public void setIntegralAmount(int integralAmount) {
		this.integralAmount = integralAmount;
	}
	/**
	 * From here on there are only getters: on a new instance these fields stay null unless
	 * something other than a setter fills them.
	 */
	public String getGender() {
		return gender;
	}

	public String getRealName() {
		return realName;
	}

	public String getEmail() {
		return email;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDeptFullName() {
		return deptFullName;
	}

	public String getPosition() {
		return position;
	}
}
