// Stand-in for xUtils 2's HttpHandler: a running request, which can be cancelled (no callback follows).
package com.lidroid.xutils.http;

public class HttpHandler<T> {
	private volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
