/*
 * Covers the circle lists on the Community screen's second page, and a single circle's page,
 * against the stub server. page() finds a fragment's view by type by walking the fragment tree,
 * and circles() takes that view's list. Both return null until the fragment has a view, so tests
 * poll them with waitUntil. circle() builds the MyCircleVo that a circle's page is opened with;
 * PostTopicTest uses it too. Results are read from list rows, view visibility, recorded requests
 * and the server's data, which a join writes into.
 */
package com.sylefen.saas_reconfiguration.modules.circle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleCircleInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleCircleInfoDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.fragment.AllCircleFragment;
import com.sylefen.saas_reconfiguration.modules.circle.fragment.CircleFragment;
import com.sylefen.saas_reconfiguration.modules.circle.fragment.MyCircleFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My circles, all circles and joining; a circle's page with its topics, quit and join. */
public class CircleListTest extends CircleTestBase {

	/**
	 * Breadth-first walk without recursion.
	 */
	private static View page(FragmentActivity act, Class<?> type) {
		List<Fragment> all = new ArrayList<Fragment>(act.getSupportFragmentManager().getFragments());
		for (int i = 0; i < all.size(); i++) {
			Fragment f = all.get(i);
			// Children are appended to the list the loop is reading, so the size check picks them
			// up and nested fragments are searched too.
			all.addAll(f.getChildFragmentManager().getFragments());
			// A fragment without a view is skipped, so the first match that has a view wins.
			if (type.isInstance(f) && f.getView() != null) {
				return f.getView();
			}
		}
		// Null while no matching fragment has a view yet.
		return null;
	}

	private static ListView circles(FragmentActivity act, Class<?> type) {
		View page = page(act, type);
		return page == null ? null : (ListView) page.findViewById(R.id.list_view);
	}

	static MyCircleVo circle(String id, String joinStatus) {
		MyCircleVo c = new MyCircleVo();
		c.setGroupId(id);
		// Any id other than 601 gets the second name.
		c.setName(id.equals("601") ? "销售交流圈" : "陈列研究社");
		c.setRemark("");
		c.setGroupType("AT01");
		// joinStatus is passed through; the tests pass "2" for a circle the user is shown as
		// belonging to.
		c.setJoinStatus(joinStatus);
		c.setMembersCount("25");
		c.setSubjectsCount("2");
		return c;
	}

	@Test
	public void allCirclesJoinAddsToMyCircles() {
		signIn("zhangsan", "123456");
		final CircleActivity act = launch(CircleActivity.class);
		((ViewPager) act.findViewById(R.id.viewpager)).setCurrentItem(1);
		// The user starts in one circle.
		waitUntil(() -> circles(act, MyCircleFragment.class) != null && rows(circles(act, MyCircleFragment.class)) == 1);
		// the second segment: all circles
		((ViewPager) page(act, CircleFragment.class).findViewById(R.id.viewpager)).setCurrentItem(1);
		waitUntil(() -> circles(act, AllCircleFragment.class) != null && rows(circles(act, AllCircleFragment.class)) == 2);
		ListView allList = circles(act, AllCircleFragment.class);
		// The second data row, circle 602, is the one not joined yet, so it shows the join icon.
		View row = allList.getAdapter().getView(allList.getHeaderViewsCount() + 1, null, allList);
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_join).getVisibility());
		row.findViewById(R.id.iv_join).performClick();
		waitUntil(() -> rows(circles(act, MyCircleFragment.class)) == 2);
		assertEquals("602", sent("/discussGroup/join").get(0).query.get("groupId"));
		// The stub server adds the joined circle to its my-circles data, which is why the reload
		// finds two.
		assertEquals(2, server.data().getAsJsonObject("paths").getAsJsonArray("/front/community/myAllGroups").size());
	}

	@Test
	public void emptiedMyCirclesAreNotShownFromCacheAgain() throws Exception {
		signIn("zhangsan", "123456");
		final CircleActivity act = launch(CircleActivity.class);
		((ViewPager) act.findViewById(R.id.viewpager)).setCurrentItem(1);
		waitUntil(() -> circles(act, MyCircleFragment.class) != null && rows(circles(act, MyCircleFragment.class)) == 1);
		// the user no longer belongs to any circle; a pull to refresh gets an empty first page
		server.data().getAsJsonObject("paths").add("/front/community/myAllGroups", new JsonArray());
		// XListView keeps its refresh listener in a private field, so it is read by reflection to
		// trigger a refresh without a touch gesture.
		Field listener = XListView.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((XListView.IXListViewListener) listener.get(circles(act, MyCircleFragment.class))).onRefresh();
		waitUntil(() -> rows(circles(act, MyCircleFragment.class)) == 0);

		// A new screen loads the same list; it must not show the earlier non-empty result from a
		// cache.
		final CircleActivity again = launch(CircleActivity.class);
		((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
		// Three requests: the first load, the refresh, and this new screen's own load.
		waitUntil(() -> sent("/community/myAllGroups").size() == 3);
		assertEquals(0, rows(circles(again, MyCircleFragment.class)));
	}

	@Test
	public void circlePageShowsItsTopicsAndQuitsThenJoins() {
		signIn("zhangsan", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CircleCircleInfoActivity.class).putExtra("circle", circle("601", "2"));
		final CircleCircleInfoActivity act = launch(i);
		// Feed index 5 is the circle's topic list; it loads one topic for circle 601.
		waitUntil(() -> feed(act, 5) != null && rows(feed(act, 5)) == 1);
		assertEquals("601", sent("/discussGroup/subjectsOfGroup").get(0).query.get("disGrpId"));

		// Quitting shows the join icon and lowers the member count from 25 to 24.
		act.findViewById(R.id.iv_quit).performClick();
		waitUntil(() -> act.findViewById(R.id.iv_join).getVisibility() == View.VISIBLE);
		assertEquals("601", sent("/discussGroup/quit").get(0).query.get("groupId"));
		assertEquals("24", ((android.widget.TextView) act.findViewById(R.id.tv_people_num)).getText().toString());

		// Joining again shows the quit icon after exactly one join request.
		act.findViewById(R.id.iv_join).performClick();
		waitUntil(() -> act.findViewById(R.id.iv_quit).getVisibility() == View.VISIBLE);
		assertEquals(1, sent("/discussGroup/join").size());

		// the circle's header opens its details
		act.findViewById(R.id.ll_circle_info).performClick();
		// Launches the details screen from the intent the header click started.
		CircleCircleInfoDetailActivity detail = launch(nextStarted());
		assertEquals("销售交流圈", ((android.widget.TextView) detail.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void quittingACircleOneIsNotInIsRefused() {
		signIn("zhangsan", "123456");
		// the list still shows the circle as joined, but the backend no longer counts the user in
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CircleCircleInfoActivity.class).putExtra("circle", circle("602", "2"));
		final CircleCircleInfoActivity act = launch(i);
		// The backend refuses to quit 602, and the toast ends with its message.
		act.findViewById(R.id.iv_quit).performClick();
		waitUntil(() -> toast() != null && toast().endsWith("您不在该圈子中"));
		assertEquals(View.VISIBLE, act.findViewById(R.id.iv_quit).getVisibility());
		// Here the group id is read from the body, while the join and quit checks above read it
		// from the query.
		assertTrue(sent("/discussGroup/quit").get(0).body.contains("602"));
	}
}
