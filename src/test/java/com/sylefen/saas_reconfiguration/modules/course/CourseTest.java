/*
 * Tests how courses open and what the course detail screen does, against the course.json backend.
 * The study helper launches the course detail with the extras a course row passes, waits for its
 * start button, taps it and returns whatever activity that started. Tests either check that
 * intent's target or launch it to inspect the screen. WebView content is read through a recursive
 * view search and Robolectric's WebView shadow. Video playback is driven through the VideoView
 * shadow, and image viewers are opened directly by intent. The last test walks the course detail
 * through a like, a refused second like, collecting, and posting a comment.
 */
package com.sylefen.saas_reconfiguration.modules.course;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.MD5Util;
import com.sylefen.saas_reconfiguration.commonUtils.album.ShowImageActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.SimpleImageViewerActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.video.VideoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CirclePictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtml5Activity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowVideoActivity;
import com.sylefen.saas_reconfiguration.modules.study.pass.QuestPlayTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open a course by its content type from a course row and the screens that show it; the course detail's likes, collection and comments. */
public class CourseTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/course.json";
	}

	/** Opens the course detail as a course row does and taps "start"; returns the screen it opens (or null). */
	private Intent study(long courseId) {
		// courseid goes in as a long and flag as "study". The screens it opens receive the id back
		// as a string extra named courseId.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
		intent.putExtra("courseid", courseId);
		intent.putExtra("flag", "study");
		final CourseInfoActivity info = launch(intent);
		// The start button becoming enabled is taken as the sign that the course detail has
		// arrived.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return info.findViewById(R.id.bt_study).isEnabled();
			}
		});
		info.findViewById(R.id.bt_study).performClick();
		// Reads the next queued started activity from the application's shadow. It returns null
		// when the tap started nothing, which is what the unsupported content type case asserts.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Depth-first search that returns the first WebView under v, v itself included, or null when
	 * there is none.
	 */
	public static WebView webView(View v) {
		if (v instanceof WebView) return (WebView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null) return w;
			}
		}
		return null;
	}

	@Test
	public void courseOpensTheScreenForItsContentType() {
		signIn("zhangsan", "123456");
		// Each pair maps a course id in the data file to the screen its content type must open.
		// For example 202 must open ShowVideoActivity.
		Object[][] cases = {{201L, DisplayHtmlActivity.class}, {202L, ShowVideoActivity.class}, {203L, ShowImgActivity.class},
				{204L, DisplayImageActivity.class}, {205L, DisplayHtml5Activity.class}};
		for (Object[] c : cases) {
			Intent next = study((Long) c[0]);
			assertEquals(((Class<?>) c[1]).getName(), next.getComponent().getClassName());
			// The id comes back as text: 201L becomes "201" through String.valueOf.
			assertEquals(String.valueOf(c[0]), next.getStringExtra("courseId"));
		}
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Starting the HTML5 course 205 marks it read, with the course id in the request
				// path. Exactly one such request is expected.
				return server.requests("/front/basicCourse/205/markCourseReaded.action").size() == 1;
			}
		});
		// a content type the app cannot show
		assertNull(study(207L));
		assertEquals("暂不支持该课程类型", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void htmlCourseLoadsOnlineAndGamePagesAreSigned() {
		signIn("zhangsan", "123456");
		Intent next = study(201L);
		DisplayHtmlActivity html = launch(next);
		// The HTML course loads its index page online from the stub server's files path for course
		// 201.
		assertEquals(server.domain() + "/files/course201/index.html", shadowOf(webView(html.findViewById(R.id.webview_container))).getLastLoadedUrl());
		assertEquals("企业文化与价值观", ((TextView) html.findViewById(R.id.tv_title)).getText().toString());
		// a game page gets the user name and its signature
		DisplayHtmlActivity game = launch(study(208L));
		String url = shadowOf(webView(game.findViewById(R.id.webview_container))).getLastLoadedUrl();
		// A game course's URL carries type=2, the signed-in user's name, and a sign value. The
		// sign value is the MD5 hex of the user name followed by a fixed key string, recomputed
		// here with the same MD5Util.
		assertEquals(server.domain() + "/h5/game.html?type=2&username=zhangsan&sign=" + MD5Util.getMD5("zhangsanYOUR_GAME_KEY"), url);
	}

	@Test
	public void html5CourseIsFetchedByItsId() {
		signIn("zhangsan", "123456");
		final DisplayHtml5Activity h5 = launch(study(205L));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The HTML5 course is not loaded by URL. Its page is fetched and handed to the
				// WebView as data with a base URL, so the wait is on that call.
				return shadowOf(webView(h5.findViewById(R.id.webview_container))).getLastLoadDataWithBaseURL() != null;
			}
		});
		assertTrue(shadowOf(webView(h5.findViewById(R.id.webview_container))).getLastLoadDataWithBaseURL().data.contains("产品介绍"));
		// The fetch names the course by its courseId query parameter.
		assertEquals("205", server.requests("/front/basicCourse/htmlCourseShow.action").get(0).query.get("courseId"));
	}

	@Test
	public void videoCoursePlaysAndGoesFullScreen() {
		signIn("zhangsan", "123456");
		ShowVideoActivity video = launch(study(202L));
		video.findViewById(R.id.iv_video_play).performClick();
		VideoView player = (VideoView) video.findViewById(R.id.videoView);
		// The play tap sets the video's URI to the stub server's file for course 202.
		assertEquals(server.domain() + "/files/course202.mp4", shadowOf(player).getVideoURIString());
		// the device's player reports the video ready
		shadowOf(player).getOnPreparedListener().onPrepared(new MediaPlayer());
		video.findViewById(R.id.iv_full).performClick();
		Intent full = shadowOf(video).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), full.getComponent().getClassName());
		// The playStat extra handed to the full-screen screen is 2 here; the default of 0 would
		// show it was missing.
		assertEquals(2, full.getIntExtra("playStat", 0));
		VideoActivity screen = launch(full);
		assertEquals(server.domain() + "/files/course202.mp4", shadowOf((VideoView) screen.findViewById(R.id.videoView)).getVideoURIString());
		screen.onBackPressed();
		// Leaving full screen with back sets RESULT_OK for the caller.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	@Test
	public void imageViewers() {
		signIn("zhangsan", "123456");
		String img = server.domain() + "/files/placeholder.png";
		Intent one = new Intent(RuntimeEnvironment.getApplication(), SimpleImageViewerActivity.class);
		one.putExtra("imageurl", img);
		launch(one);
		Intent many = new Intent(RuntimeEnvironment.getApplication(), CirclePictureViewerActivity.class);
		many.putStringArrayListExtra("imgURLs", new ArrayList<String>(Arrays.asList(img, img, img)));
		// The circle viewer takes its start position as the string "1", and the pager opens on
		// item 1.
		many.putExtra("position", "1");
		CirclePictureViewerActivity circle = launch(many);
		assertEquals(1, ((ViewPager) circle.findViewById(R.id.viewpager)).getCurrentItem());
		// the comment widget's preview of picked pictures: delete one
		Intent picked = new Intent(RuntimeEnvironment.getApplication(), ShowImageActivity.class);
		// The picked list ends with an "add" entry that the preview does not page. Three entries
		// give two pages, which is what the wait checks.
		picked.putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList(img, img, "add")));
		picked.putExtra("pos", 0);
		final ShowImageActivity preview = launch(picked);
		final ViewPager pager = (ViewPager) preview.findViewById(R.id.image_pager);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pager.getAdapter().getCount() == 2;
			}
		});
		preview.findViewById(R.id.btn_right_str).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_ok).performClick();
		// Deleting through the right-hand button and confirming the dialog leaves one page.
		assertEquals(1, pager.getAdapter().getCount());
	}

	@Test
	public void courseDetailLikesCollectsAndTakesComments() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class);
		intent.putExtra("courseid", 201L);
		intent.putExtra("flag", "study");
		final CourseInfoActivity info = launch(intent);
		final ListView comments = (ListView) info.findViewById(R.id.lv_course_comments);
		final ViewGroup activities = (ViewGroup) info.findViewById(R.id.ll_course_activity);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The detail is ready once one comment row and one activity view have loaded from
				// the data file.
				return comments.getAdapter().getCount() == 1 && activities.getChildCount() == 1;
			}
		});
		assertEquals("赞(12)", ((TextView) info.findViewById(R.id.zan_num)).getText().toString());
		QuestPlayTest.pause();
		info.findViewById(R.id.zan).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "赞(13)".equals(((TextView) info.findViewById(R.id.zan_num)).getText().toString());
			}
		});
		// The course like is sent with objType "1".
		assertTrue(server.requests("/front/basicCourse/userAppraise.action").get(0).body.contains("\"objType\":\"1\""));
		QuestPlayTest.pause();
		info.findViewById(R.id.zan).performClick();
		// A second like is refused on the device with a toast.
		assertEquals("您已经赞过了", ShadowToast.getTextOfLatestToast());
		QuestPlayTest.pause();
		info.findViewById(R.id.iv_collect).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "已收藏".equals(((TextView) info.findViewById(R.id.colect_text)).getText().toString());
			}
		});
		info.findViewById(R.id.pre_view_bg).performClick();
		((EditText) info.findViewById(R.id.et_main_input)).setText("好课\uD83D\uDC4D");
		info.findViewById(R.id.btn_send).performClick();
		assertEquals("暂不支持发送表情", ShadowToast.getTextOfLatestToast());
		((EditText) info.findViewById(R.id.et_main_input)).setText("这门课值得一看");
		info.findViewById(R.id.btn_send).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The accepted comment adds a second row to the detail's comment list.
				return comments.getAdapter().getCount() == 2;
			}
		});
		// The comment is published with the course's objType "1".
		assertTrue(server.requests("/front/basicCourse/publishComment").get(0).body.contains("\"objType\":\"1\""));
	}
}
