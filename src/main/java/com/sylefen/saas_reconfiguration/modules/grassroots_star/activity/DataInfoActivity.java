/*
 * Loads one material by the id in its extras and shows its title, author, time, description, views
 * and likes. Clicks do nothing until that load has filled dataVo. Open sends the material's fields
 * to DataUtils and posts a delayed reading-history submit that uses the time of the tap. Like
 * raises the local count after the server accepts it. Collect shows only a toast.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.utils.DataUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 资料详情 (extras "libraryId" as text and "fromWhere"): the material's card, a button that opens
 * it by its type, a like and a collect. Opening it records the reading once it has been open for
 * DataUtils.SUBMIT_HISTORY_DELAY.
 */
public class DataInfoActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader header;
	@BindView(id = R.id.item_title)
	private TextView tv_title;
	@BindView(id = R.id.tv_username)
	private TextView tv_username;
	@BindView(id = R.id.tv_time)
	private TextView tv_time;
	@BindView(id = R.id.tv_content)
	private TextView tv_content;
	@BindView(id = R.id.tv_browse)
	private TextView tv_browse;
	@BindView(id = R.id.tv_up, click = true)
	private TextView tv_up;
	@BindView(id = R.id.tv_collect, click = true)
	private TextView tv_collect;
	@BindView(id = R.id.btn_open, click = true)
	private Button btn_open;

	/**
	 * Read as text from the intent and passed straight to the detail request; it can be null if
	 * the extra is absent.
	 */
	private String libraryId;
	/**
	 * Defaults to 0 and is forwarded to DataUtils as text under "fromwhere".
	 */
	private int fromWhere;
	/**
	 * Null until the detail request succeeds; widgetClick relies on that to ignore early taps.
	 */
	private UserLibraryVo dataVo;
	/**
	 * Created when the activity is constructed, so it posts to the main thread; it delays the
	 * history submit.
	 */
	private Handler handler = new Handler();

	@Override
	public void setRootView() {
		setContentView(R.layout.act_data_info);
	}

	@Override
	public void initData() {
		super.initData();
		libraryId = getIntent().getStringExtra("libraryId");
		fromWhere = getIntent().getIntExtra("fromWhere", 0);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		header.initView(getString(R.string.data_info_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View v) {
				finish();
			}

			@Override
			public void onRightClick(View v) {
			}
		});
		// The detail is requested only once, during setup; nothing reloads it later.
		HttpUtils.getDataDetail(libraryId, new CommonCallback() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				super.onSuccess(jsonObject);
				dataVo = JsonUtils.jsonToObject(jsonObject.toString(), UserLibraryVo.class);
				tv_title.setText(dataVo.getTitle());
				// With no creator, the author view keeps whatever text the layout gives it.
				if (dataVo.getCreator() != null) {
					tv_username.setText(dataVo.getCreator().getNickName());
				}
				tv_time.setText(Utils.format(dataVo.getPubTime()));
				tv_content.setText(dataVo.getDescription());
				tv_browse.setText(getString(R.string.data_info_browse, Utils.numToString(dataVo.getViewNum(), 1)));
				tv_up.setText(getString(R.string.data_up, Utils.numToString(dataVo.getAppraiseNum(), 1)));
			}

			@Override
			public void onError(int code, String msg) {
				super.onError(code, msg);
				ViewInject.toast(msg);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		// Until the detail has loaded there is nothing to act on, so every click is ignored.
		if (dataVo == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_open:
			openData();
			break;
		case R.id.tv_up:
			HttpUtils.putDataUp(dataVo.getLibraryId(), new CommonCallback() {
				@Override
				public void onSuccessStr(String result, String msg) {
					super.onSuccessStr(result, msg);
					// The count is raised locally instead of being reloaded. Each accepted like
					// adds one, for example 12 becomes 13.
					dataVo.setAppraiseNum(dataVo.getAppraiseNum() + 1);
					tv_up.setText(getString(R.string.data_up, Utils.numToString(dataVo.getAppraiseNum(), 1)));
				}

				@Override
				public void onError(int code, String msg) {
					super.onError(code, msg);
					ViewInject.toast(msg);
				}
			});
			break;
		case R.id.tv_collect:
			HttpUtils.collectData(dataVo.getLibraryId(), new CommonCallback() {
				@Override
				public void onSuccessStr(String result, String msg) {
					super.onSuccessStr(result, msg);
					// Only a toast is shown; no field or view records the collected state.
					ViewInject.toast(getString(R.string.data_info_collected));
				}

				@Override
				public void onError(int code, String msg) {
					super.onError(code, msg);
					ViewInject.toast(msg);
				}
			});
			break;
		default:
			break;
		}
	}

	private void openData() {
		Map<String, String> dataMap = new HashMap<String, String>();
		// The empty-string prefix turns the numeric values into text, because the map holds
		// Strings only.
		dataMap.put("courseId", "" + dataVo.getLibraryId());
		dataMap.put("coueseTitle", dataVo.getTitle());
		dataMap.put("resType", "" + dataVo.getResType());
		dataMap.put("resUrl", dataVo.getResUrl());
		dataMap.put("resName", dataVo.getResName());
		dataMap.put("pages", dataVo.getPages());
		dataMap.put("contents", dataVo.getContents());
		dataMap.put("fromwhere", "" + fromWhere);
		DataUtils.courseThumbImageClick(this, dataMap);
		// Captured at the moment of the tap, so the history records when the material was opened,
		// not when the delayed submit runs.
		final long readTime = System.currentTimeMillis();
		// Copied into a final local so the delayed task captures this material's id.
		final long id = dataVo.getLibraryId();
		// Each tap on open posts its own delayed task, so opening twice submits history twice.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				DataUtils.submitHistory(readTime, id, getApplicationContext());
			}
		}, DataUtils.SUBMIT_HISTORY_DELAY);
	}
}
