/*
 * Shows a paged list of training classes that match a search. The first page of results comes from
 * the launching screen, and further pages are fetched from the server on pull-to-refresh or
 * load-more. The `page` counter moves before each request and goes back to `loadedPage` when the
 * request cannot be sent, fails, or the server reports failure, so the next attempt asks for the
 * same page again. deelSuccessData merges each answered page into `classlist`, which the adapter
 * shares, and toggles load-more by comparing the page length with `pagesize`. Tapping a row opens
 * the class introduction or class detail screen, depending on join status.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SystemTools;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.adapter.ClassAdapter;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.TrainingClassVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;

public class ClassSearchResultActivity extends SchoActivity {

    @BindView(id = R.id.class_xlistview)
    private XListView class_xlistview;
    private ClassAdapter classAdapter;
    private List<TrainingClassVo> classlist;
    private TrainingClassVo classVo;

    @BindView(id = R.id.nh_search_result)
    private NormalHeader nh_search_result;
    private String searchname;
    private String searchresult;
    private String pageitem;
    /**
     * Expected page length: only a page of exactly this many rows enables load-more, and a shorter
     * page is treated as the last one.
     */
    private int pagesize = 10;
    /**
     * Page number of the next or in-flight request; onRefresh and onLoadMore change it before each
     * request is sent.
     */
    private int page = 1;
    /**
     * Page number of the last request the server answered; a rolled-back page returns to it.
     */
    private int loadedPage = 1;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_class_search_result);
    }

    @Override
    public void initData() {
        super.initData();
        // The extras carry the first page as JSON text in "classliststr" and the query in
        // "searchname". The query is also the header title and is sent again with every later page
        // request.
        Bundle bundle = getIntent().getExtras();
        searchresult = bundle.getString("classliststr");
        searchname = bundle.getString("searchname");
        pageitem = bundle.getString("pageitem");
        // This list is handed to the adapter in initWidget and later cleared and appended in
        // place, so it must stay the same list object.
        classlist = JsonUtils.json2List(searchresult, new TypeToken<ArrayList<TrainingClassVo>>() {
        }.getType());
    }

    @Override
    public void initWidget() {
        super.initWidget();
        nh_search_result.initView(R.drawable.form_back, searchname, null, new NormalHeader.HeaderListener() {
            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        class_xlistview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, but the old rows are cleared only when page 1
                // comes back with a non-empty result in deelSuccessData.
                page = 1;
                getSearchClassResult();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and a failure returns it to loadedPage.
                // Example: with loadedPage 2, load-more sets page 3; a failure resets it to 2, so
                // the next load-more asks for 3 again.
                page++;
                getSearchClassResult();
            }
        });
        // The initial load-more state comes from the passed-in first page. Fewer than 10 rows
        // means no further pages and exactly 10 enables it. A longer list matches neither branch
        // and leaves the widget's setting unchanged.
        if ((classlist.size() < pagesize)) {
            class_xlistview.setPullLoadEnable(false);
        } else if (classlist.size() == pagesize) {
            class_xlistview.setPullLoadEnable(true);
        }
        class_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!SystemTools.checkNetworkAvailable()) {
                    ViewInject.toast(getString(R.string.netWork_error));
                } else {
                    if (id >= 0) {
                        // Click positions include the list's header views, so the header count is
                        // subtracted to index into classlist.
                        classVo = classlist.get((int) position - class_xlistview.getHeaderViewsCount());
                        // Join status 0 or 1 opens the introduction screen and status 2 opens the
                        // detail screen; any other status ignores the tap. The class id travels as
                        // a string extra.
                        if (classVo.getJoinStatus() == 0 || classVo.getJoinStatus() == 1) {
                            Intent intent = new Intent(ClassSearchResultActivity.this, ClassIntroductionActivity.class);
                            intent.putExtra("classid", "" + classVo.getId());
                            startActivity(intent);
                        } else if (classVo.getJoinStatus() == 2) {
                            Intent intent = new Intent(ClassSearchResultActivity.this, ClassDetailActivity.class);
                            intent.putExtra("classid", "" + classVo.getId());
                            startActivity(intent);
                        }
                    }
                }
            }

        });
        classAdapter = new ClassAdapter(this, classlist);
        class_xlistview.setAdapter(classAdapter);
        classAdapter.notifyDataSetChanged();
        if (Utils.listIsNullOrEmpty(classlist)) {
            class_xlistview.setBackgroundResource(R.drawable.no_content_bg);
        }
    }

    private void getSearchClassResult() {
        // Offline: no callback will run, so the spinners are stopped here and the page change made
        // by the listener is undone.
        if (!SystemTools.checkNetworkAvailable()) {
            onLoad();
            page = loadedPage;
            ViewInject.toast(getString(R.string.netWork_error));
        } else {
            HttpUtils.getClassSearchResult(page, searchname, new HttpCallBack() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    deelSuccessData(t);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // Rolls back the page counter; onFinish still stops the spinners afterwards.
                    page = loadedPage;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onLoad();
                }
            });
        }
    }

    private void deelSuccessData(String data) {
        // An empty body only shows a toast; the rows and the load-more state stay as they were.
        if (Utils.isEmpty(data)) {
            ViewInject.toast(getString(R.string.getData_error));
        } else {
            JSONObject jsondata = JsonUtils.getObject(data);
            boolean success = jsondata.optBoolean("flag");
            if (!success) {
                page = loadedPage;
                ViewInject.toast(jsondata.optString("errorMsg"));
            } else {
                // The server accepted the request, so this page becomes the new rollback point.
                loadedPage = page;
                String result = jsondata.optString("result");
                // An empty result string on page 1 shows the no-content background without
                // clearing the earlier rows; on later pages it only shows a toast.
                if (Utils.isEmpty(result)) {
                    if (page == 1) {
                        class_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        ViewInject.toast(getString(R.string.getData_noContent));
                    }
                } else {
                    List<TrainingClassVo> list = JsonUtils.json2List(result.toString(), new TypeToken<List<TrainingClassVo>>() {
                    }.getType());
                    // Only page 1 replaces the rows; later pages append to them.
                    if (page == 1) {
                        classlist.clear();
                    }

                    if (list.isEmpty()) {
                        if (page == 1) {
                            class_xlistview.setBackgroundResource(R.drawable.no_content_bg);
                        } else {
                            class_xlistview.setPullLoadEnable(false);
                            ViewInject.toast(getString(R.string.getData_noContent));
                        }
                        classAdapter.notifyDataSetChanged();
                    } else {
                        // A full page of 10 rows keeps load-more on, while a short page of, say, 7
                        // rows turns it off.
                        if (list.size() == pagesize) {
                            class_xlistview.setPullLoadEnable(true);
                        } else {
                            class_xlistview.setPullLoadEnable(false);
                        }
                        classlist.addAll(list);
                        classAdapter.notifyDataSetChanged();
                        // Removes any no-content background left over from an earlier empty
                        // result.
                        class_xlistview.setBackgroundResource(R.drawable.none);
                    }
                }
            }
        }
    }

    /**
     * Stops both the refresh and load-more indicators, whichever of them started the request.
     */
    private void onLoad() {
        class_xlistview.stopRefresh();
        class_xlistview.stopLoadMore();
    }
}
