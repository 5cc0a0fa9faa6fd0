/*
 * Tests ActivitysActivity, which lists all activities and the user's own, with replies from
 * teachers-stars-activities.json. openActivities launches the screen and waits until the all list
 * shows three rows and the mine list the given count; clickActivity taps a row of the all list.
 * One test follows a row through ActivityInfoActivity into H5Activity and waits until the local
 * RecordVo reaches state 2, after which the mine list shows two rows. Another checks that an ended
 * activity gets a dialog instead of a new screen, and that a repeated finish leaves no record.
 */
package com.sylefen.saas_reconfiguration.modules.activitys;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivitysActivity;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static com.sylefen.saas_reconfiguration.modules.famousteacher.TeacherTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online activities from the ZXHD shortcut, all and mine; opening and finishing one. */
public class ActivitysTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/teachers-stars-activities.json";
	}

	/**
	 * mine is the expected row count of the participate list: 1 before finishing an activity and 2
	 * after.
	 */
	private static ActivitysActivity openActivities(int mine) {
		ActivitysActivity acts = launch(ActivitysActivity.class);
		waitUntil(rows((ListView) acts.findViewById(R.id.all_activity_ls), 3));
		waitUntil(rows((ListView) acts.findViewById(R.id.my_participate_ls), mine));
		return acts;
	}

	/** Clicks the activity at this row of the "all" list. */
	private static void clickActivity(ActivitysActivity acts, int i) {
		ListView all = (ListView) acts.findViewById(R.id.all_activity_ls);
		// The position is offset by the header count so i counts data rows only; e.g. with one
		// header, i = 0 asks the adapter for position 1.
		all.getAdapter().getView(i + all.getHeaderViewsCount(), null, all).findViewById(R.id.ll_activitys).performClick();
	}

	@Test
	public void allAndMyActivitiesAreListed() {
		signIn("zhangsan", "123456");
		ActivitysActivity acts = openActivities(1);
		ListView mineList = (ListView) acts.findViewById(R.id.my_participate_ls);
		// The same header offset picks the first data row of the mine list.
		TextView title = (TextView) mineList.getAdapter().getView(mineList.getHeaderViewsCount(), null, mineList).findViewById(R.id.tv_activity_title);
		assertEquals("新品体验周", title.getText().toString());
	}

	@Test
	public void gameTabIsAddedWhenActivityPassIsSet() {
		signIn("zhangsan", "123456");
		// With activity_pass set, the pager holds two pages.
		SPUtils.setValue("activity_pass", true);
		ActivitysActivity acts = launch(ActivitysActivity.class);
		assertEquals(2, ((ViewPager) acts.findViewById(R.id.view_pager)).getAdapter().getCount());
	}

	@Test
	public void openingAnActivityAndFinishingItListsItAsMine() throws Exception {
		signIn("zhangsan", "123456");
		ActivitysActivity acts = openActivities(1);
		clickActivity(acts, 0);
		Intent next = nextStarted();
		assertEquals(ActivityInfoActivity.class.getName(), next.getComponent().getClassName());
		ActivityInfoActivity info = launch(next);
		assertEquals("门店知识竞答", ((TextView) info.findViewById(R.id.tv_activity_info_name)).getText().toString());
		// The go button starts H5Activity for activity 701.
		info.findViewById(R.id.btn_activity_info_go).performClick();
		next = nextStarted();
		assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("701", next.getStringExtra("activityId"));
		launch(next);
		// Opening the H5 screen finishes the activity: its RecordVo reaches state 2, and the
		// finish request is sent with enterObjType ACTLIST.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				List<RecordVo> done = DBUtil.getDB().findAll(Selector.from(RecordVo.class).where("objectId", "=", "701"));
				return done != null && done.size() == 1 && done.get(0).getState() == 2;
			}
		});
		assertEquals("ACTLIST", server.requests("/front/activityManage/finishActivity").get(0).query.get("enterObjType"));
		// The reloaded mine list now has two rows.
		openActivities(2);
	}

	@Test
	public void endedActivityNotFinishedIsClosedAndFinishingTwiceIsRefused() throws Exception {
		signIn("zhangsan", "123456");
		ActivitysActivity acts = openActivities(1);
		// Row 1 is an ended activity the user has not finished: a dialog with the activity_end
		// text shows and no screen is started.
		clickActivity(acts, 1);
		final String ended = acts.getString(R.string.activity_end);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				TextView message = d == null ? null : (TextView) d.findViewById(R.id.tv_message);
				return d != null && d.isShowing() && message != null && ended.equals(message.getText().toString());
			}
		});
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// the activity the user already finished (703): a new finish is refused and its record stays
		Intent again = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("flag", "fromactivity")
				.putExtra("enterObjType", "ACTLIST").putExtra("enterObjId", "").putExtra("activityId", "703").putExtra("url", server.domain() + "/files/act703.html");
		launch(again);
		// Nothing marks the refused reply as handled, so the test waits until the finish request
		// is seen and more than a second has passed.
		final long start = System.currentTimeMillis();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.requests("/front/activityManage/finishActivity").isEmpty() && System.currentTimeMillis() - start > 1000;
			}
		});
		// findAll may return null or an empty list when no rows match; both count as no record.
		assertTrue(DBUtil.getDB().findAll(Selector.from(RecordVo.class).where("objectId", "=", "703")) == null
				|| DBUtil.getDB().findAll(Selector.from(RecordVo.class).where("objectId", "=", "703")).isEmpty());
	}
}
