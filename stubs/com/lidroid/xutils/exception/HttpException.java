// Stand-in for xUtils 2's HttpException: a failed request (the message names the HTTP status when there is one).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
