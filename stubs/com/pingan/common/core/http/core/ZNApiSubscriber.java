// Stands in for the pingan API client's subscriber: the caller's result and error handlers.
package com.pingan.common.core.http.core;

public abstract class ZNApiSubscriber<T> {

	public abstract void onNext(T t);

	public abstract void onError(Throwable t);
}
