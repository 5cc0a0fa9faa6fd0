/*
 * Shows a game's ranking: a header with the user's rank, total score, finished count and game
 * name, above a list of PassVo rows, all filled from one loadGameDetail request. The first load
 * asks with an empty game id. Pull-to-refresh repeats the request with the last game id received,
 * and a broadcast receiver registered on the hosting activity can supply a new id and trigger a
 * reload. Each successful reply replaces mList, which the adapter shares, and stores the game
 * instance id in a static field readable until the fragment is destroyed. Load-more is turned off
 * after every load.
 */
package com.sylefen.saas_reconfiguration.modules.study.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.CommonCallback;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.study.activity.MorePassActivity;
import com.sylefen.saas_reconfiguration.modules.study.adapter.MyCompanyAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.PassVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.ResultToPassVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客户端学习--排行榜
 *
 */
public class CompanyFragment extends Fragment {
    private final String TAG = CompanyFragment.class.getSimpleName();
    
    View companyView;
    Context context;
    private TextView tv_ordSqu, tv_totalScore, tv_questedNum;//我的排名，我的积分，完成数量
    private TextView tv_title_name;
    private ImageView iv_banner_more;//查看更多
    private LinearLayout ll_head_task;//视图header的背景色
    private LinearLayout ll_bg;//视图header的背景色

    private LayoutInflater inflater;
    private XListView listView;
    private MyCompanyAdapter adapter;
    private ArrayList<PassVo> mList = new ArrayList<PassVo>();
    private View headView;
    /**
     * Cached instance returned by newInstance; onDestroy clears it.
     */
    private static CompanyFragment self = null;


    public static CompanyFragment newInstance(){
        if(self == null){
            self = new CompanyFragment();
        }
        return self;
    }
    /**
     * Last game id received by broadcast. It stays empty until one arrives, and refresh reuses it.
     */
    private String gameId = "";
    private FinalRecivey finalRecivey;

    public class FinalRecivey extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An empty or missing id keeps the previous one, so the broadcast still reloads the
            // current game.
            if(!TextUtils.isEmpty(intent.getExtras().getString("gameId"))){
                gameId = intent.getExtras().getString("gameId");
            }
            adapter.notifyDataSetChanged();
            loadGameDetail(gameId);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        companyView = inflater.inflate(R.layout.frg_company, null);
        context = companyView.getContext();
        this.inflater = inflater;
        // Registered only once per fragment object, even if the view is recreated; onDestroy
        // unregisters it.
        if(finalRecivey == null){
            finalRecivey = new FinalRecivey();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.pas.hhahhhhh");
            getActivity().registerReceiver(finalRecivey, intentFilter);
        }

        return companyView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ll_loading is looked up before any load, because loadGameDetail shows it first thing.
        ll_loading = (LinearLayout) getView().findViewById(R.id.ll_loading);
        listView = (XListView) getView().findViewById(R.id.company_list);
        adapter = new MyCompanyAdapter(getActivity(), mList);
        listView.setAdapter(adapter);
        // The header must exist before the first load, since loadGameDetail writes into its text
        // views.
        initHeadView();

        //设置刷新控件颜色
        listView.setHeadViewBgColor(ThemeUtils.getThemeColor(context));
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loadGameDetail(gameId);

            }

            @Override
            public void onLoadMore() {
                // Load-more fetches nothing: onLoad just stops the indicators and turns load-more
                // off again.
                onLoad();
            }
        });
        // The first load sends an empty game id rather than the gameId field.
        loadGameDetail("");
    }
    /**
     * Game instance id from the latest successful reply, kept static so it can be read without
     * this object; set to null in onDestroy.
     */
    public static String gameInstId;
    //加载游戏数据
    private void loadGameDetail(String gameId) {
        ll_loading.setVisibility(View.VISIBLE);
        CommonCallback callBack = new CommonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                if(json!=null){
                    ResultToPassVo j2b = JsonUtils.jsonToObject(json.toString(), ResultToPassVo.class);
                    gameInstId=j2b.getGameInstId();
                    //加载头部数据
                    tv_ordSqu.setText(j2b.getOrdSqu()!=null?j2b.getOrdSqu():"0");
                    tv_totalScore.setText(j2b.getTotalScore()!=null?j2b.getTotalScore():"0");
                    tv_questedNum.setText(j2b.getPassQuestedNum()!=null?j2b.getPassQuestedNum():"0");
                    String gameImage= j2b.getGameImage()!=null?j2b.getGameImage():"";
                    tv_title_name.setText(j2b.getName());
                    //加载排行榜数据
                    String jsonObj = json.optString("roundLs");
                    // Cleared before parsing, so a reply without roundLs leaves the ranking empty
                    // instead of showing the previous rows; optString gives an empty string in
                    // that case.
                    mList.clear();
                    if(jsonObj!=null&&jsonObj.length()>0){
                        TypeToken<List<PassVo>> typeToken = new TypeToken<List<PassVo>>() {
                        };
                        // The TypeToken carries the generic List<PassVo> type so the JSON array
                        // can be turned into typed rows.
                        List<PassVo> pList = JsonUtils.json2List(jsonObj,typeToken.getType());
                        //填充数据
                        if(pList!=null&&pList.size()>0){
                            mList.addAll(pList);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtils.showToast(context, msg);
            }
            @Override
            public void onFinish() {
                super.onFinish();
                onLoad();
                // Hidden in onFinish rather than in onSuccess, so the spinner is not tied to a
                // successful reply.
                ll_loading.setVisibility(View.INVISIBLE);
            }
        };
        HttpUtils.loadGameDetail(gameId, callBack);
    }

    /**初始化头部*/
    private void initHeadView() {
        // The header is added as a list header row, so it scrolls together with the ranking.
        headView = inflater.inflate(R.layout.head_task, null);
        listView.addHeaderView(headView);
        ll_head_task = (LinearLayout) headView.findViewById(R.id.ll_head_task);
        ll_head_task.setBackgroundColor(ThemeUtils.getThemeColor(context));
        ll_bg = (LinearLayout) headView.findViewById(R.id.ll_bg);
        iv_banner_more = (ImageView) headView.findViewById(R.id.iv_banner_more);
        tv_ordSqu = (TextView) headView.findViewById(R.id.tv_ordSqu);
        tv_totalScore = (TextView) headView.findViewById(R.id.tv_totalScore);
        tv_questedNum = (TextView) headView.findViewById(R.id.tv_questedNum);
        tv_title_name = (TextView) headView.findViewById(R.id.tv_title_name);
        iv_banner_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MorePassActivity.class);
                startActivity(intent);

            }
        });
    }
    private LinearLayout ll_loading;
    @Override
    public void onDestroy() {
        // Unregisters the receiver added in onCreateView, then clears the static instance and
        // gameInstId before the base class runs.
        getActivity().unregisterReceiver(finalRecivey);
        self = null;
        gameInstId=null;
        super.onDestroy();
    }

    /**停止加载*/
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Load-more stays disabled after every load, so only pull-to-refresh can fetch again.
        listView.setPullLoadEnable(false);

    }
}
