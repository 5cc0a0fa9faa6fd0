/*
 * Keeps the current circle context (name, id, category id and publish type) as four string entries
 * in SPUtils. Values written by one screen can therefore be read by another. Each getter returns
 * null when its value was never set or has been cleared.
 */
package com.sylefen.saas_reconfiguration.modules.circle.util;

import android.content.Context;

import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;

public class CircleParamsUtils {
	
	private static final String PARAM_CIRCLE_NAME = "circle_type";
	private static final String PARAM_CIRCLE_ID = "disGrpId";
	private static final String PARAM_CATEGORY_ID = "catgoryId";
	private static final String PARAM_PUBLISH_TYPE = "publishType";
	
	/**
	 * Overwrites all four keys one after another. clearParams removes exactly the same four keys.
	 */
	public static void setParams(Context context, String circleName, String circleId, String categoryId, String publishType) {
		SPUtils.setValue(PARAM_CIRCLE_NAME, circleName);
		SPUtils.setValue(PARAM_CIRCLE_ID, circleId);
		SPUtils.setValue(PARAM_CATEGORY_ID, categoryId);
		SPUtils.setValue(PARAM_PUBLISH_TYPE, publishType);
	}

	public static void clearParams(Context context) {
		SPUtils.removeValue(PARAM_CIRCLE_NAME);
		SPUtils.removeValue(PARAM_CIRCLE_ID);
		SPUtils.removeValue(PARAM_CATEGORY_ID);
		SPUtils.removeValue(PARAM_PUBLISH_TYPE);
	}
	
	/**
	 * Uses a null default, so an unset value can be told apart from an empty string.
	 */
	public static String getCircleName(Context context) {
		return SPUtils.getString(PARAM_CIRCLE_NAME, null);
	}

	public static void setCircleName(Context context, String circleName) {
		SPUtils.setValue(PARAM_CIRCLE_NAME, circleName);
	}

	public static String getCircleId(Context context) {
		return SPUtils.getString(PARAM_CIRCLE_ID, null);
	}

	public static void setCircleId(Context context, String circleId) {
		SPUtils.setValue(PARAM_CIRCLE_ID, circleId);
	}

	public static String getCategoryId(Context context) {
		return SPUtils.getString(PARAM_CATEGORY_ID, null);
	}

	public static void setCategoryId(Context context, String categoryId) {
		SPUtils.setValue(PARAM_CATEGORY_ID, categoryId);
	}

	public static String getPublishType(Context context) {
		return SPUtils.getString(PARAM_PUBLISH_TYPE, null);
	}

	public static void setPublishType(Context context, String publishType) {
		SPUtils.setValue(PARAM_PUBLISH_TYPE, publishType);
	}
	
	/**
	 * True only when the stored publish type equals the literal "APB00". A missing value gives
	 * false, because equals is called on the literal rather than on the stored value.
	 */
	public static boolean isUnAtAble(Context context) {
		return "APB00".equals(getPublishType(context));
	}
	
	/**
	 * Applies the same test to a value the caller already holds, without reading preferences.
	 */
	public static boolean isUnAtAble(String publishType) {
		return "APB00".equals(publishType);
	}
	
}
