/*
 * Shows a challenge game screen: a list of PassVo rounds under a list header with rank, total
 * score, passed count and title, all filled from one network response. initWidget builds the title
 * bar, adapter and list header, then loads the game detail with an empty id. Pull-to-refresh and
 * the registered broadcast reload it with the last gameId a broadcast supplied. Each successful
 * response writes gameInstId into a public static field, which onDestroy clears while
 * unregistering the receiver.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.adapter.MyCompanyAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.ResultToPassVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;

public class CompanyActivity extends SchoActivity {
	private ImageView iv_banner_more;
	@BindView(id = R.id.company_list)
	private XListView listView;
	private MyCompanyAdapter adapter;
	private LinearLayout ll_head_task;
	private NormalHeader header;
	private FinalRecivey finalRecivey;
	@BindView(id = R.id.ll_loading)
	private LinearLayout ll_loading;
	/**
	 * Static, so it is not tied to one instance; set from every successful response and reset to
	 * null in onDestroy.
	 */
	public static String gameInstId;
	/**
	 * Fallback header title, replaced in initData when the launching intent carries a non-empty
	 * title extra.
	 */
	private String title="闯关";
	
	@Override
	public void setRootView() {
		setContentView(R.layout.act_company);
	}
	
	@Override
	public void initData() {
		super.initData();
		title = Utils.isEmpty(getIntent().getStringExtra("title")) ? title : getIntent().getStringExtra("title");

		// The receiver registered here is unregistered in onDestroy; every broadcast with this
		// action triggers a reload of the page.
		finalRecivey = new FinalRecivey();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.pas.hhahhhhh");
		registerReceiver(finalRecivey, intentFilter);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		initView();
	}

	private ArrayList<PassVo> mList = new ArrayList<PassVo>();
	private TextView tv_ordSqu;
	private TextView tv_totalScore;
	private TextView tv_questedNum;
	private TextView tv_title_name;
	private View headView;
	/**
	 * Starts empty, so the first load and any refresh before a broadcast arrives request with an
	 * empty id; only FinalRecivey changes it.
	 */
	private String gameId="";
	private void initView() {
		header = (NormalHeader) findViewById(R.id.ll_header);
		header.initView(R.drawable.form_back, title, getString(R.string.pass_morePass),
				new NormalHeader.HeaderListener() {

					@Override
					public void onRightClick(View v) {
						Intent intent= new Intent(CompanyActivity.this, MorePassActivity.class);
						startActivity(intent);
					}

					@Override
					public void onLeftClick(View v) {
						finish();
					}
				});
		adapter = new MyCompanyAdapter(_context,mList);
		listView.setAdapter(adapter);

		// Must run before the first load, because the success callback writes into the TextViews
		// this method looks up.
		initHeadView();
		listView.setHeadViewBgColor(ThemeUtils.getThemeColor(_context));
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadGameDetail(gameId);
			}
			@Override
			public void onLoadMore() {
				// Load-more only stops the indicators, and onLoad also disables pull-load, so all
				// rounds arrive in the single detail response.
				onLoad();
			}
		});


		loadGameDetail("");
	}

	private void loadGameDetail(String gameId) {
		ll_loading.setVisibility(View.VISIBLE);
		CommonCallback callBack = new CommonCallback() {
			@Override
			public void onSuccess(JSONObject json) {
				super.onSuccess(json);
				// A null response leaves the screen as it was; the loading view is still hidden in
				// onFinish.
				if (json != null) {
							ResultToPassVo result= JsonUtils.jsonToObject(json.toString(), ResultToPassVo.class);
							gameInstId=result.getGameInstId();
							// Missing counts are shown as "0" instead of leaving the field blank.
							tv_ordSqu.setText(result.getOrdSqu()!=null?result.getOrdSqu(): "0");
							tv_totalScore.setText(result.getTotalScore()!=null?result.getTotalScore(): "0");
							tv_questedNum.setText(result.getPassQuestedNum()!=null?result.getPassQuestedNum(): "0");
							String bgImage="";
							if (result.getGameImage()!=null) {
								bgImage=result.getGameImage();
							}
							tv_title_name.setText(result.getName());
							String jsonObj=json.optString("roundLs");

							// Rounds are replaced only when roundLs parses into a non-empty list;
							// an absent or empty roundLs keeps the previously shown rounds.
							if (jsonObj!=null&&jsonObj.length()>0){
								List<PassVo> pList = JsonUtils.json2List(jsonObj, new TypeToken<List<PassVo>>() {
								}.getType());
								if (pList!=null&&pList.size()>0){
									mList.clear();
									mList.addAll(pList);
									adapter.notifyDataSetChanged();
								}

							}
				}
			}

			@Override
			public void onError(int errcode, String errmsg) {
				super.onError(errcode, errmsg);
				showToast(errmsg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
					// Once the request finishes, this stops the refresh and load-more indicators
					// and hides the loading view.
					onLoad();
				ll_loading.setVisibility(View.INVISIBLE);
			}
		};
		HttpUtils.loadGameDetail(gameId, callBack);
	}

	private void initHeadView() {
		headView = LayoutInflater.from(_context).inflate(R.layout.head_company, null);
		listView.addHeaderView(headView);
		ll_head_task = (LinearLayout) headView.findViewById(R.id.ll_head_task);
		ll_head_task.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		tv_ordSqu = (TextView) headView.findViewById(R.id.tv_ordSqu);
		tv_totalScore = (TextView) headView.findViewById(R.id.tv_totalScore);
		tv_questedNum = (TextView) headView.findViewById(R.id.tv_questedNum);
		tv_title_name = (TextView) headView.findViewById(R.id.tv_title_name);
	}

	
	/**
	 * 组件销毁时.
	 */
	@Override
	public void onDestroy() {
		unregisterReceiver(finalRecivey);
		// Clearing the static id stops the last game instance id from staying set after this
		// screen closes.
		gameInstId=null;
		super.onDestroy();

	}

	/**
	 * Called after each request and on load-more; switching pull-load off every time keeps the
	 * footer from offering further pages.
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setPullLoadEnable(false);
	}
	
	/**
	 * 该广播用于刷新当前页面
	 */
	public class FinalRecivey extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast's gameId is kept only when it is non-empty; otherwise the previous id
			// is reused for the reload.
			if (!TextUtils.isEmpty(intent.getExtras().getString("gameId"))) {
				gameId=intent.getExtras().getString("gameId");
			}
			adapter.notifyDataSetChanged();
			loadGameDetail(gameId);
		}
	}
}
