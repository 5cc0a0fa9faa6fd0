package com.sylefen.saas_reconfiguration.modules.famousteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Shows a paged list of courses for the teacher stored in shared preferences under "teainfo". Each
 * fetch asks HttpUtils for the current page and reads the reply's JSON fields "flag", "result" and
 * "size". Pull-to-refresh resets page to 1 and sets isRefresh, so the next successful reply clears
 * the old rows before appending. Load-more raises page and appends. The callbacks use
 * xv_couse_item and courseadapter, which initview creates, so they rely on arriving after initview
 * has run.
 */
public class TeacherCourseFragment extends Fragment {
	
	private View teachercouseview;
	private TeacherVo teacherVo;
	private CourseAdapter courseadapter;
	private XListView xv_couse_item;
	private TextView tv_cousenum;
	/**
	 * Set by pull-to-refresh and cleared only by the next successful reply, once it has emptied
	 * the list.
	 */
	private boolean isRefresh;
	private Context context;
	/**
	 * One-based number of the page being requested.
	 */
	private int page = 1;
	/**
	 * Compared against the total number of courses gathered so far, not against one page.
	 */
	private int pagesize = 10;
	private LayoutInflater inflater;
	/**
	 * The same list instance is handed to the adapter, so addAll followed by notifyDataSetChanged
	 * shows the new rows.
	 */
	private ArrayList<CourseItemBean> teachercoursevoList = new ArrayList<CourseItemBean>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		teachercouseview = inflater.inflate(R.layout.frg_teachercourse_info, null);
		context = teachercouseview.getContext();
		this.inflater = inflater;
		initdata();
		initview();
		return teachercouseview;
	}

	private void initdata() {
		getTeacherCourseList();
	}

	private void initview() {
		View xlistview_headerview= inflater.inflate(R.layout.frg_teacher_course_headerview, null);
		xv_couse_item = (XListView)teachercouseview.findViewById(R.id.xv_couse_item);
		tv_cousenum = (TextView)xlistview_headerview.findViewById(R.id.tv_cousenum);
		courseadapter = new CourseAdapter(getContext(), teachercoursevoList, page);
		xv_couse_item.addHeaderView(xlistview_headerview);
		xv_couse_item.setAdapter(courseadapter);
		
		xv_couse_item.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page =  1;
				isRefresh = true;
				getTeacherCourseList();
			}
			
			@Override
			public void onLoadMore() {
				// page is raised before the request and is lowered again if the request fails.
				page++;
				getTeacherCourseList();
			}
		});
	}

	private void getTeacherCourseList() {
		// 获取课程列表
				String teacherinfo = SPUtils.getString("teainfo", null);
				if(teacherinfo != null){
					teacherVo = JsonUtils.jsonToObject(teacherinfo, TeacherVo.class);
					HttpUtils.getTeacherCourseList(teacherVo.getId().toString(),page,new HttpCallBack() {
						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							// Stops both spinners straight away; onFinish stops them again.
							onLoad();
							JSONObject json = JsonUtils.getObject(t);
							boolean flag = false;
							String result = null;
							String coursesize = null;
							// If one field is missing, the fields read before it keep their
							// values. For example, if "result" is absent, flag is set, result and
							// coursesize stay null, and a true flag leads to the empty-result
							// branch.
							try {
								flag = json.getBoolean("flag");
								result = json.getString("result");
								 coursesize = json.getString("size");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Clearing happens only on success, so a failed refresh keeps the old
							// rows visible.
							if (isRefresh) {
								teachercoursevoList.clear();// 清除之前的课程数据
								isRefresh = false;
							}
							// An empty page from the server means there is nothing more to load.
							if("[]".equals(result)){
								xv_couse_item.setPullLoadEnable(false);
							}
							
							if (flag) {
								if (!StringUtils.isEmpty(result)) {
									List<CourseItemBean> list = JsonUtils.json2List(
											result,
											new TypeToken<List<CourseItemBean>>() {
											}.getType());
									teachercoursevoList.addAll(list);
									// Shows the server's total in parentheses, for example "(23)".
									tv_cousenum.setText("("+coursesize+")");
									
									// 控制分页
									if (teachercoursevoList.size() < pagesize) {
										xv_couse_item.setPullLoadEnable(false);
									} else if (teachercoursevoList.size() == pagesize) {
										xv_couse_item.setPullLoadEnable(true);
									}
									// 刷新页面
									if (courseadapter == null) {
										courseadapter = new CourseAdapter(getContext(), teachercoursevoList, page);
										xv_couse_item.setAdapter(courseadapter);
									} else {
										courseadapter.notifyDataSetChanged();
									}
								} else {
									// A true flag with an empty result stops further loading.
									courseadapter.notifyDataSetChanged();
									xv_couse_item.setPullLoadEnable(false);
								}
							} else {
								xv_couse_item.setPullLoadEnable(false);
							}
							
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							// Failing to load page 3 drops page back to 2, so the next load-more
							// asks for 3 again; page never falls below 1.
							if (page > 1) {
								page--;
							}
							ViewInject.toast("访问失败");
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// 无内容时设置默认页面
							if (page == 1
									&& Utils.listIsNullOrEmpty(teachercoursevoList)) {
								xv_couse_item
										.setBackgroundResource(R.drawable.no_content_bg);
							} else {
								xv_couse_item.setBackgroundResource(R.drawable.none);
							}
							onLoad();
						}
					});
				}else{
					ViewInject.toast("获取课程列表失败");
				}
	}

	private void onLoad() {
		xv_couse_item.stopRefresh();
		xv_couse_item.stopLoadMore();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (courseadapter != null) {
			courseadapter.notifyDataSetChanged();
		}
	}
}
