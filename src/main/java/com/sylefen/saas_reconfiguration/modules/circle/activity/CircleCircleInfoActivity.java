/*
 * Shows one circle's details, its join state and two topic tabs in a ViewPager, and lets the user
 * join, leave, search, open details or post. The circle comes from the intent into a static field
 * and a private copy, and onResume puts the copy back into the static field. The click handlers,
 * the join callback and the post check all read the static field. Joining or leaving goes through
 * HttpUtils, updates the stored join status and member count, refreshes the views from that status
 * and posts a join or quit event on EventBus. The page registers on EventBus in setRootView and
 * unregisters in onDestroy, and a successful SendEvent switches to the second tab and refreshes
 * it.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.ImageUtils;
import com.sylefen.saas_reconfiguration.commonUtils.ThemeUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.SchoActivity;
import com.sylefen.saas_reconfiguration.modules.base.ViewHolder;
import com.sylefen.saas_reconfiguration.modules.base.config.TabConfig;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.CircleImageView;
import com.sylefen.saas_reconfiguration.modules.base.view.NormalHeader;
import com.sylefen.saas_reconfiguration.modules.base.view.headIndicator.TabPageIndicator;
import com.sylefen.saas_reconfiguration.modules.circle.adapter.ViewPagerAdapter;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.CircleJoinEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.eventbus.CircleQuitEventBus;
import com.sylefen.saas_reconfiguration.modules.circle.fragment.TopicSonFragment;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleParamsUtils;
import com.sylefen.saas_reconfiguration.modules.circle.util.CirclePostPopUtils;
import com.sylefen.saas_reconfiguration.modules.circle.util.CircleUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.BindView;

/**
 * 圈子信息
 */
public class CircleCircleInfoActivity extends SchoActivity {

    /**
     * Static, set from the intent in initData and again in onResume, and reset to null in onDestroy
     * when it still holds this page's circle. The click handlers, the network callback and the post
     * check all read this field.
     */
    public static MyCircleVo circle = null;

    /**
     * Private copy of the circle this page opened with; onResume copies it back into the static
     * field and onDestroy compares against it before clearing.
     */
    private MyCircleVo mCircle;

    @BindView(id = R.id.ll_circle_info, click = true)
    private RelativeLayout ll_circle_info;

    @BindView(id = R.id.iv_join, click = true)
    private ImageView mIvJoin;
    @BindView(id = R.id.iv_quit, click = true)
    private ImageView mIvQuit;
    @BindView(id = R.id.tab_indicator)
    private TabPageIndicator tab_indicator;
    @BindView(id = R.id.ll_header)
    private NormalHeader ll_header;
    @BindView(id = R.id.tv_notice)
    private TextView mTvNotice;
    @BindView(id = R.id.tv_checking)
    private TextView mTvChecking;
    @BindView(id = R.id.tv_topic_num)
    private TextView mTvTopicNum;
    @BindView(id = R.id.rl_remark)
    private RelativeLayout mRlRemark;
    @BindView(id = R.id.tv_name)
    private TextView mTvTopicName;
    @BindView(id = R.id.iv_icon)
    private CircleImageView mIvIcon;
    @BindView(id = R.id.activty_view_pager)
    private ViewPager view_pager;
    @BindView(id = R.id.tv_people_num)
    private TextView mTvPeopleNum;
    @BindView(id = R.id.tv_people_num_people)
    private TextView mTvPeopleNumPeople;
    @BindView(id = R.id.tv_all_people)
    private TextView mTvAllPeople;

    @BindView(id = R.id._send_tip)
    private View mViewSendTip;

    private ViewPagerAdapter viewPagerAdapter;
    private List<TabConfig> tabConfigs = null;

    @Override
    public void setRootView() {
        // Registering here, before the layout is set, lets SendEvent reach onEventMainThread for
        // the whole life of the page until onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_circle_circle_info);
    }

    @Override
    public void initData() {
        // The static field is written first because initWidget and showCircleInfo read it; a
        // missing extra leaves both fields null.
        circle = (MyCircleVo) getIntent().getSerializableExtra("circle");
        mCircle = circle;
    }

    @Override
    public void initWidget() {
        // The search button sets the static search flag to subject search before starting
        // CircleSearchActivity with this circle's group id.
        ll_header.initView(circle.getName(), R.drawable.course_search, new NormalHeader.HeaderListener() {

            @Override
            public void onRightClick(View paramView) {
                Intent intent = new Intent(CircleCircleInfoActivity.this, CircleSearchActivity.class);
                CircleSearchActivity.Search_Flag = "subject";
                intent.putExtra("searchId", circle.getGroupId());
                startActivity(intent);
            }

            @Override
            public void onLeftClick(View paramView) {
                onBackPressed();
            }
        });

        showCircleInfo();
        setSonTabConfig();
        // The adapter needs tabConfigs, so setSonTabConfig must run first; an offscreen limit of 2
        // keeps both tab fragments alive while switching.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabConfigs, null);
        viewPagerAdapter.isSetCircleArrow(true);
        view_pager.setAdapter(viewPagerAdapter);
        view_pager.setOffscreenPageLimit(2);
        tab_indicator.setViewPager(view_pager);
        // 更改圈子加入状态
        changeJoinState();
        // 发送按钮
        initPostPopView();
    }

    /**
     * 加载圈子详情到页面
     */
    private void showCircleInfo() {
        if (TextUtils.isEmpty(circle.getRemark())) {
            Utils.hideView(mRlRemark);
        } else {
            Utils.showView(mRlRemark);
            // Leading spaces indent the notice text.
            mTvNotice.setText("      " + circle.getRemark());
        }
        mTvTopicNum.setText(circle.getSubjectsCount());
        mTvPeopleNum.setText(circle.getMembersCount());
        // For a public circle of type AT00, the member count is replaced by the all-people label;
        // other types show the count with its unit label.
        if ("AT00".equals(circle.getGroupType())) { // 公共圈子
            mTvAllPeople.setVisibility(View.VISIBLE);
            mTvPeopleNum.setVisibility(View.GONE);
            mTvPeopleNumPeople.setVisibility(View.GONE);
        } else {
            mTvPeopleNum.setText(circle.getMembersCount());
            mTvAllPeople.setVisibility(View.GONE);
            mTvPeopleNum.setVisibility(View.VISIBLE);
            mTvPeopleNumPeople.setVisibility(View.VISIBLE);
        }
        mTvTopicName.setText(circle.getName());

        // Falls back to circle_defaultpic when the icon URL can't be loaded.
        ImageUtils.LoadImgWithErr(ViewHolder.get(mIvIcon, R.id.iv_icon), circle.getIconURL(), R.drawable.circle_defaultpic);

        // --------对加入状态处理---------
        refreshJoinSateView();
        mIvJoin.setOnClickListener(this);
        mIvQuit.setOnClickListener(this);

    }

    private void refreshJoinSateView() {
        // All three join views are hidden first, so at most one ends up visible for the current
        // status.
        mIvJoin.setVisibility(View.GONE);
        mIvQuit.setVisibility(View.GONE);
        mTvChecking.setVisibility(View.GONE);
        // Join status must be a numeric string. 0 shows the join button, 1 and 3 show the checking
        // text with pending or failed wording, 2 shows the quit button, and any other number
        // leaves all three hidden.
        switch (Integer.parseInt(circle.getJoinStatus())) {
        case 0: // 默认
            mIvJoin.setVisibility(View.VISIBLE);
            break;
        case 1: // 待审核
            mTvChecking.setVisibility(View.VISIBLE);
            mTvChecking.setText(getApplicationContext().getString(R.string.circle_myCircle_pending));
            break;
        case 2: // 审核通过
            mIvQuit.setVisibility(View.VISIBLE);
            break;
        case 3: // 审核不通过
            mTvChecking.setVisibility(View.VISIBLE);
            mTvChecking.setText(getApplicationContext().getString(R.string.circle_myCircle_fail_pass));
            break;
        default:
            break;
        }
    }

    private void setSonTabConfig() {
        tabConfigs = new ArrayList<TabConfig>();
        // Two tabs, both TopicSonFragment: position 0 is hot topics and position 1 is latest
        // topics.
        String[] tab_names = new String[] { getString(R.string.circle_hotTopic_title), "最新话题" };
        TabConfig tabConfig;
        for (int i = 0; i < tab_names.length; i++) {
            tabConfig = new TabConfig();
            tabConfig.setTitle(tab_names[i]);
            tabConfig.setFragmentClass("com.sylefen.saas_reconfiguration.modules.circle.fragment.TopicSonFragment");
            tabConfig.setCurrentItem(String.valueOf(i));
            // Indexes come out as 5 and 6 for the two tabs.
            tabConfig.setIndex(5 + i);
            tabConfigs.add(tabConfig);
        }
        int stateSelected = android.R.attr.state_selected;
        // The negative attribute matches the unselected state, so the selected tab title uses the
        // theme color and all others use gray; the first matching row wins.
        int[][] state = new int[][] { new int[] { stateSelected }, new int[] { -stateSelected }, };

        int theme = ThemeUtils.getThemeColor(this);
        int gray = getResources().getColor(R.color.gray);
        int[] color = new int[] { theme, gray };

        ColorStateList colorStateList = new ColorStateList(state, color);

        tab_indicator.setTextColor(colorStateList);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ll_circle_info:
            Intent i = new Intent(this, CircleCircleInfoDetailActivity.class);
            i.putExtra("myCircle", circle);
            startActivity(i);
            break;
        case R.id.iv_join:
            // Joining and leaving use the same request; the boolean picks which one.
            joinGroup(circle, true);
            break;
        case R.id.iv_quit:
            joinGroup(circle, false);
            break;
        default:
            break;
        }
    }

    /**
     * Sends a join or leave request for the circle and applies the server's result string: 2 means
     * joined at once, 0 means left, and 1 means waiting for review.
     */
    private void joinGroup(final MyCircleVo mc, boolean isJoin) {
        ToastUtils.showToast(this, getString(R.string.circle_allCircle_submitIng));

        HttpCallBack httpCallBack = new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject json = new JSONObject(t);
                    // A false flag shows the server's msg after a prefix and changes nothing; a
                    // JSON parse failure is only logged.
                    if (json.optBoolean("flag")) {
                        if ("2".equals(json.optString("result"))) { // 直接加入
                            mIvJoin.setVisibility(View.GONE);
                            mTvChecking.setVisibility(View.GONE);
                            mIvQuit.setVisibility(View.VISIBLE);
                            circle.setJoinStatus("2");
                            // The member count is raised only on a direct join and lowered only on
                            // leaving, so a pending request (result 1) leaves it unchanged.
                            CircleUtils.increaseCircleMemberCount(circle);
                            mIvQuit.setOnClickListener(CircleCircleInfoActivity.this);
                            EventBus.getDefault().post(new CircleJoinEventBus(circle));
                        } else if ("0".equals(json.optString("result"))) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.circle_circleType_quit_circle));
                            mIvQuit.setVisibility(View.GONE);
                            mTvChecking.setVisibility(View.GONE);
                            mIvJoin.setVisibility(View.VISIBLE);
                            circle.setJoinStatus("0");
                            CircleUtils.decreaseCircleMemberCount(circle);
                            // Drops the saved circle params when they belong to the circle just
                            // left.
                            clearSavedCircle(mc.getGroupId());
                            mIvJoin.setOnClickListener(CircleCircleInfoActivity.this);
                            EventBus.getDefault().post(new CircleQuitEventBus(circle));
                        } else if ("1".equals(json.optString("result"))) {
                            mIvQuit.setVisibility(View.GONE);
                            mIvJoin.setVisibility(View.GONE);
                            mTvChecking.setVisibility(View.VISIBLE);
                            circle.setJoinStatus("1");
                        }
                        // Shows the updated count, then refreshJoinSateView re-derives the three
                        // join views from the new status.
                        mTvPeopleNum.setText(circle.getMembersCount());
                        refreshJoinSateView();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.circle_allCircle_server)
                                + json.optString("msg"));
                    }
                } catch (Exception e) {
                    Log.e("xxf", e.toString());
                }
                // Reached after both the success and error branches, so the progress dialog is
                // dismissed even when parsing fails; onFinish dismisses it again.
                ToastUtils.dismissProgressDialog();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                showToast(getString(R.string.netWork_error));
                ToastUtils.dismissProgressDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissProgressDialog();
            }
        };
        HttpUtils.postJoinOrOutGroup(mc.getGroupId(), httpCallBack, isJoin);
    }

    /**
     * 清除已保存圈子
     */
    private void clearSavedCircle(String mGroupId) {
        if (mGroupId.equals(CircleParamsUtils.getCircleId(this))) {
            CircleParamsUtils.clearParams(this);
        }
    }

    private void changeJoinState() {
        if (circle != null && !TextUtils.isEmpty(circle.getGroupType())) {
            // Runs after showCircleInfo, so for AT00 circles it overrides whatever
            // refreshJoinSateView made visible, and no join, quit or checking view shows.
            if (circle.getGroupType().equals("AT00")) { // 公共的不能加入、退出
                mIvQuit.setVisibility(View.GONE);
                mIvJoin.setVisibility(View.GONE);
                mTvChecking.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 发送话题成功后,刷新列表
     */
    public void onEventMainThread(SendEvent event) {
        // Switches to the latest-topics tab at position 1 if needed, then asks that tab's fragment
        // to reload with 6, the index given to the second tab in setSonTabConfig.
        if (event.isSucceed()) {
            // 切换到最新话题
            if (1 != view_pager.getCurrentItem())
                view_pager.setCurrentItem(1);
            ((TopicSonFragment) viewPagerAdapter.getItem(1)).onChangeListRefresh(6);
            Log.d("fuck", "6");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores this page's circle into the static field each time the page returns to the
        // front, since another instance of this page overwrites it in initData.
        circle = mCircle;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static circle if it is this page's, stops receiving events and drops the saved
        // circle params when the page is destroyed.
        if (circle == mCircle) {
            circle = null;
        }
        EventBus.getDefault().unregister(this);
        // Saved circle params are cleared on every destroy, whether or not the static field still
        // held this circle.
        CircleParamsUtils.clearParams(this);
    }

    /**************** 关于底部发送popView处理 ****************/
    private void initPostPopView() {
        // Inflated with no parent; CirclePostPopUtils is given the send-tip view and this popup
        // view.
        final View popView = LayoutInflater.from(_context).inflate(R.layout.pop_post_circle, null);
        final CirclePostPopUtils mCirclePostPopUtils = new CirclePostPopUtils(this, mViewSendTip, popView);
        mCirclePostPopUtils.setPostCheckListener(new CirclePostPopUtils.PostCheckListener() {

            @Override
            public boolean canPostAfterCheck() {
                boolean result = true;
                // Posting is allowed only when the join status is exactly "2"; any other status
                // shows a hint toast and returns false.
                if (!"2".equals(circle.getJoinStatus())) {
                    showToast(getString(R.string.the_circle_activity_ispost));
                    result = false;
                }
                return result;
            }

        });

        popView.findViewById(R.id.tv_send_topic).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCirclePostPopUtils.dismiss();
                // Each option dismisses the popup first, then starts the post page; topics get the
                // whole circle, while votes get only its group id.
                startActivity(new Intent(_context, PostTopicActivity.class).putExtra("circle", circle));
            }
        });

        popView.findViewById(R.id.tv_send_vote).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCirclePostPopUtils.dismiss();
                startActivity(new Intent(_context, PostVoteActivity.class).putExtra("groupId", circle.getGroupId()));
            }
        });
    }
}
