// Stands in for the pingan API client's executor: runs the request off the main thread and answers on it.
package com.pingan.common.core.http.util;

import android.app.Activity;

import com.pingan.common.core.http.core.ZNApiSubscriber;

import i.a.j_2;
import i.a.x.d_2;

public final class ZNApiExecutor {

	public static <T> void execute(j_2<T> api, final ZNApiSubscriber<T> subscriber, Activity activity) {
		api.j0(i.a.d0.a.b()).S(i.a.t.b.a.a()).f0(new d_2<T>() {
			@Override
			public void accept(T t) throws Exception {
				subscriber.onNext(t);
			}
		}, new d_2<Throwable>() {
			@Override
			public void accept(Throwable t) throws Exception {
				subscriber.onError(t);
			}
		});
	}
}
