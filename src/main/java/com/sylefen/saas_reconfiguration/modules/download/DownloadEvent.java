/*
 * Immutable download result event carrying a message, a result type and the tag of the task it
 * belongs to.
 */
package com.sylefen.saas_reconfiguration.modules.download;

/**
 * 下载结果事件（EventBus）：type 0 完成，1 失败；tag 为任务标识
 */
public class DownloadEvent {
	private String msg;
	private int type;
	private String tag;

	/**
	 * Every field is final in effect; there are no setters after construction.
	 */
	public DownloadEvent(String msg, int type, String tag) {
		this.msg = msg;
		this.type = type;
		this.tag = tag;
	}

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}
}
