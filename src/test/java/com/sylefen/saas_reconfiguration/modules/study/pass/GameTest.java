/*
 * Covers the game overview, switching games, a quest's detail page and the Study tab's game page
 * under Robolectric, with responses from the course data file. openGame signs in and launches the
 * overview, waiting until the game title and the first round's quest grid are present. questGrid
 * forces a layout pass on the list so that its first data row exists as a child. Tests then click
 * a grid cell, a list item, a button or send a broadcast, and check the started intent, a toast,
 * the pager position or the requests the server recorded.
 */
package com.sylefen.saas_reconfiguration.modules.study.pass;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.ConstValue;
import com.sylefen.saas_reconfiguration.modules.base.NewModuleUtils;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.PassTwoVo;
import com.sylefen.saas_reconfiguration.modules.study.activity.CompanyActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.MorePassActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StartPassActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game overview (GAME shortcut or the Study tab's game page), switching game and a quest's detail page. */
public class GameTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/course.json";
	}

	private CompanyActivity openGame() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompanyActivity.class);
		// The title extra is given as the screen is opened from a shortcut, but the title checked
		// later is the game's name from the data.
		intent.putExtra("title", "闯关");
		final CompanyActivity game = launch(intent);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for both the game title and the first round's grid, since each test reads
				// one or the other right after.
				return "新员工闯关".equals(text(game, R.id.tv_title_name)) && questGrid(game) != null;
			}
		});
		return game;
	}

	/**
	 * Returns null rather than throwing when the view is missing or not a TextView, so a polled
	 * condition can simply keep waiting.
	 */
	static String text(android.app.Activity a, int id) {
		View v = a.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** The first round's grid of quests, as the list lays it out. */
	static GridView questGrid(CompanyActivity game) {
		ListView list = (ListView) game.findViewById(R.id.company_list);
		// An explicit 480 by 4000 measure and layout make the list create child views for its
		// rows; without it, getChildAt can return null and the grid cannot be reached.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Child indexes include the header views, so index getHeaderViewsCount() is the first
		// round's row.
		View row = list.getChildAt(list.getHeaderViewsCount());
		return row == null ? null : (GridView) row.findViewById(R.id.grid_view_toolbar);
	}

	@Test
	public void overviewShowsStatsAndOpensAQuest() {
		CompanyActivity game = openGame();
		assertEquals("3", text(game, R.id.tv_ordSqu));
		assertEquals("180", text(game, R.id.tv_totalScore));
		assertEquals("100", server.requests("/front/game/getMyDefaultGame.action").get(0).query.get("orgId"));
		GridView grid = questGrid(game);
		// The first round holds two quests: position 0 is open, position 1 is still locked.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent next = nextStarted();
		assertEquals(PassActivity.class.getName(), next.getComponent().getClassName());
		// The quest detail receives the whole quest object, and its quest id must be 9101 from the
		// data.
		assertEquals("9101", ((PassTwoVo) next.getSerializableExtra("passTwo")).getQuestId());
	}

	@Test
	public void lockedQuestDoesNotOpen() {
		CompanyActivity game = openGame();
		// Clicking the locked quest at position 1 only shows a toast and must start no screen.
		questGrid(game).performItemClick(null, 1, 1);
		assertEquals("该关卡尚未解锁", ShadowToast.getTextOfLatestToast());
		assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void switchingGameReloadsTheOverview() {
		final CompanyActivity game = openGame();
		game.findViewById(R.id.btn_right_str).performClick();
		assertEquals(MorePassActivity.class.getName(), nextStarted().getComponent().getClassName());
		// The more-games screen is launched separately because nextStarted only yields the intent.
		final MorePassActivity more = launch(MorePassActivity.class);
		final ListView list = (ListView) more.findViewById(R.id.lv_more_pass);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Counts data rows only, leaving out the header and footer views, so 2 means both
				// games are listed.
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
			}
		});
		// Picks the second game by adding the header count to data index 1. The screen finishes
		// itself, and the overview must reload with game 802.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		assertTrue(more.isFinishing());
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "销售技能闯关".equals(text(game, R.id.tv_title_name));
			}
		});
		// Exactly one detail request for game 802 proves the overview reloaded once for the picked
		// game.
		assertEquals(1, server.requests("/front/game/802/getGameDetail").size());
	}

	@Test
	public void questDetailOffersStartDiscussAndResult() {
		signIn("zhangsan", "123456");
		PassTwoVo pass = new PassTwoVo();
		pass.setGameId("801");
		pass.setQuestId("9101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassActivity.class);
		intent.putExtra("passTwo", pass);
		final PassActivity detail = launch(intent);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The discuss button ends with the comment count, (2) for this quest in the data,
				// which also shows the comments were fetched.
				return "闯关：认识公司".equals(text(detail, R.id.tv_pass_title)) && text(detail, R.id.btn_discuss_pss).endsWith("(2)");
			}
		});
		assertEquals("了解公司的历史与文化", text(detail, R.id.tv_pass_tag));
		// One course from the data must be added to the quest's course area.
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_addCourse)).getChildCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_show_result).getVisibility());
		detail.findViewById(R.id.btn_go_pass).performClick();
		assertEquals(StartPassActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/**
	 * Unlike EvaluationTest's holds, this needs the whole text to be equal, so a longer text
	 * containing it doesn't count.
	 */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
			}
		}
		return false;
	}

	@Test
	public void studyTabGamePageShowsTheDefaultGame() {
		signIn("zhangsan", "123456");
		final StudyActivity study = launch(StudyActivity.class);
		final ViewPager pages = (ViewPager) study.findViewById(R.id.view_pager);
		// In the default page setup, index 1 of the pager is the game page.
		pages.setCurrentItem(1);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(pages, "新员工闯关") && shows(pages, "第一轮 入职准备");
			}
		});
		// A single default-game request proves that showing the page did not ask again.
		assertEquals(1, server.requests("/front/game/getMyDefaultGame.action").size());
		// the page's own way to switch game: shown and tappable
		View more = pages.findViewById(R.id.iv_banner_more);
		// A non-zero width and height prove the button was laid out and shown, not merely present
		// in the tree.
		assertTrue(more.getWidth() > 0 && more.getHeight() > 0);
		more.performClick();
		assertEquals(MorePassActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void toPassBroadcastTurnsToTheGameTabPastAPageWithoutTab() {
		signIn("zhangsan", "123456");
		// the study module: a page that adds no tab, the course page, the game page, a second course page
		JsonArray modules = JsonParser.parseString(NewModuleUtils.getSetting()).getAsJsonArray();
		for (JsonElement module : modules) {
			if ("MODEL_CONFIG_STUDY".equals(module.getAsJsonObject().get("moduleCode").getAsString())) {
				JsonArray pages = module.getAsJsonObject().getAsJsonArray("modulePageConfgs");
				JsonArray reordered = JsonParser.parseString("[{\"pageCode\":\"MODEL_CONFIG_STUDY_NOTE_PAGE\",\"pageName\":\"笔记\"}]").getAsJsonArray();
				reordered.addAll(pages);
				reordered.add(pages.get(0));
				module.getAsJsonObject().add("modulePageConfgs", reordered);
			}
		}
		NewModuleUtils.setSetting(modules.toString());
		StudyActivity study = launch(StudyActivity.class);
		ViewPager pages = (ViewPager) study.findViewById(R.id.view_pager);
		// The pages [note, course, game, course] give three tabs, so the note page adds none.
		assertEquals(3, pages.getAdapter().getCount());
		// The broadcast must select the game tab by its place among the created tabs, 1, not among
		// the configured pages, where it is at index 2.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConstValue.PACKAGE_NAME + ".toPass"));
		// Runs the queued main-looper work so the receiver has handled the broadcast before the
		// pager is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pages.getCurrentItem());
	}
}
