/*
 * Exercises CustomFormActivity, the form screen that each store-work kind opens, through the
 * WorkTestBase helpers popup, sent, find, text, row, rowCount and toast. openWeeklyForm reaches
 * the form through the report list's floating button and its popup, and checks that the form asks
 * for type 19 and shows four rows. The tests fill rows through the first EditText in each, press
 * save, and check which save or update request was sent and what the lists show afterwards. Other
 * tests edit the stub data to give a form with no input fields, open the form for editing from a
 * report's detail, or repeat the save for four other screens.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.WorkReportDetailsActivity;

import android.app.Activity;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.activity.MeetingNoteActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.sales_number.activity.SalesNumberActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity.StoreDisplayActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_patrol.activity.StorePatrolActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.WorkReportActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.views.WorkReportCreaterPopup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A weekly report made from the floating button is saved and shows among the sent reports. */
public class CustomFormTest extends WorkTestBase {

	/** Opens the report form through the floating button and its popup, as a user would. */
	private CustomFormActivity openWeeklyForm(WorkReportActivity reports) {
		// Clicks the last child of the activity's content root, where the test expects the
		// floating button.
		ViewGroup content = (ViewGroup) reports.findViewById(android.R.id.content);
		content.getChildAt(content.getChildCount() - 1).performClick();
		// The cast fails if the latest popup is not the report creator popup.
		WorkReportCreaterPopup popup = (WorkReportCreaterPopup) popup();
		popup.getContentView().findViewById(R.id.ll_week_report).performClick();
		Intent form = nextStarted();
		// A missing extra reads as 0 and fails this check.
		assertEquals(19, form.getIntExtra("type", 0));
		final CustomFormActivity act = launch(form);
		final ViewGroup container = (ViewGroup) act.findViewById(R.id.container);
		// The rows come from the getFormBySysFormType reply, so they are polled; the weekly form
		// has four.
		waitUntil(() -> container.getChildCount() == 4);
		// The form request sends the type as a string query value.
		assertEquals("19", sent("/task/getFormBySysFormType").get(0).query.get("sysFormType"));
		return act;
	}

	@Test
	public void weeklyReportIsSavedAndListed() {
		signIn("zhangsan", "123456");
		WorkReportActivity reports = launch(WorkReportActivity.class);
		CustomFormActivity form = openWeeklyForm(reports);
		ViewGroup container = (ViewGroup) form.findViewById(R.id.container);
		// Row 0 takes the title and row 1 the content, each through the first EditText found in
		// that row.
		find(container.getChildAt(0), EditText.class).setText("第51周周报");
		find(container.getChildAt(1), EditText.class).setText("完成三家门店巡查");
		form.findViewById(R.id.btn_right_str).performClick();
		waitUntil(() -> form.isFinishing());
		String body = sent("/task/saveFormBySysFormType").get(0).body;
		// Checked with contains on the raw body: the title as taskItemObjName, the content text,
		// and userId 1002 as a number rather than a string.
		assertTrue(body.contains("\"taskItemObjName\":\"第51周周报\"") && body.contains("完成三家门店巡查") && body.contains("\"userId\":1002"));

		// the list page turns to the sent reports and reloads them
		assertEquals(1, ((ViewPager) reports.findViewById(R.id.vp_work_report)).getCurrentItem());
		final ListView posted = (ListView) reports.findViewById(R.id.postreport_xlistview);
		// After the save the sent list shows three rows, with the new report first.
		waitUntil(() -> rowCount(posted) == 3);
		assertEquals("第51周周报", text(row(posted, 0), R.id.tv_content));
	}

	@Test
	public void requiredFieldLeftEmptyIsNotSent() {
		signIn("zhangsan", "123456");
		CustomFormActivity form = openWeeklyForm(launch(WorkReportActivity.class));
		ViewGroup container = (ViewGroup) form.findViewById(R.id.container);
		find(container.getChildAt(0), EditText.class).setText("第51周周报");
		form.findViewById(R.id.btn_right_str).performClick();
		// Only the title is filled in, so saving stops with this toast before any request is made.
		assertEquals("您还有未填写的项", toast());
		assertTrue(sent("/task/saveFormBySysFormType").isEmpty());
	}

	@Test
	public void sentReportIsEditedFromItsDetail() {
		signIn("zhangsan", "123456");
		// Builds the detail intent by hand with the extras the detail screen reads; here type is
		// the string "18", unlike the int type extra the form takes.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WorkReportDetailsActivity.class);
		i.putExtra("sendUser", "1001");
		i.putExtra("taskitemid", "511");
		i.putExtra("taskItemUserId", "611");
		i.putExtra("objId", "911");
		i.putExtra("type", "18");
		i.putExtra("title", "我的日报");
		i.putExtra("menu", true);
		WorkReportDetailsActivity detail = launch(i);
		final ViewGroup shown = (ViewGroup) detail.findViewById(R.id.form_wrapper);
		// Two rows in form_wrapper show that the detail's form reply has been handled.
		waitUntil(() -> shown.getChildCount() == 2);
		// Opens the detail menu; its first item, clicked by position 0, leads to editing.
		detail.findViewById(R.id.btn_right).performClick();
		((ListView) popup().getContentView().findViewById(R.id.menu_item)).performItemClick(null, 0, 0);
		Intent edit = nextStarted();
		// edit_type 1 marks an edit; the default of -1 makes a missing extra fail.
		assertEquals(1, edit.getIntExtra("edit_type", -1));

		CustomFormActivity form = launch(edit);
		ViewGroup container = (ViewGroup) form.findViewById(R.id.container);
		// Four rows, with the first row's EditText disabled, so the title cannot be changed while
		// editing.
		assertEquals(4, container.getChildCount());
		assertFalse(find(container.getChildAt(0), EditText.class).isEnabled());
		find(container.getChildAt(1), EditText.class).setText("整理库存，补货两次");
		form.findViewById(R.id.btn_right_str).performClick();
		// Waits for the form to close and for the detail to fetch its full info a second time,
		// which is the reload after the update.
		waitUntil(() -> form.isFinishing() && sent("/task/getFormFullInfoVoByUser").size() == 2);
		assertTrue(sent("/task/updateFormBySysFormType").get(0).body.contains("整理库存，补货两次"));
		// An edit goes through the update path only; no save request may be sent.
		assertTrue(sent("/task/saveFormBySysFormType").isEmpty());
	}

	@Test
	public void formWithoutInputFieldsIsSaved() {
		signIn("zhangsan", "123456");
		// the monthly report's only field is of a kind the form shows no input for
		JsonObject month = server.data().getAsJsonObject("paths").getAsJsonObject("/front/task/getFormBySysFormType?sysFormType=20");
		month.add("containers", JsonParser.parseString("[{\"field\":{\"id\":\"f9\",\"type\":\"5\",\"label\":\"附件\",\"required\":\"0\",\"readonly\":\"0\",\"defaultValue\":\"\"}}]"));
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomFormActivity.class);
		// edit_type 0 opens a new, empty form directly, without going through a list screen.
		start.putExtra("edit_type", 0);
		start.putExtra("type", 20);
		final CustomFormActivity form = launch(start);
		final ViewGroup container = (ViewGroup) form.findViewById(R.id.container);
		waitUntil(() -> container.getChildCount() == 2);
		find(container.getChildAt(0), EditText.class).setText("12月月报");
		form.findViewById(R.id.btn_right_str).performClick();
		waitUntil(() -> form.isFinishing());
		assertTrue(sent("/task/saveFormBySysFormType").get(0).body.contains("\"taskItemObjName\":\"12月月报\""));
	}

	@Test
	public void formOfEachKindIsSavedFromItsScreen() {
		signIn("zhangsan", "123456");
		// The screens are listed in the order of form types 14 to 17, so each screen's type is 14
		// plus its index.
		Class<?>[] screens = {StoreDisplayActivity.class, StorePatrolActivity.class, SalesNumberActivity.class, MeetingNoteActivity.class};
		for (int k = 0; k < screens.length; k++) {
			int type = 14 + k;
			@SuppressWarnings("unchecked")
			Activity list = launch((Class<Activity>) screens[k]);
			ViewGroup content = (ViewGroup) list.findViewById(android.R.id.content);
			content.getChildAt(content.getChildCount() - 1).performClick();
			Intent start = nextStarted();
			assertEquals(type, start.getIntExtra("type", 0));
			final CustomFormActivity form = launch(start);
			final ViewGroup container = (ViewGroup) form.findViewById(R.id.container);
			// The forms of these kinds show either three or four rows, and both counts are
			// accepted.
			waitUntil(() -> container.getChildCount() == 4 || container.getChildCount() == 3);
			find(container.getChildAt(0), EditText.class).setText("新建" + type);
			find(container.getChildAt(1), EditText.class).setText("9800");
			form.findViewById(R.id.btn_right_str).performClick();
			waitUntil(() -> form.isFinishing());
			// Save requests add up across the loop, so after k+1 screens there must be k+1 of
			// them.
			assertEquals(k + 1, sent("/task/saveFormBySysFormType").size());
			// After the save, the stub's sent list for this type must hold two entries.
			assertEquals(2, server.data().getAsJsonObject("paths").getAsJsonArray("/front/task/getSendTaskItemsByType?type=" + type).size());
		}
	}
}
