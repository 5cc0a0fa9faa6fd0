/*
 * Shows a pull-to-refresh list of games loaded page by page and passes a chosen game's id back by
 * broadcast. myHadlearn opens a progress dialog and requests page pageNum. A successful reply
 * clears gameList on page 1 and appends the results; load-more is enabled only when a full page
 * arrives. Tapping a row whose gameId is non-empty sends a broadcast with that id as the "gameId"
 * extra and closes the activity; otherwise a toast is shown.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.adapter.MorePassAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.GameVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 更多闯关游戏页面
 * 
 */
public class MorePassActivity extends SchoActivity{
	
	@BindView(id=R.id.ll_header)    private NormalHeader ll_header;
	@BindView(id=R.id.lv_more_pass) private XListView lv_more_pass;
	
	private MorePassAdapter	morePassAdapter;
	
	/**
	 * 闯关集实体
	 */
	private ArrayList<GameVo>	gameList			= new ArrayList<GameVo>();
	
	private int pageSize = 10;
	/**
	 * 1-based page. It is incremented before load-more and decremented, though never below 1, when
	 * a request fails or returns flag false, so it stays on the last page that loaded.
	 */
	private int pageNum  = 1;

	@Override
	public void setRootView() {
		setContentView(R.layout.act_more_pass);
	}
	
	@Override
	public void initData() {
		super.initData();
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		initView();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	private void initView(){
		ll_header.initView(R.drawable.form_back, getString(R.string.pass_morePass_title), null, new NormalHeader.HeaderListener() {

			@Override
			public void onRightClick(View v) {

			}

			@Override
			public void onLeftClick(View v) {
				MorePassActivity.this.finish();
			}
		});
		// Sends the first request; the reply fills gameList, which the adapter created below
		// shares.
		this.myHadlearn();
		
		morePassAdapter = new MorePassAdapter(this, gameList);
		lv_more_pass.setAdapter(morePassAdapter);
		// Load-more stays off until a reply holds a full page.
		lv_more_pass.setPullLoadEnable(false);
		lv_more_pass.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				pageNum = 1;
				myHadlearn();
			}
			
			@Override
			public void onLoadMore() {
				pageNum++;
				myHadlearn();
			}
		});
		
		lv_more_pass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the list header
				if(position < 1)
					return;
				Log.e(MorePassActivity.class.getSimpleName(), "position:"+position);
				// The header takes row 0, so the list index is position - 1. Example: position 3
				// reads gameList.get(2).
				if(!TextUtils.isEmpty(gameList.get(position - 1).getGameId())){
					Intent intent = new Intent();
					intent.putExtra("gameId", gameList.get(position - 1).getGameId());
					intent.setAction("com.pas.hhahhhhh");
					sendBroadcast(intent);
					MorePassActivity.this.finish();
				}else{
					ToastUtils.showToast(MorePassActivity.this, getString(R.string.pass_morePass_getLess));
				}
			}
		});
	}
	
	private void myHadlearn(){
		ToastUtils.showProgressDialog(MorePassActivity.this, getString(R.string.loading_tips));
		
		HttpCallBack callBack = new HttpCallBack() {
			
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if (!StringUtils.isEmpty(response)) {
					JSONObject json = JsonUtils.getObject(response);
					// Expects an object with flag, result and errorMsg; a missing result leaves
					// result null and triggers the no-content toast.
					boolean flag = json.optBoolean("flag");
					String result = null;
					try {
						result = json.getString("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String msg = json.optString("errorMsg");
					if (flag) {
						// The list is cleared only after flag is confirmed, so a refresh the
						// server rejects keeps the old rows.
						if (pageNum == 1) {
							gameList.clear();
						}
						if(!StringUtils.isEmpty(result)){
							List<GameVo> list = JsonUtils.json2List(result, new TypeToken<List<GameVo>>() { }.getType());
							if(list != null && list.size() > 0){
								int count = list.size();
								// Fewer than pageSize items marks the last page; exactly pageSize
								// allows another load.
								if(count < pageSize){
									lv_more_pass.setPullLoadEnable(false);
								}else if(count == pageSize){
									lv_more_pass.setPullLoadEnable(true);
								}
								gameList.addAll(list);
								morePassAdapter.notifyDataSetChanged();
							}else{
								Log.e(MorePassActivity.class.getSimpleName(), "json数据成列别出错");
							}
						}else{
							showToast(getString(R.string.getData_noContent));
						}
					} else {
						// Rolls back the increment from onLoadMore so the same page is requested
						// again next time.
						if (pageNum > 1) {
							pageNum--;
						}
						showToast(msg);
					}
				}
			}
			
			@Override
			public void onFailure(int errorNo, String strMsg) {
				if (pageNum > 1) {
					pageNum--;
				}
				ToastUtils.showToast(MorePassActivity.this, getString(R.string.netWork_error));
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// The empty-content background is used only when page 1 left the list empty.
				if(pageNum == 1 && Utils.listIsNullOrEmpty(gameList)){
					lv_more_pass.setBackgroundResource(R.drawable.no_content_bg);
				}else{
					lv_more_pass.setBackgroundResource(R.drawable.none);
				}
				onLoad();
				// Each myHadlearn call opens a dialog, so each finish closes one.
				ToastUtils.dismissProgressDialog();
			}
		};
		HttpUtils.getMorePass(pageNum, pageSize, callBack);
	}
	
	private void onLoad() {
		lv_more_pass.stopRefresh();
		lv_more_pass.stopLoadMore();
	}
}
