/*
 * Loads a paged list of game entries, 10 per page, into a pull-to-refresh list. loadData shows a
 * loading view and requests page pageNo. Its callback reads a JSON envelope with flag, result and
 * errorMsg, replaces the list on page 1 or appends on later pages, and decides whether load-more
 * stays enabled. Refresh resets pageNo to 1 and load-more increments it before calling loadData,
 * and a failed request steps it back. onFinish then stops the indicators, sets the empty
 * background and hides the loading view.
 */
package com.sylefen.saas_reconfiguration.modules.study.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.adapter.MorePassAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.GameVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

public class CompanyListFragment extends Fragment {

    private LinearLayout    loadingView;
    private View            rootView;
    private Context         context;
    private XListView       listView;
    private MorePassAdapter adapter;
    private ArrayList<GameVo> gameList = new ArrayList<GameVo>();
    private int pageSize = 10;
    /**
     * Page the next loadData call requests; callers set it first, and onFailure undoes a load-more
     * increment.
     */
    int pageNo = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_pass_list, null);
        context = rootView.getContext();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadingView = (LinearLayout) getView().findViewById(R.id.ll_loading);

        listView = (XListView) rootView.findViewById(R.id.lv_pass_list);
        adapter = new MorePassAdapter(context, gameList);
        listView.setAdapter(adapter);
        // Load-more stays off until a response returns a full page.
        listView.setPullLoadEnable(false);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadData();
            }
        });

        loadData();
    }

    void loadData() {
        // Shown for every load and hidden again in onFinish() below.
        loadingView.setVisibility(View.VISIBLE);

        HttpCallBack callback = new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(result)) {
                    JSONObject jsonObj = JsonUtils.getObject(result);
                    // A missing flag reads as false and leads to the errorMsg toast. A missing
                    // result leaves res null, which is then treated as empty.
                    boolean flag = jsonObj.optBoolean("flag");
                    String res = null;
                    try {
                        res = jsonObj.getString("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String errorMsg = jsonObj.optString("errorMsg");

                    if (flag) {
                        if (pageNo == 1) {
                            gameList.clear();
                        }

                        if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(res)) {
                            List<GameVo> vos = JsonUtils.json2List(res, GameVo[].class);
                            if (vos.size() > 0) {
                                int size = vos.size();
                                // Exactly pageSize items enable load-more and fewer disable it,
                                // while a larger count leaves the setting as it was; for example,
                                // 10 items turn it on and 7 turn it off.
                                if (size < pageSize) {
                                    listView.setPullLoadEnable(false);
                                } else if (size == pageSize) {
                                    listView.setPullLoadEnable(true);
                                }

                                gameList.addAll(vos);

                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty array also switches load-more off, so no request goes
                                // past the last page.
                                listView.setPullLoadEnable(false);
                                Log.e(CompanyListFragment.class.getSimpleName(), "json数据成列别出错");
                            }
                        } else {
                            // isAdded() guards getString, which needs the fragment attached to an
                            // activity.
                            if (isAdded()) {
                                ToastUtils.showToast(context, getString(R.string.getData_noContent));
                            }
                        }
                    } else {
                        ToastUtils.showToast(context, errorMsg);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Undoes the increment made by onLoadMore, so the same page is requested next
                // time; page 1 never drops to 0.
                if (pageNo > 1) {
                    pageNo--;
                }
                if (isAdded()) {
                    ToastUtils.showToast(context, getString(R.string.netWork_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                listView.stopRefresh();
                listView.stopLoadMore();

                // The empty background appears only when the first page left the list empty. After
                // a later page, existing rows stay visible with no background.
                if (pageNo == 1 && gameList.isEmpty()) {
                    listView.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    listView.setBackgroundResource(R.drawable.none);
                }

                loadingView.setVisibility(View.INVISIBLE);
            }
        };

        CourseApi.getGameList(pageNo, pageSize, callback);
    }
}
