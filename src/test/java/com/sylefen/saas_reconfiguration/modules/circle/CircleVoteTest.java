/*
 * Opens vote pages, either from the hot feed's second row or by subject id, and checks their
 * options and results. result() returns null until the result block and its list exist. Waiting on
 * it therefore marks the point where the page has switched to showing counts. Counts are read from
 * the QuestionVo items in that list's adapter.
 */
package com.sylefen.saas_reconfiguration.modules.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.QuestionVo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A vote's page shows its options, sends the user's vote and shows the counts; an ended vote shows its result. */
public class CircleVoteTest extends CircleTestBase {

	/** The options of the vote's question, as the result blocks list them. */
	private static ListAdapter result(CircleVoteInfoActivity vote) {
		View block = vote.findViewById(R.id.fl_vote_result);
		// Checked step by step, as the block and its list exist only once the page shows results.
		ListView options = block == null ? null : (ListView) block.findViewById(R.id.lv_questions);
		return options == null ? null : options.getAdapter();
	}

	@Test
	public void voteFromTheFeedIsSentAndItsCountsShown() {
		signIn("zhangsan", "123456");
		final CircleActivity act = launch(CircleActivity.class);
		waitUntil(() -> feed(act, 0) != null && rows(feed(act, 0)) == 2);
		ListView hot = feed(act, 0);
		// The vote row's own view is clicked, and its click starts the vote page.
		hot.getAdapter().getView(hot.getHeaderViewsCount() + 1, null, hot).performClick();
		Intent open = nextStarted();
		assertEquals(CircleVoteInfoActivity.class.getName(), open.getComponent().getClassName());
		final CircleVoteInfoActivity vote = launch(open);
		waitUntil(() -> vote.findViewById(R.id.btn_vote).isShown());
		vote.findViewById(R.id.btn_vote).performClick();
		// Voting with no option chosen only gives this toast.
		assertEquals("请选择投票选项", toast());

		// The radio group is the second child of the options container; its child 1 is the option
		// picked below.
		RadioGroup options = (RadioGroup) ((ViewGroup) vote.findViewById(R.id.ll_vote_options)).getChildAt(1);
		assertEquals("周六下午", ((CompoundButton) options.getChildAt(1)).getText().toString());
		options.getChildAt(1).performClick();
		vote.findViewById(R.id.btn_vote).performClick();
		waitUntil(() -> result(vote) != null);
		assertEquals("70502", sent("/discussGroup/finishObject").get(0).query.get("objId"));
		assertEquals("5", sent("/discussGroup/finishObject").get(0).query.get("objType"));
		// The chosen option 1 now counts 1, and option 0 stays at 0.
		assertEquals(1, ((QuestionVo) result(vote).getItem(1)).getAnswerCount().intValue());
		assertEquals(0, ((QuestionVo) result(vote).getItem(0)).getAnswerCount().intValue());
		// Once the vote is sent, the vote button is hidden.
		assertEquals(View.GONE, vote.findViewById(R.id.btn_vote).getVisibility());
	}

	@Test
	public void endedVoteShowsItsResultWithoutOptions() {
		signIn("zhangsan", "123456");
		// Subject 707 has ended, so its page goes straight to the results.
		final CircleVoteInfoActivity vote = launch(new Intent(RuntimeEnvironment.getApplication(), CircleVoteInfoActivity.class).putExtra("SubjectId", "707"));
		waitUntil(() -> result(vote) != null);
		assertEquals(3, result(vote).getCount());
		assertEquals("李四", ((QuestionVo) result(vote).getItem(1)).getContent());
		assertEquals(View.GONE, vote.findViewById(R.id.btn_vote).getVisibility());
		// An ended vote sends no vote request.
		assertEquals(0, sent("/discussGroup/finishObject").size());
	}
}
