package com.sylefen.saas_reconfiguration.commonUtils.network;

/**
 * A two-hook callback: onSuccess gets the envelope's result as text (a list or object as JSON), onFailure
 * the code and message (server or network). id is the request's number, 0 here.
 */
public abstract class ApiCallback2 {
	public void onSuccess(String result, int id) {
	}

	public void onFailure(int id, String err) {
	}
}
