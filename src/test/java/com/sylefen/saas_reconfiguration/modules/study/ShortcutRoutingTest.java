/*
 * Maps every expected tile title to the fully qualified name of the activity it should start. The
 * test then clicks each tile of the Study grid and compares the started Intent's component with
 * the map. The count check runs first, so an extra or a missing tile fails even if every clicked
 * tile routes correctly. Lookup is by title, so the tile order does not need to match the map's
 * insertion order.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudyActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** Every FUN_STUDY_COURSE_PAGE_SHOTCUT_* tile of the Study feed starts its screen (with the tile's extras). */
public class ShortcutRoutingTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	@Test
	public void eachShortcutOpensItsScreen() {
		Map<String, String> expected = new LinkedHashMap<String, String>();
		// Shared package prefix; each entry appends its module path and class name.
		String m = "com.sylefen.saas_reconfiguration.modules.";
		expected.put("栏目", m + "study.activity.SeriesActivity");
		expected.put("专题", m + "study.activity.ThemeActivity");
		expected.put("课程分类", m + "study.activity.CourseTypeActivity");
		expected.put("课程排行", m + "study.activity.CourseRankActivity");
		expected.put("任务", m + "enterprise.activity.AllTaskActivity");
		expected.put("班级", m + "enterprise.newclass.activity.MyClassActivity");
		expected.put("学习排行", m + "usercenter.activity.RankActivity");
		expected.put("学习统计", m + "usercenter.activity.StudyStatisticalActivity");
		expected.put("测评", m + "study.evaluation.activity.EvaluationActivity");
		expected.put("能力标签", m + "study.activity.StudySearchActivity");
		expected.put("社区", m + "circle.activity.CircleActivity");
		expected.put("闯关", m + "study.activity.CompanyActivity");
		expected.put("资讯", m + "enterprise.activity.InformationActivity");
		expected.put("公开课", m + "study.activity.PublicClassActivity");
		expected.put("图书馆", m + "library.activity.LibraryActivity");
		expected.put("名师", m + "famousteacher.activity.TeacherActivity");
		expected.put("活动", m + "activitys.activity.ActivitysActivity");
		expected.put("草根明星", m + "grassroots_star.activity.GrassrootsStarActivity");

		signIn("zhangsan", "123456");
		final StudyActivity study = launch(StudyActivity.class);
		// Polls until the shortcut grid exists and is visible before its adapter is read.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View grid = study.findViewById(R.id.gv_fast_entrance);
				return grid != null && grid.getVisibility() == View.VISIBLE;
			}
		});
		ListAdapter tiles = ((android.widget.GridView) study.findViewById(R.id.gv_fast_entrance)).getAdapter();
		// The grid must hold exactly the 18 mapped titles.
		assertEquals(expected.size(), tiles.getCount());
		for (int i = 0; i < tiles.getCount(); i++) {
			View tile = (View) tiles.getItem(i);
			String title = ((TextView) tile.findViewById(R.id.txt_cells)).getText().toString();
			// The click goes to the tile's image view, as in LibraryTest.openShortcut; each
			// click's Intent is consumed by nextStarted before the next tile is clicked.
			tile.findViewById(R.id.img_cells).performClick();
			Intent next = nextStarted();
			// The title is the failure message, so a wrong route names its tile; a title missing
			// from the map gives a null expected value and fails.
			assertEquals(title, expected.get(title), next.getComponent().getClassName());
			// Only the series tile's extras are checked: it must pass requestCode lm1.
			if (title.equals("栏目")) {
				assertEquals("lm1", next.getStringExtra("requestCode"));
			}
		}
	}
}
