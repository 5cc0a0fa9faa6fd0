/*
 * Tests ActivitiesActivity with the replies in activities.json, opened with the title extra as its
 * shortcut opens it. After signIn, open builds the intent and launches the screen. The tests then
 * read tabSelector and viewPager directly and use TeacherTest.rows with waitUntil to wait for the
 * two lists to fill.
 */
package com.sylefen.saas_reconfiguration.modules.activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivitiesActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.sylefen.saas_reconfiguration.modules.famousteacher.TeacherTest.rows;
import static org.junit.Assert.assertEquals;

/** ActivitiesActivity, opened as the 在线活动 shortcut opens it (extra "title"): tabs, both activity lists, re-tap refresh. */
public class ActivitiesTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/activities.json";
	}

	private static ActivitiesActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesActivity.class);
		// This title becomes the only tab label unless V4M019 is set.
		intent.putExtra("title", "门店活动");
		return launch(intent);
	}

	@Test
	public void tabShowsAndActivityListsLoad() {
		signIn("zhangsan", "123456");
		final ActivitiesActivity acts = open();
		assertEquals(1, acts.tabSelector.getChildCount());
		assertEquals("门店活动", ((TextView) acts.tabSelector.getChildAt(0)).getText().toString());
		waitUntil(rows((ListView) acts.findViewById(R.id.all_activity_ls), 3));
		waitUntil(rows((ListView) acts.findViewById(R.id.my_participate_ls), 1));
		assertEquals("1001", server.requests("/front/activityManage/getAllActivity").get(0).query.get("userId"));

		// tapping the shown tab again reloads its lists
		acts.tabSelector.getChildAt(0).performClick();
		// A second getAllActivity request shows the re-tap reloaded the list; the all list must
		// then show three rows again.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.requests("/front/activityManage/getAllActivity").size() == 2;
			}
		});
		waitUntil(rows((ListView) acts.findViewById(R.id.all_activity_ls), 3));
	}

	@Test
	public void gameTabIsAddedWhenV4M019IsSet() {
		signIn("zhangsan", "123456");
		// Set before open, so the flag is in place when the screen builds its tabs.
		SPUtils.setValue("V4M019", true);
		ActivitiesActivity acts = open();
		assertEquals(2, acts.tabSelector.getChildCount());
		assertEquals("闯关", ((TextView) acts.tabSelector.getChildAt(1)).getText().toString());
		assertEquals(2, acts.viewPager.getAdapter().getCount());
	}
}
