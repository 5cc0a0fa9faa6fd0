/*
 * Fragment that lists all available exam papers in a pull-to-refresh, load-more list, where a tap
 * opens the paper's detail screen through EvaluationAdapter in type 0. The page counter is shared
 * between the list listener and the network callback: refresh resets it to 1, load-more increments
 * it, and each request sends the current page with a page size of 10. On success the first page
 * replaces the list and later pages append; on error or failure a load-more's increment is undone.
 * onFinish then picks the empty or normal background and stops the list's loading indicators.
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

/**
 * 测评
 *
 */
public class AllEvaluationFragment extends Fragment{
    private XListView listview;
    private EvaluationAdapter adapter;
    /**
     * 1-based page number sent with each request; refresh and load-more change it before the
     * request, and the failure callbacks roll it back.
     */
    private int page = 1;
    private int pageSize = 10;
    private List<ExamPaperVo> list = new ArrayList<ExamPaperVo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_all_evaluation, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        listview = (XListView) view
                .findViewById(R.id.all_evaluation_listview);
        // The adapter shares this fragment's list, so adding to list and notifying is all that
        // updating the rows takes.
        adapter = new EvaluationAdapter(getActivity(), list,0);
        listview.setAdapter(adapter);

        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getEvaluaction();
            }

            @Override
            public void onLoadMore() {
                page++;
                getEvaluaction();
            }
        });
        getEvaluaction();
    }

    private void getEvaluaction(){
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // Old rows are dropped only once the first page has arrived, so a refresh that
                // fails keeps the previous list on screen.
                if(page == 1){
                    list.clear();
                }
                List<ExamPaperVo> mylist = JsonUtils.json2List(jsonArray.toString(),new TypeToken<List<ExamPaperVo>>() {}.getType());
                int count = mylist.size();
                // A short page means no more data: page 2 returning 7 items disables load-more and
                // the list grows from 10 to 17. A full page of 10 re-enables it; a longer page
                // leaves the setting as it was.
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
                // Errors reported by the server also turn load-more off, which plain failures do
                // not.
                listview.setPullLoadEnable(false);
                ViewInject.toast(msg);
                // Undoes the increment from onLoadMore so the next attempt asks for the same page
                // again; page 1 is never lowered.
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
                // The empty background shows only when a first-page request left the list with no
                // items.
                if(page == 1 && Utils.listIsNullOrEmpty(list)){
                    listview.setBackgroundResource(R.drawable.no_content_bg);
                }else{
                    listview.setBackgroundResource(R.drawable.none);
                }
                // Stops both indicators, since this callback serves refresh and load-more alike.
                onLoad();
            }
        };
        HttpUtils.getEvaluation(page, pageSize, callBack);
    }

    private void onLoad() {
        listview.stopRefresh();
        listview.stopLoadMore();
    }
}
