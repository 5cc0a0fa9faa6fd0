/*
 * Provides the list helpers the enterprise suites share and checks the Company tab's task lists.
 * list finds a fragment's ListView by searching the activity's fragments and their child
 * fragments. row and text build and read a row outside the screen, and filled gives waitUntil a
 * condition on the number of data rows. The test reads state labels in the to-do and finished
 * lists and opens a task's items.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.fragment.EndTaskFragment;
import com.sylefen.saas_reconfiguration.modules.enterprise.fragment.TodoTaskFragment;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.EnterpriseActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Company tab's to-do and finished tasks, time left or expired, and a task's items. */
public class TaskTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/enterprise.json";
	}

	/** The list a fragment of the Company tab shows, the tab's pages included. */
	static ListView list(EnterpriseActivity act, Class<?> fragment, int id) {
		// The list grows while it is walked, so the index loop also visits child fragments added
		// along the way, level by level; an iterator would fail on the change.
		List<Fragment> all = new ArrayList<Fragment>(act.getSupportFragmentManager().getFragments());
		for (int i = 0; i < all.size(); i++) {
			Fragment f = all.get(i);
			all.addAll(f.getChildFragmentManager().getFragments());
			if (fragment.isInstance(f)) return (ListView) f.getView().findViewById(id);
		}
		// Reached only when no fragment at any depth is an instance of the class.
		throw new AssertionError("no " + fragment);
	}

	/** The row for data position pos (after any header rows). */
	static View row(ListView lv, int pos) {
		// Builds a fresh view with no recycled view, so it reflects the adapter's data but is not
		// the row on screen; with one header, pos 0 asks for adapter position 1.
		return lv.getAdapter().getView(pos + lv.getHeaderViewsCount(), null, lv);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Callable<Boolean> filled(final ListView lv, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Counts data rows only: a list with one header, one footer and two items has a
				// count of 4, which gives 2. A list with no adapter yet is not filled.
				return lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == n;
			}
		};
	}

	@Test
	public void todoAndFinishedTasksShowStateAndOpenTheirItems() {
		signIn("zhangsan", "123456");
		EnterpriseActivity act = launch(EnterpriseActivity.class);
		ListView todo = list(act, TodoTaskFragment.class, R.id.new_task_listview);
		ListView done = list(act, EndTaskFragment.class, R.id.new_task_listview);
		waitUntil(filled(todo, 2));
		assertTrue(text(row(todo, 0), R.id.item_task_state).startsWith("剩余时间："));
		assertEquals("已过期", text(row(todo, 1), R.id.item_task_state));
		((ViewGroup) act.findViewById(R.id.task_segment)).getChildAt(1).performClick();
		waitUntil(filled(done, 1));
		assertEquals("已完成", text(row(done, 0), R.id.item_task_state));

		// The first to-do task opens its detail screen, which must load four items and request
		// them with taskId 501.
		row(todo, 0).performClick();
		Intent next = nextStarted();
		assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
		TaskDetailActivity detail = launch(next);
		waitUntil(filled((ListView) detail.findViewById(R.id.lv_task_items), 4));
		assertEquals("501", server.requests("/front/task/getTaskItems").get(0).query.get("taskId"));
	}
}
