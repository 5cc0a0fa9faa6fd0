/*
 * Drives the store display screens against a stub server built from the Work tab's data file. Each
 * test signs in, launches an activity, waits for the loads to fill lists or forms, then clicks
 * through popups and follow-on screens. It checks both the views and the requests the server
 * recorded. Failures are staged by adding a path to the server's data that replies with status 502
 * before the screen is opened, so the failing answer is ready when the request goes out.
 * openReceived is the shared route from the received list into a display's detail form.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.view.CornerButton;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity.StoreDisplayActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity.StoreDisplayDetailsActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity.StoreDisplayScreenActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.adapter.MyPostStroreDisplayAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Store display lists with the comment-state filter, and scoring a display photo. */
public class StoreDisplayTest extends WorkTestBase {

	@Test
	public void displayListsFilterByCommentState() {
		signIn("zhangsan", "123456");
		StoreDisplayActivity act = launch(StoreDisplayActivity.class);
		final ListView received = (ListView) act.findViewById(R.id.xlistview_display);
		waitUntil(() -> rowCount(received) == 2);
		// The first received-list request carries type 14. Later requests are read by their index,
		// so this unfiltered load is index 0.
		assertEquals("14", sent("/task/getReceiveTaskItemsByType").get(0).query.get("type"));

		act.findViewById(R.id.iv_filter).performClick();
		FilterPopupWindow filter = (FilterPopupWindow) popup();
		filter.getContentView().findViewById(R.id.tv_type).performClick();
		// The filter's type row starts the screen activity. The test launches it itself from the
		// captured intent.
		Intent asked = nextStarted();
		StoreDisplayScreenActivity screen = launch(asked);
		screen.findViewById(R.id.ll_week_report).performClick();
		screen.findViewById(R.id.btn_right_str).performClick();
		// The two activities were launched separately, so the chosen state comes back only by
		// handing the screen's result code and intent to the list activity by hand.
		shadowOf(act).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// The filter's label now reads "未点评" (not commented).
		assertEquals("未点评", text(filter.getContentView(), R.id.tv_type));
		filter.getContentView().findViewById(R.id.btn_search).performClick();
		waitUntil(() -> rowCount(received) == 1);
		// The filtered request is the second one, index 1, and its JSON body holds commentState
		// "1".
		assertTrue(sent("/task/getReceiveTaskItemsByType").get(1).body.contains("\"commentState\":\"1\""));

		((ViewPager) act.findViewById(R.id.vp_work_report)).setCurrentItem(1);
		// Turning the pager to its second page loads the sent list, seen as the first request on
		// the send path.
		waitUntil(() -> sent("/task/getSendTaskItemsByType").size() == 1);
	}

	/** Opens the first or second received display as its list row does. */
	private StoreDisplayDetailsActivity openReceived(int position) {
		StoreDisplayActivity act = launch(StoreDisplayActivity.class);
		final ListView received = (ListView) act.findViewById(R.id.xlistview_display);
		waitUntil(() -> rowCount(received) == 2);
		row(received, position).performClick();
		StoreDisplayDetailsActivity details = follow();
		final ViewGroup form = (ViewGroup) details.findViewById(R.id.form_wrapper);
		// The detail is ready once the form wrapper holds two children; callers then search inside
		// it for the rating button.
		waitUntil(() -> form.getChildCount() == 2);
		return details;
	}

	@Test
	public void displayPhotoIsScored() {
		signIn("zhangsan", "123456");
		StoreDisplayDetailsActivity details = openReceived(0);
		// find walks the form depth first and returns the first CornerButton it meets.
		CornerButton rate = find(details.findViewById(R.id.form_wrapper), CornerButton.class);
		// An unrated display labels the button "评价" (Rate).
		assertEquals("评价", rate.getText().toString());
		rate.performClick();
		View pop = popup().getContentView();
		pop.findViewById(R.id.iv_good).performClick();
		pop.findViewById(R.id.bt_submit).performClick();
		// Choosing the good grade and submitting sends a single score request.
		waitUntil(() -> sent("/task/setFormElementsItemsScore").size() == 1);
		String body = sent("/task/setFormElementsItemsScore").get(0).body;
		// The body must carry score "10" together with the element, form, graded-user and
		// task-item-user ids. Passing the body as the message puts the whole JSON into a failure
		// report.
		assertTrue(body, body.contains("\"score\":\"10\"") && body.contains("\"elementsId\":\"d3\"")
				&& body.contains("\"formId\":\"form14\"") && body.contains("\"gradeForUserId\":\"1002\"") && body.contains("\"taskItemUserId\":\"621\""));
	}

	@Test
	public void scoreThatFailsToSendClosesTheProgressDialog() {
		signIn("zhangsan", "123456");
		// The key here includes the /front prefix, which the sent() helper adds on its own when
		// reading requests.
		server.data().getAsJsonObject("paths").add("/front/task/setFormElementsItemsScore", JsonParser.parseString("{\"$reply\":{\"$status\":502}}"));
		StoreDisplayDetailsActivity details = openReceived(0);
		find(details.findViewById(R.id.form_wrapper), CornerButton.class).performClick();
		final View pop = popup().getContentView();
		pop.findViewById(R.id.iv_good).performClick();
		pop.findViewById(R.id.bt_submit).performClick();
		// Right after submit, the latest dialog is the progress dialog for the score request. It
		// is caught now, before another dialog can become the latest.
		Dialog progress = ShadowDialog.getLatestDialog();
		// Waiting for both the recorded request and the closed popup means the 502 answer has been
		// handled before the progress dialog is checked.
		waitUntil(() -> sent("/task/setFormElementsItemsScore").size() == 1 && !popup().isShowing());
		assertFalse(progress.isShowing());
	}

	@Test
	public void storedScoreOutsideTheThreeGradesMustBeChosenAgain() {
		signIn("zhangsan", "123456");
		StoreDisplayDetailsActivity details = openReceived(1);
		CornerButton rate = find(details.findViewById(R.id.form_wrapper), CornerButton.class);
		// The second received display is already rated and labelled "已评价" (Rated).
		assertEquals("已评价", rate.getText().toString());
		rate.performClick();
		// Submitting straight away, without choosing a grade, is refused: the toast asks for a
		// score and no score request goes out.
		popup().getContentView().findViewById(R.id.bt_submit).performClick();
		assertEquals("请选择评分", toast());
		assertTrue(sent("/task/setFormElementsItemsScore").isEmpty());
	}

	@Test
	public void ownDisplayWhoseDetailFailsIsNotEdited() {
		signIn("zhangsan", "123456");
		// Only the detail request for task item 523 fails; the list requests still succeed.
		server.data().getAsJsonObject("paths").add("/front/task/getFormFullInfoVoByUser?taskItemId=523", JsonParser.parseString("{\"$reply\":{\"$status\":502}}"));
		StoreDisplayActivity act = launch(StoreDisplayActivity.class);
		final ViewPager pager = (ViewPager) act.findViewById(R.id.vp_work_report);
		pager.setCurrentItem(1);
		waitUntil(() -> sent("/task/getSendTaskItemsByType").size() == 1);
		ListView sentList = null;
		// Both pages use the same list id, so the activity's findViewById would return the
		// received list. The sent list is picked instead by the class of its unwrapped adapter,
		// among the pager's page views.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView lv = (ListView) pager.getChildAt(i).findViewById(R.id.xlistview_display);
			if (rows(lv) instanceof MyPostStroreDisplayAdapter) {
				sentList = lv;
			}
		}
		final ListView mine = sentList;
		waitUntil(() -> rowCount(mine) == 1);
		row(mine, 0).performClick();
		StoreDisplayDetailsActivity details = follow();
		// The failed detail load shows up as a network-failure toast, and only after that is the
		// menu tried.
		waitUntil(() -> "网络连接失败，请检查网络".equals(toast()));
		details.findViewById(R.id.btn_right).performClick();
		((ListView) popup().getContentView().findViewById(R.id.menu_item)).performItemClick(null, 0, 0);
		// With no detail loaded, the menu's first entry only toasts "暂无数据" (no data) and starts no
		// screen.
		assertEquals("暂无数据", toast());
		assertNull(shadowOf(details).getNextStartedActivity());
	}
}
