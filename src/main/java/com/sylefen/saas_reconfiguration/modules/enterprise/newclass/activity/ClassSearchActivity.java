/*
 * Runs a class-name search. A click on the search button trims the typed name and rejects an empty
 * one with a hint toast; otherwise it shows a progress dialog and requests page 1 of results. If
 * the reply's flag is true, the result array is sent as a JSON string, with the search term, to
 * ClassSearchResultActivity. A null parse or a false flag shows an error toast instead.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 班级搜索：输入班级名称，取第一页结果后打开搜索结果页
 */
public class ClassSearchActivity extends SchoActivity {

	@BindView(id = R.id.ll_header)
	private NormalHeader ll_header;
	@BindView(id = R.id.et_class_search)
	private EditText et_class_search;
	/**
	 * click = true sends taps on this button to widgetClick below.
	 */
	@BindView(id = R.id.btn_class_search, click = true)
	private Button btn_class_search;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_class_search);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		ll_header.initView(getString(R.string.class_search_title), new NormalHeader.HeaderListener() {
			@Override
			public void onLeftClick(View view) {
				finish();
			}

			@Override
			public void onRightClick(View view) {
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		if (v.getId() == R.id.btn_class_search) {
			// Trimmed so that a name made only of spaces counts as empty in the check below.
			final String searchname = et_class_search.getText().toString().trim();
			if (TextUtils.isEmpty(searchname)) {
				ViewInject.toast(getString(R.string.class_search_hint));
				return;
			}
			// The dialog stays up until onFinish closes it.
			ToastUtils.showProgressDialog(this, getString(R.string.loading_tips));
			// The page number is fixed at 1, so only the first page of results is fetched from
			// this screen.
			HttpUtils.getClassSearchResult(1, searchname, new HttpCallBack() {
				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					JSONObject json = JsonUtils.getObject(t);
					// Both a null parse and a false flag stop here: the null case gets the generic
					// data-error text, and otherwise the server's errorMsg is shown.
					if (json == null || !json.optBoolean("flag")) {
						ViewInject.toast(json == null ? getString(R.string.getData_error) : json.optString("errorMsg"));
						return;
					}
					JSONArray result = json.optJSONArray("result");
					Intent intent = new Intent(ClassSearchActivity.this, ClassSearchResultActivity.class);
					// A missing result array is sent as "[]", so the next screen always receives a
					// JSON array string.
					intent.putExtra("classliststr", result == null ? "[]" : result.toString());
					intent.putExtra("searchname", searchname);
					startActivity(intent);
				}

				@Override
				public void onFailure(int errorNo, String strMsg) {
					super.onFailure(errorNo, strMsg);
					ViewInject.toast(getString(R.string.netWork_error));
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Closes the dialog opened before the request; neither onSuccess nor onFailure
					// closes it themselves.
					ToastUtils.dismissProgressDialog();
				}
			});
		}
	}
}
