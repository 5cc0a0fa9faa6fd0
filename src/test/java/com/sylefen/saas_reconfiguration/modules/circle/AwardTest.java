/*
 * Drives the tip screen against the stub server. Each test signs in and reaches AwardActivity,
 * either from a topic page's header button or from a direct intent. It then picks an amount from
 * the grid or from the other-amount screen and confirms in the latest dialog. Checks read the
 * requests the server recorded for the offer endpoint, and the dialog or toast text. Inside the
 * first test the steps depend on order: the remaining balance it checks later assumes the first
 * tip's request has already gone through.
 */
package com.sylefen.saas_reconfiguration.modules.circle;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AwardActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.OtherGoldActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tip a topic's author with coins; the balance is the data file's (5) less what was tipped. */
public class AwardTest extends CircleTestBase {

	/** The tip screen as a topic's page opens it (tipping on, as the community settings DISCUSS_SUBJECT_OFFER_BUTTON=Y leave it). */
	private AwardActivity openAward() {
		// Set before the launch, so the topic page finds tipping switched on when it builds its
		// header.
		SPUtils.setValue("circle_show_reward", true);
		final CircleTopicInfoActivity topic = launch(new Intent(RuntimeEnvironment.getApplication(), CircleTopicInfoActivity.class).putExtra("SubjectId", "701"));
		// Waits for both the label and the view being shown, so the click below lands on the tip
		// button and not on another state of the header.
		waitUntil(() -> "打赏".equals(((TextView) topic.findViewById(R.id.btn_right_str)).getText().toString())
				&& topic.findViewById(R.id.btn_right_str).isShown());
		topic.findViewById(R.id.btn_right_str).performClick();
		// The click only records the started intent; launch turns that intent into a running
		// AwardActivity.
		return launch(nextStarted());
	}

	private static void confirm() {
		// Takes the most recent dialog, so it must run after the action that opened the
		// confirmation.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_ok).performClick();
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
	}

	@Test
	public void tipIsSentAndTakenFromTheBalance() {
		signIn("zhangsan", "123456");
		final AwardActivity award = openAward();
		GridView amounts = (GridView) award.findViewById(R.id.ds_gridview);
		// Grid position 2 is sent as coinNums 3, per the assertion below; the view argument is
		// null because only the position and id are passed on.
		amounts.performItemClick(null, 2, 2);
		confirm();
		waitUntil(() -> award.isFinishing());
		assertEquals("打赏成功啦~", toast());
		String body = sent("/virtualCoin/offerCoin4Object").get(0).body;
		// Passing the body as the message prints the whole request body if any of the three parts
		// is missing.
		assertTrue(body, body.contains("\"coinNums\":\"3\"") && body.contains("\"objId\":\"701\"") && body.contains("DSHT"));

		// "other amount" on the tip screen opens with what is left: 5 - 3
		AwardActivity again = launch(award.getIntent());
		// The other-amount button closes the tip screen and starts OtherGoldActivity.
		again.findViewById(R.id.ds_other_btn).performClick();
		assertTrue(again.isFinishing());
		final OtherGoldActivity other = launch(nextStarted());
		// The balance is written after it loads, so the check polls rather than reading it once.
		waitUntil(() -> "2".equals(((TextView) other.findViewById(R.id.other_gold_num)).getText().toString()));
		((EditText) other.findViewById(R.id.other_edit)).setText("3");
		other.findViewById(R.id.other_gold_btn).performClick();
		// Asking 3 with 2 left is refused on the device: the dialog shows the not-enough message
		// and the offer request count stays at 1, from the first tip.
		assertTrue(dialogText().contains("不够了"));
		assertEquals(1, sent("/virtualCoin/offerCoin4Object").size());
	}

	@Test
	public void tippingMoreThanTheBalanceIsRefusedByTheBackend() {
		signIn("zhangsan", "123456");
		final AwardActivity award = openAward();
		((GridView) award.findViewById(R.id.ds_gridview)).performItemClick(null, 5, 5);
		// Position 5 asks more than the balance of 5 left, and the device still sends it.
		confirm();
		// One request was sent, so the not-enough dialog here comes from the server's reply.
		waitUntil(() -> sent("/virtualCoin/offerCoin4Object").size() == 1 && dialogText().contains("不够了"));
		// Confirming the refusal dialog closes the tip screen.
		confirm();
		assertTrue(award.isFinishing());
	}

	@Test
	public void tipScreenWithoutAnAuthorStillOffersTheAmounts() {
		signIn("zhangsan", "123456");
		// Launched with only the object id and type, with no author extras.
		AwardActivity award = launch(new Intent(RuntimeEnvironment.getApplication(), AwardActivity.class)
				.putExtra("objId", "701").putExtra("objType", "DSHT"));
		((GridView) award.findViewById(R.id.ds_gridview)).performItemClick(null, 2, 2);
		assertTrue(dialogText().contains("你确定要打赏"));
	}

	@Test
	public void otherAmountWithoutAnAuthorStillAsksToConfirm() {
		signIn("zhangsan", "123456");
		AwardActivity award = launch(new Intent(RuntimeEnvironment.getApplication(), AwardActivity.class)
				.putExtra("objId", "701").putExtra("objType", "DSHT"));
		award.findViewById(R.id.ds_other_btn).performClick();
		final OtherGoldActivity other = launch(nextStarted());
		// Nothing has been tipped in this test, so the full balance of 5 shows.
		waitUntil(() -> "5".equals(((TextView) other.findViewById(R.id.other_gold_num)).getText().toString()));
		((EditText) other.findViewById(R.id.other_edit)).setText("1");
		other.findViewById(R.id.other_gold_btn).performClick();
		assertTrue(dialogText().contains("你确定要打赏"));
	}
}
