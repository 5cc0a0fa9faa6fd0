/*
 * Shows a paged list of news and announcements in an XListView and opens a detail screen on tap.
 * lodInfo first tries the first page cached under "information_cache" and falls back to
 * getInformation when that cache yields nothing. getInformation requests page_size items for the
 * current page, caches page 1, and appends the results through initInformation. Pull-to-refresh
 * resets page to 1 and sets cacheType to 0 before calling lodInfo, while load-more increments page
 * and always goes to the network. page, cacheType and mConsultings are shared by the listeners and
 * the HTTP callback, and the adapter reads mConsultings directly.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.information.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.CacheUtil;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SystemTools;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.activity.AnnDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.activity.AnnounWebViewActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.adapter.InformationAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 
 *资讯
 *
 */
public class InformationFragment extends Fragment {

	/**
	 * One-based page number; a value of 1 means the list is cleared before the rows arrive.
	 */
	public int page = 1;
	private InformationAdapter consultingAdapter;
	/**
	 * Shared with the adapter by reference; each change is followed by notifyDataSetChanged.
	 */
	private List<InformationVo> mConsultings = new ArrayList<InformationVo>();
	private static final int page_size = 10;
	/**
	 * Second argument to CacheUtil.DeserializeObject. It starts at 60000, becomes
	 * Integer.MAX_VALUE when offline at creation and after each online lodInfo call, and becomes 0
	 * on pull-to-refresh.
	 */
	private long cacheType = 60000;
	private XListView consulting_xlistview;
	private List<InformationVo> list;
	Intent intent;
	View informationView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		informationView = inflater.inflate(R.layout.frg_information, null);
		initView(informationView);
		return informationView;
	}
	private void initView(View v) {
		consulting_xlistview = (XListView) v.findViewById(R.id.consulting_xlistview);//获取列表
		consultingAdapter = new InformationAdapter(getActivity(), mConsultings);
		consulting_xlistview.setAdapter(consultingAdapter);
		//判断当前是否有网，有网的情况下出现最新数据，否则取缓存
		if(!CheckNetworkUtils.IsNetworkAvailable(getActivity())) { 
			cacheType = Integer.MAX_VALUE;
		}
		lodInfo();
		consulting_xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				page = 1;
				cacheType = 0;//缓存立即失效，重新请求
				lodInfo();
				ToastUtils.dismissProgressDialog();
			}
			
			@Override
			public void onLoadMore() {
				// page is incremented before the request and is not rolled back on failure;
				// onFailure disables load-more instead.
				page++;
				getInformation();
			}
		});
		
		consulting_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include header rows, and the item is read at position-1. The guard
				// rejects header taps and positions past the data. Example: with hc 1 and 10
				// items, position 1 maps to index 0, position 10 to index 9, and 11 is rejected.
				int hc = consulting_xlistview.getHeaderViewsCount();
				if (position > mConsultings.size() || position - hc < 0) {
					return;
				}
					// Type 2 items open AnnDetailActivity with content, title and publish time as
					// text extras. Every other type opens AnnounWebViewActivity with objType,
					// type, id and content, which that screen uses to choose between the news URL
					// and the content URL.
					if(mConsultings.get(position-1).getType()==2){
							intent = new Intent(getActivity(), AnnDetailActivity.class);
								InformationVo con = mConsultings.get(position - 1);
								intent.putExtra("content", con.getContent());
								intent.putExtra("title", con.getTitle());
								intent.putExtra("time", con.getPublishTime() + "");
					}else{
						intent = new Intent(getActivity(), AnnounWebViewActivity.class);
						intent.putExtra("objType", mConsultings.get(position-1).getObjType());
						intent.putExtra("type", mConsultings.get(position-1).getType());
						intent.putExtra("newId", mConsultings.get(position-1).getId());
						intent.putExtra("content", mConsultings.get(position-1).getContent());
					}
					startActivity(intent);
					
			}
		});

	}

	private void lodInfo() {
		// When offline, this path only stops the refresh and load-more indicators; neither the
		// cache nor the network is read.
		if(!SystemTools.checkNetworkAvailable()){	
			ViewInject.toast(getString(R.string.netWork_error));	
			onLoad();
		}else{
			List<InformationVo> list = CacheUtil.DeserializeObject("information_cache",cacheType);
			// A non-empty cached list is shown without a network request; a null or empty result
			// triggers getInformation.
			if(!Utils.listIsNullOrEmpty(list)){
				if(page == 1){
					mConsultings.clear();
				}
				initInformation(list);
				onLoad();
			}else{
				getInformation();
			}
			// After the first load, cacheType stays at Integer.MAX_VALUE until the next
			// pull-to-refresh sets it to 0.
			cacheType = Integer.MAX_VALUE;
		}
	}
	//接口调用
	private void getInformation() {
		HttpUtils.getInformationItem(page_size, page, new HttpCallBack() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONArray jsonArr = JsonUtils.getObject(t).optJSONArray("result");
				// A page-1 response clears the old rows first, so a refresh replaces the list
				// rather than extending it.
				if (page == 1) {
					mConsultings.clear();
					consultingAdapter.notifyDataSetChanged();
				}
				onLoad();//停止刷新
				// A missing or empty "result" array means no more pages, so load-more is turned
				// off.
				if (jsonArr == null || jsonArr.length() <= 0) {
					consulting_xlistview.setPullLoadEnable(false);
				}else{	
					list = new ArrayList<InformationVo>();
					list = JsonUtils.json2List(jsonArr.toString(), new TypeToken<List<InformationVo>>(){}.getType());
				 	//缓存第一页新闻资讯列表
					if(page == 1){
						// Only page 1 is cached, and it is the page lodInfo reads back.
						CacheUtil.SerializeObject(list,"information_cache");
					}
					initInformation(list);
				 }
				// The empty-state background is used only when the first page leaves no rows.
				if (page == 1 && Utils.listIsNullOrEmpty(mConsultings)) {
					consulting_xlistview.setBackgroundResource(R.drawable.no_content_bg);
				}else{
					consulting_xlistview.setBackgroundResource(R.drawable.none);

					}
			}
			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				onLoad();
				// getString needs the fragment attached to its activity, and this callback can
				// arrive after it has been detached.
				if (isAdded()) {
					ViewInject.toast(getString(R.string.netWork_error));
				}
				consulting_xlistview.setPullLoadEnable(false);
			}

		});
	}

	private void initInformation(List<InformationVo> list) {
				int count = list.size();
				if(count <= 0){
					ViewInject.toast(getString(R.string.getData_noContent));
		    		}
				// Example with page_size 10: 7 rows means the last page, so load-more is disabled,
				// while exactly 10 means more may follow, so it is enabled. An empty list also
				// shows a toast, and more than 10 leaves the setting unchanged.
				if (count < page_size) {
					consulting_xlistview.setPullLoadEnable(false);
				} else if (count == page_size) {
					consulting_xlistview.setPullLoadEnable(true);
				}
				mConsultings.addAll(list);
				ToastUtils.dismissProgressDialog();
				consultingAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Ends both loading indicators; each finished load path calls this.
	 */
	private void onLoad() {
		consulting_xlistview.stopRefresh();
		consulting_xlistview.stopLoadMore();
	}
}
