/*
 * Opens a work report's detail screen straight from an intent built the way the report lists build
 * theirs. One test reads a received report, likes it and posts a comment, checking each request's
 * objId and that no draft of the sent text remains in the local draft table. The other opens the
 * sender's own read report: the menu's recall is refused and delete closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.CommentWidget;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.DraftDBVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.activity.WorkReportDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A report's detail: its form, a like, a comment; the sender's menu recalls and deletes. */
public class WorkReportDetailsTest extends WorkTestBase {

	/** The extras the report lists pass for one item. */
	private static Intent detail(String sendUser, String taskItemId, String taskItemUserId, String title, boolean menu) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WorkReportDetailsActivity.class);
		i.putExtra("sendUser", sendUser);
		i.putExtra("taskitemid", taskItemId);
		i.putExtra("taskItemUserId", taskItemUserId);
		// objId is "9" followed by the task item id minus its first character, so "501" gives
		// "901". An empty id would throw here.
		i.putExtra("objId", "9" + taskItemId.substring(1));
		i.putExtra("type", "18");
		i.putExtra("title", title);
		i.putExtra("sex", 1);
		// menu true is the sender's case and shows the recall and delete menu; a received report
		// passes false.
		i.putExtra("menu", menu);
		return i;
	}

	@Test
	public void receivedReportShowsFormAndTakesLikeAndComment() throws Exception {
		signIn("zhangsan", "123456");
		final WorkReportDetailsActivity act = launch(detail("1002", "501", "601", "今日门店日报", false));
		final ViewGroup form = (ViewGroup) act.findViewById(R.id.form_wrapper);
		final ListView comments = (ListView) act.findViewById(R.id.list_topic_desc);
		// The form and the comments load separately, so both counts are awaited together.
		waitUntil(() -> form.getChildCount() == 2 && rowCount(comments) == 1);
		assertEquals("李四", text(act, R.id.tv_username));
		assertEquals("张三", text(act, R.id.tv_report_object));

		act.findViewById(R.id.zan).performClick();
		// The like count on screen becomes "赞(3)" (Likes (3)).
		waitUntil(() -> "赞(3)".equals(text(act, R.id.zan_num)));
		// The like targets the task-item user id 601, not the task item id or the objId extra.
		assertTrue(sent("/task/userAppraise").get(0).body.contains("\"objId\":\"601\""));

		CommentWidget widget = (CommentWidget) act.findViewById(R.id.comment_widget);
		widget.get().setText("已阅，明天继续");
		widget.findViewById(R.id.btn_send).performClick();
		waitUntil(() -> rowCount(comments) == 2);
		// The comment is posted against the same task-item user id.
		assertTrue(sent("/task/publishComment").get(0).body.contains("\"objId\":\"601\""));
		// the sent text is not kept as a draft once the box is reset, half a second later
		settle();
		assertEquals(0, DBUtil.getDB().count(Selector.from(DraftDBVo.class).where("content", "=", "已阅，明天继续")));
	}

	@Test
	public void readReportCannotBeRecalledButCanBeDeleted() {
		signIn("zhangsan", "123456");
		WorkReportDetailsActivity act = launch(detail("1001", "511", "611", "我的日报", true));
		final ViewGroup form = (ViewGroup) act.findViewById(R.id.form_wrapper);
		waitUntil(() -> form.getChildCount() == 2);

		act.findViewById(R.id.btn_right).performClick();
		ListView menu = (ListView) popup().getContentView().findViewById(R.id.menu_item);
		// Menu position 1 is recall. For a report already read, the toast says it cannot be
		// recalled and the screen stays open.
		menu.performItemClick(null, 1, 1);
		waitUntil(() -> "报告已被阅读，不能撤回".equals(toast()));
		assertFalse(act.isFinishing());

		act.findViewById(R.id.btn_right).performClick();
		// The menu list from the first popup is clicked again at position 2, delete. This closes
		// the screen after a success toast and sends taskItemUserId 611.
		menu.performItemClick(null, 2, 2);
		waitUntil(() -> act.isFinishing());
		assertEquals("删除成功", toast());
		assertTrue(sent("/task/itemUser/delete").get(0).body.contains("\"taskItemUserId\":\"611\""));
	}
}
