/*
 * Holds one class question: id, title, content, comment count, creation time and the User who
 * asked it, each behind a getter and setter.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级问答
 */
public class QuestionVo implements Serializable {

	private long id;
	private String title;
	private String content;
	/**
	 * An Integer rather than an int, so it is null until set; unboxing a null count into an int
	 * throws a NullPointerException.
	 */
	private Integer countOfComments;
	private long createDate;
	private User user;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getCountOfComments() {
		return countOfComments;
	}

	public void setCountOfComments(Integer countOfComments) {
		this.countOfComments = countOfComments;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
