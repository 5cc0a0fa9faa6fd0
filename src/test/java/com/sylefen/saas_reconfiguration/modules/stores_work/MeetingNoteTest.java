/*
 * Signs in and opens MeetingNoteActivity, then waits for one received note, opens it and checks
 * the detail's form text and sender name. It then moves the pager to page 1 and checks that the
 * sent list's request asks for type 17.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.activity.MeetingNoteActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.meeting_note.activity.MeetingDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Meeting notes lists, received and sent, and the detail of a received one. */
public class MeetingNoteTest extends WorkTestBase {

	@Test
	public void listsAndDetailShow() {
		signIn("zhangsan", "123456");
		MeetingNoteActivity act = launch(MeetingNoteActivity.class);
		final ListView list = (ListView) act.findViewById(R.id.xlistview_meet);
		// Polled, because the list fills from an asynchronous reply.
		waitUntil(() -> rowCount(list) == 1);
		row(list, 0).performClick();
		// follow gives the activity that the row click started.
		MeetingDetailsActivity details = follow();
		final ViewGroup form = (ViewGroup) details.findViewById(R.id.form_wrapper);
		// The detail form holds one field, and find returns its first EditText.
		waitUntil(() -> form.getChildCount() == 1);
		assertEquals("本周促销安排", find(form, EditText.class).getText().toString());
		assertEquals("李四", text(details, R.id.tv_username));

		((ViewPager) act.findViewById(R.id.vp_work_meeting)).setCurrentItem(1);
		// Selecting page 1 makes the sent-list request, which must carry type 17, the meeting-note
		// type.
		waitUntil(() -> sent("/task/getSendTaskItemsByType").size() == 1);
		assertEquals("17", sent("/task/getSendTaskItemsByType").get(0).query.get("type"));
	}
}
