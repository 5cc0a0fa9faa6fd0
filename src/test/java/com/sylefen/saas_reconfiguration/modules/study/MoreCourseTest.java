/*
 * Checks the more-courses screen: its list first shows one course, its tab strip holds two
 * columns, and clicking the second tab reloads the list with that column's courses. rows and
 * waitRows are static so other test classes in this package can reuse them. waitRows polls through
 * waitUntil until rows reports the wanted count.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.MoreCourseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** "more" on the feed lists the course columns and each column's courses. */
public class MoreCourseTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	/**
	 * Counts data rows only, as adapter items minus header and footer views; for example 3 items
	 * with one header give 2. It dereferences the adapter, so callers must check that it is set.
	 */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static void waitRows(final ListView list, final int n) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The null check comes first because rows would fail on a missing adapter.
				return list.getAdapter() != null && rows(list) == n;
			}
		});
	}

	@Test
	public void columnsAndTheirCourses() {
		signIn("zhangsan", "123456");
		MoreCourseActivity more = launch(new Intent(RuntimeEnvironment.getApplication(), MoreCourseActivity.class));
		ListView list = (ListView) more.findViewById(R.id.list_my_hadlearn);
		waitRows(list, 1);
		LinearLayout tabs = (LinearLayout) more.findViewById(R.id.mRadioGroup_content);
		assertEquals(2, tabs.getChildCount());
		assertEquals("销售技能", ((TextView) tabs.getChildAt(1)).getText().toString());
		tabs.getChildAt(1).performClick();
		waitRows(list, 2);
		// get(1) is the second getColumnCourseLs request, the one sent by the tab click; the first
		// is made when the screen opens.
		assertEquals("12", server.requests("/front/newBasicCourse/getColumnCourseLs.action").get(1).query.get("columnId"));
		assertEquals(true, tabs.getChildAt(1).isSelected());
	}
}
