/*
 * Holds one circle as the lists receive it: name, description, icon, remark, type, join state, and
 * member and topic counts, all as Strings with getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;

/**
 * 圈子. groupType "AT00" is a public circle; joinStatus "0" not joined, "1" checking, "2" joined.
 */
public class MyCircleVo implements Serializable {

	private String desc;
	private String groupId;
	private String groupType;
	private String iconURL;
	/**
	 * joinStatus stays a String, so callers compare it with equals against "0", "1" or "2" rather
	 * than parsing it.
	 */
	private String joinStatus;
	/**
	 * membersCount and subjectsCount are Strings that stay null until set, so a count must be
	 * null-checked and parsed before any arithmetic.
	 */
	private String membersCount;
	private String name;
	private String remark;
	private String subjectsCount;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public String getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(String joinStatus) {
		this.joinStatus = joinStatus;
	}

	public String getMembersCount() {
		return membersCount;
	}

	public void setMembersCount(String membersCount) {
		this.membersCount = membersCount;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSubjectsCount() {
		return subjectsCount;
	}

	public void setSubjectsCount(String subjectsCount) {
		this.subjectsCount = subjectsCount;
	}

}
