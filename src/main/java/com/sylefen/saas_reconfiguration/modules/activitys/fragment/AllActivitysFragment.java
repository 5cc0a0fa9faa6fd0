/*
 * Shows a paged, pull-to-refresh list of all activities. onCreateView inflates the layout, builds
 * the adapter over actlist and requests the first page. Refresh resets pageNum to 1 and load-more
 * increments it, and both then call getAllActivity. Its callback clears or appends to actlist,
 * turns load-more on or off depending on how many rows came back, and when done stops the list's
 * spinners and picks the empty-state background. pageNum and actlist are shared between the list
 * listener and the network callback.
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

public class AllActivitysFragment extends Fragment {
	private View rootView;
	private Context context;
	private XListView all_activity_ls;
	private ActivitysAdapter activitysAdapter;
	/**
	 * This is a 1-based page index; it is reset by refresh and increased by load-more.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * The adapter holds this same list, so it is changed in place and then notifyDataSetChanged is
	 * called rather than building a new list.
	 */
	private ArrayList<ActivityInfoVo> actlist = new ArrayList<ActivityInfoVo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_all_activitys, null);
		context = rootView.getContext();
		initView();
		getAllActivity();
		return rootView;
	}

	private void initView() {
		all_activity_ls = (XListView) rootView.findViewById(R.id.all_activity_ls);
		activitysAdapter = new ActivitysAdapter(context, actlist,
				1);
		all_activity_ls.setAdapter(activitysAdapter);

		all_activity_ls.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				pageNum = 1;
				getAllActivity();
			}

			@Override
			public void onLoadMore() {
				pageNum++;
				getAllActivity();
			}
		});
	}

	/**
	 * 活动列表
	 */
	private void getAllActivity() {
		// 显示加载对话框
		ToastUtils.showProgressDialog(context, getString(R.string.loading_tips));
		// This captures the page that this request asks for. For example, load-more asks for page
		// 3, then the user refreshes and pageNum goes back to 1; when the late page-3 reply
		// arrives, 3 != 1 and it is dropped.
		final int requestPage = pageNum;
		CommonCallback callback = new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				// A reply for a page that is no longer current is ignored.
				if (requestPage != pageNum) {
					return;
				}
				// A page-1 reply replaces the contents, so a refresh does not append duplicates.
				if (requestPage == 1) {
					actlist.clear();
				}
				if (jsonArray.length() > 0) {
					List<ActivityInfoVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<ActivityInfoVo>>() {}.getType());
					int count = list.size();
					// A short page marks the end. For example, 7 rows with a pageSize of 10
					// disables load-more, while exactly 10 keeps it enabled. More than 10 rows
					// leaves the current setting as it is.
					if (pageSize > count) {
						all_activity_ls.setPullLoadEnable(false);
					} else if (pageSize == count) {
						all_activity_ls.setPullLoadEnable(true);
					}
					actlist.addAll(list);
					activitysAdapter.notifyDataSetChanged();
				} else {
					// An empty array means there are no further pages.
					all_activity_ls.setPullLoadEnable(false);
				}
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// After an error or failure, load-more is switched off, so the user must pull to
				// refresh to try again.
				all_activity_ls.setPullLoadEnable(false);
				ToastUtils.showToast(context, msg);
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				all_activity_ls.setPullLoadEnable(false);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				ToastUtils.dismissProgressDialog();
				// Both indicators are stopped, whichever gesture started the request.
				onLoad();
				// The empty background is shown only when the first page is current and nothing
				// was loaded.
				if (pageNum == 1 && Utils.listIsNullOrEmpty(actlist)) {
					all_activity_ls
							.setBackgroundResource(R.drawable.no_content_bg);
				} else {
					all_activity_ls.setBackgroundResource(R.drawable.none);
				}
			}
		};
		
		HttpUtils.getAllActivity(pageNum, pageSize, callback);
	}

	private void onLoad() {
		all_activity_ls.stopRefresh();
		all_activity_ls.stopLoadMore();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (activitysAdapter != null) {
			// Redraws the rows on return to this screen, so that item state changed elsewhere can
			// be shown.
			activitysAdapter.notifyDataSetChanged();
		}
	}
}
