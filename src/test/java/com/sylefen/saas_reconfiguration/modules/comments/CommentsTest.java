/*
 * Tests comments in a quest's discussion screen, opened through PassDiscussTest.openDiscussion
 * against the course.json backend. Each test signs in and then either likes rows or sends text
 * through the shared input bar. Rows come from laying out the topic list at a fixed size. Sending
 * always taps the preview bar, fills the input, then taps send. The tests check the request bodies
 * the stub server recorded and the toasts shown for refused input. They cover a duplicate like, a
 * second comment sent too soon, empty or too short text, and that a reply target does not carry
 * over to the next comment.
 */
package com.sylefen.saas_reconfiguration.modules.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleRepeatCheckUtils;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassDiscussInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.pass.PassDiscussTest;
import com.sylefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Read and like comments, write a comment or a reply (in a quest's discussion). */
public class CommentsTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/course.json";
	}

	/**
	 * The list is measured and laid out at 480x3000 so its child rows exist. The index is shifted
	 * past header views because getChildAt counts them too.
	 */
	private static View row(PassDiscussInfoActivity discuss, int index) {
		ListView list = (ListView) discuss.findViewById(R.id.list_topic_desc);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 3000);
		return list.getChildAt(list.getHeaderViewsCount() + index);
	}

	/**
	 * Taps the preview bar, sets the text, then taps send. The preview tap comes first because a
	 * user opens the input that way before writing. Any earlier tap on a row's reply button
	 * decides what the send is attached to.
	 */
	private static void type(PassDiscussInfoActivity discuss, String text) {
		discuss.findViewById(R.id.pre_view_bg).performClick();
		((EditText) discuss.findViewById(R.id.et_main_input)).setText(text);
		discuss.findViewById(R.id.btn_send).performClick();
	}

	@Test
	public void likeAComment() {
		signIn("zhangsan", "123456");
		PassDiscussInfoActivity discuss = PassDiscussTest.openDiscussion();
		final View first = row(discuss, 0);
		assertEquals("这一关的题目不难", ((TextView) first.findViewById(R.id.tv_mind)).getText().toString());
		// The first row starts with 2 likes from the data file, so a like counts as done when it
		// shows 3.
		assertEquals("2", ((TextView) first.findViewById(R.id.tv_up)).getText().toString());
		first.findViewById(R.id.up_view).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "3".equals(((TextView) first.findViewById(R.id.tv_up)).getText().toString());
			}
		});
		StubServer.Recorded like = server.requests("/front/basicCourse/userAppraise.action").get(0);
		// Here the liked comment's objId is sent as the quoted string "9301".
		assertTrue(like.body, like.body.contains("\"objId\":\"9301\""));
		// a comment already liked is not sent again
		row(discuss, 1).findViewById(R.id.up_view).performClick();
		assertEquals("已经点赞啦", ShadowToast.getTextOfLatestToast());
		// The count is still 1 after the second tap, so the already-liked row sent no request and
		// only showed the toast.
		assertEquals(1, server.requests("/front/basicCourse/userAppraise.action").size());
	}

	@Test
	public void writeAComment() {
		signIn("zhangsan", "123456");
		final PassDiscussInfoActivity discuss = PassDiscussTest.openDiscussion();
		type(discuss, "第一关很有意思");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The list grows to three rows once the new comment is published.
				return PassDiscussTest.rows(discuss) == 3;
			}
		});
		StubServer.Recorded sent = server.requests("/front/basicCourse/publishComment").get(0);
		// A top-level comment goes out with parentId "0" and objType "5", the discussion's object
		// type.
		assertTrue(sent.body, sent.body.contains("\"parentId\":\"0\"") && sent.body.contains("\"objType\":\"5\""));
		// The new comment is listed first.
		assertEquals("第一关很有意思", ((TextView) row(discuss, 0).findViewById(R.id.tv_mind)).getText().toString());
		// a second comment within ten seconds is held back
		type(discuss, "再发一条评论吧");
		assertEquals("您的发送速度太快了，歇会儿吧", ShadowToast.getTextOfLatestToast());
		// The second comment is refused on the device: the toast appears and only the first
		// request was ever sent.
		assertEquals(1, server.requests("/front/basicCourse/publishComment").size());
	}

	@Test
	public void replyToAComment() {
		signIn("zhangsan", "123456");
		PassDiscussInfoActivity discuss = PassDiscussTest.openDiscussion();
		// Tapping the second row's reply button makes the next send a reply to that row's comment.
		row(discuss, 1).findViewById(R.id.response_view).performClick();
		type(discuss, "同意你的看法呀");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.requests("/front/basicCourse/publishComment").size() == 1;
			}
		});
		// The reply's parentId is the replied-to comment's id 9302, not "0".
		assertTrue(server.requests("/front/basicCourse/publishComment").get(0).body.contains("\"parentId\":\"9302\""));
	}

	@Test
	public void commentWrittenAfterAReplyIsNoReply() {
		signIn("zhangsan", "123456");
		final PassDiscussInfoActivity discuss = PassDiscussTest.openDiscussion();
		row(discuss, 1).findViewById(R.id.response_view).performClick();
		type(discuss, "同意你的看法呀");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return PassDiscussTest.rows(discuss) == 3;
			}
		});
		// Resets the last remembered comment's time to 0 so the next send is not refused as too
		// fast. Without this the second send would be held back as in writeAComment, and the wait
		// for two requests would not end.
		CircleRepeatCheckUtils.setCourseComment("同意你的看法呀", 0); // some time later
		type(discuss, "第一关很有意思");
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.requests("/front/basicCourse/publishComment").size() == 2;
			}
		});
		String sent = server.requests("/front/basicCourse/publishComment").get(1).body;
		// The second request, sent after the reply, goes out with parentId "0", so a reply target
		// applies to one send only.
		assertTrue(sent, sent.contains("\"parentId\":\"0\""));
	}

	@Test
	public void emptyOrTooShortCommentIsRefused() {
		signIn("zhangsan", "123456");
		PassDiscussInfoActivity discuss = PassDiscussTest.openDiscussion();
		type(discuss, "   ");
		// Whitespace-only text counts as empty.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		type(discuss, "好");
		// A single character is refused as too short. The message asks for at least five
		// characters.
		assertEquals("内容太简单了，请至少输入5个字", ShadowToast.getTextOfLatestToast());
		// Neither refused send reached the server.
		assertTrue(server.requests("/front/basicCourse/publishComment").isEmpty());
	}
}
