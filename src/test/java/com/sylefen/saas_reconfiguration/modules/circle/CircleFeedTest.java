/*
 * Exercises the Community tab's topic lists, a topic's page and likes against the stub server.
 * Lists are found through feed(), which walks the fragments to the topic fragment with a given
 * index. They are counted with rows(), which leaves out header and footer views. Loading is
 * asynchronous, so every check on list content is wrapped in waitUntil. Each action is checked two
 * ways: by what the screen shows, and by the query or body of the recorded request. The popup on
 * the third tab switches which of the user's lists fills feed index 2, and each choice sends its
 * own endpoint.
 */
package com.sylefen.saas_reconfiguration.modules.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Community tab's topic feeds, a topic's page, and a like. */
public class CircleFeedTest extends CircleTestBase {

	@Test
	public void feedsShowHotThenMyPostsAndAtMeAndOpenATopic() {
		signIn("zhangsan", "123456");
		// as the home screen's Community tab starts it (HomeTest checks the tab is there)
		final CircleActivity act = launch(CircleActivity.class);
		// Both checks are needed: the fragment may not exist yet, and once it does its list fills
		// only after the hot request returns.
		waitUntil(() -> feed(act, 0) != null && rows(feed(act, 0)) == 2);
		// The first load asks for page 1.
		assertTrue(sent("/community/listAllHotSubjects").get(0).query.get("page").equals("1"));

		// the third tab, tapped again, offers the other lists of mine
		ViewGroup tabs = (ViewGroup) ((ViewGroup) act.findViewById(R.id.tab_indicators)).getChildAt(0);
		// The first tap selects the third tab, which loads with one row.
		tabs.getChildAt(2).performClick();
		waitUntil(() -> feed(act, 2) != null && rows(feed(act, 2)) == 1);
		// A second tap on the tab that is already selected opens the popup of other lists.
		tabs.getChildAt(2).performClick();
		// Read once; the later picks below click into this same content view after each re-tap.
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		pop.findViewById(R.id.rb_my_call).performClick();
		// Adapter positions count headers, so the item at getHeaderViewsCount() is the first data
		// row.
		waitUntil(() -> sent("/community/myPostedSubjects").size() == 1 && rows(feed(act, 2)) == 1
				&& "我的第一帖".equals(((TopicVo) feed(act, 2).getAdapter().getItem(feed(act, 2).getHeaderViewsCount())).getTitle()));
		// After a pick, the tab's label changes to the name of the chosen list.
		assertEquals("我发起的", ((TextView) tabs.getChildAt(2)).getText().toString());
		tabs.getChildAt(2).performClick();
		pop.findViewById(R.id.rb_at_me).performClick();
		waitUntil(() -> sent("/community/subjectByInviteUser").size() == 1 && rows(feed(act, 2)) == 1
				&& "@张三 看看这个".equals(((TopicVo) feed(act, 2).getAdapter().getItem(feed(act, 2).getHeaderViewsCount())).getTitle()));
		tabs.getChildAt(2).performClick();
		pop.findViewById(R.id.rb_call_me).performClick();
		// This pick returns two rows, which tells it apart from the earlier lists of one.
		waitUntil(() -> sent("/community/myReplySubjects").size() == 1 && rows(feed(act, 2)) == 2);

		ListView hot = feed(act, 0);
		int first = hot.getHeaderViewsCount();
		// The header count gives the first topic's adapter position, and its item id is passed as
		// the click id.
		hot.performItemClick(null, first, hot.getAdapter().getItemId(first));
		Intent info = nextStarted();
		assertEquals(CircleTopicInfoActivity.class.getName(), info.getComponent().getClassName());
		final CircleTopicInfoActivity topic = launch(info);
		final ListView page = (ListView) topic.findViewById(R.id.list_comment);
		// The topic itself is the last header view, at getHeaderViewsCount() - 1; comments follow
		// it as rows.
		waitUntil(() -> "如何提高进店率？".equals(text(page.getAdapter().getView(page.getHeaderViewsCount() - 1, null, page), R.id.tv_title)));
		// Built from the adapter once the title has loaded; the like below is clicked on this
		// instance, and its label and liker grid are read from it.
		final View head = page.getAdapter().getView(page.getHeaderViewsCount() - 1, null, page);
		assertEquals("李四", text(head, R.id.tv_name));
		assertEquals(1, ((ViewGroup) head.findViewById(R.id.ll_topic_pics)).getChildCount());

		// a comment and a like on the topic's page
		((EditText) topic.findViewById(R.id.et_comment)).setText("多做门口陈列");
		topic.findViewById(R.id.btn_send).performClick();
		// The list had no rows before, so one row means the posted comment is shown.
		waitUntil(() -> rows(page) == 1);
		assertEquals("701", sent("/discussSubject/postComment").get(0).query.get("subjectId"));
		head.findViewById(R.id.tv_like).performClick();
		waitUntil(() -> ((GridView) head.findViewById(R.id.gv_up_user)).getAdapter().getCount() == 1);
		// After the like, the liker grid gains one user and the label shows a count of 4.
		assertEquals("赞 4", text(head, R.id.tv_like));
	}

	@Test
	public void likeInTheFeedIsSentAndCounted() {
		signIn("zhangsan", "123456");
		final CircleActivity act = launch(CircleActivity.class);
		waitUntil(() -> feed(act, 0) != null && rows(feed(act, 0)) == 2);
		final ListView hot = feed(act, 0);
		int first = hot.getHeaderViewsCount();
		// the hot list holds a topic and a vote, each in its own row kind
		assertTrue(text(hot.getAdapter().getView(first + 1, null, hot), R.id.tv_vote_time).contains(" ~ "));
		View row = hot.getAdapter().getView(first, null, hot);
		row.findViewById(R.id.tv_like).performClick();
		// The count is read back from the adapter's item as a string after the like.
		waitUntil(() -> "4".equals(((TopicVo) hot.getAdapter().getItem(hot.getHeaderViewsCount())).getAwasomCount()));
		assertEquals("701", sent("/discussSubject/postAwesomeToSubject").get(0).query.get("subjectId"));
		assertEquals("点赞成功", toast());
	}

	@Test
	public void likeOnATopicPageWithAnEmptyCountCountsOne() {
		// Blanks the topic's like count in the stub data before the launch; a like then shows 1,
		// counting up from nothing.
		server.data().getAsJsonObject("paths").getAsJsonObject("/front/discussSubject/detail?subjectId=701").addProperty("awasomCount", "");
		signIn("zhangsan", "123456");
		final CircleTopicInfoActivity topic = launch(new Intent(RuntimeEnvironment.getApplication(), CircleTopicInfoActivity.class).putExtra("SubjectId", "701"));
		final ListView page = (ListView) topic.findViewById(R.id.list_comment);
		waitUntil(() -> "如何提高进店率？".equals(text(page.getAdapter().getView(page.getHeaderViewsCount() - 1, null, page), R.id.tv_title)));
		final View head = page.getAdapter().getView(page.getHeaderViewsCount() - 1, null, page);
		head.findViewById(R.id.tv_like).performClick();
		waitUntil(() -> "赞 1".equals(text(head, R.id.tv_like)));
	}

	@Test
	public void authorDeletesOwnTopicAndFeedsReload() {
		signIn("zhangsan", "123456");
		final CircleActivity act = launch(CircleActivity.class);
		waitUntil(() -> feed(act, 0) != null && rows(feed(act, 0)) == 2);
		// The hot list is loaded first, so the reload after the delete shows up as a second hot
		// request.
		final CircleTopicInfoActivity topic = launch(new Intent(RuntimeEnvironment.getApplication(), CircleTopicInfoActivity.class).putExtra("SubjectId", "703"));
		// the author's header offers 删除, shown where the user can tap it
		waitUntil(() -> "删除".equals(text(topic.getWindow().getDecorView(), R.id.btn_right_str))
				&& topic.findViewById(R.id.btn_right_str).isShown());
		topic.findViewById(R.id.btn_right_str).performClick();
		// Deleting the topic finishes its page.
		waitUntil(() -> topic.isFinishing());
		assertEquals("703", sent("/discussGroup/deleteSubject").get(0).query.get("subjectId"));
		// A second hot request shows that the Community feeds reloaded.
		waitUntil(() -> sent("/community/listAllHotSubjects").size() == 2);
	}

	static String text(View root, int id) {
		// Also used by other tests in the package; the id must name a TextView under root.
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
