/*
 * Launches StudyActivity after signing in and checks the course page sections against the server's
 * replies. The cases are a full feed, clicks on the banner, task bar and suggested series, an
 * account whose lists come back empty, an account whose course request is refused, and a stopped
 * server. The accounts are chosen to produce these different feeds, as each test's expectations
 * show. Because the sections fill from separate replies, every test polls with waitUntil before
 * asserting.
 */
package com.sylefen.saas_reconfiguration.modules.study;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.MoreRecommendActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.StudyActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import com.sylefen.saas_reconfiguration.modules.study.view.MyGridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The Study tab's course page loads the banner, shortcuts, my tasks, suggested series and new courses. */
public class StudyFeedTest extends AppTestBase {

	@Override
	protected String dataFile() {
		return "src/test/resources/data/study.json";
	}

	@Test
	public void feedShowsSectionsFromBackend() {
		signIn("zhangsan", "123456");
		final StudyActivity study = launch(StudyActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the banner, the series and the courses come in separate replies
				ListView list = (ListView) study.findViewById(R.id.lv_list);
				MyGridView topics = (MyGridView) study.findViewById(R.id.grid_top);
				// The list needs at least 4 adapter items; with exactly 3 data rows asserted
				// below, that means at least one header or footer as well. The banner must also be
				// visible and the series grid must hold 5 items.
				return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 4
						&& study.findViewById(R.id.auto_pager).getVisibility() == View.VISIBLE
						&& topics.getAdapter() != null && topics.getAdapter().getCount() == 5;
			}
		});
		ListView list = (ListView) study.findViewById(R.id.lv_list);
		assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		MyGridView shortcuts = (MyGridView) study.findViewById(R.id.gv_fast_entrance);
		// 18 shortcut tiles, the same count that ShortcutRoutingTest maps to screens.
		assertEquals(18, shortcuts.getAdapter().getCount());
		MyGridView topics = (MyGridView) study.findViewById(R.id.grid_top);
		assertEquals(5, topics.getAdapter().getCount());
		assertEquals(View.VISIBLE, study.findViewById(R.id.topic_more_view).getVisibility());
		assertEquals(View.VISIBLE, study.findViewById(R.id.auto_pager).getVisibility());
		// At least one getTasks request must have been sent for the task bar.
		assertFalse(server.requests("/front/task/getTasks").isEmpty());
		assertEquals("我的任务", ((TextView) study.findViewById(R.id.tv_my_task)).getText().toString());

		// the task bar rotates the to-do titles
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The switcher changes its current view over time, so the text is polled until the
				// to-do title is the one showing.
				return "完成入职必修课程".equals(((TextView) ((ViewSwitcher) study.findViewById(R.id.tv_task)).getCurrentView()).getText().toString());
			}
		});

		// a banner of type 2 opens its course; the task bar opens all tasks
		study.findViewById(R.id.iv_auto_image).performClick();
		Intent next = nextStarted();
		assertEquals(CourseInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(201L, next.getLongExtra("courseid", 0));
		study.findViewById(R.id.ll_task).performClick();
		// The task bar click is consumed by its own nextStarted call, separate from the banner's.
		assertEquals(AllTaskActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void suggestedSeriesOpenTheirStagesAndMore() {
		signIn("zhangsan", "123456");
		final StudyActivity study = launch(StudyActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View topics = study.findViewById(R.id.grid_top);
				return topics != null && topics.getVisibility() == View.VISIBLE;
			}
		});
		// The grid's items are views, so the first suggested series is clicked directly on its
		// item view.
		View first = (View) ((MyGridView) study.findViewById(R.id.grid_top)).getAdapter().getItem(0);
		first.performClick();
		Intent next = nextStarted();
		assertEquals(CourseThemeActivity.class.getName(), next.getComponent().getClassName());
		// The stage screen receives the whole series as a serialized NewTopicalVo under topitem.
		assertEquals("新任店长成长营", ((NewTopicalVo) next.getSerializableExtra("topitem")).getTopicalName());

		study.findViewById(R.id.topic_more_view).performClick();
		next = nextStarted();
		assertEquals(MoreRecommendActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("推荐专题", next.getStringExtra("title"));
		MoreRecommendActivity more = launch(next);
		// The more view starts MoreRecommendActivity with a title extra, and once launched its
		// list fills to two rows.
		MoreCourseTest.waitRows((ListView) more.findViewById(R.id.lv_data), 2);
	}

	@Test
	public void emptyListsHideTheirSections() {
		signIn("lisi", "abc123");
		final StudyActivity study = launch(StudyActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits until the course list was requested, the switcher shows the no-task text
				// and the new-course section is gone. This way the hidden state is checked after
				// the course request, not before any request was sent.
				return !server.requests("/front/basicCourse/getCourseLs.action").isEmpty()
						&& "暂无待办任务".equals(((TextView) ((ViewSwitcher) study.findViewById(R.id.tv_task)).getCurrentView()).getText().toString())
						&& study.findViewById(R.id.new_course_view).getVisibility() == View.GONE;
			}
		});
		assertEquals(View.GONE, study.findViewById(R.id.auto_pager).getVisibility());
		assertEquals(View.GONE, study.findViewById(R.id.grid_top).getVisibility());
		ListView list = (ListView) study.findViewById(R.id.lv_list);
		// Zero data rows: the list keeps only its header and footer views.
		assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void refusedCourseRequestShowsTheBackendMessage() {
		signIn("wangwu", "ww2026");
		final StudyActivity study = launch(StudyActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The toast must show the backend's own refusal message, not a generic error.
				return "课程服务维护中".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(View.GONE, study.findViewById(R.id.new_course_view).getVisibility());
		// After the refusal the new-course section stays hidden and the loading dialog is closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unreachableBackendShowsNetworkError() {
		signIn("zhangsan", "123456");
		// The server is stopped before launch, so every request fails to connect and the screen
		// must show the network-failure toast.
		server.stop();
		launch(StudyActivity.class);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
