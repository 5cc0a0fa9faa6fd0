/*
 * Drives the class screens of the Company tab under Robolectric against the stub server, signing
 * in as zhangsan before each flow. Each test launches a screen and uses waitUntil until its lists
 * or views show the server's replies. It then clicks rows or header buttons and checks the intent
 * returned by nextStarted or the requests the server recorded. Robolectric does not run started
 * services by itself, so the question tests start ClassSendQuestionService by hand with the intent
 * the screen queued. The static clickRow is shared with the other enterprise suites, while row,
 * list, text and filled come from TaskTest.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.AppTestBase;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.mediaSelector.core.SelectedItemsEvent;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassSearchActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassSearchResultActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassStatisticalActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.EnterpriseActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.StudentsListActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.fragment.AllClassFragment;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.fragment.MyClassFragment;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.service.ClassSendQuestionService;
import com.sylefen.saas_reconfiguration.modules.study.activity.PassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static com.sylefen.saas_reconfiguration.modules.enterprise.TaskTest.filled;
import static com.sylefen.saas_reconfiguration.modules.enterprise.TaskTest.list;
import static com.sylefen.saas_reconfiguration.modules.enterprise.TaskTest.row;
import static com.sylefen.saas_reconfiguration.modules.enterprise.TaskTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My and all classes, class search, statistics, students, class questions and course progress. */
public class ClassTest extends AppTestBase {

	/**
	 * Names the JSON fixture this suite runs against; tests that need a different reply edit its
	 * paths object through server.data() before launching the screen.
	 */
	@Override
	protected String dataFile() {
		return "src/test/resources/data/enterprise.json";
	}

	/**
	 * Clicks a data row the way a tap would. The adapter position adds the header count, so with
	 * one header row pos 0 becomes position 1, and the item id is read at that adjusted position.
	 * The view passed is a fresh one from row, not the row on screen.
	 */
	static void clickRow(ListView lv, int pos) {
		int p = pos + lv.getHeaderViewsCount();
		lv.performItemClick(row(lv, pos), p, lv.getAdapter().getItemId(p));
	}

	/**
	 * Compares only the target class name of an explicit intent; an intent without a component
	 * fails with a NullPointerException instead of an assertion.
	 */
	private static void assertStarted(Class<?> cls, Intent next) {
		assertEquals(cls.getName(), next.getComponent().getClassName());
	}

	/**
	 * Opens the detail screen of class 901 directly, without going through the Company tab. This
	 * is the class the first test finds in the user's own list.
	 */
	private ClassDetailActivity openJoinedClass() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class);
		intent.putExtra("classid", "901");
		return launch(intent);
	}

	/**
	 * Both lists are looked up before waiting because the two fragments load side by side: the
	 * user's own list holds one class and the full list holds two. A class from the user's own
	 * list opens the detail screen, and the class at position 1 of the full list opens the
	 * introduction. Each intent carries the class id in the classid extra.
	 */
	@Test
	public void joinedClassOpensDetailAndOtherClassOpensIntroduction() {
		signIn("zhangsan", "123456");
		EnterpriseActivity act = launch(EnterpriseActivity.class);
		ListView mine = list(act, MyClassFragment.class, R.id.myclassxlistview);
		ListView all = list(act, AllClassFragment.class, R.id.myclassxlistview);
		waitUntil(filled(mine, 1));
		waitUntil(filled(all, 2));
		assertEquals("销售精英训练营", text(row(mine, 0), R.id.tv_classname));

		clickRow(mine, 0);
		Intent next = nextStarted();
		assertStarted(ClassDetailActivity.class, next);
		assertEquals("901", next.getStringExtra("classid"));
		clickRow(all, 1);
		next = nextStarted();
		assertStarted(ClassIntroductionActivity.class, next);
		assertEquals("902", next.getStringExtra("classid"));
	}

	@Test
	public void classNotYetJoinedCanBeJoinedFromItsIntroduction() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassIntroductionActivity.class);
		intent.putExtra("classid", "902");
		final ClassIntroductionActivity intro = launch(intent);
		final TextView join = (TextView) intro.findViewById(R.id.btn_class_join);
		// The join button only counts as ready once it is visible, so the test polls for that
		// before reading its label.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return join.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("报名加入", join.getText().toString());
		join.performClick();
		// The click is confirmed by the join request the server recorded, and the classId query
		// parameter must name class 902.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.requests("/front/classes/joinTrainingClasses").isEmpty();
			}
		});
		assertEquals("902", server.requests("/front/classes/joinTrainingClasses").get(0).query.get("classId"));
	}

	@Test
	public void searchIconFindsClassesByName() {
		signIn("zhangsan", "123456");
		EnterpriseActivity act = launch(EnterpriseActivity.class);
		((ViewGroup) ((ViewGroup) act.findViewById(R.id.tab_indicator)).getChildAt(0)).getChildAt(1).performClick();
		final View search = act.findViewById(R.id.iv_search);
		final View pager = act.findViewById(R.id.enterprise_view_pager);
		// The page change only finishes as the pager's scrolling is computed, so each poll steps
		// it forward until the icon shows.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				pager.computeScroll(); // what each drawn frame of the page swipe does
				return search.getVisibility() == View.VISIBLE;
			}
		});
		search.performClick();
		// The search form is launched from the intent the icon started. Its button starts the
		// result screen, whose list must hold one class, and the recorded search request must
		// carry the typed text as searchText.
		ClassSearchActivity form = launch(nextStarted());
		((TextView) form.findViewById(R.id.et_class_search)).setText("销售");
		form.findViewById(R.id.btn_class_search).performClick();
		Intent next = nextStarted();
		assertStarted(ClassSearchResultActivity.class, next);
		ClassSearchResultActivity result = launch(next);
		ListView lv = (ListView) result.findViewById(R.id.class_xlistview);
		waitUntil(filled(lv, 1));
		assertEquals("销售", server.requests("/front/classes/searchAllTrainingClasses").get(0).query.get("searchText"));
	}

	@Test
	public void statisticsShowSignInsAndStages() {
		// The statistics screen loads two lists, sign-ins and study stages; each is checked for
		// one row and for the name in its first row.
		ClassDetailActivity detail = openJoinedClass();
		detail.findViewById(R.id.tv_class_statistics).performClick();
		Intent next = nextStarted();
		assertStarted(ClassStatisticalActivity.class, next);
		ClassStatisticalActivity stats = launch(next);
		ListView signs = (ListView) stats.findViewById(R.id.lv_sign_in);
		waitUntil(filled(signs, 1));
		assertEquals("开班签到", text(row(signs, 0), R.id.tv_sign_name));
		final ListView stages = (ListView) stats.findViewById(R.id.xl_learn_pro);
		waitUntil(filled(stages, 1));
		assertEquals("第一阶段", text(row(stages, 0), R.id.tv_stage_name));
	}

	@Test
	public void studentListOpensAStudent() {
		ClassDetailActivity detail = openJoinedClass();
		detail.findViewById(R.id.tv_class_students).performClick();
		Intent next = nextStarted();
		assertStarted(StudentsListActivity.class, next);
		StudentsListActivity students = launch(next);
		ListView lv = (ListView) students.findViewById(R.id.lv_announcement);
		waitUntil(filled(lv, 2));
		// Clicking the fresh row view runs only listeners the adapter set on that view, not the
		// ListView's item listener. Row 1 is the second student, whose userId extra must be 1002.
		row(lv, 1).performClick();
		next = nextStarted();
		assertStarted(PersonInfoActivity.class, next);
		assertEquals("1002", next.getStringExtra("userId"));
	}

	@Test
	public void failedStudentListClosesTheLoadingDialog() {
		signIn("zhangsan", "123456");
		// Replaces the reply for exactly this path and query with status 502, so the student list
		// request fails.
		server.data().getAsJsonObject("paths").add("/front/classes/getStudents?classId=901", JsonParser.parseString("{\"$reply\":{\"$status\":502}}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentsListActivity.class);
		intent.putExtra("ClassId", "901");
		final StudentsListActivity students = launch(intent);
		// The network-error toast shows the failure was handled; only after it appears is the
		// loading dialog expected to be closed.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return students.getString(R.string.netWork_error).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void questionWithPictureIsUploadedAndShownInClassQa() throws Exception {
		ClassDetailActivity detail = openJoinedClass();
		final ListView qa = (ListView) detail.findViewById(R.id.lv_class_qa);
		// The question list starts with one entry, so a second entry later shows that the new
		// question reached the list.
		waitUntil(filled(qa, 1));
		detail.findViewById(R.id.tv_class_ask).performClick();
		ClassQaActivity ask = launch(nextStarted());
		((TextView) ask.findViewById(R.id.et_qa_title)).setText("考试范围");
		((TextView) ask.findViewById(R.id.et_qa_content)).setText("第二阶段考哪些内容？");
		choosePicture();
		clickRight(ask);
		// Submitting only queues a service intent; it is checked to target the send service and
		// then built and started by hand with that same intent.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(ClassSendQuestionService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(ClassSendQuestionService.class, service).create().startCommand(0, 1);
		waitUntil(filled(qa, 2));
		// The create request must carry the title and an /uploads/ path, exactly one image upload
		// must have been requested, and the ask screen must have finished itself.
		String body = server.requests("/front/courseitem/createclassquestion").get(0).body;
		assertTrue(body, body.contains("考试范围") && body.contains("/uploads/"));
		assertEquals(1, server.requests("/front/sys/uploadImage").size());
		assertTrue(ask.isFinishing());
	}

	/** Writes a small picture and posts it as the gallery does when a picture is chosen. */
	private static void choosePicture() throws Exception {
		File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "q.png");
		FileOutputStream out = new FileOutputStream(pic);
		out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		out.close();
		// Posts on the default EventBus with a null first argument, a one-path list and the
		// picture type. A plain post reaches only subscribers registered at that moment, so
		// callers make it after the ask screen is launched.
		EventBus.getDefault().post(new SelectedItemsEvent(null, Collections.singletonList(pic.getPath()), SelectedItemsEvent.ItemType.pic));
	}

	@Test
	public void failedPictureUploadClosesTheProgress() throws Exception {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassQaActivity.class);
		intent.putExtra("classId", "901");
		ClassQaActivity ask = launch(intent);
		((TextView) ask.findViewById(R.id.et_qa_title)).setText("考试范围");
		((TextView) ask.findViewById(R.id.et_qa_content)).setText("第二阶段考哪些内容？");
		choosePicture();
		clickRight(ask);
		// Submitting with a picture shows a progress dialog before the send service has run.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		server.stop(); // the network is gone while the picture uploads
		// Runs the queued send service with the server down, so the upload cannot reach it. The
		// test then waits for the dialog to close and checks that no question was created.
		Robolectric.buildService(ClassSendQuestionService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertTrue(server.requests("/front/courseitem/createclassquestion").isEmpty());
	}

	@Test
	public void questionWithoutTextIsNotSent() {
		signIn("zhangsan", "123456");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassQaActivity.class);
		intent.putExtra("classId", "901");
		ClassQaActivity ask = launch(intent);
		((TextView) ask.findViewById(R.id.et_qa_title)).setText("只有标题");
		// Only the title is set. Submitting must show the toast asking for both title and content
		// and must start no service.
		clickRight(ask);
		assertEquals("请填写问题标题和内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void studiedClassCourseIsRecordedAndPassOpens() {
		ClassDetailActivity detail = openJoinedClass();
		final ExpandableListView courses = (ExpandableListView) detail.findViewById(R.id.elv_class_course);
		// The course list is ready once both stage groups are present.
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return courses.getExpandableListAdapter().getGroupCount() == 2;
			}
		});
		// Group 0 child 0 opens the course info screen. The test waits until its study button is
		// enabled, and pressing it must record history for course item 1101.
		child(courses, 0, 0).performClick();
		Intent next = nextStarted();
		assertStarted(CourseInfoActivity.class, next);
		final CourseInfoActivity course = launch(next);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return course.findViewById(R.id.bt_study).isEnabled();
			}
		});
		course.findViewById(R.id.bt_study).performClick();
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.requests("/front/classes/writeUserCourseHistory").isEmpty();
			}
		});
		assertEquals("1101", server.requests("/front/classes/writeUserCourseHistory").get(0).query.get("courseItemId"));

		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the course player
		// Child 1 of group 0 must open the pass screen and request the first page info for quest
		// 401.
		child(courses, 0, 1).performClick();
		assertStarted(PassActivity.class, nextStarted());
		assertEquals("401", server.requests("/front/game/getQuestFirstedPageInfoNew").get(0).query.get("questId"));
	}

	@Test
	public void laterStageIsLockedUntilEarlierCompulsoryCoursesAreDone() {
		ClassDetailActivity detail = openJoinedClass();
		final ExpandableListView courses = (ExpandableListView) detail.findViewById(R.id.elv_class_course);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return courses.getExpandableListAdapter().getGroupCount() == 2;
			}
		});
		// A course in the second stage is refused with a toast while compulsory courses of earlier
		// stages are not done, and no screen starts.
		child(courses, 1, 0).performClick();
		assertEquals("前面阶段还有未完成的必修课程", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Builds a child view straight from the adapter, with no recycled view and not attached to the
	 * list; clicking it runs only listeners the adapter set on that view.
	 */
	private static View child(ExpandableListView elv, int group, int child) {
		return elv.getExpandableListAdapter().getChildView(group, child, false, null, elv);
	}

	/**
	 * The header shows its right action in one of two text views: tv_right is clicked when it is
	 * visible, otherwise tv_right_theme.
	 */
	private static void clickRight(android.app.Activity act) {
		NormalHeader header = (NormalHeader) act.findViewById(R.id.ll_header);
		(header.tv_right.getVisibility() == View.VISIBLE ? header.tv_right : header.tv_right_theme).performClick();
	}
}
