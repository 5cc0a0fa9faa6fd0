/*
 * Shows two statistics for one class in a single pull-to-refresh XListView: a sign-in list and a
 * per-stage learning-progress list. The sign-in rows are the list's own items, while the stage
 * rows sit in a nested ListView inside an inflated footer. The class id from the intent drives two
 * independent server requests, fired together on start and on each pull-to-refresh. Each callback
 * fills its own backing list in place and notifies its adapter. The progress dialog opened in
 * initData and the refresh indicator are closed only by the stage request's onFinish.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.ClassStatisticalSignAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.ClassStatisticalStageAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.SignDefineVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StageStatisticVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class ClassStatisticalActivity extends SchoActivity {

	@BindView(id = R.id.class_statistical)
	private NormalHeader class_statistical;

	@BindView(id = R.id.lv_sign_in)
	private XListView lv_sign_in_xl;

	private LinearLayout act_header;
	private LinearLayout ll_sign;
	private View view_sign;

	/**
	 * Backing list shared with the sign adapter; it is refreshed with clear and addAll so the
	 * adapter keeps the same reference.
	 */
	private List<SignDefineVo> signDefineVoList = new ArrayList<SignDefineVo>();
	private ClassStatisticalSignAdapter classStatisticalSignAdapter;
	private String classid;

	// 进度布局
	private LinearLayout act_foot;
	private ListView xl_learn_pro;
	/**
	 * Backing list shared with the stage adapter and refreshed in place the same way.
	 */
	private List<StageStatisticVo> stageStatisticVoList = new ArrayList<StageStatisticVo>();
	private ClassStatisticalStageAdapter classStatisticalStageAdapter;
	private View view_stage;
	private View view_top;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_class_statistical);
	}

	@Override
	public void initData() {
		super.initData();
		// Shown before the widgets are built; it is closed in the stage request's onFinish, which
		// runs after success or failure.
		ToastUtils.showProgressDialog(_context, getString(R.string.loading_tips));
		classid = getIntent().getStringExtra("classid");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		class_statistical.initView(R.drawable.form_back, getString(R.string.class_course_statistical), null, new NormalHeader.HeaderListener() {
			@Override
			public void onRightClick(View view) {}

			@Override
			public void onLeftClick(View view) {
				finish();
			}
		});

		lv_sign_in_xl.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				LoadClassStatisticalData(classid);
			}

			@Override
			public void onLoadMore() {}
		});

		// Only refresh is used, because the statistics are not paged.
		lv_sign_in_xl.setPullLoadEnable(false);
		classStatisticalSignAdapter = new ClassStatisticalSignAdapter(_context, signDefineVoList);
		lv_sign_in_xl.setAdapter(classStatisticalSignAdapter);

		act_header = (LinearLayout) LinearLayout.inflate(_context, R.layout.act_class_statistical_header, null);
		ll_sign = (LinearLayout) act_header.findViewById(R.id.ll_sign);
		view_sign = (View) act_header.findViewById(R.id.view_sign);
		// The header is added as non-selectable, so taps on it are not treated as item clicks.
		lv_sign_in_xl.addHeaderView(act_header, null, false);

		// The footer holds the stage ListView and view_top; view_top lives here but is shown or
		// hidden by the sign-in response.
		act_foot = (LinearLayout) LinearLayout.inflate(_context, R.layout.act_class_statistical_root, null);
		xl_learn_pro = (ListView) act_foot.findViewById(R.id.xl_learn_pro);
		view_stage = (View) act_foot.findViewById(R.id.view_stage);
		view_top = (View) act_foot.findViewById(R.id.view_top);
		lv_sign_in_xl.addFooterView(act_foot);

		// Both divider bars take the current theme color.
		view_sign.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		view_stage.setBackgroundColor(ThemeUtils.getThemeColor(_context));

		classStatisticalStageAdapter = new ClassStatisticalStageAdapter(_context, stageStatisticVoList);
		xl_learn_pro.setAdapter(classStatisticalStageAdapter);

		// The first load runs only after the header, footer and adapters exist, because the
		// callbacks write into them.
		LoadClassStatisticalData(classid);
	}

	/**
	 * Both requests start at once and may finish in either order; neither waits for the other.
	 */
	private void LoadClassStatisticalData(String classid) {
		getClassStaticalSign(classid);
		getClassStaticalStage(classid);
		
	}

	private void getClassStaticalSign(String classid) {
		HttpUtils.getClassStatisticalSignList(classid, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject json = JsonUtils.getObject(t);
				// optBoolean returns false when "flag" is missing or not a boolean, which leads to
				// the error toast.
				Boolean flag = json.optBoolean("flag");
				if (flag) {
					JSONArray result = json.optJSONArray("result");
					// A null result shows a "no statistics" toast and keeps the old rows.
					if (!Utils.objectIsNull(result)) {
						view_top.setVisibility(View.VISIBLE);
						ll_sign.setVisibility(View.VISIBLE);
						List<SignDefineVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<SignDefineVo>>() {}.getType());
						// A non-empty list replaces the rows. An empty list hides the sign header
						// block and the footer's top bar, but leaves the previous rows in the
						// adapter.
						if (!Utils.listIsNullOrEmpty(list)) {
							signDefineVoList.clear();
							signDefineVoList.addAll(list);
							classStatisticalSignAdapter.notifyDataSetChanged();
						} else {
							view_top.setVisibility(View.GONE);
							ll_sign.setVisibility(View.GONE);
						}
					} else {
						ViewInject.toast(getString(R.string.class_no_statistical));
					}
				} else {
					ViewInject.toast(getString(R.string.getData_error));
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ViewInject.toast(getString(R.string.netWork_error));
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	private void getClassStaticalStage(String classid) {
		HttpUtils.getClassStatisticalStageList(classid, new HttpCallBack() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject json = JsonUtils.getObject(t);
				Boolean flag = json.optBoolean("flag");
				// Unlike the sign request, a false flag or a null result is silent here and keeps
				// the previous stage rows.
				if (flag) {
					JSONArray result = json.optJSONArray("result");
					if (!Utils.objectIsNull(result)) {
						List<StageStatisticVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<StageStatisticVo>>() {}.getType());
						stageStatisticVoList.clear();
						stageStatisticVoList.addAll(list);
						classStatisticalStageAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ViewInject.toast(getString(R.string.netWork_error));
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so the dialog and refresh indicator close once
				// this request ends, whether or not the sign request has answered.
				ToastUtils.dismissProgressDialog();
				OnLoad();
			}
		});
	}

	/**
	 * Stops both indicators, though only refresh can be active because load-more is disabled.
	 */
	private void OnLoad() {
		lv_sign_in_xl.stopRefresh();
		lv_sign_in_xl.stopLoadMore();
	}

}
