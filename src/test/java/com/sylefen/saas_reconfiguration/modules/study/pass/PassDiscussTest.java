/*
 * Checks a quest's discussion screen, reached as a user would reach it. openDiscussion launches
 * the quest detail with QuestPlayTest's quest, waits for the discuss button's count, clicks it,
 * and launches the started screen until its two comments show. It is public and static so other
 * tests can reuse it. It doesn't sign in, so callers must sign in first. rows counts comment rows
 * without the list's header and footer views.
 */
package com.sylefen.saas_reconfiguration.modules.study.pass;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassDiscussInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/** A quest's discussion, opened from the quest detail's discuss button. */
public class PassDiscussTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/course.json";
	}

	/** Opens the quest detail as the game grid does and follows its discuss button. */
	public static PassDiscussInfoActivity openDiscussion() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassActivity.class);
		intent.putExtra("passTwo", QuestPlayTest.quest());
		final PassActivity detail = launch(intent);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waiting for the (2) count shows the detail has finished loading before the
				// discuss button is clicked.
				return ((TextView) detail.findViewById(R.id.btn_discuss_pss)).getText().toString().endsWith("(2)");
			}
		});
		detail.findViewById(R.id.btn_discuss_pss).performClick();
		Intent next = nextStarted();
		assertEquals(PassDiscussInfoActivity.class.getName(), next.getComponent().getClassName());
		final PassDiscussInfoActivity discuss = launch(next);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows(discuss) == 2;
			}
		});
		return discuss;
	}

	public static int rows(PassDiscussInfoActivity discuss) {
		ListView list = (ListView) discuss.findViewById(R.id.list_topic_desc);
		// Header and footer views are subtracted so that 2 means exactly the two comments in the
		// data.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void discussionShowsTheQuestAndItsComments() {
		signIn("zhangsan", "123456");
		PassDiscussInfoActivity discuss = openDiscussion();
		// The discussion header repeats the quest title as the detail shows it.
		assertEquals("闯关：认识公司", ((TextView) discuss.findViewById(R.id.header_tv_title)).getText().toString());
		// Comments are requested with objType 5 and the quest id 9101 as objId.
		assertEquals("5", server.requests("/front/newBasicCourse/getCommentLs").get(0).query.get("objType"));
		assertEquals("9101", server.requests("/front/newBasicCourse/getCommentLs").get(0).query.get("objId"));
	}
}
