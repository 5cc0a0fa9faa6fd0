/*
 * Drives the exam screen under Robolectric. Each test signs in, launches ZdExamDoingActivity
 * through the exam helper with an id, an exam type and an origin, answers with pick, and then
 * checks the next started screen and the requests the server recorded. The helpers pick, last and
 * waitText each poll through waitUntil. Each step therefore waits for the load or request it
 * depends on rather than assuming it has already happened. One test adds paths to server.data()
 * before launching, so the activity screens it opens see a single evaluation activity.
 */
package com.sylefen.saas_reconfiguration.modules.examination;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivitysActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamCatalogueActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.VoteAnalysisActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.TeacherTest;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.EvaluationResultActivity;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdExamDoingActivity;
import com.sylefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Answering and submitting an exam, evaluation or vote; the vote results; the question index. */
public class ExamTest extends AppTestBase {

	@Override
	protected String dataFile() {
		// The option, result and question ids asserted below, such as 3111, 3001 and 5111, must
		// match the records in this data file.
		return "src/test/resources/data/exam.json";
	}

	/** An evaluation is started, each answer saved on the way, and the submit scored from all of them. */
	@Test
	public void evaluationIsSavedSubmittedAndScored() {
		signIn("zhangsan", "123456");
		// Exam 301 with type 6 and origin 3 leads to the evaluation result screen; the same exam
		// id opened with type 2 leads to ExamResultActivity instead.
		ZdExamDoingActivity exam = launch(exam(301, 6, 3));
		pick(exam, 3111);
		// Progress reads 2/2 only once the first pick has been taken, so waiting for it keeps the
		// next pick from landing on question one.
		waitText(exam, R.id.tv_progress, "2/2");
		pick(exam, 3121);
		exam.findViewById(R.id.btn_next).performClick();
		Intent next = nextStarted();
		assertEquals(EvaluationResultActivity.class.getName(), next.getComponent().getClassName());
		// The result id handed to the result screen is the one the submit answered with; the
		// default of 0 would fail the check.
		assertEquals(3001L, next.getLongExtra("resultid", 0));
		// Each request carries one option id: the first answer goes out while the exam runs, and
		// the last one goes out only with the submit.
		assertEquals("3111", last("/front/exam/saveExamProcess").query.get("optionIds"));
		assertEquals("3121", last("/front/exam/submitExam").query.get("optionIds"));
		EvaluationResultActivity r = launch(next);
		waitText(r, R.id.tv_score, "你的得分：100分，平均得分：60.0分");
	}

	/** An evaluation opened from an activity reports the finish with its result id and shows that result. */
	@Test
	public void evaluationFromActivityShowsItsResult() {
		signIn("zhangsan", "123456");
		// Activity of type CP whose object id 301 is the same exam as in the first test; the same
		// JSON serves as the single list entry and as the detail.
		String cp = "{\"activityId\":\"704\",\"activityName\":\"岗位能力测评\",\"activityType\":\"CP\",\"activityObjId\":\"301\",\"isPassed\":0,\"activityStage\":2}";
		server.data().getAsJsonObject("paths").add("/front/activityManage/getAllActivity", JsonParser.parseString("[" + cp + "]"));
		server.data().getAsJsonObject("paths").add("/front/activityManage/getActivityDetail", JsonParser.parseString(cp));
		ActivitysActivity acts = launch(ActivitysActivity.class);
		ListView all = (ListView) acts.findViewById(R.id.all_activity_ls);
		// Waits for exactly one data row, leaving header and footer views out of the count.
		waitUntil(TeacherTest.rows(all, 1));
		// Getting the view at the header count builds the first data row; the tap goes to its
		// ll_activitys child.
		all.getAdapter().getView(all.getHeaderViewsCount(), null, all).findViewById(R.id.ll_activitys).performClick();
		launch(nextStarted()).findViewById(R.id.btn_activity_info_go).performClick();
		final TaskAndClassDetailActivity intro = launch(nextStarted());
		// The begin button is polled until it becomes enabled, because tapping it while disabled
		// would start nothing.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return intro.findViewById(R.id.btn_exam_begin).isEnabled();
			}
		});
		intro.findViewById(R.id.btn_exam_begin).performClick();
		ZdExamDoingActivity exam = launch(nextStarted());
		pick(exam, 3111);
		waitText(exam, R.id.tv_progress, "2/2");
		pick(exam, 3121);
		exam.findViewById(R.id.btn_next).performClick();
		Intent next = nextStarted();
		assertEquals(EvaluationResultActivity.class.getName(), next.getComponent().getClassName());
		// The finish report carries the same result id, 3001, that the result screen receives.
		assertEquals("3001", last("/front/activityManage/finishActivity").query.get("actResultId"));
		waitText(launch(next), R.id.tv_score, "你的得分：100分，平均得分：60.0分");
	}

	/** From a class course: the course item is marked finished before the exam result shows pass or fail. */
	@Test
	public void classExamFinishesItemAndShowsResult() {
		signIn("zhangsan", "123456");
		// A courseItemId extra marks the exam as part of a class course, and that id is echoed in
		// the course history request.
		Intent start = exam(501, 2, 2).putExtra("courseItemId", 77L).putExtra("examTitle", "消防安全考试");
		ZdExamDoingActivity exam = launch(start);
		pick(exam, 5111);
		// The progress of 2/3 shows that this exam has three questions.
		waitText(exam, R.id.tv_progress, "2/3");
		pick(exam, 5121);
		// One pick on question two does not advance it and shows the exam_choose_two toast; the
		// second pick, 5122, completes the question.
		assertEquals(exam.getString(R.string.exam_choose_two), ShadowToast.getTextOfLatestToast());
		pick(exam, 5122);
		waitText(exam, R.id.tv_progress, "3/3");
		pick(exam, 5131);
		exam.findViewById(R.id.btn_next).performClick();
		Intent next = nextStarted();
		assertEquals(ExamResultActivity.class.getName(), next.getComponent().getClassName());
		StubServer.Recorded done = last("/front/classes/writeUserCourseHistory");
		assertEquals("77", done.query.get("courseItemId"));
		// The course item is written with state 2; the test only pins that value.
		assertEquals("2", done.query.get("state"));
		ExamResultActivity r = launch(next);
		// 2 of 3 right (the last answer is wrong): 100 of 150 points passes at 60 %
		waitText(r, R.id.tv_exam_result, r.getString(R.string.exam_result_passed));
		final ListView analysis = (ListView) r.findViewById(R.id.lv_exam_analysis);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The analysis list is polled until it holds all three questions before one of
				// them is tapped.
				return analysis.getAdapter().getCount() == 3;
			}
		});
		// a question opens its options, the chosen and the right ones marked
		analysis.performItemClick(null, 1, 512);
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog lists that question's three options.
		assertEquals(3, options.getListView().getAdapter().getCount());
	}

	/** From a task: the task item is finished before the result opens. */
	@Test
	public void taskExamFinishesTaskItem() {
		signIn("zhangsan", "123456");
		// Origin 0 with a taskItemId routes the finish to the task endpoint instead of the class
		// or activity ones.
		ZdExamDoingActivity exam = launch(exam(301, 2, 0).putExtra("taskItemId", 88L));
		// 3112 is a different option of question one than the other tests pick.
		pick(exam, 3112);
		waitText(exam, R.id.tv_progress, "2/2");
		pick(exam, 3121);
		exam.findViewById(R.id.btn_next).performClick();
		assertEquals(ExamResultActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The task item id 88 comes back in the finish request.
		assertEquals("88", last("/front/task/finishTaskItem").query.get("taskItemId"));
	}

	/** Submitting with the last question unanswered sends nothing and asks for an answer. */
	@Test
	public void unansweredLastQuestionIsNotSubmitted() {
		signIn("zhangsan", "123456");
		ZdExamDoingActivity exam = launch(exam(301, 2, 3));
		pick(exam, 3111);
		waitText(exam, R.id.tv_progress, "2/2");
		// Next is pressed on the last question with no option chosen.
		exam.findViewById(R.id.btn_next).performClick();
		assertEquals(exam.getString(R.string.exam_choose_one), ShadowToast.getTextOfLatestToast());
		// The check runs immediately after the tap, with no wait, so it pins that no submit has
		// gone out by then.
		assertTrue(server.requests("/front/exam/submitExam").isEmpty());
	}

	/** A one-question vote is submitted at once and its results show each option's share and the voters. */
	@Test
	public void voteShowsPercentages() {
		signIn("zhangsan", "123456");
		// Exam 601 of type 5 has one question, so a single pick already makes the next button
		// visible.
		ZdExamDoingActivity exam = launch(exam(601, 5, 3));
		pick(exam, 6112);
		assertEquals(View.VISIBLE, exam.findViewById(R.id.btn_next).getVisibility());
		exam.findViewById(R.id.btn_next).performClick();
		Intent next = nextStarted();
		assertEquals(VoteAnalysisActivity.class.getName(), next.getComponent().getClassName());
		final VoteAnalysisActivity v = launch(next);
		// The middle counter shows the number of voters, which is 1.
		waitText(v, R.id.middle_num_text, "1");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The shares are searched for anywhere in the window, because the rows holding
				// them are not addressed by id.
				return holds(v.getWindow().getDecorView(), "75.0%");
			}
		});
		assertTrue(holds(v.getWindow().getDecorView(), "25.0%"));
		assertTrue(holds(v.getWindow().getDecorView(), "年会地点选哪里？"));
		// the audio question plays its recording (the device's decoder is stood in by the shadow)
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.domain() + "/files/song.mp3"), new ShadowMediaPlayer.MediaInfo(65000, 0));
		View audio = ((ViewGroup) v.findViewById(R.id.layout_list)).getChildAt(1);
		final TextView total = (TextView) audio.findViewById(R.id.course_all_play_tv);
		// Before playback the total shows the length as the data gives it, "/1:5"; after play
		// starts, it shows the player's duration formatted as "/01:05".
		assertEquals("/1:5", total.getText().toString());
		audio.findViewById(R.id.voice_course_play).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "/01:05".equals(total.getText().toString());
			}
		});
	}

	/** The question index numbers the titles it is given. */
	@Test
	public void catalogueListsQuestions() {
		// pos is passed as 1, but the assertions here cover only the listed titles.
		ExamCatalogueActivity c = launch(new Intent(RuntimeEnvironment.getApplication(), ExamCatalogueActivity.class)
				.putExtra("catalog", new String[]{"单选题", "多选题", "判断题"}).putExtra("pos", 1));
		ListView list = (ListView) c.findViewById(R.id.exam_list);
		assertEquals(3, list.getAdapter().getCount());
		// Row index 1 is numbered "2.", so numbering starts at one.
		assertEquals("2.多选题", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.exam_tv)).getText().toString());
	}

	// ---- helpers ----

	private static Intent exam(long id, int examType, int fromWhere) {
		// Builds the start intent for the exam screen with the three extras that every test sets.
		return new Intent(RuntimeEnvironment.getApplication(), ZdExamDoingActivity.class)
				.putExtra("_id", id).putExtra("examType", examType).putExtra("fromWhere", fromWhere);
	}

	/** Waits for the option with this id and taps it. */
	private static void pick(final ZdExamDoingActivity exam, final long optionId) {
		// The option list is looked up once; its adapter is re-read on each poll, because options
		// for the next question replace it.
		final ListView options = (ListView) exam.findViewById(R.id.lv_options);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A null adapter ends the loop at once, so the poll returns false until the
				// options have loaded.
				for (int i = 0; options.getAdapter() != null && i < options.getAdapter().getCount(); i++) {
					if (options.getAdapter().getItemId(i) == optionId) {
						// The click passes the option id as the row id; getChildAt(i) gives the
						// row's view, if that row is currently laid out.
						options.performItemClick(options.getChildAt(i), i, optionId);
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Waits until at least one request to the path is recorded, then returns the newest one, so
	 * repeated calls see the latest query.
	 */
	private StubServer.Recorded last(final String path) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.requests(path).isEmpty();
			}
		});
		List<StubServer.Recorded> all = server.requests(path);
		return all.get(all.size() - 1);
	}

	/**
	 * Polls the view's text for an exact match; the view must be a TextView or the cast throws.
	 */
	private static void waitText(final android.app.Activity a, final int id, final String want) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return want.equals(((TextView) a.findViewById(id)).getText().toString());
			}
		});
	}

	/**
	 * Depth-first search for a TextView whose text contains the wanted string, so partial text
	 * such as "75.0%" inside a longer label still matches.
	 */
	private static boolean holds(View v, String want) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(want)) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (holds(((ViewGroup) v).getChildAt(i), want)) return true;
			}
		}
		return false;
	}
}
