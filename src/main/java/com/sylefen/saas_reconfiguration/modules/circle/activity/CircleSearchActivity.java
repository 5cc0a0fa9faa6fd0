/*
 * Keyword search that, depending on the static Search_Flag, lists either topics ("subject") or
 * circles ("group") in one paged XListView. A keyword typed and submitted through the button or
 * the keyboard action resets to page 1 and calls searchByKey. That method sends the request, and
 * its callback replaces or appends rows, toggles load-more, and shows an empty-state background.
 * Pull-to-refresh and load-more re-run the same query with a changed page. Circle rows can be
 * joined in place, and EventBus join and quit events patch matching rows, so registration spans
 * from setRootView to onDestroy.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.CircleListAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.TopicAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.CircleJoinEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.CircleQuitEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 圈子-搜索
 */
public class CircleSearchActivity extends SchoActivity {
	@BindView(id = R.id.iv_back, click = true)
	private ImageView iv_back;
	@BindView(id = R.id.search_layout_consulting)
	private LinearLayout search_layout_consulting;
	@BindView(id = R.id.et_search)
	private EditText et_input;
	@BindView(id = R.id.btn_sreach, click = true)
	private Button btn_search;
	@BindView(id = R.id.list_circle)
	private XListView list_circle;

	private TopicAdapter topicAdapter;
	private CircleListAdapter circleAdapter;
	/**
	 * str_params is the keyword that refresh and load-more reuse. searchId is sent with every
	 * request and is only read from the intent in subject mode.
	 */
	private String searchId = "", str_params;
	/**
	 * page is 1-based. pageSize also decides whether load-more stays enabled.
	 */
	private int page = 1, pageSize = 10;
	private ArrayList<TopicVo> topics = new ArrayList<TopicVo>();
	private ArrayList<MyCircleVo> myCircles = new ArrayList<MyCircleVo>();
 	/**
 	 * Static, so one value is shared by every instance. initData reads it once to choose the
 	 * adapter, and later code re-reads it for each click and response.
 	 */
 	public static String Search_Flag = "subject";

	@Override
	public void setRootView() {
		setContentView(R.layout.act_circle_search);
		// Paired with the unregister in onDestroy, so the event handlers below only run while this
		// activity exists.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initData() {
		super.initData();
		if (Search_Flag.equals("subject")) {
			searchId = getIntent().getStringExtra("searchId");
			// A null or empty intent value becomes "", so the request always gets a string.
			if (Utils.isEmpty(searchId)) {
				searchId = "";
			}
			topicAdapter = new TopicAdapter(this, topics);
			list_circle.setAdapter(topicAdapter);
		}
		if (Search_Flag.equals("group")) {
			// In group mode, the adapter's join action calls joinGroup for the row's circle.
			CircleListAdapter.OnJoinGroupListener onJoinGroupListener = new CircleListAdapter.OnJoinGroupListener() {
				@Override
				public void onJoinGroup(MyCircleVo circleVo) {
					joinGroup(circleVo);
				}
			};
			circleAdapter = new CircleListAdapter(this, myCircles, true, onJoinGroupListener);
			list_circle.setAdapter(circleAdapter);
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Takes whatever text the field holds at start-up, so a refresh before any search uses it
		// as the keyword.
		str_params = et_input.getText().toString();
		initView();
		ImeUtils.setSearchAction(et_input, new ImeUtils.ImeActionListener() {
			@Override
			public void onAction() {
				searchByKeyword();
			}
		});
	}

	private void initView() {
		if (ThemeUtils.checkIsHaveThemeBackground(_context)) {
			search_layout_consulting.setBackgroundDrawable(ThemeUtils.getThemeBackground(_context));
		} else {
			search_layout_consulting.setBackgroundColor(ThemeUtils.getThemeColor(_context));
		}
		btn_search.setTextColor(ThemeUtils.getThemeColor(_context));
		// Refresh resets to page 1 and load-more advances one page. Both reuse str_params without
		// searchByKeyword's empty-keyword check.
		list_circle.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				searchByKey(str_params);
			}

			@Override
			public void onLoadMore() {
				page++;
				searchByKey(str_params);
			}
		});
		list_circle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions are offset by one: position 0 is ignored, and position n opens
				// data element n-1.
				if (position > 0) {
					if (Search_Flag.equals("subject")) {
						Intent intent = new Intent(CircleSearchActivity.this, CircleTopicInfoActivity.class);
						intent.putExtra("SubjectId", topics.get(position - 1).getSubjectId());
						startActivity(intent);
					}
					if (Search_Flag.equals("group")) {
						Intent intent = new Intent(CircleSearchActivity.this, CircleCircleInfoActivity.class);
						intent.putExtra("circle", (Serializable) myCircles.get(position - 1));
						startActivity(intent);
					}
				}
			}
		});
		// 只要进入界面后，即弹出键盘
		Utils.showKeyboard(et_input);
	}

	private void searchByKeyword() {

		str_params = et_input.getText().toString();
		// An empty keyword only shows a prompt toast. No request is sent and the current results
		// stay.
		if (str_params.equals("")) {
			ViewInject.toast(getApplicationContext(), getString(R.string.circle_search_searchKeyword));
		} else {
			page = 1;
			searchByKey(str_params);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.iv_back) {
			onBackPressed();
		}
		if (v.getId() == R.id.btn_sreach) {
			searchByKeyword();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Shows a progress dialog and sends the request for the current page. The callback updates the
	 * list, and onFinish always stops the refresh/load-more indicators and closes the dialog.
	 */
	private void searchByKey(String strKey) {
		ToastUtils.showProgressDialog(this, getString(R.string.circle_search_query));
		CommonCallback callBack = new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				// On page 1, both lists are cleared before new rows are added, so a new search or
				// refresh replaces the results. Later pages append.
				if (page == 1) {
					topics.clear();
					myCircles.clear();
				}
				if (jsonArray.length() > 0) {
					if (Search_Flag.equals("subject")) {
						List<TopicVo> list = JsonUtils.json2List(jsonArray.toString(), TopicVo[].class);
						int menuSize = list.size();
						// A short page means there is nothing more to load. For example, with
						// pageSize 10, seven items disable load-more and exactly ten keep it
						// enabled.
						if (menuSize < pageSize) {
							list_circle.setPullLoadEnable(false);
						} else if (menuSize == pageSize) {
							list_circle.setPullLoadEnable(true);
						}
						topics.addAll(list);
						topicAdapter.notifyDataSetChanged();
					}
					if (Search_Flag.equals("group")) {
						List<MyCircleVo> list = JsonUtils.json2List(jsonArray.toString(), MyCircleVo[].class);
						int menuSize = list.size();
						if (menuSize < pageSize) {
							list_circle.setPullLoadEnable(false);
						} else if (menuSize == pageSize) {
							list_circle.setPullLoadEnable(true);
						}
						myCircles.addAll(list);
						circleAdapter.notifyDataSetChanged();
					}
					list_circle.setVisibility(View.VISIBLE);
				} else {
					// An empty first page hides the list; earlier loaded pages stay shown.
					if (page == 1) {
						list_circle.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onSuccessStr(String result) {
				super.onSuccessStr(result);
				// This path handles a string response. It clears old rows on page 1, refreshes the
				// adapters when the string is empty, and hides the list on page 1.
				if(page==1){
					topics.clear();
					myCircles.clear();
				}
				if (Utils.isEmpty(result)) {
					if (topicAdapter != null) {
						topicAdapter.notifyDataSetChanged();
					}
					if (circleAdapter != null) {
						circleAdapter.notifyDataSetChanged();
					}
				}
				if (page == 1) {
					list_circle.setVisibility(View.GONE);
				}
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				if (page == 1) {
					list_circle.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// When the first page leaves both lists empty, the list is shown again with the
				// no_content_bg background and load-more disabled. Any other outcome clears that
				// background.
				if (page == 1 && Utils.listIsNullOrEmpty(myCircles) && Utils.listIsNullOrEmpty(topics)) {
					list_circle.setPullLoadEnable(false);
					list_circle.setVisibility(View.VISIBLE);
					list_circle.setBackgroundResource(R.drawable.no_content_bg);
				} else {
					list_circle.setBackgroundResource(R.drawable.none);
				}
				onLoad();
				ToastUtils.dismissProgressDialog();
			}
		};
		// The mode string and searchId travel with the page number, page size and keyword.
		HttpUtils.getCircleSearchResult(page, pageSize, strKey, Search_Flag, searchId, callBack);
	}

	private void onLoad() {
		list_circle.stopRefresh();
		list_circle.stopLoadMore();
	}

	/**
	 * Replaces the first circle with the same group id with the event's copy, so a join elsewhere
	 * updates this row. joinGroup's own post also arrives here and sets the same object back.
	 */
	public void onEventMainThread(CircleJoinEventBus eventBus) {
		if (!Utils.listIsNullOrEmpty(myCircles) && circleAdapter != null) {
			int size = myCircles.size();
			MyCircleVo circleVo = eventBus.getCircleVo();
			for (int i = 0; i < size; i++) {
				if (myCircles.get(i).getGroupId().equals(circleVo.getGroupId())) {
					myCircles.set(i, circleVo);
					circleAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Same lookup for a quit event: the matching row is replaced so it shows the new join state.
	 */
	public void onEventMainThread(CircleQuitEventBus eventBus) {
		if (!Utils.listIsNullOrEmpty(myCircles) && circleAdapter != null) {
			int size = myCircles.size();
			MyCircleVo circleVo = eventBus.getCircleVo();
			for (int i = 0; i < size; i++) {
				if (myCircles.get(i).getGroupId().equals(circleVo.getGroupId())) {
					myCircles.set(i, circleVo);
					circleAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	/**
	 * A null circle sends nothing.
	 */
	private void joinGroup(final MyCircleVo circleVo) {
		if (circleVo != null) {
			HttpUtils.joinCircle(circleVo.getGroupId(), new CommonCallback() {

				@Override
				public void onSuccessStr(String result) {
					// The reply must be an integer string. Code 2 sets join status "2", raises the
					// member count and broadcasts a join event. Code 1 sets status "1" without
					// changing the count. Any other code shows a failure toast.
					int resultType = Integer.parseInt(result);
					if (resultType == 2) {
						circleVo.setJoinStatus("2");
						CircleUtils.increaseCircleMemberCount(circleVo);
						circleAdapter.notifyDataSetChanged();
						EventBus.getDefault().post(new CircleJoinEventBus(circleVo));
					} else if (resultType == 1) {
						circleVo.setJoinStatus("1");
						circleAdapter.notifyDataSetChanged();
					} else {
						showToast("加入失败，请重试");
					}
				}

				@Override
				public void onError(int code, String msg) {
					ToastUtils.showToast(_context, msg);
				}
			});
		}
	}
}
