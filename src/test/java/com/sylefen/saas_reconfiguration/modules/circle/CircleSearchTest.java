/*
 * Opens the Community as a screen of its own and goes to search through its right header button;
 * an empty keyword is refused with a toast, and a keyword search lists one topic whose click
 * starts the topic page with its id.
 */
package com.sylefen.saas_reconfiguration.modules.circle;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleSearchActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Search topics from the Community's header and open a found one. */
public class CircleSearchTest extends CircleTestBase {

	@Test
	public void searchFindsATopicAndOpensIt() {
		signIn("zhangsan", "123456");
		// the study page's COMMUNITY shortcut opens the Community as a screen of its own
		CircleActivity home = launch(new Intent(RuntimeEnvironment.getApplication(), CircleActivity.class).putExtra("shortcut", true));
		// As a screen of its own, it shows a back button.
		assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.btn_left).getVisibility());
		home.findViewById(R.id.btn_right).performClick();
		Intent open = nextStarted();
		assertEquals(CircleSearchActivity.class.getName(), open.getComponent().getClassName());
		CircleSearchActivity act = launch(open);

		act.findViewById(R.id.btn_sreach).performClick();
		assertEquals("请输入搜索关键字", toast());
		((EditText) act.findViewById(R.id.et_search)).setText("进店");
		act.findViewById(R.id.btn_sreach).performClick();
		final ListView list = (ListView) act.findViewById(R.id.list_circle);
		waitUntil(() -> rows(list) == 1);
		// The search kind is sent as searchFlag; the base class resets that static value to
		// subject after each test.
		assertEquals("subject", sent("/community/searchSubject").get(0).query.get("searchFlag"));

		// Position 1 is the single result, which follows one header view.
		list.performItemClick(null, 1, 1);
		Intent info = nextStarted();
		assertEquals(CircleTopicInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("701", info.getStringExtra("SubjectId"));
	}
}
