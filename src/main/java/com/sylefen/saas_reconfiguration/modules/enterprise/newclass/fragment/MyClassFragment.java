/*
 * Shows the user's own training classes in a pull-to-refresh, paged XListView and opens an
 * introduction or a detail screen when one is tapped. initView wires the adapter and listeners and
 * triggers the first loadclassinfo; a refresh resets page to 1 and a load-more increments it.
 * Online, each page comes from HttpUtils.getMyClassInfo and is parsed by initClassInfoData, which
 * writes page one to "myclass_info_cache"; offline, loadclassinfo reads that cache instead. The
 * page counter, the shared classInfoVoList behind the adapter, and the list's load-more and
 * background state are updated across these methods, so a failed or offline load-more steps page
 * back down.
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
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassIntroductionActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.ClassAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

/**
 * 我的课程fragment
 */
public class MyClassFragment extends Fragment {

    /**
     * Root view, inflated once in onCreateView and returned to the framework.
     */
    private View myClassFragmentView;
    /**
     * Id and join status of the last tapped class, copied from the item just before an activity is
     * launched.
     */
    private long classid;
    private int joinStatus;
    //列表展示
    private List<TrainingClassVo> classInfoVoList = new ArrayList<TrainingClassVo>();
    /**
     * Adapter over classInfoVoList; each change to that list is followed by notifyDataSetChanged.
     */
    private ClassAdapter classadapter;
    private XListView classxlist;

    /**
     * Compared against the size of a returned page: only a full page of 10 keeps load-more
     * enabled.
     */
    private int pagesize =10;//每页加载个数
    /**
     * Page index sent to the server, starting at 1; page 1 replaces the list and higher pages
     * append to it.
     */
    private int page =1;
    /**
     * Only the offline cache read passes this value on, to CacheUtil.DeserializeObject; it becomes
     * Integer.MAX_VALUE when offline and 0 on refresh, and the online request does not read it.
     */
    private long cacheType=60000L;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the container are not applied.
        myClassFragmentView=inflater.inflate(R.layout.frg_myclass, null);
        initView(myClassFragmentView);
        return myClassFragmentView;
    }

    private void initView(View v) {
        classxlist = (XListView)v.findViewById(R.id.myclassxlistview);
        if (!SystemTools.checkNetworkAvailable()) {
            cacheType=Integer.MAX_VALUE;
        }
        classadapter = new ClassAdapter(getContext(), classInfoVoList);
        classxlist.setAdapter(classadapter);
        classxlist.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the loaders clear the list instead of appending to
                // it.
                page=1;
                cacheType=0L;
                loadclassinfo();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; the failure and offline paths decrement it again
                // so a retry asks for the same page, e.g. 2 goes back to 1.
                page++;
                loadclassinfo();
            }
        });
        loadclassinfo();
        classxlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!SystemTools.checkNetworkAvailable()) {
                    ViewInject.toast(getString(R.string.netWork_error));
                } else {
                    int headerViewsCount = classxlist.getHeaderViewsCount();
                    // Header and footer rows report a negative id, so only data rows get here; the
                    // position is shifted by the header count to index classInfoVoList.
                    if (id >= 0) {
                        TrainingClassVo classinfo = classInfoVoList.get(position - classxlist.getHeaderViewsCount());
                        joinStatus = classinfo.getJoinStatus();
                        classid = classinfo.getId();
                        // Status 0 or 1 opens the introduction screen and 2 opens the class
                        // detail, with the id passed as the string extra "classid"; any other
                        // value starts nothing.
                        if (joinStatus==0||joinStatus==1){
                            Intent intent = new Intent(getContext(),ClassIntroductionActivity.class);
                            intent.putExtra("classid",classid +"");
                            startActivity(intent);
                        }else if(joinStatus==2){
                            Intent intent = new Intent(getContext(), ClassDetailActivity.class);
                            intent.putExtra("classid",classid+"");
                            startActivity(intent);
                        }
                    }

                }
            }
        });
    }

    /**
     * Fetches the current page, offline from the cached first page and online from the server, and
     * in both cases ends the list's pull indicators afterwards (online in onFinish).
     */
    private void loadclassinfo() {
        if (!SystemTools.checkNetworkAvailable()) {
            // Offline, load-more is turned off because only the cached first page is available.
            classxlist.setPullLoadEnable(false);
            cacheType = Integer.MAX_VALUE;
            List<TrainingClassVo> list = CacheUtil.DeserializeObject("myclass_info_cache", cacheType);
            // An offline load-more adds nothing and steps page back; only a page-1 load shows the
            // cached list, and an empty or missing cache leaves the list as it is.
            if (page > 1) {
                page--;
            } else if (!Utils.listIsNullOrEmpty(list)) {
                loadData(list);
            }
            onLoad();
            ViewInject.toast(getString(R.string.netWork_error));
        } else {
            HttpUtils.getMyClassInfo(page, null, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    initClassInfoData(t);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // Undoes the load-more increment so the next attempt requests the same page
                    // again.
                    if (page > 1) {
                        page--;
                    }
                    classxlist.setBackgroundResource(R.drawable.no_content_bg);
                    classxlist.setPullLoadEnable(false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onLoad();
                    // Once the request ends, an empty first page shows the no-content background
                    // and disables load-more; otherwise the background is cleared.
                    if (page == 1 && Utils.listIsNullOrEmpty(classInfoVoList)) {
                        classxlist.setPullLoadEnable(false);
                        classxlist.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        classxlist.setBackgroundResource(R.drawable.none);
                    }
                }
            });
        }
    }

    /**
     * Used for cached data: page 1 replaces the list, later pages append, and the background then
     * shows whether anything is listed.
     */
    private void loadData(List<TrainingClassVo> list) {
        if (page == 1) {
            classInfoVoList.clear();
        }
        classInfoVoList.addAll(list);
        classadapter.notifyDataSetChanged();
        if (page == 1 && Utils.listIsNullOrEmpty(classInfoVoList)) {
            classxlist.setBackgroundResource(R.drawable.no_content_bg);
        } else {
            classxlist.setBackgroundResource(R.drawable.none);
        }
    }

    /**
     * Parses the server reply: an empty body or a false "flag" ends in a toast (the latter showing
     * "errorMsg"); otherwise the "result" JSON array becomes TrainingClassVo items.
     */
    private void initClassInfoData(String data) {
        if (Utils.isEmpty(data)){
            ViewInject.toast(getString(R.string.getData_error));
        }else {
            JSONObject jsondata = JsonUtils.getObject(data);
            boolean success = jsondata.optBoolean("flag");
            if (!success){
                ViewInject.toast(jsondata.optString("errorMsg"));
            }else {
                String result = jsondata.optString("result");
                if (Utils.isEmpty(result)){
                    if (page == 1) {
                        classxlist.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        ViewInject.toast(getString(R.string.getData_noContent));
                    }
                }else {
                    List<TrainingClassVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<TrainingClassVo>>() {
                    }.getType());
                    if (page == 1) {
                        // Only page 1 is written to the cache, which is exactly what the offline
                        // path reads back.
                        CacheUtil.SerializeObject(list, "myclass_info_cache");
                        classInfoVoList.clear();
                    }
                    // An empty later page means the end was reached, so load-more is turned off;
                    // an empty first page shows the no-content background.
                    if (list.isEmpty()) {
                        if (page == 1) {
                            classxlist.setBackgroundResource(R.drawable.no_content_bg);
                        } else {
                            classxlist.setPullLoadEnable(false);
                            ViewInject.toast(getString(R.string.getData_noContent));
                        }
                        classadapter.notifyDataSetChanged();
                    } else {
                        // With pagesize 10, receiving 10 items enables load-more for a further
                        // page, while receiving 7 disables it.
                        if (list.size() == pagesize) {
                            classxlist.setPullLoadEnable(true);
                        } else {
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
     * Ends both the refresh and the load-more indicator; called after every load, online or
     * offline.
     */
    private void onLoad() {
        classxlist.stopRefresh();
        classxlist.stopLoadMore();
    }

}
