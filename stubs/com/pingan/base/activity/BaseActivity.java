// Stands in for the pingan base activity (an RxLifecycle activity): only bindUntilEvent, which its subclasses use.
package com.pingan.base.activity;

import android.support.v4.app.FragmentActivity;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

public class BaseActivity extends FragmentActivity {

	private final BehaviorSubject<ActivityEvent> lifecycle = BehaviorSubject.create();

	/** Lets items through until the activity has reached the given event. */
	public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
		return RxLifecycle.bindUntilEvent(lifecycle, event);
	}

	@Override
	protected void onPause() {
		lifecycle.onNext(ActivityEvent.PAUSE);
		super.onPause();
	}

	@Override
	protected void onStop() {
		lifecycle.onNext(ActivityEvent.STOP);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		lifecycle.onNext(ActivityEvent.DESTROY);
		super.onDestroy();
	}
}
