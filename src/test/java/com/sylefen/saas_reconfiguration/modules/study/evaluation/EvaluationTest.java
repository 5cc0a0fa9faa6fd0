/*
 * Exercises the evaluation screens under Robolectric. Each test signs in, launches an activity,
 * drives its views with clicks, and then checks either the intent the click started or the
 * requests the server recorded. Responses come from the exam data file that dataFile names; one
 * test replaces a paper list in that data before launching. The helpers at the bottom find a tab's
 * fragment view, read or wait for a TextView's text, and search a ListView for a row containing a
 * string. They poll through waitUntil until the expected content appears. A row found this way is
 * clicked, and nextStarted yields the intent it fired, which is then checked or launched in turn.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.EvaluationActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.EvaluationDetailActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.EvaluationResultActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.activity.RecommendCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.view.LevelView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.view.RadarView;
import com.sylefen.saas_reconfiguration.modules_zd.activity.ZdExamDoingActivity;

import com.sylefen.stubserver.StubServer;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The evaluation list (CP shortcut), its detail and start, the results and the recommended courses. */
public class EvaluationTest extends AppTestBase {

	/**
	 * Every request in these tests is answered from this data file, so the names and ids asserted
	 * below (401, 301, 3001, 82) must match its content.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/exam.json";
	}

	/** The new (CpCpq) tabs list all and my evaluations; a row opens the detail or the report. */
	@Test
	public void newListOpensDetailAndReport() {
		signIn("zhangsan", "123456");
		EvaluationActivity act = launch(EvaluationActivity.class);
		// the strip is painted in the theme colour: its tabs take the title bar's white, the current one full white
		ViewGroup tabs = (ViewGroup) ((ViewGroup) act.findViewById(R.id.tab_indicator)).getChildAt(0);
		// Tab 0 is the current tab and must be opaque white. An alpha of 0xB3 is 179 of 255, about
		// 70 percent, so the other tab is a dimmed white.
		assertEquals(0xFFFFFFFF, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
		assertEquals(0xB3FFFFFF, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
		// Fragments are matched by exact class because the same activity also hosts same-named
		// fragments from the older package, which oldListOpensDetailAndLatestResult looks up.
		View all = page(act, com.sylefen.saas_reconfiguration.modules.study.evaluation_new.fragment.AllEvaluationFragment.class);
		View mine = page(act, com.sylefen.saas_reconfiguration.modules.study.evaluation_new.fragment.MyEvaluationFragment.class);
		// This call only waits for the row to appear, proving the list shows more than the entry
		// clicked next.
		row((ListView) all.findViewById(R.id.all_evaluation_listview), "导购服务测评");
		row((ListView) all.findViewById(R.id.all_evaluation_listview), "店长胜任力测评").performClick();
		// nextStarted gives the intent the click fired; it is launched so the detail screen's own
		// loading can be checked.
		Intent detail = nextStarted();
		assertEquals(EvaluationDetailActivity.class.getName(), detail.getComponent().getClassName());
		EvaluationDetailActivity d = launch(detail);
		waitText(d, R.id.ade_title, "店长胜任力测评");
		// The detail must fetch its paper by the id carried from the clicked row, 401 here.
		assertEquals("401", server.requests("/front/exam/findExamPaperById").get(0).query.get("paperId"));

		row((ListView) mine.findViewById(R.id.my_evaluation_listview), "店长胜任力测评").performClick();
		Intent report = nextStarted();
		assertEquals(NotExamResultActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("51", report.getStringExtra("id"));
		assertEquals("401", report.getStringExtra("examId"));
		// Both tabs use the same list request, so collecting the type parameters into a set proves
		// one request was sent per tab, in whatever order.
		Set<String> types = new HashSet<String>();
		for (StubServer.Recorded q : server.requests("/front/cpCpq/queryCpCpqList")) types.add(q.query.get("type"));
		assertEquals(new HashSet<String>(Arrays.asList("1", "2")), types);
	}

	/** A user who picked a person group has the new lists asked for that group. */
	@Test
	public void newListIsAskedForThePickedGroup() {
		signIn("zhangsan", "123456");
		// The group is stored before launch so the activity can read it when it builds its first
		// list request.
		SPUtils.setValue("personGrpId", "7");
		launch(EvaluationActivity.class);
		waitUntil(requested(server, "/front/cpCpq/queryCpCpqList"));
		// Only the first recorded list request is checked, so the group must already be in effect
		// for the very first load.
		assertEquals("7", server.requests("/front/cpCpq/queryCpCpqList").get(0).query.get("groupId"));
	}

	/** The report opens the new result screen with its bars; retest starts the exam again. */
	@Test
	public void newResultShowsModelsAndRetests() {
		signIn("zhangsan", "123456");
		// These extras (id 51, type 6, examId 401) are the ones a my-evaluations row was shown to
		// put on the report intent; the report screen must hand straight on to the new result
		// screen.
		Intent report = new Intent(app(), NotExamResultActivity.class)
				.putExtra("id", "51").putExtra("type", 6).putExtra("examId", "401");
		launch(report);
		Intent next = nextStarted();
		assertEquals(com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationResultActivity.class.getName(),
				next.getComponent().getClassName());
		com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity.EvaluationResultActivity r = launch(next);
		assertEquals("得分：80", text(r, R.id.evaluation_result_standard));
		assertEquals("整体胜任店长岗位", text(r, R.id.evaluation_result_describe));
		ListView bars = (ListView) r.findViewById(R.id.evaluation_result_graphics);
		// The data holds two models, so two bar rows; row 0's left label is the first model's
		// name.
		assertEquals(2, bars.getAdapter().getCount());
		assertEquals("表达(清晰)", ((TextView) bars.getAdapter().getView(0, null, bars).findViewById(R.id.tv_left)).getText().toString());
		row((ListView) r.findViewById(R.id.evaresult_list_description), "沟通能力");
		r.findViewById(R.id.restart_evaluation).performClick();
		Intent again = nextStarted();
		assertEquals(ZdExamDoingActivity.class.getName(), again.getComponent().getClassName());
		// Retest restarts paper 401, now as a long extra, with exam type 6. These are the same
		// values detailStartsExam expects from the old detail's begin button.
		assertEquals(401L, again.getLongExtra("_id", 0));
		assertEquals(6, again.getIntExtra("examType", 0));
	}

	/** The old tabs of the same screen list the post self-evaluations and their history. */
	@Test
	public void oldListOpensDetailAndLatestResult() {
		signIn("zhangsan", "123456");
		EvaluationActivity act = launch(EvaluationActivity.class);
		View all = page(act, com.sylefen.saas_reconfiguration.modules.study.evaluation.fragment.AllEvaluationFragment.class);
		View mine = page(act, com.sylefen.saas_reconfiguration.modules.study.evaluation.fragment.MyEvaluationFragment.class);
		row((ListView) all.findViewById(R.id.all_evaluation_listview), "岗位知识小测").performClick();
		Intent detail = nextStarted();
		assertEquals(EvaluationDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Old rows pass the paper id as a long extra named examid.
		assertEquals(301L, detail.getLongExtra("examid", 0));
		row((ListView) mine.findViewById(R.id.my_evaluation_listview), "岗位知识小测").performClick();
		Intent result = nextStarted();
		assertEquals(EvaluationResultActivity.class.getName(), result.getComponent().getClassName());
		// Type 1 is what a my-evaluations row sets. resultShowsChartsAndRecommendsCourses instead
		// launches with type 0 and an explicit result id.
		assertEquals(1, result.getIntExtra("type", 0));
		launch(result);
		// The poll watches the server log rather than a view, because the check is which paper the
		// result screen asked about.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.requests("/front/exam/queryLatestExamTestProviceResult").isEmpty();
			}
		});
		// With type 1 the screen asks for the latest result by paperId, whereas type 0 asks by
		// examResultId.
		assertEquals("301", server.requests("/front/exam/queryLatestExamTestProviceResult").get(0).query.get("paperId"));
	}

	/** A full first page of the old all-evaluations tab lets the next page load. */
	@Test
	public void oldListLoadsTheNextPage() {
		// Eleven papers with ids 310 to 320 and names 小测0 to 小测10: one more than the ten rows a
		// first page shows, so a second page must be loaded.
		JsonArray papers = new JsonArray();
		for (int i = 0; i < 11; i++) {
			papers.add(JsonParser.parseString("{\"id\":" + (310 + i) + ",\"name\":\"小测" + i + "\",\"descImg\":\"\"}"));
		}
		// Replaces this path's response in the loaded data before sign-in and launch, so the list
		// request receives exactly these eleven papers.
		server.data().getAsJsonObject("paths").add("/front/exam/queryExamPaperListByPersonGroupId", papers);
		signIn("zhangsan", "123456");
		EvaluationActivity act = launch(EvaluationActivity.class);
		final ListView list = (ListView) page(act, com.sylefen.saas_reconfiguration.modules.study.evaluation.fragment.AllEvaluationFragment.class)
				.findViewById(R.id.all_evaluation_listview);
		// The list's adapter wraps the rows with header and footer views. Counting on the wrapped
		// adapter excludes those views, so 10 means exactly one page of papers.
		final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getCount() == 10;
			}
		});
		// The wrapping adapter's last position is the footer. Built through getView, it must be
		// visible after a full page, and clicking it asks for the next page.
		View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getCount() == 11;
			}
		});
		// 小测10 is the eleventh paper, which only the second page holds.
		row(list, "小测10");
	}

	/** The introduction loads by id and the begin button starts the evaluation exam. */
	@Test
	public void detailStartsExam() {
		signIn("zhangsan", "123456");
		EvaluationDetailActivity d = launch(new Intent(app(), EvaluationDetailActivity.class)
				.putExtra("examid", 301L).putExtra("nums", 3));
		// Waiting for the content shows the introduction was fetched for paper 301 before the
		// title is read without waiting.
		waitText(d, R.id.ade_content, "两道单选题");
		assertEquals("岗位知识小测", text(d, R.id.ade_title));
		d.findViewById(R.id.begin_evaluation).performClick();
		Intent exam = nextStarted();
		assertEquals(ZdExamDoingActivity.class.getName(), exam.getComponent().getClassName());
		assertEquals(301L, exam.getLongExtra("_id", 0));
		assertEquals(6, exam.getIntExtra("examType", 0));
		// The begin button must pass the paper id, exam type 6 and a duration of 10 to the exam
		// screen.
		assertEquals(10, exam.getIntExtra("duration", 0));
	}

	/** The result shows the level bar, the radar of the suites and their rows; a row opens its courses. */
	@Test
	public void resultShowsChartsAndRecommendsCourses() {
		signIn("zhangsan", "123456");
		final EvaluationResultActivity r = launch(new Intent(app(), EvaluationResultActivity.class)
				.putExtra("type", 0).putExtra("examid", 301L).putExtra("resultid", 3001L));
		waitText(r, R.id.evaluation_title, "岗位知识小测");
		assertEquals("3001", server.requests("/front/exam/queryExamTestProviceResult").get(0).query.get("examResultId"));
		// The level bar and the radar are checked as the first child of their containers, so they
		// must be added to those views at runtime.
		assertTrue(((ViewGroup) r.findViewById(R.id.lls_level)).getChildAt(0) instanceof LevelView);
		assertTrue(((ViewGroup) r.findViewById(R.id.rader_statistical)).getChildAt(0) instanceof RadarView);
		assertEquals(View.VISIBLE, r.findViewById(R.id.rader_statistical).getVisibility());
		// The button inside the row is clicked, not the row itself, since that button opens the
		// recommended courses.
		row((ListView) r.findViewById(R.id.evaresult_list_description), "服务流程").findViewById(R.id.into_courese).performClick();
		Intent courses = nextStarted();
		assertEquals(RecommendCourseActivity.class.getName(), courses.getComponent().getClassName());
		final RecommendCourseActivity c = launch(courses);
		row((ListView) c.findViewById(R.id.recommend_list), "门店销售技巧");
		row((ListView) c.findViewById(R.id.recommend_list), "安全生产常识");
		// Courses are requested by capability definition id 82, the id the data gives the 服务流程
		// row.
		assertEquals("82", server.requests("/front/exam/queryTestAdvicesByCapabilityDefineId").get(0).query.get("capabilityDefineId"));
	}

	// ---- helpers ----

	private static android.content.Context app() {
		// The application context that Robolectric provides serves as the source for the intents
		// these tests build by hand.
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	/**
	 * Uses exact class equality rather than instanceof, so only that fragment class counts and
	 * same-named classes from the other package never do. The test fails when no attached fragment
	 * has that class.
	 */
	private static View page(EvaluationActivity act, Class<? extends Fragment> cls) {
		for (Fragment f : act.getSupportFragmentManager().getFragments()) {
			if (f.getClass() == cls) return f.getView();
		}
		throw new AssertionError("no tab " + cls.getName());
	}

	/**
	 * Casts without checking, so the id must name a TextView on that activity.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for an exact match of the whole text, not a substring match.
	 */
	private static void waitText(final android.app.Activity a, final int id, final String want) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return want.equals(text(a, id));
			}
		});
	}

	/** Waits until the list shows a row holding the text and returns that row. */
	static View row(final ListView list, final String want) {
		// A one-element array lets the anonymous Callable hand the row back, because captured
		// locals must be final.
		final View[] found = new View[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The list's laid-out children are searched first, so a visible match is returned
				// as the view the list actually shows.
				for (int i = 0; i < list.getChildCount(); i++) {
					if (holds(list.getChildAt(i), want)) {
						found[0] = list.getChildAt(i);
						return true;
					}
				}
				// rows below the visible part: as the adapter makes them
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					View v = list.getAdapter().getView(i, null, list);
					if (holds(v, want)) {
						found[0] = v;
						return true;
					}
				}
				return false;
			}
		});
		// Fails the test here when no row was ever recorded.
		assertNotNull(found[0]);
		return found[0];
	}

	/**
	 * Depth-first search for any TextView whose text contains want. A partial match counts, so 店长
	 * would match a 店长胜任力测评 row, and row returns the first row that matches.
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
