/*
 * Tests the grassroots stars screen opened as a shortcut. The screen has a pager whose pages 0, 1
 * and 2 hold all materials, my materials and star students, and the tests also cover a material's
 * page. openStars signs in and turns to a page. row and item address list entries by data index
 * past the header views. popup returns the most recent popup, through which the filter and
 * operation menus are driven. Checks read the queries the server recorded for search, share,
 * delete and mark-read.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.DataInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.GrassrootsStarActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.SearchDataActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.activity.StudentsInfoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;
import com.sylefen.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.sylefen.saas_reconfiguration.modules.famousteacher.TeacherTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The grassroots stars screen (shortcut CELEBRITY, "isquick"): all materials, my materials, star students, a material's page. */
public class GrassrootsStarTest extends AppTestBase {

	@Override
	protected String dataFile() {
		// Shares its data file with TeacherTest.
		return "src/test/resources/data/teachers-stars-activities.json";
	}

	/**
	 * Signs in, launches with isquick set, and turns the pager to the given page.
	 */
	private GrassrootsStarActivity openStars(int page) {
		signIn("zhangsan", "123456");
		GrassrootsStarActivity stars = launch(new Intent(RuntimeEnvironment.getApplication(), GrassrootsStarActivity.class).putExtra("isquick", true));
		((ViewPager) stars.findViewById(R.id.viewpager)).setCurrentItem(page);
		return stars;
	}

	private static View row(ListView list, int i) {
		// Adds the header count, so i = 0 is the first data row.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	private static UserLibraryVo item(ListView list, int i) {
		// Uses the same offset as row, so it returns the data object behind data row i.
		return (UserLibraryVo) list.getAdapter().getItem(i + list.getHeaderViewsCount());
	}

	private static PopupWindow popup() {
		// Menus appear as popup windows, and the latest one is the one just opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private StubServer.Recorded last(String path) {
		List<StubServer.Recorded> all = server.requests(path);
		// Does not wait: with nothing recorded, get(-1) throws, so it is used only after that
		// search has run.
		return all.get(all.size() - 1);
	}

	@Test
	public void allMaterialsFilterByTypeTagAndCoinsThenOpen() {
		GrassrootsStarActivity stars = openStars(0);
		final ListView list = (ListView) stars.findViewById(R.id.ls_data);
		// All three materials load unfiltered.
		waitUntil(rows(list, 3));
		stars.findViewById(R.id.ll_type).performClick();
		// The PDF type narrows the list to one row.
		popup().getContentView().findViewById(R.id.rb_type_pdf).performClick();
		waitUntil(rows(list, 1));
		stars.findViewById(R.id.ll_new).performClick();
		// Orders by award coins; the query below carries orderBy=coin.
		popup().getContentView().findViewById(R.id.rb_data_award).performClick();
		stars.findViewById(R.id.ll_tab).performClick();
		RadioGroup tags = (RadioGroup) popup().getContentView().findViewById(R.id.label_RadioGroup);
		// The third child of the tag group is 销售.
		assertEquals("销售", ((RadioButton) tags.getChildAt(2)).getText().toString());
		tags.getChildAt(2).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Polls until the search carrying tag c1 has been sent, because the earlier
				// filters send their own searches.
				return "c1".equals(last("/front/celebrity/queryLibraryBySearch").query.get("classify"));
			}
		});
		StubServer.Recorded query = last("/front/celebrity/queryLibraryBySearch");
		// The type filter, tag and ordering go out together in a single query.
		assertEquals("3", query.query.get("resTypeId"));
		assertEquals("coin", query.query.get("orderBy"));
		waitUntil(rows(list, 1));
		row(list, 0).performClick();
		Intent next = nextStarted();
		assertEquals(DataInfoActivity.class.getName(), next.getComponent().getClassName());
		// The row opens material 5501.
		assertEquals("5501", next.getStringExtra("libraryId"));
	}

	@Test
	public void reopenedMaterialsShowTheUnfilteredList() {
		GrassrootsStarActivity stars = openStars(0);
		ListView list = (ListView) stars.findViewById(R.id.ls_data);
		waitUntil(rows(list, 3));
		stars.findViewById(R.id.ll_type).performClick();
		popup().getContentView().findViewById(R.id.rb_type_pdf).performClick();
		waitUntil(rows(list, 1));
		// A new screen instance starts without the earlier PDF filter and lists all three
		// materials.
		GrassrootsStarActivity again = launch(new Intent(RuntimeEnvironment.getApplication(), GrassrootsStarActivity.class).putExtra("isquick", true));
		waitUntil(rows((ListView) again.findViewById(R.id.ls_data), 3));
	}

	@Test
	public void myMaterialsShareAndDelete() {
		GrassrootsStarActivity stars = openStars(1);
		final ListView list = (ListView) stars.findViewById(R.id.my_data_ls);
		waitUntil(rows(list, 2));
		// State 1 is unshared; a successful share turns it to 2.
		assertEquals(1, item(list, 0).getState());
		row(list, 0).findViewById(R.id.iv_operation).performClick();
		ListView menu = (ListView) popup().getContentView().findViewById(R.id.menu_item);
		assertEquals("分享", menu.getAdapter().getItem(0).toString());
		// Menu item 0 is share.
		menu.performItemClick(null, 0, 0);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits both for the request and for the row's state to update.
				return !server.requests("/front/celebrity/share").isEmpty() && item(list, 0).getState() == 2;
			}
		});
		assertEquals("5601", server.requests("/front/celebrity/share").get(0).query.get("libraryId"));
		row(list, 1).findViewById(R.id.iv_operation).performClick();
		((ListView) popup().getContentView().findViewById(R.id.menu_item)).performItemClick(null, 1, 0);
		waitUntil(rows(list, 1));
		// The deleted material is 5602, and one row remains.
		assertEquals("5602", server.requests("/front/celebrity/deleteLibrary").get(0).query.get("libraryId"));
	}

	@Test
	public void sharingAnAlreadySharedMaterialIsRefused() {
		final GrassrootsStarActivity stars = openStars(1);
		final ListView list = (ListView) stars.findViewById(R.id.my_data_ls);
		waitUntil(rows(list, 2));
		// the search screen of my materials, opened before the share, still shows it unshared
		stars.findViewById(R.id.btn_right).performClick();
		Intent next = nextStarted();
		// The search screen is told it was opened from my materials, fromWhere 1.
		assertEquals(1, next.getIntExtra("fromWhere", -1));
		SearchDataActivity search = launch(next);
		((EditText) search.findViewById(R.id.et_search)).setText("巡店");
		search.findViewById(R.id.btn_sreach).performClick();
		final ListView found = (ListView) search.findViewById(R.id.lv_data);
		// Two of my materials match 巡店.
		waitUntil(rows(found, 2));
		// The material is shared from the main list first.
		row(list, 0).findViewById(R.id.iv_operation).performClick();
		((ListView) popup().getContentView().findViewById(R.id.menu_item)).performItemClick(null, 0, 0);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return item(list, 0).getState() == 2;
			}
		});
		// The search screen's row, still unshared, is shared again.
		row(found, 0).findViewById(R.id.iv_operation).performClick();
		((ListView) popup().getContentView().findViewById(R.id.menu_item)).performItemClick(null, 0, 0);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The second share shows the share_failure toast.
				return stars.getString(R.string.share_failure).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Both share requests reached the server, so the refusal follows the server's answer.
		assertEquals(2, server.requests("/front/celebrity/share").size());
	}

	@Test
	public void starStudentOpensTheirMaterials() {
		GrassrootsStarActivity stars = openStars(2);
		ListView list = (ListView) stars.findViewById(R.id.star_students_ls);
		waitUntil(rows(list, 1));
		// Opens the only star student.
		row(list, 0).performClick();
		Intent next = nextStarted();
		assertEquals(StudentsInfoActivity.class.getName(), next.getComponent().getClassName());
		StudentsInfoActivity student = launch(next);
		waitUntil(rows((ListView) student.findViewById(R.id.lv_data), 2));
		StubServer.Recorded query = last("/front/celebrity/queryLibraryBySearch");
		// Their materials are fetched by creator 1002, and only shared ones (isShare 1).
		assertEquals("1002", query.query.get("creator"));
		assertEquals("1", query.query.get("isShare"));
	}

	@Test
	public void openingAMaterialRecordsTheReading() {
		signIn("zhangsan", "123456");
		final DataInfoActivity info = launch(new Intent(RuntimeEnvironment.getApplication(), DataInfoActivity.class)
				.putExtra("libraryId", "5501").putExtra("fromWhere", 0));
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the details have loaded before the open button is pressed.
				return "门店陈列手册".equals(((TextView) info.findViewById(R.id.item_title)).getText().toString());
			}
		});
		info.findViewById(R.id.btn_open).performClick();
		Intent next = nextStarted();
		assertEquals(DisplayImageActivity.class.getName(), next.getComponent().getClassName());
		// Opening alone does not mark the material as read.
		assertTrue(server.requests("/front/celebrity/markLibraryReaded").isEmpty());
		// Advances the main looper by 15 s of simulated time, running tasks delayed up to then.
		shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The mark-read request appears only after that delay.
				return !server.requests("/front/celebrity/markLibraryReaded").isEmpty();
			}
		});
		assertEquals("5501", server.requests("/front/celebrity/markLibraryReaded").get(0).query.get("libraryId"));
	}
}
