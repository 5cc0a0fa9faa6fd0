/*
 * Holds one student of a class: user id, name, company, image URL and an int sex code, each with a
 * getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级学员
 */
public class StudentInfoVo implements Serializable {

	/**
	 * The id is a string; PersonInfoActivity accepts a String userId extra and parses it to a
	 * long.
	 */
	private String userid;
	private String name;
	private String company;
	private String imageurl;
	private int sex;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
