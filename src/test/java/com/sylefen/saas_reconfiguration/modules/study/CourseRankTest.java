/*
 * Checks the course rankings screen. The pager holds three pages, for likes, comments and
 * favourites, and the tab strip has two text colours. Each page's fragment must fill its list with
 * the number of rows the data file gives it. The favourite ranking's first request must ask for
 * page 1.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseRankActivity;
import com.sylefen.saas_reconfiguration.modules.study.fragment.AppraiseRankFragment;
import com.sylefen.saas_reconfiguration.modules.study.fragment.CommentRankFragment;
import com.sylefen.saas_reconfiguration.modules.study.fragment.FavoriteRankFragment;

import org.junit.Test;

import static com.sylefen.saas_reconfiguration.modules.study.MoreCourseTest.waitRows;
import static org.junit.Assert.assertEquals;

/** The course rankings screen (shortcut KCPH) with its likes, comments and favourites pages. */
public class CourseRankTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	@Test
	public void threeRankingsEachFromItsList() {
		signIn("zhangsan", "123456");
		CourseRankActivity rank = launch(CourseRankActivity.class);
		ViewPager pager = (ViewPager) rank.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("评论榜", pager.getAdapter().getPageTitle(1).toString());
		// the strip is painted in the theme colour: its tabs take the title bar's white, the current one full white
		ViewGroup tabs = (ViewGroup) ((ViewGroup) rank.findViewById(R.id.tab_indicator)).getChildAt(0);
		// The current tab is opaque white, 0xFFFFFFFF. The others are white at alpha 0xB3, which
		// is 179 of 255, about 70% opacity.
		assertEquals(0xFFFFFFFF, ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
		assertEquals(0xB3FFFFFF, ((TextView) tabs.getChildAt(1)).getCurrentTextColor());
		// Row counts in pager order: likes 3, comments 1, favourites 2.
		int[] expected = {3, 1, 2};
		Class<?>[] pages = {AppraiseRankFragment.class, CommentRankFragment.class, FavoriteRankFragment.class};
		for (int i = 0; i < 3; i++) {
			// Each page is selected before its list is read, so its fragment has a view to look
			// into.
			pager.setCurrentItem(i);
			Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
			assertEquals(pages[i], page.getClass());
			waitRows((ListView) page.getView().findViewById(R.id.lv_list), expected[i]);
		}
		// The favourite ranking's first request asks for pageNum 1.
		assertEquals("1", server.requests("/front/search/searchMorestFavoriteNum").get(0).query.get("pageNum"));
	}
}
