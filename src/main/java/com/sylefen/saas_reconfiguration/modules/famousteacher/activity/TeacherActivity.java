/*
 * Shows a paged, pull-to-refresh list of teachers. initWidget fetches page 1. Refreshing resets
 * the page and loading more increments it, and getTeachers either replaces or appends the list
 * depending on the page, then turns load-more on only after a full page. A failure rolls the page
 * back. A search makes a single page-1 request and hands the raw result array to another screen.
 * Tapping a row stores that teacher as JSON before the detail screen opens.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.adapter.TeacherAdapter;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.standard.activity.TeacherDetailInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 名师: the teacher list (/teacher/list), opened from the study shortcut with its "title".
 * A search shows its results in SearchTeacherResultActivity; a teacher opens
 * TeacherDetailInfoActivity, which reads the teacher from SP "teainfo".
 */
public class TeacherActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.et_search)
	private EditText et_search;
	@BindView(id = R.id.btn_sreach, click = true)
	private Button btn_search;
	@BindView(id = R.id.xl_teacher)
	private XListView xl_teacher;

	private List<TeacherVo> teacherlist = new ArrayList<TeacherVo>();
	private TeacherAdapter adapter;
	/**
	 * The page number starts at 1. Load-more raises it, refresh resets it, and a failed request
	 * lowers it again.
	 */
	private int page = 1;
	/**
	 * This value is not sent with the request. It is only compared with the returned count to
	 * decide whether more pages may exist.
	 */
	private int pageSize = 10;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_teacher);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		String title = getIntent().getStringExtra("title");
		// When the extra is missing or empty, the built-in teacher title is shown instead.
		header.initView(Utils.isEmpty(title) ? getString(R.string.teacher_title) : title, new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		adapter = new TeacherAdapter(this, teacherlist);
		xl_teacher.setAdapter(adapter);
		xl_teacher.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Resetting the page to 1 makes the response replace the list instead of adding to
				// it.
				page = 1;
				getTeachers();
			}

			@Override
			public void onLoadMore() {
				page++;
				getTeachers();
			}
		});
		xl_teacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// XListView positions include its header rows, so those are subtracted. With one
				// header, position 1 maps to teacherlist index 0.
				int index = position - xl_teacher.getHeaderViewsCount();
				// Clicks on header or footer rows fall outside the list and are ignored.
				if (index < 0 || index >= teacherlist.size()) {
					return;
				}
				// Written before startActivity, so the value is already stored when the next
				// screen starts.
				SPUtils.setValue("teainfo", JsonUtils.objectToJson(teacherlist.get(index)));
				startActivity(new Intent(TeacherActivity.this, TeacherDetailInfoActivity.class));
			}
		});
		// The first request runs with page 1.
		getTeachers();
	}

	private void getTeachers() {
		// An empty keyword asks for the unfiltered list.
		HttpUtils.getFamousTeacherList(page, "", new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject json = JsonUtils.getObject(t);
				List<TeacherVo> list = null;
				// When flag is false or result is missing, list stays null. On page 1 this still
				// clears the old rows and leaves the screen empty.
				if (json.optBoolean("flag") && json.optJSONArray("result") != null) {
					list = JsonUtils.json2List(json.optJSONArray("result").toString(),
							new TypeToken<List<TeacherVo>>() {
							}.getType());
				}
				// Page 1 replaces the rows; any later page adds to them.
				if (page == 1) {
					teacherlist.clear();
				}
				if (list != null) {
					teacherlist.addAll(list);
				}
				// Load-more stays on only after a full page. 10 rows turn it on, while 7 rows, or
				// no list at all, turn it off.
				xl_teacher.setPullLoadEnable(list != null && list.size() >= pageSize);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// Stepping back means the next load-more asks for the same page again. Page 1
				// never drops below 1.
				if (page > 1) {
					page--;
				}
				ViewInject.toast(getString(R.string.netWork_error));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				xl_teacher.stopRefresh();
				xl_teacher.stopLoadMore();
				// Runs after both success and failure, so the empty-state background always
				// matches the current list.
				xl_teacher.setBackgroundResource(teacherlist.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
			}
		});
	}

	/**
	 * Searches by name and shows the whole answer in the result screen.
	 */
	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.btn_sreach) {
			// Trimmed first, so a query made only of spaces becomes an empty string.
			final String searchText = et_search.getText().toString().trim();
			if (Utils.isEmpty(searchText)) {
				ViewInject.toast(getString(R.string.circle_search_searchKeyword));
				return;
			}
			// Always asks for page 1 with the keyword. The results are not added to teacherlist
			// and are not paged here.
			HttpUtils.getFamousTeacherList(1, searchText, new HttpCallBack() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					JSONObject json = JsonUtils.getObject(t);
					Intent intent = new Intent(TeacherActivity.this, SearchTeacherResultActivity.class);
					Bundle bundle = new Bundle();
					// A missing result array is sent as "[]", so the receiving screen always gets
					// JSON array text.
					bundle.putString("teacherlist", json.optJSONArray("result") == null ? "[]" : json.optJSONArray("result").toString());
					bundle.putString("searchname", searchText);
					// Defaults to the text "0" when the response has no size.
					bundle.putString("searchnum", json.optString("size", "0"));
					intent.putExtras(bundle);
					startActivity(intent);
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					ViewInject.toast(getString(R.string.netWork_error));
				}
			});
		}
	}
}
