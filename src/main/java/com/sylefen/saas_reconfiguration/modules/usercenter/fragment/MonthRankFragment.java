/*
 * Fills an XListView page by page from HttpUtils.getRankingChart, and fills three header TextViews
 * from HttpUtils.getMyRanking. Pull-to-refresh resets page to 1 and load-more increments it; each
 * response clears the list only when page is 1, then appends. onLazyLoadData starts both requests,
 * and deptId stays null until the broadcast receiver reads it from SPUtils. The receiver is
 * registered on mContext during initView and unregistered in onDestroy.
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
 * Description： 本月排名
 */
public class MonthRankFragment extends SchoFragment{
    /**
     * Monthly ranking: a paged list plus the user's own rank. Both reload when the
     * "com.sylefen.refresh.rank" broadcast arrives.
     */
    private XListView listView;
    private TextView myranknum;
    private TextView myscore;
    /**
     * Shows rankingCount minus rankNo, or 0 when the user's total score is "0".
     */
    private TextView percent;

    /**
     * Backing list handed to RankAdapter; responses append to it and clear it first on page 1.
     */
    private List<UserRankingVo> list = new ArrayList<>();
    private RankAdapter myadapter;
    private BroadcastReceiver br;
    /**
     * Page number sent with each request, starting at 1; onRefresh resets it and onLoadMore
     * advances it before fetching.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Null until the first refresh broadcast reads SPUtils key "depId" with default "0"; both
     * requests send it as it stands.
     */
    private String deptId;

    @Override
    protected int getContentViewRes(){
        return R.layout.frg_rank;
    }

    @Override
    protected void initView(){
        initBroadcastReciver();
        myranknum = (TextView) getViewById(R.id.week_myrank_num);
        myscore = (TextView) getViewById(R.id.week_score_num);
        myscore.setTextColor(ThemeUtils.getThemeColor(mContext));
        percent = (TextView) getViewById(R.id.beyond_people_percent);

        listView = (XListView) getViewById(R.id.week_rank_listview);
        myadapter = new RankAdapter(mContext, list);
        listView.setAdapter(myadapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh(){
                page = 1;
                getMonthRank();
            }

            @Override
            public void onLoadMore(){
                // onError disables load-more, so a failed page is not requested again by
                // scrolling.
                page++;
                getMonthRank();
            }
        });
    }

    @Override
    protected void onLazyLoadData(){
        getMyRank();
        getMonthRank();
    }

    private void getMonthRank(){
        HttpUtils.getRankingChart(page, pageSize, "002", deptId, new CommonCallback(){
            @Override
            public void onSuccess(JSONArray jsonArray){
                super.onSuccess(jsonArray);
                // Page 1 replaces the list rather than appending; this serves both pull-to-refresh
                // and the broadcast reload.
                if (page == 1)
                    list.clear();

                List<UserRankingVo> arraylist = JsonUtils.json2List(jsonArray.toString(), new TypeToken<List<UserRankingVo>>(){}.getType());
                // A null parse result leaves the list and the load-more flag unchanged.
                if (arraylist != null)
                {
                    int count = arraylist.size();
                    // An empty page shows a toast only while a context is held, then falls through
                    // to disable load-more.
                    if (count <= 0)
                    {
                        if (mContext != null)
                            ToastUtils.showToast(mContext, getString(R.string.getData_noContent));
                    }
                    // With pageSize 10: 7 rows mark the last page and disable load-more, exactly
                    // 10 enable it, and more than 10 leave the flag as it was.
                    if (count < pageSize)
                        listView.setPullLoadEnable(false);//没有更多数据，则不加载
                    else if (count == pageSize)
                        listView.setPullLoadEnable(true);

                    list.addAll(arraylist);
                    myadapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg){
                super.onError(code, msg);
                // Load-more stays off after an error until a later full page turns it back on.
                listView.setPullLoadEnable(false);
                ToastUtils.showToast(mContext, msg);
            }

            @Override
            public void onFinish(){
                super.onFinish();
                // onLoad stops both the refresh and load-more indicators, whichever one started
                // the request.
                onLoad();
                // An empty list gets the no-content background; otherwise the background is set to
                // R.drawable.none.
                if (Utils.listIsNullOrEmpty(list)) {
                    listView.setBackgroundResource(R.drawable.no_content_bg);
                } else
                    listView.setBackgroundResource(R.drawable.none);
            }
        });
    }

    private void onLoad(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void getMyRank(){
        HttpUtils.getMyRanking("002", deptId, new CommonCallback(){
            @Override
            public void onSuccess(JSONObject json){
                super.onSuccess(json);
                UserRankingVo rank = JsonUtils.jsonToObject(json.toString(), UserRankingVo.class);
                // Nothing is updated when parsing fails or totalScore is null or empty, so the
                // header keeps its previous text.
                if (rank != null)
                {
                    String totalscore = rank.getTotalScore();
                    if (!TextUtils.isEmpty(totalscore))
                    {
                        // A total score of "0" counts as not ranked: the rank field shows the
                        // userCenter_rank_no text and the surpassed count shows 0.
                        if (!totalscore.equals("0"))
                        {//排名
                            myranknum.setText(rank.getRankNo() + "");
                            myscore.setText(totalscore + "");
                            // Example: rankingCount 50 and rankNo 3 display 47; the subtraction
                            // runs before the + "" turns the result into text.
                            percent.setText(rank.getRankingCount() - rank.getRankNo() + "");//超过的人数
                            // Colour updates are skipped when mContext is null, which onDestroy
                            // sets while a response may still arrive.
                            if (mContext != null){
                                percent.setTextColor(ThemeUtils.getThemeColor(mContext));
                                myranknum.setTextColor(ThemeUtils.getThemeColor(mContext));
                            }
                        }
                        else//未上榜
                        {
                            myscore.setText(totalscore + "");
                            percent.setText("0");
                            if (mContext != null){
                                myranknum.setTextColor(getResources().getColor(R.color.circle_color_title));
                                myranknum.setText(getString(R.string.userCenter_rank_no));
                                percent.setTextColor(ThemeUtils.getThemeColor(mContext));
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg){
                super.onError(code, msg);
                ToastUtils.showToast(mContext, msg);
            }

            @Override
            public void onFinish(){
                super.onFinish();
            }
        });
    }

    private void initBroadcastReciver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sylefen.refresh.rank");
        br = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent){
                // deptId is read first so that both reloads below send the value just stored.
                deptId = SPUtils.getString("depId", "0");
                // The list is cleared and the adapter notified before the request, so the old rows
                // disappear at once.
                list.clear();
                myadapter.notifyDataSetChanged();
                page = 1;
                getMonthRank();
                getMyRank();
            }
        };
        // Registered on mContext, the same context onDestroy uses to unregister it.
        mContext.registerReceiver(br, filter);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unregisters only if both the receiver and the context are set, then drops the context
        // reference so late callbacks find it null.
        if (br != null && mContext != null)
            mContext.unregisterReceiver(br);
        if (mContext != null){
            mContext = null;
        }
    }
}
