/*
 * Signs a user in, opens StudyActivity and drives the lottery popup it shows, using the replies in
 * study.json. popup fetches the latest PopupWindow from the application's shadow. drawAndWaitFor
 * clicks draw, then polls while moving the main looper's clock on in 500 ms steps, until the
 * result text and result panel appear. The tests check the parameters the draw requests carried,
 * that a ninth prize with no tile still ends the draw, and that a refused draw leaves the button
 * clickable and the result panel hidden.
 */
package com.sylefen.saas_reconfiguration.modules.raffle;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.raffle.activity.RaffleHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login lottery the Study feed shows: the eight prizes, a draw, the prize won, and the prize history. */
public class RaffleTest extends AppTestBase {

	/**
	 * The raffle replies belong to the study data set, since the popup is shown from the Study
	 * feed.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	/**
	 * Returns the most recently shown PopupWindow, or null before any has been shown, which is why
	 * the waits below test it for null first.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps draw in the raffle window and waits until the card has flipped to show the prize. */
	private View drawAndWaitFor(final String prize) {
		// The content view is kept and returned, so the caller can reach the history link in the
		// same window.
		final View content = popup().getContentView();
		content.findViewById(R.id.iv_do_raffle).performClick();
		final TextView result = (TextView) content.findViewById(R.id.tv_result);
		// the card flips (Rotate3dAnimation) to show the prize
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the wheel turns for some seconds: move its clock on faster than real time
				shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
				// Needs both the expected prize name and a visible result panel; a different prize
				// name keeps the wait going.
				return prize.equals(result.getText().toString())
						&& content.findViewById(R.id.ll_result).getVisibility() == View.VISIBLE;
			}
		});
		return content;
	}

	@Test
	public void drawShowsPrizeAndHistory() {
		signIn("zhangsan", "123456");
		launch(StudyActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for the popup, the award group request and the rl_container_07 tile's name
				// from the reply, so the tiles are filled before draw is pressed.
				return popup() != null && !server.requests("/front/awardActivityManage/getAwardGroup").isEmpty()
						&& "保温杯".equals(((TextView) popup().getContentView().findViewById(R.id.rl_container_07).findViewById(R.id.tv_name)).getText().toString());
			}
		});
		View content = drawAndWaitFor("笔记本");
		// get(0) is the first request to each path: the draw must carry activityId 801, and the
		// follow-up check must carry awardResultId 8900.
		assertEquals("801", server.requests("/front/awardActivityManage/getAwardResult").get(0).query.get("activityId"));
		assertEquals("8900", server.requests("/front/awardActivityManage/checkAwardResult").get(0).query.get("awardResultId"));

		content.findViewById(R.id.tv_history).performClick();
		Intent next = nextStarted();
		assertEquals(RaffleHistoryActivity.class.getName(), next.getComponent().getClassName());
		final RaffleHistoryActivity history = launch(next);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				ListView list = (ListView) history.findViewById(R.id.lv_list);
				// ListView counts header and footer views in its adapter, so they are subtracted
				// to leave only data rows, of which two are expected.
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
			}
		});
	}

	@Test
	public void drawEndsWhenThePrizeHasNoTile() {
		// a ninth prize, with no tile of its own, is won
		JsonObject paths = server.data().getAsJsonObject("paths");
		// The awardList array of the award group reply, which the ninth prize is appended to.
		JsonArray awards = paths.getAsJsonObject("/front/awardActivityManage/getAwardGroup").getAsJsonArray("awardList");
		// deepCopy keeps the first award unchanged while the copy gets the new id and name.
		JsonObject ninth = awards.get(0).getAsJsonObject().deepCopy();
		ninth.addProperty("awardId", 8108);
		ninth.addProperty("productName", "电影票");
		awards.add(ninth);
		// The draw reply is pointed at the same id and name as the ninth award, so the app is
		// handed a prize that no tile shows.
		paths.getAsJsonObject("/front/awardActivityManage/getAwardResult").addProperty("awardId", 8108);
		paths.getAsJsonObject("/front/awardActivityManage/getAwardResult").addProperty("productName", "电影票");
		signIn("zhangsan", "123456");
		launch(StudyActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for the draw button to become clickable rather than for tile names, since
				// the winning prize has no tile.
				return popup() != null && popup().getContentView().findViewById(R.id.iv_do_raffle).isClickable();
			}
		});
		drawAndWaitFor("电影票");
	}

	@Test
	public void refusedDrawShowsReasonAndAllowsAnotherTry() {
		// This account's draw is refused by the stub, as the toast checked below shows.
		signIn("wangwu", "ww2026");
		launch(StudyActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return popup() != null && popup().getContentView().findViewById(R.id.iv_do_raffle).isClickable();
			}
		});
		final View draw = popup().getContentView().findViewById(R.id.iv_do_raffle);
		draw.performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Moves the looper clock on so any spin finishes; the button must be clickable
				// again after the refusal.
				shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
				return "今日抽奖次数已用完".equals(ShadowToast.getTextOfLatestToast()) && draw.isClickable();
			}
		});
		// No prize was won, so the result panel must still be GONE.
		assertEquals(View.GONE, popup().getContentView().findViewById(R.id.ll_result).getVisibility());
	}
}
