/*
 * Tests SearchCourseActivity as entered through its static start method. The first test sends a
 * keyword search, switches to the second column, checks the keyword and columnId in each request
 * body, and then opens a course from the list. The second test sets the V4M018 preference and
 * opens the screen with an empty keyword and showAllCourse. It then checks the compyClassId of the
 * competency request and the checkCompetency call, and verifies the results Intent that a
 * competency click starts.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SearchCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudySearchResultActivity;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;
import com.sylefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Course-model search (SearchCourseActivity) by keyword and column, and by competency. */
public class SearchCourseTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/search-course.json";
	}

	/**
	 * Same data-row condition as in the other files: adapter set and item count minus header and
	 * footer views equal to n.
	 */
	private static Callable<Boolean> rows(final ListView list, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n;
			}
		};
	}

	/**
	 * The Robolectric host gives start a running Activity to start from. The Intent it produces is
	 * captured by nextStarted and then launched, so the arguments reach the screen exactly as
	 * start packs them.
	 */
	private SearchCourseActivity open(String hotKeyword, boolean showAllCourse) {
		// started from another screen, as a search entry would
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SearchCourseActivity.start(host, hotKeyword, showAllCourse);
		return launch(nextStarted());
	}

	@Test
	public void searchByKeywordAndColumnThenOpenCourse() {
		signIn("zhangsan", "123456");
		SearchCourseActivity search = open("管理", false);
		// Waits for exactly one column request and for the activity's columnList field to be set.
		// Later steps index into the column picker, which needs those columns.
		waitUntil(() -> server.requests("/front/newBasicCourse/getColumnLs.action").size() == 1 && search.columnList != null);
		V4_SearchHeader header = search.findViewById(R.id.mSearchHeader);
		header.editText.setText("沟通");
		header.mTvSearch.performClick();
		final ListView list = search.findViewById(R.id.mListView);
		waitUntil(rows(list, 2));
		StubServer.Recorded sent = server.requests("/front/search/searchCourseLs").get(0);
		// The first search must carry the typed keyword and columnId 31, even though the screen
		// was opened with a different hot keyword.
		assertTrue(sent.body, sent.body.contains("\"titleLike\":\"沟通\"") && sent.body.contains("\"columnId\":\"31\""));
		// the second column narrows the same keyword
		ViewGroup columns = (ViewGroup) ((ViewGroup) search.findViewById(R.id.mV4_HorizontalPickerView_First)).getChildAt(0);
		columns.getChildAt(1).performClick();
		waitUntil(rows(list, 1));
		// The second request keeps the same keyword and switches to columnId 32.
		sent = server.requests("/front/search/searchCourseLs").get(1);
		assertTrue(sent.body, sent.body.contains("\"titleLike\":\"沟通\"") && sent.body.contains("\"columnId\":\"32\""));
		// The row is built directly through getView at the first data position, offset by the
		// header count. The click therefore depends on a listener set on the row built by getView.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
		Intent course = nextStarted();
		assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
		// getLongExtra falls back to 0, so a missing courseid extra fails this check.
		assertEquals(303L, course.getLongExtra("courseid", 0));
	}

	@Test
	public void searchByCompetencyOpensItsCourses() {
		signIn("zhangsan", "123456");
		// Set before open so the flag is already stored when the screen is created.
		SPUtils.setValue("V4M018", true);
		SearchCourseActivity search = open("", true);
		final LinearLayout sections = search.findViewById(R.id.mLayoutContentContainer);
		waitUntil(() -> sections.getChildCount() == 1);
		assertEquals("21", server.requests("/front/search/getCompetencyLsByCompyClassId").get(0).query.get("compyClassId"));
		// Clicking the item's left area first records a checkCompetency request, then starts the
		// results screen with the same competencyId 311.
		sections.findViewById(R.id.mLayoutItemLeft).performClick();
		Intent courses = nextStarted();
		assertEquals("311", server.requests("/front/search/checkCompetency").get(0).query.get("competencyId"));
		assertEquals(StudySearchResultActivity.class.getName(), courses.getComponent().getClassName());
		assertEquals("311", courses.getStringExtra("competencyId"));
		assertEquals("倾听", courses.getStringExtra("title"));
	}
}
