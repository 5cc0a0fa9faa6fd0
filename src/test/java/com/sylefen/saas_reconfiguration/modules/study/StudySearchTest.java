/*
 * openSearch signs in, opens Study, clicks the course search bar, checks that StudySearchActivity
 * was started and launches it; all three tests begin there. The map test expects one block for the
 * first class, then a second competency request with compyClassId 22 after the tab switch. The
 * competency test walks the map's view tree down to one competency, then checks the results
 * screen's tabs and its reload. The title test checks the guard against empty input, then the
 * keyword search and its count.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudyActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudySearchActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudySearchResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.sylefen.saas_reconfiguration.modules.study.MoreCourseTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The learning-map search (tabs of competency classes, their competencies) and the course search results. */
public class StudySearchTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	/**
	 * Shared entry path for every test, including the sign-in, so each test starts on a freshly
	 * launched search screen.
	 */
	private StudySearchActivity openSearch() {
		signIn("zhangsan", "123456");
		StudyActivity study = launch(StudyActivity.class);
		study.findViewById(R.id.ll_course_search).performClick();
		Intent next = nextStarted();
		assertEquals(StudySearchActivity.class.getName(), next.getComponent().getClassName());
		return launch(next);
	}

	@Test
	public void learningMapShowsCompetenciesPerClass() {
		final StudySearchActivity search = openSearch();
		final LinearLayout map = (LinearLayout) search.findViewById(R.id.scroll_linearlayout);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for exactly one block in the map and for its header text view.
				return map.getChildCount() == 1 && search.findViewById(R.id.study_map_header_text) != null;
			}
		});
		assertEquals("沟通能力", ((TextView) search.findViewById(R.id.study_map_header_text)).getText().toString());
		LinearLayout tabs = (LinearLayout) search.findViewById(R.id.mRadioGroup_content);
		assertEquals(2, tabs.getChildCount());
		tabs.getChildAt(1).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for both the second request and the changed header text; the request is
				// recorded before its reply is drawn, so the count alone could pass too early.
				return server.requests("/front/search/getCompetencyLsByCompyClassId").size() == 2
						&& "销售能力".equals(((TextView) search.findViewById(R.id.study_map_header_text)).getText().toString());
			}
		});
		assertEquals("22", server.requests("/front/search/getCompetencyLsByCompyClassId").get(1).query.get("compyClassId"));
	}

	@Test
	public void competencyOpensItsCourses() {
		final StudySearchActivity search = openSearch();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return search.findViewById(R.id.study_map_content_btn1) != null;
			}
		});
		// the map holds one block per class: its header, then rows of two competencies; "表达" is the second of the first row
		ViewGroup block = (ViewGroup) ((ViewGroup) ((ViewGroup) search.findViewById(R.id.scroll_linearlayout)).getChildAt(0)).getChildAt(0);
		// Index 1 skips the block's header at index 0 and takes the first row of competencies.
		View row = block.getChildAt(1);
		assertEquals("表达", ((TextView) row.findViewById(R.id.study_map_content_btn1)).getText().toString());
		// Clicking view1 must start the results for competencyId 312.
		row.findViewById(R.id.view1).performClick();
		Intent next = nextStarted();
		assertEquals("312", next.getStringExtra("competencyId"));
		StudySearchResultActivity result = launch(next);
		waitRows((ListView) result.findViewById(R.id.list_my_hadlearn), 1);
		LinearLayout tabs = (LinearLayout) result.findViewById(R.id.mRadioGroup_content);
		assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
		// Tab 0 is the all-courses tab, while tab 2 starts out selected for the chosen competency.
		assertEquals(true, tabs.getChildAt(2).isSelected());
		tabs.getChildAt(0).performClick();
		waitRows((ListView) result.findViewById(R.id.list_my_hadlearn), 2);
		// After switching to tab 0 the list holds two rows, and the second getCompetencyCourseInfo
		// request carries competencyId 31.
		assertEquals("31", server.requests("/front/search/getCompetencyCourseInfo").get(1).query.get("competencyId"));
	}

	@Test
	public void searchByTitleShowsMatchesAndCount() {
		StudySearchActivity search = openSearch();
		// an empty box only asks for input
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		// Read straight from the application's shadow, which returns null when no activity was
		// started, so an empty box must start no search.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		((EditText) search.findViewById(R.id.studymap_edit)).setText("销售");
		search.findViewById(R.id.btn_search).performClick();
		Intent next = nextStarted();
		// The results screen is told which search call to make through the method extra.
		assertEquals("searchCourseLs", next.getStringExtra("method"));
		StudySearchResultActivity result = launch(next);
		waitRows((ListView) result.findViewById(R.id.list_my_hadlearn), 1);
		assertEquals("1", ((TextView) result.findViewById(R.id.competency_num)).getText().toString());
		assertEquals(View.GONE, result.findViewById(R.id.rl_column).getVisibility());
		// The results show a count of 1 and hide the column row, and the request body carries the
		// typed text as titleLike.
		assertEquals(true, server.requests("/front/search/searchCourseLs").get(0).body.contains("\"titleLike\":\"销售\""));
	}
}
