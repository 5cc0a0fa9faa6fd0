/*
 * Shows a paged, pull-to-refresh list of evaluations fetched with request type 2. The list is
 * shared with the adapter. View setup binds the adapter and listener, then loads page 1. Refresh
 * resets the page to 1 and load-more advances it before each request. The callback replaces rows
 * on page 1 and appends them on later pages, and it allows load-more only after a full page. When
 * a later page fails, the page counter is stepped back, and every finished request stops the
 * spinners and picks the background.
 */
package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.adapter.EvaluationAdapter;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.kymjs.kjframe.ui.ViewInject;

public class AllEvaluationFragment extends Fragment {

    private XListView mXListView;

    private EvaluationAdapter mAdapter;

    /**
     * The adapter holds this same instance, so rows are changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private List<CpCpqVo> mList = new ArrayList<CpCpqVo>();

    /**
     * A 1-based page number, changed before each request; callbacks compare it with 1 to tell a
     * fresh load from an appended one.
     */
    private int page = 1;

    /**
     * Also the full-page threshold: a reply shorter than this is taken as the last page.
     */
    private int pageSize = 5;

    /**
     * Sent as the query's type argument; the sibling fragment uses 1 with the same call.
     */
    private int type = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_all_evaluation, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mXListView = (XListView) view.findViewById(R.id.all_evaluation_listview);
        mAdapter = new EvaluationAdapter(getActivity(), mList, 0);
        mXListView.setAdapter(mAdapter);
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Reset before fetching so the success callback clears old rows instead of
                // appending.
                page = 1;
                getEvaluation();
            }

            @Override
            public void onLoadMore() {
                // Incremented first; onError and onFailure undo it, so the next load-more asks for
                // the same page again.
                page++;
                getEvaluation();
            }
        });
        // Initial fetch of page 1 as soon as the view exists.
        getEvaluation();
    }

    private void getEvaluation() {
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                // Page 1 drops old rows, so a refresh replaces the list while later pages append.
                if (page == 1) {
                    mList.clear();
                }
                List<CpCpqVo> myList = JsonUtils.json2List(jsonArray.toString(), CpCpqVo[].class);
                // With pageSize 5, a reply of 5 rows keeps load-more on, while 3 rows turns it
                // off.
                mXListView.setPullLoadEnable(myList.size() >= pageSize);
                mList.addAll(myList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                super.onError(errorNo, strMsg);
                // Load-more stays off after a server error until a successful reply re-enables it.
                mXListView.setPullLoadEnable(false);
                ViewInject.toast(strMsg);
                // Undo the load-more increment without going below 1: failing on page 3 leaves
                // page at 2, failing on page 1 keeps 1.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops both the refresh and load-more indicators and updates the background once
                // the request completes.
                onLoad();
            }
        };
        HttpUtils.getQueryCpCpqList(type, page, pageSize, callBack);
    }

    private void onLoad() {
        mXListView.stopRefresh();
        mXListView.stopLoadMore();
        // The empty-state background appears only when page 1 produced no rows; an empty later
        // page keeps earlier rows shown.
        if (page == 1 && Utils.listIsNullOrEmpty(mList)) {
            mXListView.setBackgroundResource(R.drawable.no_content_bg);
        } else {
            mXListView.setBackgroundResource(R.drawable.none);
        }
    }

}
