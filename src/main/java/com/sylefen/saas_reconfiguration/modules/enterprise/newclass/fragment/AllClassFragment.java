/*
 * Shows all training classes in a paged pull-to-refresh list. A tap opens the class introduction
 * screen with the class id. loadclassinfo either reads the cached first page when offline or
 * requests the current page from the server, and the HTTP callback moves the result into
 * initClassInfoData. page is the shared cursor. Refresh resets it to 1, load-more increments it,
 * and any failed or offline load-more rolls it back so the same page is retried next time. Only
 * page 1 is cached and it replaces the list, while later pages are appended.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.fragment;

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
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SystemTools;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.ClassAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class AllClassFragment extends Fragment
{
	private View allclassfragment;
	private XListView classxlist;
	private ClassAdapter classadapter;
	private List<TrainingClassVo> classInfoVoList = new ArrayList<TrainingClassVo>();
	/**
	 * Page size the server is expected to return; a full page enables load-more.
	 */
	private int pagesize = 10;
	private int page = 1;
	/**
	 * Passed as the age argument to CacheUtil.DeserializeObject; offline it is raised to
	 * Integer.MAX_VALUE.
	 */
	private long cacheType = 1000 * 60;
	private long classid;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		allclassfragment = inflater.inflate(R.layout.frg_myclass,null);
		initView(allclassfragment);
		return allclassfragment;
	}
	
	private void initView(View v)
	{
		classxlist = (XListView) v.findViewById(R.id.myclassxlistview);
		
		if (!SystemTools.checkNetworkAvailable()) {
			// Checking once at setup means the first offline load can read the cache whatever its
			// age.
			cacheType = Integer.MAX_VALUE;
		}
		classadapter = new ClassAdapter(getContext(), classInfoVoList);
		classxlist.setAdapter(classadapter);
		
		classxlist.setXListViewListener(new XListView.IXListViewListener() 
		{
			@Override
			public void onRefresh() 
			{
				// Refresh starts again from the first page, whose result replaces the list.
				page = 1;
				cacheType = 0;
				loadclassinfo();
			}

			@Override
			public void onLoadMore() 
			{
				// page is advanced before the request; failure paths step it back.
				page++;
				loadclassinfo();
			}
		});
		loadclassinfo();
		
		classxlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Taps do nothing but warn while offline, even when cached classes are shown.
				if(!SystemTools.checkNetworkAvailable())
				{
					ViewInject.toast(getString(R.string.netWork_error));
				}
				else if(id >= 0)
				{
					// The list's position counts header views, so they are subtracted, e.g.
					// position 1 with one header is item 0.
					TrainingClassVo classinfo = classInfoVoList.get(position - classxlist.getHeaderViewsCount());
					classid = classinfo.getId();
					Intent intent = new Intent(getContext(),ClassIntroductionActivity.class);
					// Sent as a string extra.
					intent.putExtra("classid",classid+"");
					startActivity(intent);
				}
			}
		});
	}
	
	private void loadclassinfo()
	{
		if(!SystemTools.checkNetworkAvailable())
		{
			// Offline, load-more is turned off, since only page 1 is cached.
			classxlist.setPullLoadEnable(false);
			cacheType = Integer.MAX_VALUE;
			List<TrainingClassVo> list = CacheUtil.DeserializeObject("allclass_info_cache", cacheType);
			// Load-more offline steps page back and shows nothing new; only a first-page load
			// fills the list from the cache.
			if (page > 1) {
				page--;
			} else if (!Utils.listIsNullOrEmpty(list)) {
				loadData(list);
			}
			onLoad();
			ViewInject.toast(getString(R.string.netWork_error));
		}
		else
		{
			HttpUtils.getAllClassInfo(page, null, new HttpCallBack() 
			{
				
				@Override
				public void onSuccess(String t) 
				{
					super.onSuccess(t);
					initClassInfoData(t);
				}
				
				@Override
				public void onFailure(int errorNo, String strMsg) 
				{
					super.onFailure(errorNo, strMsg);
					// Roll back so the next load-more asks for the same page again, e.g. failing
					// on page 3 leaves page at 2.
					if (page > 1) {
						page--;
					}
					classxlist.setBackgroundResource(R.drawable.no_content_bg);
					classxlist.setPullLoadEnable(false);
				}
				
				@Override
				public void onFinish() 
				{
					super.onFinish();
					onLoad();
					// onFinish runs after success and failure; an empty first page disables
					// load-more and shows the empty background, otherwise a failure's empty
					// background is cleared.
					if ((page == 1)
							&& (Utils.listIsNullOrEmpty(classInfoVoList))) {
						classxlist.setPullLoadEnable(false);
						classxlist.setBackgroundResource(R.drawable.no_content_bg);
					} else {
						classxlist.setBackgroundResource(R.drawable.none);
					}
				}
			});
			
			
		}
	}
	 
	private void loadData(List<TrainingClassVo> list)
	{
		// Only the cached first page reaches here, so it replaces the list.
		if (page == 1) {
			classInfoVoList.clear();
		}
		classInfoVoList.addAll(list);
		classadapter.notifyDataSetChanged();
		if ((page == 1)
				&& (Utils.listIsNullOrEmpty(classInfoVoList))) {
			classxlist.setBackgroundResource(R.drawable.no_content_bg);
		} 
		else {
			classxlist.setBackgroundResource(R.drawable.none);
		}
	}
	
	private void initClassInfoData(String data)
	{
		// An empty body shows a fetch error and leaves the list unchanged.
		if(Utils.isEmpty(data))
		{
			ViewInject.toast(getString(R.string.getData_error));
		}
		else
		{
			JSONObject jsondata = JsonUtils.getObject(data);
			// optBoolean gives false when "flag" is missing, so such a response is treated as a
			// failure.
			boolean success = jsondata.optBoolean("flag");
			if(!success)
			{
				ViewInject.toast(jsondata.optString("errorMsg"));
			}
			else
			{
				// optString gives an empty string when "result" is missing, which goes down the
				// no-content path.
				String result  = jsondata.optString("result");
				if(Utils.isEmpty(result))
				{
					if(page == 1)
					{
						classxlist.setBackgroundResource(R.drawable.no_content_bg);
					}
					else
					{
						ViewInject.toast(getString(R.string.getData_noContent));
					}
				}
				else
				{
					List<TrainingClassVo> list = JsonUtils.json2List(
							result.toString(),
							new TypeToken<List<TrainingClassVo>>() {
							}.getType());
					// The first page is written to the cache for offline use and clears the list
					// so refresh replaces it.
					if (page == 1) {
						CacheUtil.SerializeObject(list, "allclass_info_cache");
						classInfoVoList.clear();
					}
					// The adapter is notified even when nothing was added, because a first page
					// has just cleared the list.
					if (list.isEmpty()) {
						if (page == 1) {
							classxlist.setBackgroundResource(R.drawable.no_content_bg);
						} 
						else
						{
							classxlist.setPullLoadEnable(false);
							ViewInject.toast(getString(R.string.getData_noContent));
						}
						classadapter.notifyDataSetChanged();
					} 
					else 
					{
						// A full page suggests more may follow; e.g. 10 items keeps load-more on,
						// 7 turns it off.
						if (list.size() == pagesize) {
							classxlist.setPullLoadEnable(true);
						}
						else
						{
							classxlist.setPullLoadEnable(false);
						}
						classInfoVoList.addAll(list);
						classadapter.notifyDataSetChanged();
						classxlist.setBackgroundResource(R.drawable.none);
					}
						
				}
			}
		}
	}

	/**
	 * Ends both the refresh and the load-more indicators, whichever was active.
	 */
	private void onLoad() {
		classxlist.stopRefresh();
		classxlist.stopLoadMore();
	}

}
