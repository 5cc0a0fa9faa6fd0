/*
 * Lists the sign-in history of one class page by page in a pull-to-refresh list. initData reads
 * the class id, and initWidget binds the adapter to the shared histories list and fires the first
 * load. Each refresh or load-more adjusts page before calling load. The load callback then
 * replaces or appends to histories and decides whether further pages can be pulled.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.AttenHistoryAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.AttenHistoryVo;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级签到记录，分页加载
 */
public class AttenHistoryActivity extends SchoActivity {

	/**
	 * A response with fewer rows than this is treated as the last page, which turns load-more off.
	 */
	private static final int PAGE_SIZE = 10;

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.lv_enterprise_list)
	private XListView lv_list;

	private String classId;
	/**
	 * The page number is 1-based. It is moved before a request is sent and rolled back on error,
	 * so a failed load-more is retried from the same page.
	 */
	private int page = 1;
	private List<AttenHistoryVo> histories = new ArrayList<AttenHistoryVo>();
	private AttenHistoryAdapter adapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_enterprise_list);
	}

	@Override
	public void initData() {
		super.initData();
		classId = getIntent().getStringExtra("classId");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(getString(R.string.atten_history_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
		adapter = new AttenHistoryAdapter(this, histories);
		lv_list.setAdapter(adapter);
		// Load-more stays off until a response shows a full page.
		lv_list.setPullLoadEnable(false);
		lv_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				load();
			}

			@Override
			public void onLoadMore() {
				page++;
				load();
			}
		});
		load();
	}

	private void load() {
		HttpUtils.getSignedHistory(page, classId, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<AttenHistoryVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<AttenHistoryVo>>() {
				}.getType());
				// Page 1 replaces the list and later pages append. For example, a second page of 4
				// rows after 10 leaves 14 rows and disables load-more, since 4 < 10.
				if (page == 1) histories.clear();
				if (list != null) histories.addAll(list);
				lv_list.setPullLoadEnable(list != null && list.size() >= PAGE_SIZE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// This undoes the increment from onLoadMore, so page never drops below 1.
				if (page > 1) page--;
				ViewInject.toast(msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Both indicators are stopped because the same callback serves refresh and
				// load-more.
				lv_list.stopRefresh();
				lv_list.stopLoadMore();
			}
		});
	}
}
