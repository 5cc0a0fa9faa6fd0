/*
 * Shows a paged, searchable list of posted display task items and keeps it in step with filters
 * and app-wide events. Pull-to-refresh, load-more, the search box, the filter popup and two
 * EventBus events all set the shared page counter and call loadData. loadData requests task items
 * of type 14 using taskItemParamVo, and deelWithData parses the JSON reply into postdispalylist,
 * the same list the adapter reads. initView must run before any load, because it creates the views
 * and the adapter those methods use.
 */
package com.sylefen.saas_reconfiguration.modules.stores_work.store_display.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SystemTools;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.UpdateTaskEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.bean.TaskItemParamVo;
import com.sylefen.saas_reconfiguration.modules.stores_work.main.view.DateTimePickDialogUtil;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.activity.StoreDisplayScreenActivity;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.adapter.MyPostStroreDisplayAdapter;
import com.sylefen.saas_reconfiguration.modules.stores_work.store_display.event.WorkDisplayEvent;
import com.sylefen.saas_reconfiguration.modules.stores_work.utils.FilterPopupWindow;
import com.sylefen.saas_reconfiguration.modules.stores_work.work_report.bean.TaskItemExtVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class PostStoreDisplayFragment extends SchoFragment {
	private XListView xlistview_display;
	private View pupview;
	private FilterPopupWindow filterPopupWindow;

	private TextView tv_start_time;
	private TextView tv_stop_time;
	private TextView tv_type;

	private LinearLayout search_head;
	private EditText et_search;
	private ImageView iv_filter;
	private String searchcontent = null;
	private MyPostStroreDisplayAdapter myPostStroreDisplayAdapter;

	/**
	 * The adapter holds this same list object, so it is only cleared and appended to, never
	 * reassigned.
	 */
	private List<TaskItemExtVo> postdispalylist = new ArrayList<TaskItemExtVo>();

	// 每页显示的条数
	private int pagesize = 5;
	// 第几页
	private int page = 1;

	/**
	 * Query parameters reused by refresh, load-more and the filter popup; only the search action
	 * replaces it with a new object.
	 */
	private TaskItemParamVo taskItemParamVo = new TaskItemParamVo();
	/**
	 * Kept apart from taskItemParamVo so the comment state survives when a search rebuilds the
	 * parameter object.
	 */
	private String commentState = null;

	/**
	 * Sent with the screen activity request; onActivityResult checks only REPORTRESULTCODE and
	 * never compares the request code.
	 */
	private int REPORTREQUESTCODE = 10001;
	private int REPORTRESULTCODE = 10002;
	/**
	 * Current screen choice, with -1 meaning all states; passed to the screen activity so it opens
	 * with this choice.
	 */
	private int SCREEN_TYPE = -1;

	@Override
	protected int getContentViewRes() {
		return R.layout.frg_post_store_display;
	}

	@Override
	protected void initView() {
		// Paired with the unregister in onDestroy; the two onEventMainThread methods receive
		// events only while registered.
		EventBus.getDefault().register(this);
		xlistview_display = (XListView) getViewById(R.id.xlistview_display);
		search_head = (LinearLayout) LinearLayout.inflate(getContext(),
				R.layout.head_work, null);
		iv_filter = (ImageView) search_head.findViewById(R.id.iv_filter);
		et_search = (EditText) search_head.findViewById(R.id.et_search);

		xlistview_display.addHeaderView(search_head);

		xlistview_display.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Page 1 makes deelWithData clear the old items before adding the new ones.
				page = 1;
				loadData(taskItemParamVo);
			}

			@Override
			public void onLoadMore() {
				// The page is raised before the request; onFailure and a false flag lower it
				// again, so a failed load of page 3 leaves page at 2 and the next pull asks for
				// page 3 again.
				page++;
				loadData(taskItemParamVo);
			}
		});

		ImeUtils.setSearchAction(et_search, new ImeUtils.ImeActionListener() {

			@Override
			public void onAction() {
				// Dismissed by the request callbacks or by loadData's no-network branch.
				ToastUtils.showProgressDialog(getContext(),
						getString(R.string.loading_tips));
				Utils.hideKeyboard(et_search);
				page = 1;
				searchcontent = et_search.getText().toString();
				// A new parameter object is built from the search text, both times and the comment
				// state chosen in onActivityResult.
				taskItemParamVo = new TaskItemParamVo();
				taskItemParamVo.setQueryCond(searchcontent);
				taskItemParamVo.setStartTime(tv_start_time.getText().toString());
				taskItemParamVo.setEndTime(tv_stop_time.getText().toString());
				taskItemParamVo.setCommentState(commentState);
				loadData(taskItemParamVo);
			}
		});

		// The time fields and the type selector live in this popup view, not in the fragment
		// layout.
		pupview = LayoutInflater.from(getContext()).inflate(
				R.layout.work_pup_common, null);

		LinearLayout ll_start_time = (LinearLayout) pupview
				.findViewById(R.id.ll_start_time);
		LinearLayout ll_stop_time = (LinearLayout) pupview
				.findViewById(R.id.ll_stop_time);
		LinearLayout ll_select_sort = (LinearLayout) pupview
				.findViewById(R.id.ll_select_sort);

		tv_start_time = (TextView) ll_start_time
				.findViewById(R.id.tv_start_time);
		tv_stop_time = (TextView) ll_stop_time.findViewById(R.id.tv_stop_time);
		tv_type = (TextView) ll_select_sort.findViewById(R.id.tv_type);

		tv_start_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker starts from the field's current text and writes the chosen time back
				// into tv_start_time, which search and filter later read.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						getActivity(), tv_start_time.getText().toString());
				dateTimePicKDialog.dateTimePicKDialog(tv_start_time,
						getLayoutInflater(getArguments()));
			}
		});

		tv_stop_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						getActivity(), tv_stop_time.getText().toString());
				dateTimePicKDialog.dateTimePicKDialog(tv_stop_time,
						getLayoutInflater(getArguments()));
			}
		});
		tv_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("screentype", SCREEN_TYPE);
				intent.setClass(getContext(), StoreDisplayScreenActivity.class);
				startActivityForResult(intent, REPORTREQUESTCODE);
			}
		});

		TextView tv_select = (TextView) pupview.findViewById(R.id.tv_select);
		tv_select.setText(getString(R.string.work_alltype));
		// Unlike the search action, onSearchClick keeps the existing parameter object and updates
		// only the two times, so the query text and comment state stay as they were.
		filterPopupWindow = new FilterPopupWindow(getActivity(), iv_filter,
				pupview, new FilterPopupWindow.SearchListener() {

					@Override
					public void onSearchClick() {
						taskItemParamVo.setStartTime(tv_start_time.getText()
								.toString());
						taskItemParamVo.setEndTime(tv_stop_time.getText()
								.toString());
						page = 1;
						loadData(taskItemParamVo);
						filterPopupWindow.dismiss();
					}
				});

		myPostStroreDisplayAdapter = new MyPostStroreDisplayAdapter(
				getContext(), postdispalylist);
		xlistview_display.setAdapter(myPostStroreDisplayAdapter);

	}

	@Override
	protected void onLazyLoadData() {

		// The first load runs with the initial empty parameter object and page 1.
		loadData(taskItemParamVo);

	}

	/**
	 * 加载数据
	 */
	private void loadData(TaskItemParamVo taskItemParam) {
		// Without a network the request is skipped, but refresh indicators, load-more and the
		// progress dialog still have to be reset here.
		if (!SystemTools.checkNetworkAvailable()) {
			xlistview_display.setPullLoadEnable(false);
			onLoad();
			ToastUtils.dismissProgressDialog();
			ViewInject.toast(getString(R.string.netWork_error));
		} else {
			// 14: 陈列任务类型
			HttpUtils.getPostTaskItemsByType(14, page,
					taskItemParam, new HttpCallBack() {

						@Override
						public void onSuccess(String t) {
							super.onSuccess(t);
							ToastUtils.dismissProgressDialog();
							deelWithData(t);
						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							ToastUtils.dismissProgressDialog();
							// Rolls back the page raised by onLoadMore; page 1 is never lowered.
							if (page > 1) {
								page--;
							}
							xlistview_display
									.setBackgroundResource(R.drawable.no_content_bg);
							xlistview_display.setPullLoadEnable(false);
						}

						@Override
						public void onFinish() {
							// Runs after either outcome; the empty background is chosen only when
							// page 1 is showing and the list holds nothing.
							super.onFinish();
							ToastUtils.dismissProgressDialog();
							onLoad();
							if (page == 1
									&& Utils.listIsNullOrEmpty(postdispalylist)) {
								xlistview_display.setPullLoadEnable(false);
								xlistview_display
										.setBackgroundResource(R.drawable.no_content_bg);
							} else {
								xlistview_display
										.setBackgroundResource(R.drawable.none);
							}
						}
					});
		}
	}

	private void deelWithData(String data) {
		// 数据处理
		if (Utils.isEmpty(data)) {
			ViewInject.toast(getString(R.string.getData_error));
		} else {
			JSONObject jsondata = JsonUtils.getObject(data);
			boolean success = jsondata.optBoolean("flag");
			// A false flag means the server rejected the request, so the page is rolled back as in
			// onFailure and its errorMsg is shown.
			if (!success) {
				if (page > 1) {
					page--;
				}
				ViewInject.toast(jsondata.optString("errorMsg"));
			} else {
				String result = jsondata.optString("result");
				if (Utils.isEmpty(result)) {
					// On the first page an empty result clears stale items; on later pages the
					// loaded items are kept and only a toast is shown.
					if (page == 1) {
						postdispalylist.clear();
						myPostStroreDisplayAdapter.notifyDataSetChanged();
						xlistview_display
								.setBackgroundResource(R.drawable.no_content_bg);
					} else {
						ViewInject.toast(getString(R.string.getData_noContent));
					}
				} else {
					List<TaskItemExtVo> list = JsonUtils
							.json2List(result.toString(),
									new TypeToken<List<TaskItemExtVo>>() {
									}.getType());
					// Only a fresh first page replaces the list; later pages append to it.
					if (page == 1) {
						postdispalylist.clear();
					}
					if (list.isEmpty()) {
						if (page == 1) {
							xlistview_display
									.setBackgroundResource(R.drawable.no_content_bg);
						} else {
							xlistview_display.setPullLoadEnable(false);
							ViewInject.toast(getString(R.string.getData_noContent));
						}
						myPostStroreDisplayAdapter.notifyDataSetChanged();
					} else {
						// A full page of 5 may mean more items exist, so load-more stays on; 3
						// items mean the last page. If the last page holds exactly 5, the next
						// request returns an empty list and load-more is then switched off.
						if (list.size() == pagesize) {
							xlistview_display.setPullLoadEnable(true);
						} else {
							xlistview_display.setPullLoadEnable(false);
						}
						postdispalylist.addAll(list);
						myPostStroreDisplayAdapter.notifyDataSetChanged();
						xlistview_display.setBackgroundResource(R.drawable.none);
					}
				}

			}
		}
	}

	/**
	 * Stops both indicators, whichever gesture started the load.
	 */
	private void onLoad() {
		xlistview_display.stopRefresh();
		xlistview_display.stopLoadMore();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == REPORTRESULTCODE) {

			// A missing extra reads as 0, which only clears the label below.
			SCREEN_TYPE = data.getIntExtra("screentype", 0);
			// Setting both taskItemParamVo and commentState lets the filter popup and a later
			// search both use the choice; nothing reloads here, so it applies on the next search,
			// filter or refresh.
			if (SCREEN_TYPE == -1) {
				tv_type.setText(getString(R.string.work_all_state));
				taskItemParamVo.setCommentState(null);
				commentState = null;
			} else if (SCREEN_TYPE == 2) {
				taskItemParamVo
						.setCommentState("2");
				commentState = "2";
				tv_type.setText(getString(R.string.work_has_comment));
			} else if (SCREEN_TYPE == 1) {
				taskItemParamVo
						.setCommentState("1");
				commentState = "1";
				tv_type.setText(getString(R.string.work_not_comment));
			} else if (SCREEN_TYPE == 0) {
				// Case 0 clears the label but keeps the previous comment state.
				tv_type.setText("");
			}

		}
	}

	/**
	 * A successful event reloads from page 1 with the current parameters, showing the progress
	 * dialog until the request ends.
	 */
	public void onEventMainThread(WorkDisplayEvent event) {
		if (event.issuccess()) {
			ToastUtils.showProgressDialog(getContext(),
					getString(R.string.loading_tips));
			page = 1;
			loadData(taskItemParamVo);
		}
	}

	/**
	 * Same first-page reload as for WorkDisplayEvent, driven by the event's flag field.
	 */
	public void onEventMainThread(UpdateTaskEvent event) {
		if (event.flag) {
			ToastUtils.showProgressDialog(getContext(),
					getString(R.string.loading_tips));
			page = 1;
			loadData(taskItemParamVo);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

}
