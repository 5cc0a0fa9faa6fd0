/*
 * Shows the weekly ranking as a paged leaderboard plus a header with the user's own rank, score
 * and the number of people beaten. Both requests send the same fixed ranking code and the current
 * deptId; deptId stays null until the first refresh broadcast, so the first lazy load sends null.
 * Refresh and load-more set page before calling getWeekRank, which clears on page 1 and appends
 * otherwise, while getMyRank fills the three header TextViews. A receiver registered in initView
 * rereads the department from SPUtils and reloads both requests, and onDestroy unregisters it
 * before nulling mContext.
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
 * 用户中心 --> 我的排行 --> 周榜
 */
public class WeekRankFragment extends SchoFragment {

    /**
     * Kept in a field so onDestroy can unregister the same instance that initBroadcastReciver
     * registered.
     */
    private BroadcastReceiver br;

    /**
     * Only set by the broadcast receiver, from the SPUtils key "depId" with "0" as the default.
     */
    private String deptId;// 选择的部门id
    private TextView myranknum;// 我的排名
    private TextView myscore;// 我的总积分
    private TextView percent;// 超越的人数
    private XListView listView;
    private RankAdapter myadapter;// 适配器
    /**
     * Mutated in place by the callback and the broadcast receiver, each followed by
     * notifyDataSetChanged.
     */
    private List<UserRankingVo> list = new ArrayList<UserRankingVo>();// 数据源

    /**
     * One-based; page 1 makes the success callback replace the list instead of appending to it.
     */
    private int page = 1;// 页码
    private int pageSize = 10;// 每页显示数量

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_rank;
    }

    @Override
    protected void initView() {
        // 注册广播接收者
        initBroadcastReciver();
        myranknum = (TextView) getViewById(R.id.week_myrank_num);
        myscore = (TextView) getViewById(R.id.week_score_num);
        // Only the score gets the theme colour here; rank and percent are tinted in getMyRank once
        // data arrives.
        myscore.setTextColor(ThemeUtils.getThemeColor(mContext));
        percent = (TextView) getViewById(R.id.beyond_people_percent);

        listView = (XListView) getViewById(R.id.week_rank_listview);
        myadapter = new RankAdapter(mContext, list);
        listView.setAdapter(myadapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                getWeekRank();
            }

            @Override
            public void onLoadMore() {
                // Not decremented on failure; onError disables load-more instead, so a failed page
                // cannot be pulled again until a refresh brings back a full first page.
                page++;
                getWeekRank();
            }
        });
    }

    @Override
    protected void onLazyLoadData() {
        // 我的周榜排行
        getMyRank();
        getWeekRank();
    }

    // 周榜接口
    private void getWeekRank() {
        // Each success either replaces the list (page 1) or appends one page to it.
        HttpUtils.getRankingChart(page, pageSize, "001", deptId, new CommonCallback() {

            @Override
            public void onSuccess(JSONArray jsonArray) {
                super.onSuccess(jsonArray);
                if (page == 1) {
                    list.clear();
                }

                List<UserRankingVo> arraylist = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<UserRankingVo>>() {
                }.getType());
                // A null parse result leaves the list unchanged, but onFinish still stops the
                // indicators.
                if (arraylist != null) {
                    int count = arraylist.size();
                    // The no-content toast also shows when a load-more returns an empty page; the
                    // mContext check matters because onDestroy sets it to null.
                    if (count <= 0 && mContext != null) {
                        ToastUtils.showToast(mContext, getString(R.string.getData_noContent));
                    }
                    // For example, 4 rows out of 10 ends paging, and exactly 10 allows one more
                    // pull.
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
                // This applies to failed refreshes too; load-more comes back only when a later
                // page returns exactly pageSize rows.
                listView.setPullLoadEnable(false);
                ToastUtils.showToast(mContext, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoad();
                // The empty background depends only on whether the list is empty, whatever page
                // was requested.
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
     * 我的周榜排名
     */
    private void getMyRank() {
        HttpUtils.getMyRanking("001", deptId, new CommonCallback() {

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                UserRankingVo rank = JsonUtils.jsonToObject(json.toString(), UserRankingVo.class);
                if (rank != null) {
                    String totalscore = rank.getTotalScore();

                    // An empty or missing score leaves all three header fields as they were.
                    if (!TextUtils.isEmpty(totalscore)) {
                        // 我的积分不是零，计算排名
                        if (!totalscore.equals("0")) {
                            // The rank number is appended to an empty string to turn it into text.
                            myranknum.setText(rank.getRankNo() + "");
                            myscore.setText(totalscore + "");

                            // People beaten is the number ranked minus the user's own rank; for
                            // example, 50 ranked at rank 12 gives 38.
                            percent.setText((rank.getRankingCount() - rank.getRankNo()) + "");

                            if (mContext != null) {
                                percent.setTextColor(ThemeUtils.getThemeColor(mContext));
                                myranknum.setTextColor(ThemeUtils.getThemeColor(mContext));
                            }
                        } else {
                            // With a score of zero, the header shows 0 beaten and a not-ranked
                            // string in place of a rank number.
                            myscore.setText(totalscore + "");
                            percent.setText("0");

                            // getResources and getString are only reached while mContext is set,
                            // which onDestroy clears.
                            if (mContext != null) {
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

    private void initBroadcastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sylefen.refresh.rank");
        br = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the department chosen elsewhere from preferences, with "0" when none is
                // stored.
                deptId = SPUtils.getString("depId", "0");

                // Cleared at once, so rows from the previous department disappear before the new
                // response arrives.
                list.clear();
                myadapter.notifyDataSetChanged();
                page = 1;
                getWeekRank();
                getMyRank();
            }
        };

        // Registered on mContext, and onDestroy removes it. Any sender of "com.sylefen.refresh.rank"
        // triggers a full reload.
        mContext.registerReceiver(br, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when mContext is already null, because unregistering needs the same Context the
        // receiver was registered on.
        if (br != null && mContext != null) {
            mContext.unregisterReceiver(br);
        }

        // Cleared after unregistering, so later callbacks see null and skip the UI calls guarded
        // by mContext checks.
        if (mContext != null) {
            mContext = null;
        }
    }
}
