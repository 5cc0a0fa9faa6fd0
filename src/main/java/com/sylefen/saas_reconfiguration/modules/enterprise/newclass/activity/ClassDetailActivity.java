/*
 * Shows one class as three switchable tabs, grouped courses, notices and questions, plus buttons
 * that open other class screens. initData reads the class id and registers for EventBus events and
 * a refresh broadcast. initWidget builds the three adapters over this activity's lists, shows the
 * course tab and requests all three sections at once. Notices and questions page independently
 * with their own counters, while courses are reloaded whole on the broadcast. onDestroy undoes
 * both registrations made in initData.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.CaptureActivity;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.ClassNotificationAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.ClassQuestionAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.CourseExpandableAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.ClassItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseGroupVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CouseGroupTitleVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.QuestionVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.event.ClassPostPictureEventbus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 班级详情：课程（分组）、通知、问答三页，以及简介、扫码签到、学员、统计、提问入口
 */
public class ClassDetailActivity extends SchoActivity {

	/**
	 * Shared by notices and questions: a response with fewer rows than this disables load-more for
	 * that list.
	 */
	private static final int PAGE_SIZE = 10;

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.tv_class_tab_course, click = true)
	private TextView tv_class_tab_course;
	@BindView(id = R.id.tv_class_tab_notice, click = true)
	private TextView tv_class_tab_notice;
	@BindView(id = R.id.tv_class_tab_qa, click = true)
	private TextView tv_class_tab_qa;
	@BindView(id = R.id.tv_class_intro, click = true)
	private TextView tv_class_intro;
	@BindView(id = R.id.tv_class_sign, click = true)
	private TextView tv_class_sign;
	@BindView(id = R.id.tv_class_students, click = true)
	private TextView tv_class_students;
	@BindView(id = R.id.tv_class_statistics, click = true)
	private TextView tv_class_statistics;
	@BindView(id = R.id.tv_class_ask, click = true)
	private TextView tv_class_ask;
	@BindView(id = R.id.elv_class_course)
	private ExpandableListView elv_class_course;
	@BindView(id = R.id.lv_class_notice)
	private XListView lv_class_notice;
	@BindView(id = R.id.lv_class_qa)
	private XListView lv_class_qa;

	private String classId;
	/**
	 * groupTitles and groups are parallel lists filled from the same response and handed together
	 * to CourseExpandableAdapter. They are cleared and refilled in place rather than replaced, so
	 * the list objects given to the adapter are the ones that change.
	 */
	private List<CouseGroupTitleVo> groupTitles = new ArrayList<CouseGroupTitleVo>();
	private List<CourseGroupVo> groups = new ArrayList<CourseGroupVo>();
	private CourseExpandableAdapter courseAdapter;
	private List<CourseNoticeInfoVo> notices = new ArrayList<CourseNoticeInfoVo>();
	private ClassNotificationAdapter noticeAdapter;
	/**
	 * These are 1-based page counters for the notice and question lists. Each is advanced before a
	 * load-more request and rolled back when that request fails.
	 */
	private int noticePage = 1;
	private List<QuestionVo> questions = new ArrayList<QuestionVo>();
	private ClassQuestionAdapter questionAdapter;
	private int qaPage = 1;

	/** 课程学习记录上传后（ClassUtil）刷新课程状态 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadCourses();
		}
	};

	@Override
	public void setRootView() {
		setContentView(R.layout.act_class_detail);
	}

	@Override
	public void initData() {
		super.initData();
		// The id is read under the lower-case key "classid". The screens opened in widgetClick
		// receive the same id under "classid", "classId" or "ClassId", so each key's spelling has
		// to match what that screen reads.
		classId = getIntent().getStringExtra("classid");
		// Registering lets onEventMainThread receive ClassPostPictureEventbus posts; it is
		// balanced by the unregister in onDestroy.
		EventBus.getDefault().register(this);
		registerReceiver(refreshReceiver, new IntentFilter("com.lib.scho.refresh"));
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(getString(R.string.class_detail_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		// The user and organisation ids are read from SPUtils with empty-string defaults and stay
		// fixed for this adapter's lifetime.
		courseAdapter = new CourseExpandableAdapter(this, groupTitles, groups,
				SPUtils.getString("userid", ""), SPUtils.getString("orgId", ""));
		elv_class_course.setAdapter(courseAdapter);
		noticeAdapter = new ClassNotificationAdapter(this, notices);
		lv_class_notice.setAdapter(noticeAdapter);
		lv_class_notice.setPullLoadEnable(false);
		lv_class_notice.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				noticePage = 1;
				loadNotices();
			}

			@Override
			public void onLoadMore() {
				noticePage++;
				loadNotices();
			}
		});
		questionAdapter = new ClassQuestionAdapter(this, questions);
		lv_class_qa.setAdapter(questionAdapter);
		lv_class_qa.setPullLoadEnable(false);
		lv_class_qa.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				qaPage = 1;
				loadQuestions();
			}

			@Override
			public void onLoadMore() {
				qaPage++;
				loadQuestions();
			}
		});
		// All three sections are requested even though only the course tab is visible, so
		// switching tabs later shows data without a new request.
		showTab(0);
		loadCourses();
		loadNotices();
		loadQuestions();
	}

	/**
	 * Tab 0 is courses, 1 is notices and 2 is questions. For those values exactly one list is
	 * visible and one label selected; any other value hides all three.
	 */
	private void showTab(int tab) {
		elv_class_course.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
		lv_class_notice.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
		lv_class_qa.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
		tv_class_tab_course.setSelected(tab == 0);
		tv_class_tab_notice.setSelected(tab == 1);
		tv_class_tab_qa.setSelected(tab == 2);
	}

	private void loadCourses() {
		HttpUtils.getClassDetailInfo(classId, new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				ClassItemVo info = JsonUtils.jsonToObject(json.toString(), ClassItemVo.class);
				// A response that fails to parse leaves the current courses and title untouched.
				if (info == null) return;
				if (info.className != null) ll_header.tv_title.setText(info.className);
				groupTitles.clear();
				groups.clear();
				if (info.couseGroupInfos != null) groupTitles.addAll(info.couseGroupInfos);
				if (info.courseGroups != null) groups.addAll(info.courseGroups);
				// Expansion state is re-initialised for the new group count before notifying, so
				// the adapter's state matches the refilled titles.
				courseAdapter.initGroupExpandState(groupTitles.size());
				courseAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}
		});
	}

	private void loadNotices() {
		HttpUtils.getClassNotice(noticePage, classId, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<CourseNoticeInfoVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<CourseNoticeInfoVo>>() {
				}.getType());
				// Page 1 replaces the notices and later pages append; a short page turns load-more
				// off.
				if (noticePage == 1) notices.clear();
				if (list != null) notices.addAll(list);
				lv_class_notice.setPullLoadEnable(list != null && list.size() >= PAGE_SIZE);
				noticeAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// Both server errors and network errors roll back a load-more, so the same page is
				// requested next time; notice failures show no toast.
				if (noticePage > 1) noticePage--;
			}

			@Override
			public void onNetworkError(int code, String msg) {
				super.onNetworkError(code, msg);
				if (noticePage > 1) noticePage--;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				lv_class_notice.stopRefresh();
				lv_class_notice.stopLoadMore();
			}
		});
	}

	private void loadQuestions() {
		// The question API takes a numeric id. A null or non-numeric classId makes parseLong
		// throw, and the question list is then simply not loaded.
		long id;
		try {
			id = Long.parseLong(classId);
		} catch (Exception e) {
			return;
		}
		HttpUtils.getQAlist(id, qaPage, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<QuestionVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<QuestionVo>>() {
				}.getType());
				// This applies the same rule as notices, using qaPage.
				if (qaPage == 1) questions.clear();
				if (list != null) questions.addAll(list);
				lv_class_qa.setPullLoadEnable(list != null && list.size() >= PAGE_SIZE);
				questionAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				if (qaPage > 1) qaPage--;
			}

			@Override
			public void onNetworkError(int code, String msg) {
				super.onNetworkError(code, msg);
				if (qaPage > 1) qaPage--;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				lv_class_qa.stopRefresh();
				lv_class_qa.stopLoadMore();
			}
		});
	}

	/** 提问发送成功后刷新问答 */
	public void onEventMainThread(ClassPostPictureEventbus event) {
		if (event.isSccuess()) {
			qaPage = 1;
			loadQuestions();
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Tab clicks leave intent null and only switch lists; the other buttons build an intent
		// that is started after the switch.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.tv_class_tab_course:
				showTab(0);
				break;
			case R.id.tv_class_tab_notice:
				showTab(1);
				break;
			case R.id.tv_class_tab_qa:
				showTab(2);
				break;
			case R.id.tv_class_intro:
				intent = new Intent(this, ClassIntroductionActivity.class);
				intent.putExtra("classid", classId);
				break;
			case R.id.tv_class_sign:// 扫码签到（右上角进签到记录）
				intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("classId", classId);
				intent.putExtra("fromType", 2);
				break;
			case R.id.tv_class_students:
				intent = new Intent(this, StudentsListActivity.class);
				intent.putExtra("ClassId", classId);
				break;
			case R.id.tv_class_statistics:
				intent = new Intent(this, ClassStatisticalActivity.class);
				intent.putExtra("classid", classId);
				break;
			case R.id.tv_class_ask:
				intent = new Intent(this, ClassQaActivity.class);
				intent.putExtra("classId", classId);
				break;
		}
		if (intent != null) startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This mirrors initData: both the receiver and the EventBus subscription are removed so
		// neither reaches a destroyed activity.
		unregisterReceiver(refreshReceiver);
		EventBus.getDefault().unregister(this);
	}
}
