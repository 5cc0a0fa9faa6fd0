/*
 * Shows a paged, pull-to-refresh list of the activities the user takes part in. It follows the
 * same flow as the all-activities page: onCreateView requests page 1, refresh resets pageNum, and
 * load-more increments it. The callback fills the shared actlist that the adapter reads, toggles
 * load-more and finally stops the list indicators. Unlike that page, no progress dialog is shown
 * while a request is running.
 */
package com.sylefen.saas_reconfiguration.modules.activitys.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.adapter.ActivitysAdapter;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoVo;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MyParticipateActivitysFragment extends Fragment {
	private View rootView;
	private Context context;
	private XListView my_participate_ls;
	private ActivitysAdapter activitysAdapter;
	/**
	 * This is the current 1-based page, shared by the list listener and the network callback.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * This is the backing list held by the adapter; it is always changed in place.
	 */
	private ArrayList<ActivityInfoVo> actlist = new ArrayList<ActivityInfoVo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_myparticipate_activitys, null);
		context = rootView.getContext();
		initView();
		getMyAttendActivity();
		return rootView;
	}

	private void initView() {
		my_participate_ls = (XListView) rootView.findViewById(R.id.my_participate_ls);
		activitysAdapter = new ActivitysAdapter(context, actlist,
				2);
		my_participate_ls.setAdapter(activitysAdapter);

		my_participate_ls.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				getMyAttendActivity();
			}

			@Override
			public void onLoadMore() {
				pageNum++;
				getMyAttendActivity();
			}
		});
	}

	/**
	 * 我参与的活动列表
	 */
	private void getMyAttendActivity() {
		// The requested page is frozen here. If pageNum changes before the reply arrives, for
		// example through a refresh during load-more, the reply is discarded in onSuccess.
		final int requestPage = pageNum;
		CommonCallback callback = new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				// A reply for a page that is no longer current is ignored.
				if (requestPage != pageNum) {
					return;
				}
				// Page 1 replaces the list, and later pages append to it.
				if (requestPage == 1) {
					actlist.clear();
				}
				if (jsonArray.length() > 0) {
					List<ActivityInfoVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<ActivityInfoVo>>() {}.getType());
					int count = list.size();
					// Fewer rows than pageSize means the last page. For example, 4 of 10 disables
					// load-more, and exactly 10 enables it.
					if (pageSize > count) {
						my_participate_ls.setPullLoadEnable(false);
					} else if (pageSize == count) {
						my_participate_ls.setPullLoadEnable(true);
					}
					actlist.addAll(list);
					activitysAdapter.notifyDataSetChanged();
				} else {
					// An empty reply also ends paging.
					my_participate_ls.setPullLoadEnable(false);
				}
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// The server error message is shown to the user as a toast.
				my_participate_ls.setPullLoadEnable(false);
				ToastUtils.showToast(context, msg);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// A transport failure disables load-more without a toast.
				my_participate_ls.setPullLoadEnable(false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stops both pull indicators, whatever request just ended.
				onLoad();
				// The no-content background is shown only for an empty first page.
				if (pageNum == 1 && Utils.listIsNullOrEmpty(actlist)) {
					my_participate_ls
							.setBackgroundResource(R.drawable.no_content_bg);
				} else {
					my_participate_ls.setBackgroundResource(R.drawable.none);
				}
			}
		};
		
		HttpUtils.getMyAttendActivity(pageNum, pageSize, callback);
	}

	private void onLoad() {
		my_participate_ls.stopRefresh();
		my_participate_ls.stopLoadMore();
	}

}
