/*
 * Checks the news list of the Company tab. One item opens a web page whose URL carries the news id
 * and a user id; another opens an announcement shown as text. A second test makes the news request
 * fail while the server withholds its reply and destroys the screen. It then lets the late failure
 * arrive at the destroyed screen.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.activity.AnnDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.activity.AnnounWebViewActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.fragment.InformationFragment;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.EnterpriseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.requested;
import static com.sylefen.saas_reconfiguration.modules.enterprise.ClassTest.clickRow;
import static com.sylefen.saas_reconfiguration.modules.enterprise.TaskTest.filled;
import static com.sylefen.saas_reconfiguration.modules.enterprise.TaskTest.list;
import static com.sylefen.saas_reconfiguration.modules.enterprise.TaskTest.row;
import static com.sylefen.saas_reconfiguration.modules.enterprise.TaskTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company news open in the web view with the session, announcements open as text. */
public class InformationTest extends AppTestBase {

	/**
	 * Uses the same enterprise fixture as the other Company tab suites.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/enterprise.json";
	}

	@Test
	public void newsOpensWebPageAndAnnouncementOpensText() {
		signIn("zhangsan", "123456");
		EnterpriseActivity act = launch(EnterpriseActivity.class);
		ListView news = list(act, InformationFragment.class, R.id.consulting_xlistview);
		waitUntil(filled(news, 2));
		assertEquals("公司年会通知", text(row(news, 0), R.id.tv_title));

		// Row 0 opens the web view screen. Its last loaded URL must start with the stub server's
		// domain followed by the show path for news 801 and userId 1001.
		clickRow(news, 0);
		Intent next = nextStarted();
		assertEquals(AnnounWebViewActivity.class.getName(), next.getComponent().getClassName());
		AnnounWebViewActivity web = launch(next);
		String url = shadowOf((WebView) web.findViewById(R.id.announ_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.domain() + "/front/information/news/show?newsId=801&userId=1001"));

		// Row 1 opens the announcement screen, which shows the content as plain text.
		clickRow(news, 1);
		next = nextStarted();
		assertEquals(AnnDetailActivity.class.getName(), next.getComponent().getClassName());
		AnnDetailActivity ann = launch(next);
		assertEquals("春节放假七天，请提前安排工作。", ((TextView) ann.findViewById(R.id.tv_ann_content)).getText().toString());
	}

	@Test
	public void newsThatFailAfterTheScreenIsLeftAreDropped() {
		signIn("zhangsan", "123456");
		// Every news request now gets status 502.
		server.data().getAsJsonObject("paths").add("/front/information/getNews", JsonParser.parseString("{\"$reply\":{\"$status\":502}}"));
		// the server holds its answers until the screen is gone
		synchronized (server) {
			// While the test holds the server's lock, the screen is set up and the test waits only
			// until the news request is recorded. The screen is then torn down before any reply
			// can arrive.
			ActivityController<EnterpriseActivity> screen = Robolectric.buildActivity(EnterpriseActivity.class).setup();
			waitUntil(requested(server, "/front/information/getNews"));
			screen.pause().stop().destroy();
		}
		// Lets the withheld failure reach the destroyed screen. There is no assertion, so the test
		// passes as long as nothing throws.
		settle();
	}
}
