/*
 * Event object carrying a public show/hide flag that, through the @Id-annotated id and a userId,
 * doubles as a local database row.
 */
package com.sylefen.saas_reconfiguration.bdpush.Event;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 社区话题邀请的红点：EventBus事件（flag为true显示，false隐藏），
 * 收到的邀请按用户存于本地数据库
 */
public class SubjectInviteEvent {
	/**
	 * Primary key picked up by the xUtils DB layer through the annotation.
	 */
	@Id
	private int id;
	private String userId;
	public boolean flag;

	public SubjectInviteEvent() {
	}

	public SubjectInviteEvent(boolean flag) {
		this.flag = flag;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
