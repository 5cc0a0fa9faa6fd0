/*
 * Tests the comment-detail screen against the stub backend loaded from comment-detail.json. The
 * single test signs in, builds a root comment by hand and starts the screen through its static
 * start from a bare host activity. It then re-rates the comment, deletes a reply with a long press
 * and sends a reply through the screen's dialog, in that order. After each step it checks both the
 * screen and the request the stub server recorded. The helpers lay out the reply list so its rows
 * exist, search a view tree, and wait until the reply count and the header agree.
 */
package com.sylefen.saas_reconfiguration.modules.comments;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.ApiUrls;
import com.sylefen.saas_reconfiguration.modules.comments.activity.CommentDetailActivity;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import app.api.endpoints.ApiEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A comment's detail with its replies; re-rate it, delete one's own reply, reply to it. */
public class CommentDetailTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/comment-detail.json";
	}

	/**
	 * A ListView has no child rows until it is measured and laid out, so the list is forced to a
	 * fixed 480x3000 size first; without this getChildAt returns null. Only rows that fit in that
	 * height are reachable. getChildAt also counts header views, so the index is shifted past
	 * them; with one header, index 0 reads child 1.
	 */
	private static View row(CommentDetailActivity detail, int index) {
		detail.listView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		detail.listView.layout(0, 0, 480, 3000);
		return detail.listView.getChildAt(detail.listView.getHeaderViewsCount() + index);
	}

	/**
	 * Depth-first, parent before children, returning the first match or null. A null text matches
	 * any view of the type. A non-null text casts the view to TextView, so type must then be
	 * TextView or a subclass. A Button also matches TextView.class when its text equals the one
	 * given.
	 */
	private static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Both the list size and the header label must match the same count, so the check passes only
	 * once both reflect the change. For a count of 2 the header must read exactly 全部回复(2).
	 */
	private static void waitForReplies(final CommentDetailActivity detail, final int count) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return detail.comments.size() == count && detail.tvReplyNum.getText().toString().equals("全部回复(" + count + ")");
			}
		});
	}

	@Test
	public void commentDetailReplyDeleteAndRerate() {
		signIn("zhangsan", "123456");
		// ApiEndpoints takes its hosts when it loads: point it at this test's backend
		ApiEndpoints.frontHost = ApiUrls.DOMAIN;
		NewRootCommentVo root = new NewRootCommentVo();
		root.setCommentId(501);
		root.setCommentRemark("这门课程非常实用，推荐大家学习");
		root.setHits(5);
		NewRootCommentVo.User author = new NewRootCommentVo.User();
		author.setUserId(1002);
		author.setUserName("李四");
		root.setUser(author);
		// opened by a screen of a course (objType 1) with its static start
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CommentDetailActivity.start(host, "3001", 1, root, true);
		final CommentDetailActivity detail = launch(shadowOf(host).getNextStartedActivity());

		waitForReplies(detail, 2);
		assertEquals("李四", detail.tvUserName.getText().toString());
		assertEquals("这门课程非常实用，推荐大家学习", detail.tvContent.getText().toString());
		assertEquals("讲得很清楚，受益匪浅", ((TextView) row(detail, 0).findViewById(R.id.tv_mind)).getText().toString());
		// The course id given to start reaches the reply-list request as its objId query
		// parameter.
		assertEquals("3001", server.requests("/front/newBasicCourse/getReplyCommentLs").get(0).query.get("objId"));

		// re-rate the comment
		detail.upView.performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The root comment was built with 5 hits, so one successful re-rate shows 6.
				return "6".equals(detail.tvUp.getText().toString());
			}
		});
		StubServer.Recorded rate = server.requests("/front/basicCourse/userAppraise.action").get(0);
		// The rating names the comment 501 as an unquoted number and sends objType as the string
		// "2", not the course's 1.
		assertTrue(rate.body, rate.body.contains("\"objId\":501") && rate.body.contains("\"objType\":\"2\""));

		// delete one's own reply (the second row) with a long press
		row(detail, 1).performLongClick();
		// Two replies drop to one once the delete goes through. The id 602 checked next comes from
		// the data file's second reply.
		waitForReplies(detail, 1);
		assertTrue(server.requests("/front/basicCourse/deleteComment").get(0).body.contains("\"commentId\":\"602\""));

		// reply to the comment from the bottom bar
		detail.tvReply.performClick();
		// replyDialog is read straight off the activity after the tap; the dialog's input and send
		// button are then found by searching its window's view tree.
		Dialog box = detail.replyDialog;
		find(box.getWindow().getDecorView(), EditText.class, null).setText("我也觉得很实用");
		find(box.getWindow().getDecorView(), TextView.class, "发送").performClick();
		// The new reply brings the count back to 2, and it shows as the second row after the one
		// left.
		waitForReplies(detail, 2);
		StubServer.Recorded sent = server.requests("/front/basicCourse/publishComment").get(0);
		// A reply from the bottom bar is sent with the root comment 501 as its parentId.
		assertTrue(sent.body, sent.body.contains("\"parentId\":\"501\"") && sent.body.contains("我也觉得很实用"));
		assertEquals("我也觉得很实用", ((TextView) row(detail, 1).findViewById(R.id.tv_mind)).getText().toString());
	}
}
