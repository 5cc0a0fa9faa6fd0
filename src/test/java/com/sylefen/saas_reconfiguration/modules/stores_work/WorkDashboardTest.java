/*
 * Checks the Work tab's grid of six shortcuts. It waits for the counts to load, reads the work
 * report tile's title and red count, and checks that the fourth tile hides its count. It then
 * clicks the report tile to see which screen it starts.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work;

import android.view.View;
import android.widget.GridView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.activity.StoresWorkMainActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.WorkReportActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The Work tab shows its shortcuts with the red counts and opens each one. */
public class WorkDashboardTest extends WorkTestBase {

	@Test
	public void dashboardShowsShortcutsWithCountsAndOpensReports() {
		signIn("zhangsan", "123456");
		StoresWorkMainActivity main = launch(StoresWorkMainActivity.class);
		final GridView grid = (GridView) main.findViewById(R.id.gv_storeswork);
		// Counts arrive after the grid is built, so the wait also needs the second tile's badge to
		// turn visible, not just six tiles.
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6
				&& grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_red_num).getVisibility() == View.VISIBLE);
		// getView with no view to reuse builds a fresh tile on each call, so this view is read and
		// clicked apart from the grid's own.
		View report = grid.getAdapter().getView(1, null, grid);
		assertEquals("工作报告", text(report, R.id.tv_title));
		assertEquals("4", text(report, R.id.tv_red_num));
		// the clock-in tile carries no count; the patrol count is 0
		assertEquals(View.GONE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.tv_red_num).getVisibility());
		report.performClick();
		// Clicking the tile only records the started intent; the report screen is not launched
		// here.
		assertEquals(WorkReportActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
