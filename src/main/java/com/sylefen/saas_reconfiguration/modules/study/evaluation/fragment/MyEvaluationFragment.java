/*
 * Fragment listing the current user's own evaluations in a pull-to-refresh, load-more list, where
 * EvaluationAdapter in type 1 makes each tap open the result screen. It keeps a page counter
 * shared by the list listener and the request callback and asks for 10 items per page. Unlike the
 * all-papers list, a refresh empties the list at once, before the request returns, and a server
 * error leaves load-more as it was. Each request ends in onFinish, which chooses the empty or
 * normal background and stops the loading indicators.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.adapter.EvaluationAdapter;
import com.sylefen.saas_reconfiguration.modules.study.evaluation.bean.ExamPaperVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.ViewInject;

public class MyEvaluationFragment extends Fragment{
    private XListView listview;
    private EvaluationAdapter adapter;
    /**
     * Same instance handed to the adapter; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private List<ExamPaperVo> list = new ArrayList<ExamPaperVo>();
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_my_evaluation, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listview = (XListView) view.findViewById(R.id.my_evaluation_listview);
        adapter = new EvaluationAdapter(getActivity(), list, 1);
        listview.setAdapter(adapter);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Clearing and notifying before the request empties the screen immediately, so a
                // refresh that fails leaves the list empty.
                list.clear();
                adapter.notifyDataSetChanged();
                getMyEvaluation();
            }

            @Override
            public void onLoadMore() {
                page++;
                getMyEvaluation();
            }
        });

        getMyEvaluation();
    }

    private void getMyEvaluation(){
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // Also clears on page 1, which covers the first load from initView that does not
                // pass through onRefresh.
                if(page==1){
                    list.clear();
                }
                List<ExamPaperVo> mylist = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<ExamPaperVo>>() {}.getType());
                int count = mylist.size();
                // A page with fewer than 10 items ends paging, so 3 items on page 1 hide
                // load-more; exactly 10 keep it on, and more leave it unchanged.
                if(count < pageSize){
                    listview.setPullLoadEnable(false);
                }else if(count == pageSize){
                    listview.setPullLoadEnable(true);
                }
                list.addAll(mylist);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ViewInject.toast(msg);
                // Reverts a load-more's increment so the same page is requested next time; page 1
                // stays at 1.
                if(page > 1){
                    page--;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if(page > 1){
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The empty background is used only when page 1 produced no items.
                if(page == 1 && Utils.listIsNullOrEmpty(list)){
                    listview.setBackgroundResource(R.drawable.no_content_bg);
                }else{
                    listview.setBackgroundResource(R.drawable.none);
                }
                // Stops both indicators, whichever gesture started the request.
                onLoad();
            }
        };
        HttpUtils.getMyEvaluation(page, pageSize, callBack);
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }

}
