/*
 * Drives three study screens after signing in and checks both what their lists show and which
 * requests reached the server: the games list, the rank-by-rating fragment and the column-scoped
 * course search. Each test waits on a row-count condition built by count. It then reads
 * server.requests for the path the screen should have called, checking either a query parameter or
 * the JSON body.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.study.activity.CompanyListActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.SearchCourseResultActivity;
import com.sylefen.saas_reconfiguration.modules.study.fragment.GradeRankFragment;
import com.sylefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Game list, course rank by rating, course search by column. */
public class GameAndCourseSearchTest extends AppTestBase {

	/**
	 * Names the JSON fixture file these tests run against.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/live-push-search.json";
	}

	/**
	 * Returns a polling condition that becomes true once the list has an adapter and exactly n
	 * data rows. Data rows are the adapter count minus header and footer views, so 4 items with
	 * one header and one footer count as 2. The null check keeps the condition false until the
	 * screen sets its adapter.
	 */
	private static Callable<Boolean> count(final ListView list, final int n) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() - ((ListView) list).getHeaderViewsCount() - ((ListView) list).getFooterViewsCount() == n;
			}
		};
	}

	@Test
	public void gameList() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyListActivity.class).putExtra("title", "我的闯关");
		CompanyListActivity games = launch(intent);
		assertEquals("我的闯关", ((NormalHeader) games.findViewById(R.id.ll_header)).tv_title.getText().toString());
		waitUntil(count((ListView) games.findViewById(R.id.lv_pass_list), 2));
		// The first recorded getMyGames request must ask for page 1, so the two rows above come
		// from the first page.
		assertEquals("1", server.requests("/front/game/getMyGames").get(0).query.get("pageNum"));
	}

	@Test
	public void courseRankByRating() {
		signIn("zhangsan", "123456");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		GradeRankFragment rank = new GradeRankFragment();
		// commitNow attaches the fragment synchronously, so rank.getView() below is already
		// non-null.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, rank).commitNow();
		// Marks the fragment as visible; the assertion below expects exactly one
		// searchMorestAppraise request to follow.
		rank.setUserVisibleHint(true);
		waitUntil(count((ListView) rank.getView().findViewById(R.id.lv_list), 3));
		assertEquals(1, server.requests("/front/search/searchMorestAppraise").size());
	}

	@Test
	public void searchCoursesByColumn() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCourseResultActivity.class).putExtra("keyword", "沟通");
		SearchCourseResultActivity result = launch(intent);
		waitUntil(count((ListView) result.findViewById(R.id.mListView), 1));
		StubServer.Recorded sent = server.requests("/front/search/searchCourseLs").get(0);
		// The body is passed as the failure message, so a mismatch prints the JSON that was sent.
		// Only the keyword extra is set, yet the body must also carry columnId 31.
		assertTrue(sent.body, sent.body.contains("\"titleLike\":\"沟通\"") && sent.body.contains("\"columnId\":\"31\""));
	}
}
