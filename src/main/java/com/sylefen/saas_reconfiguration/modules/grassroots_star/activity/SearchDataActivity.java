/*
 * Searches materials in one of three modes set by "fromWhere", which fixes the creator and share
 * filters and the adapter. Nothing loads until the search button stores a non-empty keyword and
 * calls refreshData. getData then requests the current page, replacing or adding rows, and turns
 * load-more on only after a full page. A failed request rolls the page back.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.SchoBaseAdapter;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter.DataAdapter;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter.MyDataAdapter;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.adapter.PersonalDataAdapter;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 搜索资料. "fromWhere" 0 searches all shared materials, 1 my own materials (which can be
 * shared, unshared or deleted here), 2 the shared materials of the user in "userId".
 */
public class SearchDataActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.et_search)
	private EditText et_search;
	@BindView(id = R.id.btn_sreach, click = true)
	private Button btn_search;
	@BindView(id = R.id.lv_data)
	private XListView lv_data;

	private int fromWhere;
	/**
	 * Empty in mode 0; the user's own id in mode 1; the given user's id in mode 2.
	 */
	private String creator = "";
	/**
	 * -1 in modes 0 and 1; 1 in mode 2, so only that user's shared materials are requested.
	 */
	private int isShare = -1;
	/**
	 * Holds the keyword from the last search button press, not the text currently typed in the
	 * field.
	 */
	private String search = "";
	private int page = 1;
	private int pageSize = 10;
	private List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();
	private SchoBaseAdapter<UserLibraryVo> adapter;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_search_data);
	}

	@Override
	public void initData() {
		super.initData();
		fromWhere = getIntent().getIntExtra("fromWhere", 0);
		if (fromWhere == 1) {
			// When no user id is stored, the text "0" is sent as the creator.
			creator = SPUtils.getString("userid", "0");
		} else if (fromWhere == 2) {
			// Null when the caller left out "userId".
			creator = getIntent().getStringExtra("userId");
			isShare = 1;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		header.initView(getString(R.string.data_search_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		// Only MyDataAdapter is given this activity, which lets it reload the list after it
		// changes a material.
		if (fromWhere == 1) {
			adapter = new MyDataAdapter(this, dataList, this);
		} else if (fromWhere == 2) {
			adapter = new PersonalDataAdapter(this, dataList);
		} else {
			adapter = new DataAdapter(this, dataList);
		}
		lv_data.setAdapter(adapter);
		// Load-more stays off until some page comes back full.
		lv_data.setPullLoadEnable(false);
		lv_data.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Pulling to refresh before any search sends an empty keyword.
				refreshData();
			}

			@Override
			public void onLoadMore() {
				page++;
				getData();
			}
		});
	}

	/**
	 * Reloads the first page of the current search; MyDataAdapter calls it after an operation.
	 */
	public void refreshData() {
		page = 1;
		getData();
	}

	private void getData() {
		// Sends the current page, page size, share filter, keyword and creator with the request.
		HttpUtils.getAllData(page, pageSize, isShare, -1, search, creator, "new", "", new CommonCallback() {
			@Override
			public void onSuccess(JSONArray jsonArray) {
				super.onSuccess(jsonArray);
				List<UserLibraryVo> list = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<UserLibraryVo>>() {
				}.getType());
				// Page 1 replaces the rows; any later page adds to them.
				if (page == 1) {
					dataList.clear();
				}
				dataList.addAll(list);
				// A full page of 10 turns load-more on; a short page such as 4 turns it off.
				lv_data.setPullLoadEnable(list.size() >= pageSize);
				adapter.setData(dataList);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				// Both failure paths step the page back so the next load-more asks for the same
				// page again. Only this path shows the message.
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
				lv_data.stopRefresh();
				lv_data.stopLoadMore();
				// Runs after every outcome, so the empty-state background matches the current
				// list.
				lv_data.setBackgroundResource(dataList.isEmpty() ? R.drawable.no_content_bg : R.drawable.none);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.btn_sreach) {
			// Stored before it is checked. An empty entry still overwrites the previous keyword,
			// so a later refresh searches with "".
			search = et_search.getText().toString().trim();
			if (Utils.isEmpty(search)) {
				ViewInject.toast(getString(R.string.circle_search_searchKeyword));
				return;
			}
			refreshData();
		}
	}
}
