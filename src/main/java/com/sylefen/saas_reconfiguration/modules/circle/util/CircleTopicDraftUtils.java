/*
 * Saves and restores a single topic draft (title, content, circle id and an anonymous flag) in
 * SPUtils under fixed keys, so each save replaces the previous draft. The circle id is written
 * only when non-empty, and clearDraft keeps it unless asked to remove it.
 */
package com.sylefen.saas_reconfiguration.modules.circle.util;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import java.util.List;

public class CircleTopicDraftUtils {

	private static final String KEY_DRAFT_TITLE = "circle_topic_draft_title";
	private static final String KEY_DRAFT_CONTENT = "circle_topic_draft_content";
	private static final String KEY_DRAFT_AT = "circle_topic_draft_at";
	private static final String KEY_CIRCLE_ID = "circle_topic_circle_id";
	private static final String KEY_ANONYMOUS = "circle_topic_anonymous";
	
	/**
	 * A null or empty circleId leaves the earlier stored id in place, so the draft keeps the
	 * previously stored circle.
	 */
	public static void setDraft(String title, String content, String circleId, int anonymous) {
		SPUtils.setValue(KEY_ANONYMOUS, anonymous);
		SPUtils.setValue(KEY_DRAFT_TITLE, title);
		SPUtils.setValue(KEY_DRAFT_CONTENT, content);
		if (!TextUtils.isEmpty(circleId)) {
			SPUtils.setValue(KEY_CIRCLE_ID, circleId);
		}
	}
	
	public static void setCircleId(String circleId) {
		if (!TextUtils.isEmpty(circleId)) {
			SPUtils.setValue(KEY_CIRCLE_ID, circleId);
		}
	}
	
	/**
	 * Removes the anonymous flag as well, so getAnonymous falls back to 0 afterwards.
	 */
	public static void clearDraft(boolean clearCircleId) {
		SPUtils.removeValue(KEY_DRAFT_TITLE);
		SPUtils.removeValue(KEY_DRAFT_CONTENT);
		if (clearCircleId) {
			SPUtils.removeValue(KEY_CIRCLE_ID);
		}
		SPUtils.removeValue(KEY_ANONYMOUS);
	}

	public static String getDraftTitle() {
		return SPUtils.getString(KEY_DRAFT_TITLE, null);
	}

	public static String getDraftContent() {
		return SPUtils.getString(KEY_DRAFT_CONTENT, null);
	}
	
	public static String getDraftCircleId() {
		return SPUtils.getString(KEY_CIRCLE_ID, null);
	}
	
	/**
	 * Returns 0 when no flag is stored.
	 */
	public static int getAnonymous() {
		return SPUtils.getInt(KEY_ANONYMOUS, 0);
	}

	/**
	 * Parses the stored value as a JSON array of UserInfo3rdVo; when the key is absent, the parser
	 * receives an empty string.
	 */
	public static List<UserInfo3rdVo> getDraftAtUserList() {
		String strAtUserList = SPUtils.getString(KEY_DRAFT_AT, "");
		List<UserInfo3rdVo> list = JsonUtils.json2List(strAtUserList, UserInfo3rdVo[].class);
		return list;
	}

}
