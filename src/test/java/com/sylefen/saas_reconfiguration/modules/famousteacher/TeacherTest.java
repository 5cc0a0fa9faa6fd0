/*
 * Tests the teacher list and search, and a teacher's profile with its courses, series and message
 * board, against the teachers data file. The public static helpers text and rows build polling
 * conditions for waitUntil and are reused by other test classes. openProfile stores a teacher
 * under the "teainfo" preference before launching the profile, because the profile is started with
 * no extras. takePhoto answers a camera request the way a camera app would, and the profile test
 * uses it to add a second picture to a message.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.album.ShowImageActivity;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.SelectedItemsEvent;
import com.sylefen.saas_reconfiguration.modules.base.view.CommentWidget.CommentWidget;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.SearchTeacherResultActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.standard.activity.TeacherDetailInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static com.sylefen.saas_reconfiguration.modules.login.LoginTest.requested;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The MSB shortcut's teacher list and search, and a teacher's profile with its message board. */
public class TeacherTest extends AppTestBase {

	@Override
	protected String dataFile() {
		// This data file is shared with GrassrootsStarTest.
		return "src/test/resources/data/teachers-stars-activities.json";
	}

	/**
	 * Returns a condition that is true once the view with this id shows exactly the expected text;
	 * the lookup is repeated on each poll.
	 */
	public static Callable<Boolean> text(final View screen, final int id, final String expected) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return expected.equals(((TextView) screen.findViewById(id)).getText().toString());
			}
		};
	}

	/**
	 * Counts data rows only: with an adapter of 4 items, one header and one footer, the count is 4
	 * - 1 - 1 = 2. A null adapter counts as not yet loaded.
	 */
	public static Callable<Boolean> rows(final ListView list, final int count) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
			}
		};
	}

	@Test
	public void searchShowsResultsAndOpensTeacherProfile() {
		signIn("zhangsan", "123456");
		// The title extra is passed as it would be from the shortcut.
		TeacherActivity teachers = launch(new Intent(RuntimeEnvironment.getApplication(), TeacherActivity.class).putExtra("title", "名师"));
		// Two teachers must be loaded before the search is typed.
		waitUntil(rows((ListView) teachers.findViewById(R.id.xl_teacher), 2));
		((EditText) teachers.findViewById(R.id.et_search)).setText("王");
		teachers.findViewById(R.id.btn_sreach).performClick();
		Intent next = nextStarted();
		assertEquals(SearchTeacherResultActivity.class.getName(), next.getComponent().getClassName());
		SearchTeacherResultActivity result = launch(next);
		// Searching for 王 gives one result.
		assertEquals("1", ((TextView) result.findViewById(R.id.result_num)).getText().toString());
		ListView list = (ListView) result.findViewById(R.id.xl_search_teacherresult);
		// Taps list position 1, which opens that teacher's profile.
		list.performItemClick(null, 1, 0);
		assertEquals(TeacherDetailInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The chosen teacher is stored under "teainfo", the same key from which openProfile feeds
		// the profile.
		assertTrue(SPUtils.getString("teainfo", "").contains("王老师"));
	}

	/**
	 * Opens a profile for teacher 301 and returns only after the message count reads 1, so the
	 * board has loaded.
	 */
	private TeacherDetailInfoActivity openProfile() {
		signIn("zhangsan", "123456");
		// The label and description fields are included here, while the drop test stores only id
		// and name.
		SPUtils.setValue("teainfo", "{\"id\":\"301\",\"name\":\"王老师\",\"label\":\"销售,陈列\",\"description\":\"十年门店销售培训经验\"}");
		TeacherDetailInfoActivity profile = launch(TeacherDetailInfoActivity.class);
		waitUntil(text(profile.getWindow().getDecorView(), R.id.tv_comment_num, "1"));
		return profile;
	}

	@Test
	public void courseListReplyThatIsNotJsonLeavesTheProfileShown() {
		// The key includes the query string, so only this teacher's course list gets a reply that
		// is not JSON.
		server.data().getAsJsonObject("paths").add("/front/teacher/course/list?teacherId=301", JsonParser.parseString("{\"$reply\":\"busy\"}"));
		TeacherDetailInfoActivity profile = openProfile();
		waitUntil(requested(server, "/front/teacher/course/list"));
		// settle lets the bad reply be handled; the profile must still show the name afterwards.
		settle();
		assertEquals("王老师", ((TextView) profile.findViewById(R.id.tv_teaname)).getText().toString());
	}

	@Test
	public void courseAndSeriesListsThatFailAfterTheProfileIsLeftAreDropped() {
		signIn("zhangsan", "123456");
		SPUtils.setValue("teainfo", "{\"id\":\"301\",\"name\":\"王老师\"}");
		// Both lists answer with status 502.
		server.data().getAsJsonObject("paths").add("/front/teacher/course/list?teacherId=301", JsonParser.parseString("{\"$reply\":{\"$status\":502}}"));
		server.data().getAsJsonObject("paths").add("/front/teacher/topical/list?teacherId=301", JsonParser.parseString("{\"$reply\":{\"$status\":502}}"));
		// the server holds its answers until the profile is gone
		synchronized (server) {
			// setup() creates, starts and resumes the profile, which sends both list requests.
			ActivityController<TeacherDetailInfoActivity> profile = Robolectric.buildActivity(TeacherDetailInfoActivity.class).setup();
			waitUntil(requested(server, "/front/teacher/course/list"));
			waitUntil(requested(server, "/front/teacher/topical/list"));
			// The profile is fully destroyed while the server monitor is still held, so the failed
			// answers can only arrive afterwards.
			profile.pause().stop().destroy();
		}
		// Lets the late failures be handled; the test passes as long as nothing throws on the
		// destroyed profile.
		settle();
	}

	/** Picks 拍照 in the open picture menu, answers as a camera app would (a JPEG written to the Uri it is given) and hands the result back. */
	public static void takePhoto(Activity act) throws Exception {
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_item)).performItemClick(null, 0, 0);
		// The menu choice must have started an image-capture request for a result.
		ShadowActivity.IntentForResult camera = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The target has to be a content Uri, which the content resolver then opens for writing.
		assertEquals("content", output.getScheme());
		OutputStream out = act.getContentResolver().openOutputStream(output);
		// Writes an 8×8 JPEG at quality 80, so the Uri holds a decodable image.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		// The result is returned with null data, because the picture is already at the output Uri.
		shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);
	}

	@Test
	public void profileShowsCoursesSeriesAndPostsMessageWithPhotoNotThePictureDeleted() throws Exception {
		TeacherDetailInfoActivity profile = openProfile();
		View root = profile.getWindow().getDecorView();
		assertEquals("王老师", ((TextView) profile.findViewById(R.id.tv_teaname)).getText().toString());
		// Two courses and one series must load before the message is written.
		waitUntil(text(root, R.id.tv_course_num, "2"));
		waitUntil(text(root, R.id.tv_series_num, "1"));
		// A PNG in the cache directory plays the picture chosen from the gallery.
		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "m.png");
		FileOutputStream out = new FileOutputStream(pic);
		// a real picture: under NATIVE graphics the compression decodes it
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Tapping the preview opens the comment input.
		root.findViewById(R.id.pre_view_bg).performClick();
		((EditText) root.findViewById(R.id.et_main_input)).setText("请问陈列有哪些要点？");
		// what the gallery posts when a picture is chosen for the comment widget
		EventBus.getDefault().post(new SelectedItemsEvent("default_commentwidget_targetid", new ArrayList<String>(Collections.singletonList(pic.getPath())), SelectedItemsEvent.ItemType.pic));
		// Shows the picture grid, which holds the gallery picture at position 0 and the add tile
		// at position 1.
		root.findViewById(R.id.btn_picture).performClick();
		GridView grid = (GridView) root.findViewById(R.id.noScrollgridview);
		grid.performItemClick(null, 1, 1); // the add tile
		takePhoto(profile);
		final CommentWidget widget = (CommentWidget) root.findViewById(R.id.comment_widget);
		// The widget now holds the gallery picture and the photo.
		assertEquals(2, widget.getPicUrls().size());
		// the gallery's picture is deleted in the viewer
		grid.performItemClick(null, 0, 0);
		ShowImageActivity viewer = launch(shadowOf(profile).getNextStartedActivityForResult().intent);
		final ViewPager pager = (ViewPager) viewer.findViewById(R.id.image_pager);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The viewer must show both pictures before one of them is deleted.
				return pager.getAdapter().getCount() == 2;
			}
		});
		// Delete, confirm in the dialog, then back to the profile.
		viewer.findViewById(R.id.btn_right_str).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		viewer.findViewById(R.id.btn_left).performClick();
		// Only the camera photo remains in the widget.
		assertEquals(1, widget.getPicUrls().size());
		final File photo = new File(widget.getPicUrls().get(0));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return photo.length() > 0; // compressed
			}
		});
		root.findViewById(R.id.btn_send).performClick();
		// The message count rises from 1 to 2 after the post.
		waitUntil(text(root, R.id.tv_comment_num, "2"));
		String body = server.requests("/front/teacher/message/postComment").get(0).body;
		// The body must carry the text and the photo's file name after a dash, and must not name
		// the deleted m.png.
		assertTrue(body, body.contains("请问陈列有哪些要点？") && body.contains("-" + photo.getName()) && !body.contains("m.png"));
		// The post is addressed to the teacher id stored in the preference.
		assertEquals("301", server.requests("/front/teacher/message/postComment").get(0).query.get("teacherId"));
	}

	@Test
	public void tooShortMessageIsRefused() {
		TeacherDetailInfoActivity profile = openProfile();
		View root = profile.getWindow().getDecorView();
		// Opens the comment input.
		root.findViewById(R.id.pre_view_bg).performClick();
		((EditText) root.findViewById(R.id.et_main_input)).setText("  好 ");
		// The text is a single character padded with spaces.
		root.findViewById(R.id.btn_send).performClick();
		assertEquals(profile.getString(R.string.study_searchResult_simple), ShadowToast.getTextOfLatestToast());
		// No post is sent for the refused message.
		assertTrue(server.requests("/front/teacher/message/postComment").isEmpty());
	}
}
