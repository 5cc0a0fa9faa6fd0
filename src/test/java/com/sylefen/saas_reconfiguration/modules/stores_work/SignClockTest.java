/*
 * Signs in and drives SignClockActivity, whose first page loads the sign rule and clocks in, and
 * whose second page, reached by setting the ViewPager, lists the sign history. One test clocks in
 * and expects the new entry first among three rows. The other opens FilterPopupWindow and picks
 * the abnormal state on SignClockScreenActivity. It hands that screen's result back to the
 * activity by hand, then searches, expecting one row and a state of 999 in the second history
 * request.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.activity.SignClockActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.clock_in.activity.SignClockScreenActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Clock in at the current place; the sign history lists it and filters by state. */
public class SignClockTest extends WorkTestBase {

	@Test
	public void clockInIsRecordedAndListedInHistory() {
		signIn("zhangsan", "123456");
		SignClockActivity act = launch(SignClockActivity.class);
		final Button sign = (Button) act.findViewById(R.id.btn_sign);
		// the request is recorded before it is answered: wait for the answer too
		waitUntil(() -> sign.isEnabled() && sent("/task/queryTaskSignDefineVoByUserId").size() == 1 && !text(act, R.id.tv_sign_rule).isEmpty());
		// The rule text must match the one in the stub reply exactly.
		assertEquals("早九晚六 09:00-18:00", text(act, R.id.tv_sign_rule));
		sign.performClick();
		waitUntil(() -> "打卡成功".equals(toast()));
		// The clock-in body must carry the address as a JSON string.
		assertTrue(sent("/task/userTaskSignIn").get(0).body.contains("\"address\":\"中国北京市\""));

		((ViewPager) act.findViewById(R.id.sign_clock_view_pager)).setCurrentItem(1);
		final ListView history = (ListView) act.findViewById(R.id.sign_xlistview);
		// Three rows after the clock-in, against the two the other test sees before any clock-in,
		// with the new entry first.
		waitUntil(() -> rowCount(history) == 3);
		assertEquals("中国北京市", text(row(history, 0), R.id.tv_address));
		assertEquals("正常", text(row(history, 0), R.id.tv_sign_state));
	}

	@Test
	public void historyFiltersAbnormalSigns() {
		signIn("zhangsan", "123456");
		SignClockActivity act = launch(SignClockActivity.class);
		((ViewPager) act.findViewById(R.id.sign_clock_view_pager)).setCurrentItem(1);
		final ListView history = (ListView) act.findViewById(R.id.sign_xlistview);
		// Two history rows before any filter is applied.
		waitUntil(() -> rowCount(history) == 2);

		act.findViewById(R.id.iv_filter).performClick();
		FilterPopupWindow filter = (FilterPopupWindow) popup();
		filter.getContentView().findViewById(R.id.tv_type).performClick();
		Intent asked = nextStarted();
		SignClockScreenActivity screen = launch(asked);
		screen.findViewById(R.id.ll_notnormal_sign).performClick();
		screen.findViewById(R.id.btn_right_str).performClick();
		// Robolectric does not deliver the screen's result by itself, so receiveResult passes its
		// result code and intent to the activity as the answer to asked.
		shadowOf(act).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		assertEquals("异常签到", ((TextView) filter.getContentView().findViewById(R.id.tv_type)).getText().toString());

		filter.getContentView().findViewById(R.id.btn_search).performClick();
		waitUntil(() -> rowCount(history) == 1);
		// get(1) is the search request, made after the initial load at get(0); it must carry state
		// 999 for abnormal signs.
		assertTrue(sent("/task/queryTaskSignHistorys").get(1).body.contains("\"state\":999"));
		assertEquals("异常", text(row(history, 0), R.id.tv_sign_state));
	}
}
