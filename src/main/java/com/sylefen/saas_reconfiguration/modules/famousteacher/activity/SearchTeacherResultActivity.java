/*
 * Shows the teacher search results that another screen passes in through the intent extras: a JSON
 * array of teachers, a title and a result count. initData turns the JSON into teacherlist, and
 * initWidget then binds that same list to the adapter, so the list must be parsed before the
 * widgets are set up. Tapping a row writes the chosen teacher as JSON into shared preferences
 * under "teainfo" and opens the detail screen. The detail fragments in this document read the
 * teacher back from that key.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.adapter.TeacherAdapter;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.standard.activity.TeacherDetailInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class SearchTeacherResultActivity extends SchoActivity {
	@BindView(id = R.id.xl_search_teacherresult)
	private XListView xl_search_teacherresult;
	@BindView(id = R.id.nh_searchteacher)
	private NormalHeader nh_searchteacher;
	@BindView(id = R.id.result_num)
	private TextView result_num;
	String searchresult;
	String searchname;
	private String searchnum;
	/**
	 * Starts empty and is replaced in initData by the parsed result list, which the adapter and
	 * the click handler both use.
	 */
	private List<TeacherVo> teacherlist = new ArrayList<TeacherVo>();
	private TeacherVo teacherVo;
	private TeacherAdapter teacheradapter;
	/**
	 * Result-count threshold: when 10 or fewer teachers arrive, load-more is switched off.
	 */
	private int pages = 10;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.act_search_teacher_result);
	}

	@Override
	public void initData() {
		super.initData();
		// Extras: "teacherlist" holds the JSON array, "searchname" becomes the header title and
		// "searchnum" is shown as the count.
		Bundle bundle = getIntent().getExtras();
		searchresult = bundle.getString("teacherlist");
		searchname = bundle.getString("searchname");
		searchnum = bundle.getString("searchnum");
		// The anonymous TypeToken subclass keeps the generic ArrayList<TeacherVo> type at runtime,
		// so the elements are built as TeacherVo.
		teacherlist = JsonUtils.json2List(searchresult,
				new TypeToken<ArrayList<TeacherVo>>() {
				}.getType());
		// The count text comes straight from the extra and is not worked out from
		// teacherlist.size().
		result_num.setText(searchnum);
		
	}

	@Override
	public void initWidget() {
		super.initWidget();
		nh_searchteacher.initView(R.drawable.form_back, searchname, null,
				new NormalHeader.HeaderListener() {

					@Override
					public void onRightClick(View nav_right) {

					}

					@Override
					public void onLeftClick(View nav_left) {
						finish();
					}
				});

		xl_search_teacherresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(SearchTeacherResultActivity.this,TeacherDetailInfoActivity.class);
				// The reported position is shifted down by one. A tap reported at position 1 reads
				// teacherlist index 0, which relies on the list view putting one row before the
				// data.
				teacherVo = teacherlist.get(position - 1);
				String teainfo = JsonUtils.objectToJson(teacherVo);
				// The detail fragments read the teacher from this key, so it has to be written
				// before the new activity starts.
				SPUtils.setValue("teainfo", teainfo);
				startActivity(intent);
			}
			
		});
		// All results arrive at once in the extras, so there is nothing to pull-refresh.
		xl_search_teacherresult.setPullRefreshEnable(false);
		teacheradapter = new TeacherAdapter(this,teacherlist);
		xl_search_teacherresult.setAdapter(teacheradapter);
		teacheradapter.notifyDataSetChanged();
		// For example, 7 results gives 7 <= 10, so load-more is turned off; with 12 results the
		// list view keeps its own setting.
		if (teacherlist.size() <= pages) {
			xl_search_teacherresult.setPullLoadEnable(false);
		}
		// With no results, a placeholder background is shown behind the empty list.
		if (Utils.listIsNullOrEmpty(teacherlist)) {
			xl_search_teacherresult.setBackgroundResource(R.drawable.no_content_bg);
		}
	
	}
}
