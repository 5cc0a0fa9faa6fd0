/*
 * Runs a dialogue practice. It reads the questions and the optional time limit from the intent
 * into a PracticeSession and shows a fresh DialoguePracticeFragment for each question, serving it
 * through PracticeHost. A fragment can register a PracticeCallback to receive the countdown,
 * records answers through submitAnswer, and moves on through nextQuestion or onTimeUp; both of
 * these finish the activity once the session is over.
 */
package com.pingan.course.module.practicepartner.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.course.module.practicepartner.model.PracticeSession;

import java.util.ArrayList;

/**
 * Hosts the dialogue practice: one DialoguePracticeFragment per question, the answers kept in the session,
 * and a countdown when a time limit is given.
 * Extras: exerciseId, exerciseName, questions (ArrayList of GetQuestionList.Entity.Question), timeLimit (ms, optional).
 */
public class PracticeActivity extends FragmentActivity implements PracticeHost {

	private final Handler handler = new Handler();
	private PracticeSession session;
	private PracticeCallback callback;
	private long remaining;

	/**
	 * Counts down in whole seconds: with a timeLimit of 2500 the ticks report 1500, 500 and then
	 * 0, and no tick is scheduled after 0.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			remaining = Math.max(0, remaining - 1000);
			if (callback != null) {
				callback.onTimeTick(remaining);
			}
			if (remaining > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<GetQuestionList.Entity.Question> questions =
				(ArrayList<GetQuestionList.Entity.Question>) getIntent().getSerializableExtra("questions");
		session = new PracticeSession(questions == null ? new ArrayList<GetQuestionList.Entity.Question>() : questions);
		session.timeLimit = getIntent().getLongExtra("timeLimit", 0);
		// A missing or empty question list leaves nothing to show, so the activity closes at once.
		if (session.getQuestion() == null) {
			finish();
			return;
		}
		showQuestion();
		if (session.hasTimer()) {
			remaining = session.timeLimit;
			handler.postDelayed(tick, 1000);
		}
	}

	/**
	 * Each question gets a new fragment in place of the last; commitAllowingStateLoss lets this
	 * run even after the activity state was saved.
	 */
	private void showQuestion() {
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, DialoguePracticeFragment.newInstance())
				.commitAllowingStateLoss();
	}

	@Override
	public PracticeSession getSession() {
		return session;
	}

	@Override
	public void setCallback(PracticeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void nextQuestion() {
		// Once the last answer has marked the session finished, the index stays put and the
		// activity closes. For example, with 3 questions, answering at index 2 sets finished, and
		// the next call ends the screen.
		if (!session.finished) {
			session.index++;
		}
		if (session.finished || session.getQuestion() == null) {
			session.finished = true;
			finish();
			return;
		}
		showQuestion();
	}

	@Override
	public void onTimeUp() {
		session.finished = true;
		finish();
	}

	/** Keeps the answer under its question; answering the last question finishes the session. */
	@Override
	public void submitAnswer(String answer, ResultCallback callback) {
		// A second answer to the same question replaces the first; the result is always reported
		// as success, and before this method returns.
		session.answers.put(session.getQuestion().questionId, answer);
		if (session.index == session.questions.size() - 1) {
			session.finished = true;
		}
		callback.onResult(true);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending tick stops countdown callbacks into a destroyed screen.
		handler.removeCallbacks(tick);
		super.onDestroy();
	}
}
