/*
 * Serializable listing entry for an evaluation: id and exam id as strings, name, description,
 * image URL and the number of users who joined.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

import java.io.Serializable;

public class CpCpqVo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * A key separate from id; both are text here, unlike the long id of ExamPaperVo.
	 */
	private String examId;
	private String name;
	private String description;
	private String imgUrl;
	/**
	 * Primitive int reading 0 until set.
	 */
	private int joinedUserCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExamId() {
		return examId;
	}

	public void setExamId(String examId) {
		this.examId = examId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getJoinedUserCount() {
		return joinedUserCount;
	}

	public void setJoinedUserCount(int joinedUserCount) {
		this.joinedUserCount = joinedUserCount;
	}
}
