// Stands in for the pingan base activity (an RxLifecycle activity): only bindUntilEvent, which its subclasses use.
package com.pingan.base.activity;

import android.support.v4.app.FragmentActivity;

import java.util.EnumSet;

import h.t.a.f.a;
import i.a.j_2;
import i.a.m_2;

public class BaseActivity extends FragmentActivity {

	private final EnumSet<a> passed = EnumSet.noneOf(a.class);

	/** Lets items through until the activity has reached the given event. */
	public <T> j_2.Transformer<T, T> bindUntilEvent(final a event) {
		return new j_2.Transformer<T, T>() {
			@Override
			public m_2<T> apply(final j_2<T> upstream) {
				return new j_2<T>() {
					@Override
					public void subscribe(final Observer<? super T> observer) {
						upstream.subscribe(new Observer<T>() {
							@Override
							public void onNext(T t) {
								if (!passed.contains(event)) {
									observer.onNext(t);
								}
							}

							@Override
							public void onError(Throwable e) {
								if (!passed.contains(event)) {
									observer.onError(e);
								}
							}

							@Override
							public void onComplete() {
								if (!passed.contains(event)) {
									observer.onComplete();
								}
							}
						});
					}
				};
			}
		};
	}

	@Override
	protected void onPause() {
		passed.add(a.PAUSE);
		super.onPause();
	}

	@Override
	protected void onStop() {
		passed.add(a.STOP);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		passed.add(a.DESTROY);
		super.onDestroy();
	}
}
