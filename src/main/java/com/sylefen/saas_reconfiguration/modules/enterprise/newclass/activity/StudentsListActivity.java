/*
 * Shows a paged list of the students of one class, whose id comes from the "ClassId" intent extra.
 * initData reads the id, and initWidget sets up the header, the adapter and the pull listener and
 * then starts the first load. loadIno requests the page held in `page` and, on success, either
 * replaces or appends rows in studentInfos, which is the same list the adapter reads. `page` is
 * shared state: refresh sets it to 1, load-more raises it, and a failed load-more lowers it again.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.etputil.EtpUtil;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.StudentInfoAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.StudentInfoVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class StudentsListActivity extends SchoActivity {
	@BindView(id = R.id.lv_announcement)
	private XListView lv_announcement;
	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	private StudentInfoAdapter studentInfoAdapter;
	private int page = 1;
	/**
	 * Handed to StudentInfoAdapter by reference, so a clear or addAll here followed by
	 * notifyDataSetChanged redraws the list.
	 */
	private List<StudentInfoVo> studentInfos = new ArrayList<StudentInfoVo>();
	/**
	 * Not sent with the request; it is only compared with the returned row count to decide whether
	 * load-more stays enabled.
	 */
	public static final int PAGE_SIZE = 10;

	private String mClassId;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_std_list);
	}

	@Override
	public void initData() {
		super.initData();
		// getStringExtra returns null when the extra is absent, and that null is passed on to the
		// request unchanged.
		mClassId = getIntent().getStringExtra("ClassId");
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(R.drawable.form_back, getString(R.string.classmanager_studentsList_title), null, new NormalHeader.HeaderListener() {
					@Override
					public void onRightClick(View view) {
					}

					@Override
					public void onLeftClick(View view) {
						finish();
					}
				});
		studentInfoAdapter = new StudentInfoAdapter(this, studentInfos);

		lv_announcement.setAdapter(studentInfoAdapter);
		// The first load runs with page 1, before the pull listener is attached.
		loadIno();
		lv_announcement.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				loadIno();
			}

			@Override
			public void onLoadMore() {
				page++;
				loadIno();
			}
		});
	}

	private void loadIno() {
		ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
		HttpUtils.getStudentsListInfo(page, mClassId, new HttpCallBack() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				JSONObject json = JsonUtils.getObject(response);
				ToastUtils.dismissProgressDialog();
				// optBoolean yields false for a missing key, so a response without "flag" takes
				// the toast branch with whatever "msg" holds.
				boolean flag = json.optBoolean("flag");
				json.optString("code");
				String retMsg = json.optString("msg");
				JSONArray jsonArr = json.optJSONArray("result");
				// Stops both the refresh and the load-more indicators, because either gesture
				// could have started this request.
				onLoad();
				if (flag) {
					// Page 1 replaces the old rows, so the fresh first page is not appended after them.
					if (page == 1) {
						studentInfos.clear();
						studentInfoAdapter.notifyDataSetChanged();
					}
					if (null != jsonArr && jsonArr.length() > 0) {
						List<StudentInfoVo> list = new ArrayList<StudentInfoVo>();
						String retStr = EtpUtil.decodeUtf8(jsonArr.toString());
						list = JsonUtils.json2List(retStr, new TypeToken<List<StudentInfoVo>>() {
						}.getType());
						int count = list.size();
						// With PAGE_SIZE 10, a reply of 7 rows disables load-more and exactly 10
						// enables it. More than 10 leaves the current setting unchanged.
						if (count < PAGE_SIZE) {// 不满一页
							lv_announcement.setPullLoadEnable(false);// 关闭加载更多
						} else if (count == PAGE_SIZE) {
							lv_announcement.setPullLoadEnable(true);// 可以加载更多
						}
						studentInfos.addAll(list);
						studentInfoAdapter.notifyDataSetChanged();
					} else {
						// An empty or missing result on page 1 leaves the list empty, because it
						// was already cleared above.
						lv_announcement.setPullLoadEnable(false);// 不准加载更多
					}
				} else {
					ViewInject.toast(retMsg);
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				ToastUtils.dismissProgressDialog();
				// Undoes the increment from onLoadMore so the next attempt asks for the same page.
				// For example, a failed page 3 sets page back to 2, and the next load-more
				// requests 3 again. Page 1 is never lowered.
				if (page > 1) {
					page--;
				}
				onLoad();
				showToast(getString(R.string.netWork_error));
			}
		});
	}

	private void onLoad() {
		lv_announcement.stopRefresh();
		lv_announcement.stopLoadMore();
	}

}
