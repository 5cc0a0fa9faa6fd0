/*
 * Covers the series, topic and course-type screens, launched directly with their code and title
 * extras, and the series search. The tests check list rows through waitRows, the query parameters
 * recorded by the server, and the Intents each click starts. One test first rewrites the reply for
 * the topic search path to a 502 status and checks that the screen recovers.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SeriesActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SeriesSearchResultActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ThemeActivity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.sylefen.saas_reconfiguration.modules.study.MoreCourseTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Shortcut screens LM/ZT/KCXS (series, topics, topics by series; two to a row) and the series search. */
public class SeriesTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	@Test
	public void seriesListAndSearch() {
		signIn("zhangsan", "123456");
		SeriesActivity series = launch(new Intent(RuntimeEnvironment.getApplication(), SeriesActivity.class)
				.putExtra("requestCode", "lm1").putExtra("title", "栏目"));
		waitRows((ListView) series.findViewById(R.id.lv_data), 2);
		// The requestCode extra lm1 is sent on as the reqParam query parameter.
		assertEquals("lm1", server.requests("/front/newTopical/getClassOrSeriesLs").get(0).query.get("reqParam"));
		((EditText) series.findViewById(R.id.et_search)).setText("店长");
		series.findViewById(R.id.btn_search).performClick();
		// Clicking search starts the results screen rather than filtering in place; that screen
		// then sends the typed text as topicalNameLike.
		Intent next = nextStarted();
		assertEquals(SeriesSearchResultActivity.class.getName(), next.getComponent().getClassName());
		SeriesSearchResultActivity result = launch(next);
		waitRows((ListView) result.findViewById(R.id.lv_data), 1);
		assertEquals("店长", server.requests("/front/newTopical/searchTopicalLs.action").get(0).query.get("topicalNameLike"));
	}

	@Test
	public void failedSeriesSearchClosesTheLoadingDialog() {
		signIn("zhangsan", "123456");
		// Overwrites this path's entry in the server's paths data with a reply of status 502. This
		// happens before launch, so the screen's very first request already fails.
		server.data().getAsJsonObject("paths").add("/front/newTopical/searchTopicalLs.action", JsonParser.parseString("{\"$reply\":{\"$status\":502}}"));
		launch(new Intent(RuntimeEnvironment.getApplication(), SeriesSearchResultActivity.class).putExtra("topicalNameLike", "店长"));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Polls until the latest toast is the network-failure message, which shows the
				// failure reached the screen.
				return "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The loading dialog opened for the request must be dismissed on failure, not left
		// showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void topicOpensItsStagesAndCourses() {
		signIn("zhangsan", "123456");
		ThemeActivity theme = launch(new Intent(RuntimeEnvironment.getApplication(), ThemeActivity.class)
				.putExtra("requestCode", "zt1").putExtra("title", "专题"));
		ListView list = (ListView) theme.findViewById(R.id.lv_data);
		waitRows(list, 1);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// ll_left is the left cell of the first data row; clicking it must start the topic's stage
		// screen.
		row.findViewById(R.id.ll_left).performClick();
		Intent next = nextStarted();
		assertEquals(CourseThemeActivity.class.getName(), next.getComponent().getClassName());
		CourseThemeActivity stages = launch(next);
		final ExpandableListView elv = (ExpandableListView) stages.findViewById(R.id.elv_theme);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the expandable list reports two groups; the first group must then
				// hold two courses.
				return elv.getExpandableListAdapter().getGroupCount() == 2;
			}
		});
		assertEquals(2, elv.getExpandableListAdapter().getChildrenCount(0));
		// The topic's id 401 is sent as topicalId in the first getTopicCourseLs request.
		assertEquals("401", server.requests("/front/newTopical/getTopicCourseLs.action").get(0).query.get("topicalId"));
	}

	@Test
	public void courseTypesGroupTopicsUnderTheirSeries() {
		signIn("zhangsan", "123456");
		CourseTypeActivity types = launch(new Intent(RuntimeEnvironment.getApplication(), CourseTypeActivity.class)
				.putExtra("requsetCode", "kc1").putExtra("title", "课程分类"));
		ListView list = (ListView) types.findViewById(R.id.lv_data);
		waitRows(list, 2);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// The first data row's type label shows the series name that the topics are grouped under.
		assertEquals("店长系列", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
		assertEquals("kc1", server.requests("/front/newTopical/getSeriesLs").get(0).query.get("reqParam"));
	}
}
