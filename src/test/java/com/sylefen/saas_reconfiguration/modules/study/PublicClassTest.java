/*
 * Walks the public class screen end to end. Its first class tab lists two courses, and the second
 * tab reloads the list with compyClassId 22. The right header button then starts the label screen
 * with the selected class as a serialized CompetencyClassVo, and a label entry starts the search
 * results with competencyId 32. Rows are awaited with MoreCourseTest.waitRows.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.PublicClassActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PublicClassLabelActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudySearchResultActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.sylefen.saas_reconfiguration.modules.study.MoreCourseTest.waitRows;
import static org.junit.Assert.assertEquals;

/** Public classes by class tab (shortcut GKK), and the selected class's labels. */
public class PublicClassTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	@Test
	public void classesTheirCoursesAndLabels() {
		signIn("zhangsan", "123456");
		PublicClassActivity pub = launch(new Intent(RuntimeEnvironment.getApplication(), PublicClassActivity.class).putExtra("title", "公开课"));
		ListView list = (ListView) pub.findViewById(R.id.list_my_hadlearn);
		waitRows(list, 2);
		LinearLayout tabs = (LinearLayout) pub.findViewById(R.id.mRadioGroup_content);
		tabs.getChildAt(1).performClick();
		waitRows(list, 1);
		// Index 1 is the request triggered by the tab click; index 0 came from the first load.
		assertEquals("22", server.requests("/front/search/getCompyClassCourseLs").get(1).query.get("compyClassId"));

		pub.findViewById(R.id.btn_right_str).performClick();
		Intent next = nextStarted();
		// nextStarted only returns the Intent, so its target and extras are checked before
		// launch(next) starts the label screen.
		assertEquals(PublicClassLabelActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("专业能力", ((CompetencyClassVo) next.getSerializableExtra("competencyClassVo")).getName());
		final PublicClassLabelActivity labels = launch(next);
		final LinearLayout groups = (LinearLayout) labels.findViewById(R.id.scroll_linearlayout);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for at least one label group and for the header text view that the next
				// assertion reads.
				return groups.getChildCount() > 0 && labels.findViewById(R.id.study_map_header_text) != null;
			}
		});
		assertEquals("销售能力", ((TextView) labels.findViewById(R.id.study_map_header_text)).getText().toString());
		// Clicking the sub-title must start the search results for the competency whose id is
		// checked below.
		labels.findViewById(R.id.recommend_sub_title).performClick();
		next = nextStarted();
		assertEquals(StudySearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("32", next.getStringExtra("competencyId"));
	}
}
