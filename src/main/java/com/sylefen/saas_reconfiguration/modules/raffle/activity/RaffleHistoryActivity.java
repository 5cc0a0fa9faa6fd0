/*
 * Paged prize-history list. Page 1 loads on open with a progress dialog, pull-to-refresh reloads
 * page 1, and load-more asks for pageNum + 1. Each successful response replaces the list when it
 * is page 1 and appends otherwise. It then records the page number and enables load-more only when
 * a full page came back.
 */
package com.sylefen.saas_reconfiguration.modules.raffle.activity;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.raffle.adapter.RaffleHistoryAdapter;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.AwardHistoryVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;

/**
 * 中奖记录(/awardActivityManage/getAwardHistory)，下拉刷新、上拉加载更多
 */
public class RaffleHistoryActivity extends SchoActivity {
	private static final int PAGE_SIZE = 20;

	@BindView(id = R.id.normal_head)
	private NormalHeader normal_head;
	@BindView(id = R.id.lv_list)
	private XListView lv_list;

	private List<AwardHistoryVo> list = new ArrayList<AwardHistoryVo>();
	private RaffleHistoryAdapter adapter;
	private int pageNum = 1;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_raffle_history);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		normal_head.initView(getString(R.string.raffle_history_title), new NormalHeader.HeaderListener() {
			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				finish();
			}
		});
		adapter = new RaffleHistoryAdapter(this, list);
		lv_list.setAdapter(adapter);
		// Load-more stays off until a response shows a full page.
		lv_list.setPullLoadEnable(false);
		lv_list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getHistory(1);
			}

			@Override
			public void onLoadMore() {
				// pageNum advances only in onSuccess, so a failed load-more asks for the same next
				// page on the following try.
				getHistory(pageNum + 1);
			}
		});
		ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
		getHistory(1);
	}

	private void getHistory(final int page) {
		HttpUtils.getRaffleHistory(page, PAGE_SIZE, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<AwardHistoryVo> pageList = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<AwardHistoryVo>>() {
				}.getType());
				// Clearing happens inside the success callback, so the old rows stay visible if a
				// refresh fails.
				if (page == 1) {
					list.clear();
				}
				if (pageList != null) {
					list.addAll(pageList);
				}
				pageNum = page;
				// A short page means there is no more data. With PAGE_SIZE 20, a page of 20 keeps
				// load-more on and a page of 7 turns it off. A final page of exactly 20 leads to
				// one more request that returns fewer items.
				lv_list.setPullLoadEnable(pageList != null && pageList.size() >= PAGE_SIZE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ToastUtils.showToast(RaffleHistoryActivity.this, msg);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ToastUtils.dismissProgressDialog();
				// Both indicators are stopped, whichever gesture started the request.
				lv_list.stopRefresh();
				lv_list.stopLoadMore();
			}
		});
	}
}
