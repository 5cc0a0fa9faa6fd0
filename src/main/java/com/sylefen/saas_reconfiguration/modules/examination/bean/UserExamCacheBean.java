/*
 * Serializable row keyed by a user id, an exam id and an order number. Its public constants give
 * the column names for those three fields.
 */
package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * 用户考试答题缓存（LiteOrm表，按用户、试卷和题目顺序保存）
 */
public class UserExamCacheBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each constant spells its field name exactly, so renaming a field also means changing the
	 * matching constant, or queries that use it stop matching.
	 */
	public static final String COLUMN_USERID = "userId";
	public static final String COLUMN_EXAMID = "examId";
	public static final String COLUMN_ORDERNO = "orderNo";

	private String userId;
	private long examId;
	private int orderNo;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getExamId() {
		return examId;
	}

	public void setExamId(long examId) {
		this.examId = examId;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}
}
