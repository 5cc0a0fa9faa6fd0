/*
 * Lists the user's course comments page by page in an XListView. initWidget sets up the header,
 * adapter and refresh/load-more listener, then getData fetches the current page. Its callback
 * merges the rows into the list shared with the adapter. page is raised or reset before each
 * request and stepped back when a later page fails, so it names the page being fetched.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.usercenter.adapter.MyCommentAdapter;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCommentVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 我的评论: my comments on courses and the comments they answer (/personalCenter/myCourseComments).
 */
public class MyCommentActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.list_view)
	private XListView list_view;

	/**
	 * Rows the adapter draws. A first page replaces them and later pages are appended.
	 */
	private List<UserCommentVo> list = new ArrayList<UserCommentVo>();
	private MyCommentAdapter adapter;
	/**
	 * 1-based number of the page in flight or last loaded.
	 */
	private int page = 1;
	private int pageSize = 10;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_usercenter_list);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		header.initView(getString(R.string.userCenter_myComment_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		// The adapter gets the current user id from SharedPreferences, or "" when none is stored.
		adapter = new MyCommentAdapter(this, list, SPUtils.getString("userid", ""));
		list_view.setAdapter(adapter);
		list_view.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getData();
			}

			@Override
			public void onLoadMore() {
				page++;
				getData();
			}
		});
		getData();
	}

	private void getData() {
		HttpUtils.getMyComment(page, pageSize, new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<UserCommentVo> result = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<UserCommentVo>>() {
				}.getType());
				// Clearing only for page 1 keeps a refresh from duplicating rows while load-more
				// appends.
				if (page == 1) {
					list.clear();
				}
				list.addAll(result);
				// 10 rows out of 10 keep load-more on; a shorter page such as 4 rows marks the
				// end.
				list_view.setPullLoadEnable(result.size() >= pageSize);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// Reverses the increment from onLoadMore so the same page is asked for again. page
				// 1 is never lowered.
				if (page > 1) {
					page--;
				}
				ViewInject.toast(msg);
			}

			@Override
			public void onNetworkError(int code, String msg) {
				super.onNetworkError(code, msg);
				if (page > 1) {
					page--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Either gesture may have started the request, so both indicators are stopped.
				list_view.stopRefresh();
				list_view.stopLoadMore();
				// An empty result shows the no-content background.
				list_view.setBackgroundResource(list.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
			}
		});
	}
}
