/*
 * Robolectric tests of PracticeActivity, given its questions through the "questions" extra.
 * Helpers build GetQuestionList questions, find a button by its text anywhere under a view, and
 * wait until a view with a given id is shown with a given text. The tests walk through an answer
 * followed by a narration, a countdown that ends the session, and the tips dialog hiding and then
 * restoring the question.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A dialogue practice run, answering a question and reading a narration. */
public class DialoguePracticeTest extends AppTestBase {

	/**
	 * Fills the id, text, type and speaker name; every other field keeps its default.
	 */
	private static GetQuestionList.Entity.Question question(String id, String name, int type, String npc) {
		GetQuestionList.Entity.Question q = new GetQuestionList.Entity.Question();
		q.questionId = id;
		q.questionName = name;
		q.questionType = type;
		q.npcName = npc;
		return q;
	}

	/**
	 * Checks the root itself before its children, depth first, and returns the first exact text
	 * match or null.
	 */
	private static Button button(View root, String text) {
		if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
			return (Button) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				Button found = button(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void waitShown(final PracticeActivity screen, final int id, final String text) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View view = screen.findViewById(id);
				// The view must be shown, not merely present, so a hidden view with the same text
				// does not end the wait.
				return view != null && view.isShown() && ((TextView) view).getText().toString().equals(text);
			}
		});
	}

	@Test
	public void answerIsKeptAndNarrationEndsThePractice() {
		ArrayList<GetQuestionList.Entity.Question> questions = new ArrayList<>();
		questions.add(question("q1", "您好，想了解哪款产品？", GetQuestionList.Entity.Question.TYPE_QUESTION, "客户王先生"));
		// A second entry of type 0 with no speaker follows the question; it is shown only after
		// the answer is submitted.
		questions.add(question("q2", "本次练习结束。", 0, null));
		final PracticeActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class)
				.putExtra("exerciseId", "e1").putExtra("exerciseName", "销售对话").putExtra("questions", questions));

		waitShown(screen, R.id.typewriter, "您好，想了解哪款产品？");
		assertEquals("客户王先生", ((TextView) screen.findViewById(R.id.npc_name)).getText().toString());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.findViewById(R.id.record_action).isShown();
			}
		});
		View bar = screen.findViewById(R.id.record_action);
		// Submitting with nothing entered is refused with a toast, and the bar stays usable.
		button(bar, "提交").performClick();
		assertEquals("请先输入或录入回答", ShadowToast.getTextOfLatestToast());

		// Pressing the record button is what makes the answer field appear here; the test then
		// types the answer instead of speaking it.
		button(bar, "开始录音").performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.findViewById(R.id.answer_edittext).isShown();
			}
		});
		((EditText) screen.findViewById(R.id.answer_edittext)).setText("我想了解理财产品");
		button(bar, "提交").performClick();

		waitShown(screen, R.id.typewriter, "本次练习结束。");
		// Answers are kept in the session's map, keyed by question id.
		assertEquals("我想了解理财产品", screen.getSession().answers.get("q1"));
		screen.findViewById(R.id.typewriter).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void timeLimitCountsDownAndEndsThePractice() {
		ArrayList<GetQuestionList.Entity.Question> questions = new ArrayList<>();
		questions.add(question("q1", "请介绍一下这款产品。", GetQuestionList.Entity.Question.TYPE_QUESTION, null));
		final PracticeActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class)
				.putExtra("questions", questions).putExtra("timeLimit", 2000L));
		waitShown(screen, R.id.time_text, "00:01");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertTrue(screen.getSession().finished);
	}

	@Test
	public void closingTheTipsShowsTheQuestionAgain() {
		ArrayList<GetQuestionList.Entity.Question> questions = new ArrayList<>();
		GetQuestionList.Entity.Question q = question("q1", "请介绍一下这款产品。", GetQuestionList.Entity.Question.TYPE_QUESTION, null);
		q.tips = "先讲收益，再讲风险";
		questions.add(q);
		final PracticeActivity screen = launch(new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class)
				.putExtra("questions", questions));
		waitShown(screen, R.id.typewriter, "请介绍一下这款产品。");
		screen.findViewById(R.id.tips_text).performClick();
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.question_layout).getVisibility());
		ShadowDialog.getLatestDialog().dismiss();
		// Dialog dismiss callbacks are posted to the main looper, so the looper has to run before
		// the visibility check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.question_layout).getVisibility());
	}
}
