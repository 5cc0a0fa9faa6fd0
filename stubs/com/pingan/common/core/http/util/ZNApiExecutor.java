// Stands in for the pingan API client's executor: runs the request off the main thread and answers on it.
package com.pingan.common.core.http.util;

import android.app.Activity;

import com.pingan.common.core.http.core.ZNApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class ZNApiExecutor {

	public static <T> void execute(Observable<T> api, final ZNApiSubscriber<T> subscriber, Activity activity) {
		api.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
			@Override
			public void accept(T t) throws Exception {
				subscriber.onNext(t);
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable t) throws Exception {
				subscriber.onError(t);
			}
		});
	}
}
