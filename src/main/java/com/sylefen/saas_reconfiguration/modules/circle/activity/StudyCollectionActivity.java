/*
 * Pages through the user's course collection ten at a time into courseList, which CourseAdapter
 * shows, with check boxes when pick_mode is on. Pull-to-refresh restarts at page 1 and load-more
 * advances page; both go through getCourses, whose callback replaces or appends rows. The confirm
 * button returns the adapter's checked courses wrapped in a new CoursePickUtilsVo.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.view.View;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

/**
 * 从收藏中选课: my collected courses with check boxes ("pick_mode"). The courses already chosen come
 * in "pick_course_vo"; the finished choice goes back under the same key.
 */
public class StudyCollectionActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.list_view)
	private XListView list_view;

	private ArrayList<CourseItemBean> courseList = new ArrayList<CourseItemBean>();
	/**
	 * Courses picked on an earlier visit, handed to CourseAdapter as the starting selection.
	 */
	private List<CourseItemBean> checkedList = new ArrayList<CourseItemBean>();
	private CourseAdapter courseAdapter;
	private int page = 1;
	private int pageSize = 10;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_usercenter_list);
	}

	@Override
	public void initData() {
		super.initData();
		// A missing extra or a null list leaves checkedList empty.
		CoursePickUtilsVo pickVo = (CoursePickUtilsVo) getIntent().getSerializableExtra("pick_course_vo");
		if (pickVo != null && pickVo.getCheckedCourseList() != null) {
			checkedList.addAll(pickVo.getCheckedCourseList());
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		header.initView(getString(R.string.circle_studyCollection_title), getString(R.string.circle_studyCollection_ok), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("pick_course_vo",
						new CoursePickUtilsVo(courseAdapter.getCheckedCourseList())));
				finish();
			}
		});
		// pick_mode defaults to true, so the check boxes show unless the caller turns them off.
		courseAdapter = new CourseAdapter(this, courseList, page, getIntent().getBooleanExtra("pick_mode", true), checkedList);
		list_view.setAdapter(courseAdapter);
		list_view.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Restarts at the first page. The callback clears the old rows when page is 1.
				page = 1;
				getCourses();
			}

			@Override
			public void onLoadMore() {
				page++;
				getCourses();
			}
		});
		getCourses();
	}

	private void getCourses() {
		HttpUtils.getMyCourseCollection(page, pageSize, "", new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject json = JsonUtils.getObject(t);
				List<CourseItemBean> list = new ArrayList<CourseItemBean>();
				// A false flag or a missing result counts as an empty page.
				if (json.optBoolean("flag") && json.optJSONArray("result") != null) {
					list = JsonUtils.json2List(json.optJSONArray("result").toString(), CourseItemBean[].class);
				}
				if (page == 1) {
					courseList.clear();
				}
				courseList.addAll(list);
				// Load-more stays enabled only after a full page: 10 rows keep it on, 7 end the
				// list.
				list_view.setPullLoadEnable(list.size() >= pageSize);
				courseAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stops both indicators whichever action ran. An empty list shows the no-content
				// background.
				list_view.stopRefresh();
				list_view.stopLoadMore();
				list_view.setBackgroundResource(courseList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
			}
		});
	}
}
