package com.sylefen.saas_reconfiguration.lib.test;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** RTC test screens: Back starts the RTC room in the two containers and keeps the screen. */
public class RtcTestScreensTest extends AppTestBase {

	@Test
	public void backStartsTheRoom() {
		TestActivity test = launch(TestActivity.class);
		test.onBackPressed();
		assertFalse(test.isFinishing());
		assertEquals("Test User", ((TextView) ((ViewGroup) test.findViewById(R.id.mContainerSmall)).getChildAt(0)).getText().toString());
		assertEquals(1, ((ViewGroup) test.findViewById(R.id.mContainerBig)).getChildCount());
		launch(TestActivity2.class);
	}
}
