package com.sylefen.saas_reconfiguration.commonUtils.network;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hooks of one CourseApi call; override the ones needed. CourseApi reads the envelope through
 * CommonCallback: result as a string -> onSuccess(String); an object -> onJsonSuccess/onSuccess/
 * onObjectSuccess(JSONObject) and onSuccess(its text); an array -> onArraySuccess and onSuccess(its
 * text). flag=false -> onServerError + onError + onFailure; no connection -> onNetworkError + onFailure.
 * Uploads report the file's URL through onUploadSuccess/onFileUploaded, errors through onUploadError.
 */
public abstract class ApiCallback {
	/** The whole reply body. */
	public void onResponse(String result) {
	}

	public void onSuccess(String result) {
	}

	public void onSuccess(JSONObject result) {
	}

	public void onJsonSuccess(JSONObject jo) {
	}

	public void onObjectSuccess(JSONObject jsonObject) {
	}

	public void onArraySuccess(JSONArray jsonArray) {
	}

	/** attachPath: what the server keeps for the file; fileUrl: where it is shown from (the same URL here). */
	public void onUploadSuccess(String attachPath, String fileUrl) {
	}

	public void onFileUploaded(String fileUrl, String extra) {
	}

	public void onUploadError(int statusCode, String message) {
	}

	public void onServerError(int resultCode, String resultMessage) {
	}

	public void onError(int errorNo, String strMsg) {
	}

	public void onNetworkError(int statusCode, String message) {
	}

	public void onFailure(int errorNo, String strMsg) {
	}

	public void onFinish() {
	}
}
