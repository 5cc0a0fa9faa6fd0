/*
 * Launches the activity form without signing in, and checks its title, that its right header
 * button neither closes the screen nor sends any request, and that the left button closes it.
 */
package com.sylefen.saas_reconfiguration.modules.circle;

import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostActivityActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The publish-an-activity form is a screen without a submit (nothing in the program opens it). */
public class PostActivityTest extends CircleTestBase {

	@Test
	public void formShowsAndSendsNothing() {
		PostActivityActivity act = launch(PostActivityActivity.class);
		assertEquals("发起活动", ((TextView) act.findViewById(R.id.tv_title)).getText().toString());
		act.findViewById(R.id.btn_right_str).performClick();
		assertFalse(act.isFinishing());
		// Without a path, requests() covers every endpoint.
		assertTrue(server.requests().isEmpty());
		act.findViewById(R.id.btn_left).performClick();
		assertTrue(act.isFinishing());
	}
}
