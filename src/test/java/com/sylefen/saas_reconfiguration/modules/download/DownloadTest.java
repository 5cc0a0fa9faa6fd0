/*
 * Tests downloading a quest's course, managing downloads and opening a course offline, against the
 * course.json backend. DownloadService is created with Robolectric and its binder registered for
 * the service's component, so screens that bind it get a live service. The download helper opens
 * the quest screen, waits for the course page and the bound service, taps download and accepts the
 * no-Wi-Fi dialog if one shows. Tests then check the saved records through DBUtil, the encrypted
 * file on disk and the recorded requests. Other tests cover a failed download, opening, decrypting
 * and deleting from the user center's download list, and resuming a paused record with start all.
 */
package com.sylefen.saas_reconfiguration.modules.download;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.FileUtils;
import com.sylefen.saas_reconfiguration.modules.course.CourseTest;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StartPassActivity;
import com.sylefen.saas_reconfiguration.modules.study.adapter.QuestionPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.study.fragment.PassFragment;
import com.sylefen.saas_reconfiguration.modules.study.pass.QuestPlayTest;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.DownloadMainActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.UserCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Download a quest's course, manage downloads (open, delete, start all), open the course offline. */
public class DownloadTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/course.json";
	}

	/** Lets the screens bind the download service as the system would. */
	private static void serviceAvailable() {
		// The binder is registered for DownloadService's component, so a bindService call for it
		// connects to this instance. It must run before a screen that binds the service is
		// launched.
		DownloadService service = Robolectric.setupService(DownloadService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(new Intent()));
	}

	/** Opens the quest's course page and taps download (agreeing to download without Wi-Fi); returns the page. */
	private static View download() {
		serviceAvailable();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartPassActivity.class);
		// The quest comes from QuestPlayTest.quest() and is passed the way the quest screen
		// expects it.
		intent.putExtra("passTwo", QuestPlayTest.quest());
		final StartPassActivity play = launch(intent);
		final QuestionPagerAdapter pages = (QuestionPagerAdapter) ((ViewPager) play.findViewById(R.id.image_slide_page)).getAdapter();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// layout_down is shown by default: the course's answer has come when down_text is set
				return pages.getCount() > 0 && ((PassFragment) pages.getItem(0)).getView().findViewById(R.id.layout_down).getVisibility() == View.VISIBLE
						&& !text(((PassFragment) pages.getItem(0)).getView(), R.id.down_text).isEmpty() && play.mService != null;
			}
		});
		// The course page is the first pager fragment's view. Callers keep it to poll its
		// down_text label.
		View course = ((PassFragment) pages.getItem(0)).getView();
		// Only the first two characters are compared, so the label may carry more text after them;
		// substring needs at least two characters, which the wait only partly ensures by requiring
		// non-empty text.
		assertEquals("下载", text(course, R.id.down_text).substring(0, 2));
		QuestPlayTest.pause();
		course.findViewById(R.id.down_btn).performClick();
		Dialog noWifi = ShadowDialog.getLatestDialog();
		// The latest dialog may be missing or an earlier one, so it is confirmed only when it is
		// showing and has an OK button.
		if (noWifi != null && noWifi.isShowing() && noWifi.findViewById(R.id.btn_ok) != null) {
			noWifi.findViewById(R.id.btn_ok).performClick(); // without Wi-Fi the user agrees first
		}
		return course;
	}

	/** zhangsan downloads the quest course and waits until it shows as downloaded. */
	private void downloaded() {
		signIn("zhangsan", "123456");
		final View course = download();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The label changing to 已下载 marks the download as finished.
				return "已下载".equals(text(course, R.id.down_text));
			}
		});
	}

	/**
	 * Assumes the id exists under root and is a TextView; otherwise this throws.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void downloadTheQuestCourseForOfflineUse() throws Exception {
		downloaded();
		List<DownloadInfo> saved = DBUtil.getDownloadedList();
		// Exactly one downloaded record is stored, and it belongs to course 201.
		assertEquals(1, saved.size());
		DownloadInfo info = saved.get(0);
		assertEquals("201", info.getCourseId());
		// only the encrypted copy stays, and it is not the plain file
		assertFalse(new File(info.getStorePath()).exists());
		byte[] plain = Files.readAllBytes(new File("stubs/stubserver/files/course201.zip").toPath());
		// The stored copy's bytes must differ from the stub server's source zip.
		byte[] stored = Files.readAllBytes(new File(DownloadUtils.getEncryptedFileFullPath(info)).toPath());
		assertFalse(java.util.Arrays.equals(plain, stored));
		// The download starts from byte 0, asked for with the Range header bytes=0-.
		assertEquals("bytes=0-", server.requests("/files/course201.zip").get(0).header("Range"));
	}

	@Test
	public void failedDownloadCanBeRetried() {
		// This account's download fails with the data file's backend.
		signIn("lisi", "abc123");
		final View course = download();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A failed download resets the label to 下载 and makes the button clickable again,
				// so it can be retried.
				return "下载".equals(text(course, R.id.down_text)) && course.findViewById(R.id.down_btn).isClickable();
			}
		});
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		// A failed download leaves no downloaded record.
		assertEquals(0, DBUtil.getDownloadedList().size());
	}

	@Test
	public void manageDownloadsAndOpenOffline() throws Exception {
		downloaded();
		// Mine tab: offline downloads
		UserCenterActivity mine = launch(UserCenterActivity.class);
		mine.findViewById(R.id.rl_download).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Other starts may be queued before the download screen, so they are skipped. If none
		// matches, next ends as null and the launch fails.
		while (next != null && !DownloadMainActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		DownloadMainActivity downloads = launch(next);
		final ListView done = (ListView) downloads.findViewById(R.id.downloaded_list);
		assertEquals(1, done.getAdapter().getCount());
		done.performItemClick(null, 0, 0);
		Intent open = nextStarted();
		assertEquals(CourseInfoActivity.class.getName(), open.getComponent().getClassName());
		// the course opens from the downloaded copy, without the network
		final CourseInfoActivity info = launch(open);
		assertEquals("企业文化与价值观", text(info.getWindow().getDecorView(), R.id.course_title));
		// No detail request was made, so the course details came from the downloaded record.
		assertTrue(server.requests("/front/basicCourse/getCourseDetail.action").isEmpty());
		info.findViewById(R.id.bt_study).performClick();
		Intent show = nextStarted();
		assertEquals(DisplayHtmlActivity.class.getName(), show.getComponent().getClassName());
		final DisplayHtmlActivity html = launch(show);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String url = shadowOf(CourseTest.webView(html.findViewById(R.id.webview_container))).getLastLoadedUrl();
				return url != null && url.startsWith("file://");
			}
		});
		// what was encrypted decrypts back to the downloaded package, whose page is shown
		File page = new File(shadowOf(CourseTest.webView(html.findViewById(R.id.webview_container))).getLastLoadedUrl().substring("file://".length()));
		assertEquals("index.html", page.getName());
		assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("公司的历史与文化"));
		// The page's folder also holds course201.zip, byte for byte the same as the server's
		// source. The encrypted copy therefore decrypted back to the original package.
		assertArrayEquals(Files.readAllBytes(new File("stubs/stubserver/files/course201.zip").toPath()),
				Files.readAllBytes(new File(page.getParentFile(), "course201.zip").toPath()));
		// delete all
		downloads.findViewById(R.id.btn_delete_all).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertEquals(0, done.getAdapter().getCount());
		// Delete all empties both the list and the stored records.
		assertEquals(0, DBUtil.getDownloadedList().size());
	}

	@Test
	public void startAllResumesAPausedDownload() {
		signIn("zhangsan", "123456");
		// A course record is built from JSON with the stub server's download URL for course 201.
		CourseVo course = new Gson().fromJson("{\"courseId\":\"201\",\"title\":\"企业文化与价值观\",\"resTypeId\":\"5\",\"resName\":\"index\","
				+ "\"downloadUrl\":\"" + server.domain() + "/files/course201.zip\"}", CourseVo.class);
		DownloadInfo paused = new DownloadInfo();
		paused.setOrgId("100");
		paused.setUserId("1001");
		paused.setCourse(course);
		paused.setCourseId("201");
		paused.setUrl(course.getDownloadUrl());
		paused.setFileName("course201.zip");
		paused.setSuffix("zip");
		// The folder is the course id under the app's download directory, and the store path is
		// the zip inside it.
		paused.setFolder(FileUtils.getDownloadDDirectory() + File.separator + "201");
		paused.setStorePath(paused.getFolder() + File.separator + "course201.zip");
		// The record is saved with status 2, and with it the toggle below offers 全部开始.
		paused.setStatus(2);
		// The paused record is written straight to the database and must be accepted.
		assertTrue(DBUtil.addDownloadingList(paused));
		serviceAvailable();
		DownloadMainActivity downloads = launch(DownloadMainActivity.class);
		((ViewPager) downloads.findViewById(R.id.vp_main)).setCurrentItem(1);
		final ListView waiting = (ListView) downloads.findViewById(R.id.smlv_list);
		assertEquals(1, waiting.getAdapter().getCount());
		TextView toggle = (TextView) downloads.findViewById(R.id.btn_pause_start_all);
		assertEquals("全部开始", toggle.getText().toString());
		toggle.performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The resumed download counts as done once it appears among the downloaded records
				// and leaves the waiting list.
				return DBUtil.getDownloadedList().size() == 1 && waiting.getAdapter().getCount() == 0;
			}
		});
	}
}
