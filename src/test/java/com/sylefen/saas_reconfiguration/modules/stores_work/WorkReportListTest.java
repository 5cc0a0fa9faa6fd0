/*
 * Checks the work report list screen. The received page fills three rows from the first request,
 * which has type -1. The sent page fills two rows, and only the second shows the recall label.
 * Clicking a received row starts the detail with that row's task-item user id and no sender menu.
 * The second test runs the type filter through its screen activity and checks that the weekly
 * choice becomes type 19 on the next request.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.ReportScreenActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.WorkReportActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.WorkReportDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Work reports received and sent, and the report type filter. */
public class WorkReportListTest extends WorkTestBase {

	@Test
	public void receivedAndSentReportsAreListed() {
		signIn("zhangsan", "123456");
		WorkReportActivity act = launch(WorkReportActivity.class);
		final ListView received = (ListView) act.findViewById(R.id.received_xlistview);
		waitUntil(() -> rowCount(received) == 3);
		View first = row(received, 0);
		assertEquals("李四", text(first, R.id.tv_username));
		assertEquals("日报", text(first, R.id.tv_report_type));
		assertEquals("今日门店日报", text(first, R.id.tv_report_content));
		// Index 0 is the unfiltered first load.
		assertEquals("-1", sent("/task/getReceiveTaskItemsByType").get(0).query.get("type"));

		((ViewPager) act.findViewById(R.id.vp_work_report)).setCurrentItem(1);
		// The sent list has its own id, so the activity's findViewById finds it once the second
		// page exists.
		final ListView posted = (ListView) act.findViewById(R.id.postreport_xlistview);
		waitUntil(() -> rowCount(posted) == 2);
		assertEquals("我的日报", text(row(posted, 0), R.id.tv_content));
		assertEquals(View.GONE, row(posted, 0).findViewById(R.id.tv_recall).getVisibility());
		// Only the second sent report shows the recall label.
		assertEquals(View.VISIBLE, row(posted, 1).findViewById(R.id.tv_recall).getVisibility());

		row(received, 0).performClick();
		Intent details = nextStarted();
		assertEquals(WorkReportDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("601", details.getStringExtra("taskItemUserId"));
		// The default passed here is true, so the assertion holds only if the row set the extra to
		// false.
		assertFalse(details.getBooleanExtra("menu", true));
	}

	@Test
	public void typeFilterAsksForWeeklyReportsOnly() {
		signIn("zhangsan", "123456");
		WorkReportActivity act = launch(WorkReportActivity.class);
		final ListView received = (ListView) act.findViewById(R.id.received_xlistview);
		waitUntil(() -> rowCount(received) == 3);

		act.findViewById(R.id.iv_filter).performClick();
		FilterPopupWindow filter = (FilterPopupWindow) popup();
		filter.getContentView().findViewById(R.id.tv_type).performClick();
		Intent asked = nextStarted();
		// The screen is asked with screentype -1, the same value the unfiltered list sends as its
		// type.
		assertEquals(-1, asked.getIntExtra("screentype", 0));
		ReportScreenActivity screen = launch(asked);
		screen.findViewById(R.id.ll_week_report).performClick();
		screen.findViewById(R.id.btn_right_str).performClick();
		// The screen was launched apart from the list, so its result is handed back by hand.
		shadowOf(act).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals("周报", text(filter.getContentView(), R.id.tv_type));

		filter.getContentView().findViewById(R.id.btn_search).performClick();
		waitUntil(() -> rowCount(received) == 1);
		// The filtered request is index 1 with type 19, leaving the single week-50 report.
		assertEquals("19", sent("/task/getReceiveTaskItemsByType").get(1).query.get("type"));
		assertEquals("第50周周报", text(row(received, 0), R.id.tv_report_content));
	}
}
