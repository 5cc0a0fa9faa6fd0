package com.pingan.course.module.practicepartner.activity;

import com.pingan.course.module.practicepartner.model.PracticeSession;

/**
 * What a practice fragment needs from the activity hosting it.
 */
public interface PracticeHost {

	interface PracticeCallback {
		/** Remaining time in milliseconds. */
		void onTimeTick(long ticks);
	}

	interface ResultCallback {
		void onResult(boolean success);
	}

	PracticeSession getSession();

	void setCallback(PracticeCallback callback);

	void nextQuestion();

	void onTimeUp();

	void submitAnswer(String answer, ResultCallback callback);
}
