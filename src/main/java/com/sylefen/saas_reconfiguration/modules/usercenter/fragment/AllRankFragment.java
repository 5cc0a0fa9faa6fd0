/*
 * Shows a paged ranking list in an XListView together with the current user's rank, score and the
 * number of users ranked below them. Lazy loading fires both requests once. Pull-to-refresh and
 * load-more reuse getAllRank with the shared page counter, and the success handler uses that
 * counter to decide whether to replace or append rows. The receiver rereads the department id from
 * shared preferences before restarting from page 1. onDestroy unregisters the receiver and drops
 * mContext, which several callbacks check before doing context-dependent work.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.usercenter.adapter.RankAdapter;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserRankingVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the full ranking list and the user's own rank, both requested with type "003". Both reload
 * when the "com.sylefen.refresh.rank" broadcast arrives.
 */
public class AllRankFragment extends SchoFragment {

    private XListView listView;
    /**
     * The same instance is handed to the adapter in initView, so it must be cleared and filled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<UserRankingVo> list = new ArrayList<UserRankingVo>();
    private TextView myranknum;
    private TextView myscore;
    private TextView percent;
    /**
     * 1-based number of the page to request next; it is incremented before a load-more and rolled
     * back on error or failure.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Null until the refresh broadcast stores a value, so the first requests made from
     * onLazyLoadData send a null department id.
     */
    private String deptId;
    private RankAdapter myadapter;
    /**
     * Registered in initView and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver br;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_rank;
    }

    @Override
    protected void initView() {
        initBroadcastReciver();
        myranknum = getViewById(R.id.week_myrank_num);
        myscore = getViewById(R.id.week_score_num);
        myscore.setTextColor(ThemeUtils.getThemeColor(mContext));
        percent = getViewById(R.id.beyond_people_percent);
        listView = getViewById(R.id.week_rank_listview);
        myadapter = new RankAdapter(mContext, list);
        listView.setAdapter(myadapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success handler clear the list before adding rows, so
                // old rows stay visible until new data arrives.
                page = 1;
                getAllRank();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the error and failure handlers step it
                // back so a failed load-more can be retried for the same page.
                page++;
                getAllRank();
            }
        });
    }

    @Override
    protected void onLazyLoadData() {
        // The two requests are independent; either may finish first and neither waits for the
        // other.
        getMyRank(); // 获取本人排名信息
        getAllRank();
    }

    /**
     * 排行榜列表
     */
    private void getAllRank() {
        HttpUtils.getRankingChart(page, pageSize, "003", deptId, new CommonCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                if (page == 1) {
                    list.clear();
                }
                List<UserRankingVo> arraylist = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<UserRankingVo>>() {
                }.getType());
                // A null parse result skips the update, leaving the rows and the load-more state
                // as they were.
                if (arraylist != null) {
                    int count = arraylist.size();
                    // mContext is checked because onDestroy nulls it and a response can arrive
                    // afterwards.
                    if (count <= 0 && mContext != null) {
                        ToastUtils.showToast(mContext, getString(R.string.getData_noContent));
                    }
                    // A short page marks the end: for example, 7 rows with pageSize 10 disables
                    // load-more, exactly 10 enables it, and more than 10 leaves the current
                    // setting unchanged.
                    if (count < pageSize) {
                        listView.setPullLoadEnable(false);
                    } else if (count == pageSize) {
                        listView.setPullLoadEnable(true);
                    }
                    list.addAll(arraylist);
                    myadapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // On error, load-more is turned off and the page is stepped back; for example, a
                // failed page 3 drops back to 2. A later refresh that returns a full page turns
                // load-more on again.
                listView.setPullLoadEnable(false);
                ToastUtils.showToast(mContext, msg);
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Failure only rolls the page back; unlike onError, it neither shows a toast nor
                // disables load-more.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are stopped here rather than in each handler, and the
                // empty-state background is chosen from the list as it now stands.
                onLoad();
                if (Utils.listIsNullOrEmpty(list)) {
                    listView.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    listView.setBackgroundResource(R.drawable.none);
                }
            }
        });
    }

    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 获取自己的排名信息
     */
    private void getMyRank() {
        HttpUtils.getMyRanking("003", deptId, new CommonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                UserRankingVo rank = JsonUtils.jsonToObject(json.toString(), UserRankingVo.class);
                if (rank != null) {
                    String totalscore = rank.getTotalScore();
                    // An empty or null totalScore leaves all three views untouched.
                    if (!TextUtils.isEmpty(totalscore)) {
                        // A score of "0" is treated as unranked: the rank view gets the no-rank
                        // text in a fixed color, and the count shows 0.
                        if (!totalscore.equals("0")) {
                            myranknum.setText(rank.getRankNo() + "");
                            myscore.setText(totalscore + "");
                            // Shows how many users rank below: for example, rankingCount 120 and
                            // rankNo 20 give 100.
                            percent.setText("" + (rank.getRankingCount() - rank.getRankNo()));
                            if (mContext != null) {
                                percent.setTextColor(ThemeUtils.getThemeColor(mContext));
                                myranknum.setTextColor(ThemeUtils.getThemeColor(mContext));
                            }
                        } else {
                            myscore.setText(totalscore + "");
                            percent.setText("0");
                            if (mContext != null) {
                                // Kept inside the mContext check so no resource lookup runs after
                                // onDestroy has nulled mContext.
                                myranknum.setTextColor(getResources().getColor(R.color.circle_color_title));
                                myranknum.setText(getString(R.string.userCenter_rank_no));
                                percent.setTextColor(ThemeUtils.getThemeColor(mContext));
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(mContext, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 监听刷新广播，重新读取部门id并刷新排行
     */
    private void initBroadcastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sylefen.refresh.rank");
        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the department id saved under "depId", falling back to "0" when none is
                // stored, and keeps it for every later request.
                deptId = SPUtils.getString("depId", "0");
                // Unlike pull-to-refresh, the old rows are cleared at once, before the new page
                // arrives.
                list.clear();
                myadapter.notifyDataSetChanged();
                page = 1;
                getAllRank();
                getMyRank();
            }
        };
        mContext.registerReceiver(br, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering must come before mContext is nulled; in the reverse order, the receiver
        // registered on that context could no longer be removed.
        if (br != null && mContext != null) {
            mContext.unregisterReceiver(br);
        }
        if (mContext != null) {
            mContext = null;
        }
    }

}
