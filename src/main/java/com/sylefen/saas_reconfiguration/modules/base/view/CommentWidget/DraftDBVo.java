/*
 * Local database row for a comment draft: a string id as the key column and the draft text. The
 * empty constructor allows creation without arguments.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget;

import com.lidroid.xutils.db.annotation.Id;

/**
 * 评论草稿（本地数据库），id为草稿编号
 */
public class DraftDBVo {
	@Id(column = "id")
	private String id;
	private String content;

	public DraftDBVo() {
	}

	public DraftDBVo(String id, String content) {
		this.id = id;
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
