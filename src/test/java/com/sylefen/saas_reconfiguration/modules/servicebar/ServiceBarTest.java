/*
 * Checks that HomeActivity's SERVICE tab loads the service page and that a file picked for the
 * page's upload reaches the page. It adds a picture through GalleryTest.Media, signs in, and
 * builds ServiceBarActivity by hand from the tab's content intent, with HomeActivity as its
 * parent. It then calls onShowFileChooser on the WebView's chrome client and expects the chooser
 * to be started from the home activity. The result is then passed straight to the tab's
 * onActivityResult, and the Uri handed back must point at the picture's file.
 */
package com.sylefen.saas_reconfiguration.modules.servicebar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.GalleryTest;
import com.sylefen.saas_reconfiguration.modules.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The SERVICE tab's web page, whose file uploads go through the system chooser. */
public class ServiceBarTest extends AppTestBase {

	/**
	 * The stub replies for this test come from this shared data set.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/teachers-stars-activities.json";
	}

	@Test
	public void serviceTabShowsPageAndHandsPickedFileToIt() throws Exception {
		GalleryTest.Media.install();
		// add returns the picture's path, which is compared at the end with the Uri the page
		// receives.
		String picture = GalleryTest.Media.add("Download", "form.png");
		signIn("zhangsan", "123456");
		HomeActivity home = launch(HomeActivity.class);
		// the SERVICE tab's content; LocalActivityManager cannot embed it under Robolectric, so it is built here with the home as its parent
		ShadowTabHost tabs = Shadow.extract((TabHost) home.findViewById(android.R.id.tabhost));
		Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getSpecByTag("服务"))).getContentAsIntent();
		ActivityController<ServiceBarActivity> controller = Robolectric.buildActivity(ServiceBarActivity.class, content);
		// The parent is set before setup, so the tab sees HomeActivity as its parent from onCreate
		// onward; the chooser therefore shows up on home, not on the tab.
		shadowOf(controller.get()).setParent(home);
		ServiceBarActivity tab = controller.setup().get();
		LinearLayout container = (LinearLayout) tab.findViewById(R.id.webview_container);
		WebView web = tab.h5Webview;
		// The WebView must have been added to the container during setup.
		assertTrue(container.getChildCount() > 0);
		String url = shadowOf(web).getLastLoadedUrl();
		// url doubles as the failure message, so a failure shows the address that was loaded; only
		// the prefix up to color= is checked.
		assertTrue(url, url.startsWith(server.domain() + "/wx/services.html?color="));

		// A one-slot holder lets the anonymous callback hand its array out, since a local that an
		// inner class captures must be effectively final.
		final Uri[][] handed = new Uri[1][];
		shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
			@Override
			public void onReceiveValue(Uri[] value) {
				handed[0] = value;
			}
		}, new WebChromeClient.FileChooserParams() {
			public int getMode() {
				return MODE_OPEN;
			}

			public String[] getAcceptTypes() {
				return new String[]{"image/*"};
			}

			public boolean isCaptureEnabled() {
				return false;
			}

			public CharSequence getTitle() {
				return null;
			}

			public String getFilenameHint() {
				return null;
			}

			public Intent createIntent() {
				return null;
			}
		});
		// Read from home, not from the tab, because the chooser is started through the parent.
		ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		// what HomeActivity.onActivityResult passes on to the service tab
		tab.onActivityResult(999, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// handed[0][0] is the first Uri the page received; the callback must have been called for
		// this to be non-null.
		assertEquals(Uri.fromFile(new File(picture)), handed[0][0]);
	}
}
