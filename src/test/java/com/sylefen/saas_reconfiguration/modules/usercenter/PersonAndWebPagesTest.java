/*
 * Checks three screens outside the Mine tab against the stub server's live-push-search data:
 * another user's personal details, the lecturer booking page and the online service page. The two
 * web pages are judged by the last URL their WebView loaded, found by the local web helper.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.MorePersoninfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.DepartmentActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.JSYActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.OnlineServiceActivity;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More personal information; lecturer booking and online service pages. */
public class PersonAndWebPagesTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/live-push-search.json";
	}

	/**
	 * Searches only two levels: the children of the container's first child, and the first child
	 * of each of those that is a ViewGroup. A WebView nested any deeper ends in the
	 * AssertionError.
	 */
	private static WebView web(ViewGroup container) {
		ViewGroup layout = (ViewGroup) container.getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof WebView) return (WebView) layout.getChildAt(i);
			if (layout.getChildAt(i) instanceof ViewGroup && ((ViewGroup) layout.getChildAt(i)).getChildAt(0) instanceof WebView)
				return (WebView) ((ViewGroup) layout.getChildAt(i)).getChildAt(0);
		}
		throw new AssertionError("no web view");
	}

	@Test
	public void morePersonalInformation() {
		// The details of user 1002 arrive by request, so the test waits for the department text
		// before the other fields are read. Clicking the department row must start
		// DepartmentActivity with the full department path in fullDept.
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePersoninfoActivity.class).putExtra("userId", "1002");
		final MorePersoninfoActivity more = launch(intent);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "销售部".equals(((TextView) more.findViewById(R.id.tv_department)).getText().toString());
			}
		});
		assertEquals("销售经理", ((TextView) more.findViewById(R.id.tv_position)).getText().toString());
		assertEquals("女", ((TextView) more.findViewById(R.id.tv_sex)).getText().toString());
		more.findViewById(R.id.ll_department).performClick();
		Intent dept = nextStarted();
		assertEquals(DepartmentActivity.class.getName(), dept.getComponent().getClassName());
		assertEquals("GQBT示例企业/华东区/销售部", dept.getStringExtra("fullDept"));
	}

	@Test
	public void lecturerBookingAndOnlineService() {
		// JSYActivity.start needs an Activity to start from, so a throwaway one is built; the
		// intent it starts is then launched.
		JSYActivity.start(Robolectric.buildActivity(android.app.Activity.class).setup().get(), server.domain() + "/wx/jsy.html");
		JSYActivity jsy = launch(nextStarted());
		assertEquals(server.domain() + "/wx/jsy.html", shadowOf(web((ViewGroup) jsy.findViewById(R.id.webview_container))).getLastLoadedUrl());

		// The user is parsed from JSON and passed as the userInfoVo extra. The loaded URL must
		// carry its id as partnerId and its mobile as tel.
		UserInfoVo user = JsonUtils.jsonToObject("{\"userId\":\"1002\",\"realName\":\"李四\",\"mobile\":\"13800000002\",\"email\":\"lisi@example.com\"}", UserInfoVo.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineServiceActivity.class).putExtra("userInfoVo", user);
		OnlineServiceActivity service = launch(intent);
		String url = shadowOf(web((ViewGroup) service.findViewById(R.id.webview_online))).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.domain() + "/wx/online-service.html?") && url.contains("partnerId=1002") && url.contains("&tel=13800000002"));
	}
}
