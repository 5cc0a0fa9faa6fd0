/*
 * Checks the Mine tab's header and the pages each entry opens, signed in against the stub server
 * with the user-center data. The static helpers here are also imported by AccountTest. open clicks
 * a view, checks the target class of the started intent and launches it. textIs and rows build
 * conditions for waitUntil, and loadedUrl finds the WebView under the shared container. Tests that
 * need other replies edit server.data() before opening the screen that asks for them.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.CrowdActivity;
import com.sylefen.stubserver.StubServer;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.H5Activity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.HadLearnCourseActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MessageActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCollectionActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCommentActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.RankActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyRankH5Activity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserAwardActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserCenterActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.assertStarted;
import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's header and entries and the pages they open. */
public class MineTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/usercenter.json";
	}

	/** The Mine tab as HomeActivity opens it, after its profile has loaded. */
	private UserCenterActivity mine() {
		signIn("zhangsan", "123456");
		final UserCenterActivity act = launch(UserCenterActivity.class);
		waitUntil(textIs(act, R.id.user_center_name, "张三"));
		return act;
	}

	/** Clicks an entry and opens the screen it starts. */
	static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		from.findViewById(id).performClick();
		// assertStarted checks the target before the launch, so a wrong entry fails on the intent
		// rather than later on a cast.
		Intent next = nextStarted();
		assertStarted(cls, next);
		return launch(next);
	}

	static Callable<Boolean> textIs(final Activity act, final int id, final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The whole text must match. The view must be a TextView, otherwise the cast
				// throws each time the condition is polled.
				return text.equals(((TextView) act.findViewById(id)).getText().toString());
			}
		};
	}

	/** Rows in a list, without its header and footer views. */
	static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getCount includes header and footer views, so both counts are subtracted. For
				// example, 10 items plus one load-more footer give 11 - 0 - 1 = 10.
				return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
			}
		};
	}

	/**
	 * Follows first children down from R.id.webview_container until it reaches a WebView. Each
	 * level on the way must be a ViewGroup with a child, otherwise the cast or the next getChildAt
	 * throws.
	 */
	static String loadedUrl(Activity act) {
		View v = act.findViewById(R.id.webview_container);
		while (!(v instanceof WebView)) {
			v = ((ViewGroup) v).getChildAt(0);
		}
		return shadowOf((WebView) v).getLastLoadedUrl();
	}

	@Test
	public void headerShowsProfileAndConfiguredEntries() {
		UserCenterActivity act = mine();
		// The level, signature and score come from the profile reply. rl_more visible and
		// rl_download gone follow the entries configured in the data file.
		assertEquals("lv.3", ((TextView) act.findViewById(R.id.user_center_level)).getText().toString());
		assertEquals("天天向上", ((TextView) act.findViewById(R.id.user_center_signature)).getText().toString());
		assertEquals("积分：120", ((TextView) act.findViewById(R.id.tv_score)).getText().toString());
		assertEquals("我的收藏", ((TextView) act.findViewById(R.id.collection_tv)).getText().toString());
		assertEquals(View.VISIBLE, act.findViewById(R.id.rl_more).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.rl_download).getVisibility());
	}

	@Test
	public void cachedProfileOpensItsDetailsOffline() {
		// The first mine() stores the profile. Stopping the server then leaves the second launch
		// only stored data to show the name and open the details.
		mine();
		server.stop();
		UserCenterActivity cached = launch(UserCenterActivity.class);
		waitUntil(textIs(cached, R.id.user_center_name, "张三"));
		UserInfoActivity info = open(cached, R.id.rl_userinfo, UserInfoActivity.class);
		assertEquals("张三", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
	}

	@Test
	public void studiedCoursesCommentsAndStatistics() {
		UserCenterActivity act = mine();
		// All three screens are opened from the same Mine activity, and each is checked once its
		// list or text has loaded.
		HadLearnCourseActivity history = open(act, R.id.ll_history, HadLearnCourseActivity.class);
		waitUntil(rows((ListView) history.findViewById(R.id.list_view), 1));
		MyCommentActivity comments = open(act, R.id.rl_comment, MyCommentActivity.class);
		waitUntil(rows((ListView) comments.findViewById(R.id.list_view), 1));
		StudyStatisticalActivity stats = open(act, R.id.ll_statistical, StudyStatisticalActivity.class);
		waitUntil(textIs(stats, R.id.tv_name, "张三"));
		assertTrue(((TextView) stats.findViewById(R.id.tv_statistics)).getText().toString().contains("学习天数：12 天"));
	}

	@Test
	public void studyPointsOpenInWebPage() {
		H5Activity page = open(mine(), R.id.ll_integral, H5Activity.class);
		// Only the part up to color= is fixed; the color value itself is not checked.
		assertTrue(loadedUrl(page), loadedUrl(page).startsWith(server.domain() + "/wx/member-integral.html?color="));
	}

	@Test
	public void rankingShowsWeekListAndMyRank() {
		RankActivity rank = open(mine(), R.id.ll_rank, RankActivity.class);
		// The first load must ask for range 001; only range is checked on that request.
		waitUntil(rows((ListView) rank.findViewById(R.id.week_rank_listview), 2));
		waitUntil(textIs(rank, R.id.week_myrank_num, "2"));
		assertEquals("48", ((TextView) rank.findViewById(R.id.beyond_people_percent)).getText().toString());
		assertEquals("001", server.requests("/front/personalCenter/rankingChart").get(0).query.get("range"));
		// a department from the header's list reloads the ranking for it
		final RankActivity r = rank;
		// Waits until departlist holds both departments before opening the header's popup, so the
		// popup has rows to click.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return r.departlist.size() == 2;
			}
		});
		((NormalHeader) rank.findViewById(R.id.ll_header)).iv_right.performClick();
		// The department list sits in the latest popup window. Row 1 is built through the adapter
		// and clicked directly; it must store depId 12 and reload range 001 for that department.
		ListView depts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rank_listview);
		depts.getAdapter().getView(1, null, depts).performClick();
		assertEquals("12", SPUtils.getString("depId"));
		waitUntil(chartAsked("001", "12"));
		((ViewPager) rank.findViewById(R.id.rank_viewpager)).setCurrentItem(1);
		waitUntil(chartAsked("002", "12"));
	}

	/**
	 * True once any recorded rankingChart request carries both the given range and the given
	 * deptId, wherever it sits among the recorded requests.
	 */
	private Callable<Boolean> chartAsked(final String range, final String deptId) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				for (StubServer.Recorded q : server.requests("/front/personalCenter/rankingChart")) {
					if (range.equals(q.query.get("range")) && deptId.equals(q.query.get("deptId"))) return true;
				}
				return false;
			}
		};
	}

	@Test
	public void switchingPersonGroupSavesItAndRefreshes() {
		CrowdActivity crowd = open(mine(), R.id.rl_crowd, CrowdActivity.class);
		ListView list = (ListView) crowd.findViewById(R.id.lv_list);
		waitUntil(rows(list, 3));
		// Row 2 must store personGrpId 32, send the first-page refresh broadcast as the first
		// recorded broadcast, and finish the screen.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals("32", SPUtils.getString("personGrpId"));
		assertEquals("com.sylefen.lib.refresh.firstpage",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(crowd.isFinishing());
	}

	@Test
	public void collectionsShowCoursesMaterialsAndTopics() {
		MyCollectionActivity collection = open(mine(), R.id.rl_collection, MyCollectionActivity.class);
		waitUntil(rows((ListView) collection.findViewById(R.id.list_course_collection), 1));
		ViewPager pager = (ViewPager) collection.findViewById(R.id.viewpager);
		// Three pages: courses, materials and topics. Each list is waited on after its page is
		// selected.
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(1);
		waitUntil(rows((ListView) collection.findViewById(R.id.list_data_collection), 1));
		pager.setCurrentItem(2);
		waitUntil(rows((ListView) collection.findViewById(R.id.list_topic_collection), 1));
	}

	@Test
	public void systemMessagesListed() {
		MessageActivity messages = open(mine(), R.id.rl_system_message, MessageActivity.class);
		waitUntil(rows((ListView) messages.findViewById(R.id.list_system_message), 2));
	}

	@Test
	public void fullPageOfMessagesLetsTheNextPageLoad() {
		JsonArray news = new JsonArray();
		// Builds 12 messages with ids 90 to 101, titles numbered 0 to 11, empty content and one
		// shared createTime.
		for (int i = 0; i < 12; i++) {
			news.add(JsonParser.parseString("{\"id\":\"" + (90 + i) + "\",\"title\":\"通知" + i + "\",\"content\":\"\",\"createTime\":1796864400000}"));
		}
		server.data().getAsJsonObject("paths").add("/front/personalCenter/mySysNews", news);
		MessageActivity messages = open(mine(), R.id.rl_system_message, MessageActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.list_system_message);
		// Only 10 of the 12 show at first, and the adapter's last view is the load-more item.
		// Clicking it must bring in the remaining 2.
		waitUntil(rows(list, 10));
		View more = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitUntil(rows(list, 12));
	}

	@Test
	public void coinsPageCarriesSession() {
		UserAwardActivity coins = open(mine(), R.id.rl_user_gold, UserAwardActivity.class);
		String url = loadedUrl(coins);
		assertTrue(url, url.startsWith(server.domain() + "/wx/member-currency.html?"));
		// The URL must carry the signed-in user's id followed by the access token saved at
		// sign-in.
		assertTrue(url, url.contains("userId=1001&accessToken=" + SPUtils.getString("accessToken")));
	}

	@Test
	public void studyRankPageLoadsGivenUrl() {
		signIn("zhangsan", "123456");
		// Launched directly with a url extra instead of from an entry. The loaded URL gains a
		// color query, so only its start is compared.
		StudyRankH5Activity page = launch(new Intent(RuntimeEnvironment.getApplication(), StudyRankH5Activity.class)
				.putExtra("url", server.domain() + "/wx/study-rank.html"));
		assertTrue(loadedUrl(page).startsWith(server.domain() + "/wx/study-rank.html?color="));
	}
}
