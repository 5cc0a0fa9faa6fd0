/*
 * Shows a paged, pull-to-refresh list of the users' favorite-ranked courses loaded through
 * HttpUtils.getFavoriteRankCourses, and opens CourseInfoActivity when a row is tapped.
 * onActivityCreated builds the adapter over mList, wires the list listeners and starts the first
 * load. Pull-down resets page to 1 and sets isRefresh, so the next response replaces mList;
 * load-more bumps page, so the response is appended. The HTTP callbacks decide whether load-more
 * stays enabled, stop the list indicators and drive a counted progress dialog. A scroll listener
 * fades a back-to-top button in when the list leaves the top and out when it returns.
 */
package com.sylefen.saas_reconfiguration.modules.study.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.adapter.CourseRankAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 用户喜爱排行
 */
public class FavoriteRankFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{
    /**
     * Shared by every newInstance() call until this fragment is destroyed, so the same fragment and
     * its mList live on across uses of the factory; the constructor only runs when none is held.
     */
    private static FavoriteRankFragment self;

    /**
     * Sent with every request, and compared with the returned count to judge whether another page
     * can exist.
     */
    private int pageSize = 10;
    /**
     * 1-based page index: reset to 1 on refresh, incremented on load-more, and checked in onFinish
     * to choose the empty-content background.
     */
    private int page = 1;

    private Button toTopBtn;

    private View mainView;
    private Context context;

    /**
     * Passed unchanged to the adapter constructor; nothing here changes it.
     */
    private int rankState = 3;
    private XListView lv_list;
    private CourseRankAdapter adapter;
    private ArrayList<CourseItemBean> mList;
    /**
     * True while the next response should replace mList instead of appending to it; the success
     * callback clears it once mList has been emptied.
     */
    private boolean isRefresh;

    private ObjectAnimator animation_fade_in;
    private ObjectAnimator animation_fade_out;
    /**
     * Number of requests still waiting for onFinish; the progress dialog is shown when it goes
     * from 0 to 1 and dismissed when it returns to 0.
     */
    private int stateFlag = 0;
    /**
     * First visible position recorded at the last idle scroll or fade-out end; whether it is zero
     * decides if a fade is a real transition, so animations are not restarted while the button is
     * already in that state.
     */
    private int lastVisibleItemPosition = 0;

    /**
     * 构造方法
     */
    public FavoriteRankFragment() {
        // The list is created once per instance, and newInstance keeps handing out the same
        // instance, so the adapter built in onActivityCreated wraps a list that survives view
        // recreation.
        mList = new ArrayList<>();
    }

    /**
     * @功能描述 : 创建单例
     */
    public static FavoriteRankFragment newInstance() {
        // The instance stays held until onDestroy clears it, so later calls reuse it.
        if (self == null) {
            self = new FavoriteRankFragment();
        }
        return self;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view's context is kept for the toasts and the progress
        // dialog.
        mainView = inflater.inflate(R.layout.frg_course_rank, null);
        context = mainView.getContext();
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toTopBtn = (Button) getView().findViewById(R.id.top_btn);
        toTopBtn.setOnClickListener(this);
        animation_fade_in = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.btn_top_fade_in);
        animation_fade_in.setTarget(toTopBtn);
        animation_fade_out = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(), R.animator.btn_top_fade_out);
        animation_fade_out.setTarget(toTopBtn);
        // When a fade-out ends, the current position is recorded and the button stops taking
        // clicks; lv_list is assigned further down but is set before any animation can run.
        animation_fade_out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                lastVisibleItemPosition = lv_list.getFirstVisiblePosition();
                toTopBtn.setClickable(false);
            }
        });

        lv_list = (XListView) getView().findViewById(R.id.lv_list);
        // Starting on page 1 with isRefresh set makes the first response replace anything mList
        // still holds from an earlier use of this same instance.
        page = 1;
        isRefresh = true;
        adapter = new CourseRankAdapter(getActivity(), mList, page, rankState);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(this);
        lv_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                loadCourseList();
            }

            @Override
            public void onLoadMore() {
                // isRefresh stays false here, so the next page's items are appended to mList.
                page++;
                loadCourseList();
            }
        });
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Back at the top, a fade-out starts only if the last idle position was
                        // not zero, that is, the button had been faded in.
                        if (lv_list.getFirstVisiblePosition() == 0) {
                            //此时可以下拉刷新
                            if (lastVisibleItemPosition != 0) {
                                animation_fade_out.start();
                            }

                        } else {
                            //此时禁止下拉刷新
                            toTopBtn.setVisibility(View.VISIBLE);
                            // Fade in only on leaving the top: idling at item 7 after item 0
                            // starts it, while moving from item 7 to item 12 does not.
                            if (lastVisibleItemPosition == 0) {
                                toTopBtn.setClickable(true);
                                animation_fade_in.start();
                            }
                        }
                        // Stored after the decision so the next idle compares against this
                        // position.
                        lastVisibleItemPosition = lv_list.getFirstVisiblePosition();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        loadCourseList();
        onLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_list) {
            // The adapter index is taken as the clicked position minus two, and the item is
            // checked for null before use.
            CourseItemBean course = (CourseItemBean) adapter.getItem(position - 2);
            if (course != null) {
                Intent intent = new Intent(getActivity(), CourseInfoActivity.class);
                intent.putExtra("courseid", course.getCourseId());
                intent.putExtra("flag", "courserank");
                startActivity(intent);
            }
        }
    }

    /**
     * @功能描述: 课程列表
     */
    private void loadCourseList() {
        HttpCallBack hcb = new HttpCallBack() {
            public void onSuccess(String t) {
                super.onSuccess(t);
                // An empty body leaves mList and the load-more state unchanged.
                if (!StringUtils.isEmpty(t)) {
                    JSONObject json = JsonUtils.getObject(t);
                    if (isRefresh) {
                        // This runs for any non-empty body, before the JSON and its flag are
                        // checked, so a refresh answered with an error message still empties the
                        // list.
                        mList.clear();
                        isRefresh = false;
                    }
                    if (json != null) {
                        String retMsg = json.optString("retMsg");
                        Boolean flag = json.optBoolean("flag");
                        if (flag) {
                            String result = null;
                            try {
                                // If "result" is missing, result stays null and the empty check
                                // below turns load-more off.
                                result = json.getString("result");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!StringUtils.isEmpty(result)) {
                                List<CourseItemBean> list = JsonUtils
                                        .json2List(result, new TypeToken<List<CourseItemBean>>() {
                                        }.getType());

                                int count = list.size();
                                // A short page means no more data: 7 items with pageSize 10
                                // disables pull-up, exactly 10 enables it, and more than 10 leaves
                                // the setting as it was.
                                if (count < pageSize) {// 数量小于每页数量
                                    lv_list.setPullLoadEnable(false);
                                } else if (count == pageSize) {
                                    lv_list.setPullLoadEnable(true);
                                }

                                mList.addAll(list);
                                adapter.notifyDataSetChanged();
                            } else {
                                lv_list.setPullLoadEnable(false);
                            }
                        } else {
                            lv_list.setPullLoadEnable(false);
                            // When the server flag is false, its retMsg is shown as a toast.
                            ToastUtils.showToast(context, retMsg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // getString needs the fragment to be attached, so the failure UI is skipped once
                // it is detached.
                if (isAdded()) {
                    lv_list.setPullLoadEnable(false);
                    ToastUtils.showToast(context, getString(R.string.netWork_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure: it stops the list indicators, releases this
                // request's count on the dialog, and then picks the background.
                onLoad();
                dissmissDialogForMut();
                // The empty-content background is used only when the first page left mList empty.
                if (page == 1 && Utils.listIsNullOrEmpty(mList)) {
                    lv_list.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    lv_list.setBackgroundResource(R.drawable.none);
                }
            }
        };
        // The count is raised before the request and lowered in its onFinish, so an overlapping
        // refresh and load-more keep one dialog open until both end.
        showDialogForMut();
        HttpUtils.getFavoriteRankCourses(page, pageSize, hcb);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only if the static still points at this instance, so a newer instance is not
        // dropped.
        if (self == this) {
            self = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onActivityCreated has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onLoad() {
        lv_list.stopRefresh();
        lv_list.stopLoadMore();
    }

    /**
     * 显示dialog
     */
    public void showDialogForMut() {
        // Only the first outstanding request shows the dialog; later ones just raise the count.
        if (stateFlag == 0) {
            ToastUtils.showProgressDialog(context, getString(R.string.loading_tips));
        }
        stateFlag++;
    }

    /**
     * 关闭dialog
     */
    public void dissmissDialogForMut() {
        // Each call must follow a matching showDialogForMut; the dialog closes when the count
        // reaches zero.
        stateFlag--;
        if (stateFlag == 0) {
            ToastUtils.dismissProgressDialog();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_btn: {
                // Jump to the first row and hide the button; the fade-out end listener then
                // records position 0 and disables clicks, and the isRunning check keeps a fade
                // already under way from restarting.
                lv_list.setSelection(0);
                toTopBtn.setVisibility(View.GONE);
                if (!animation_fade_out.isRunning()) {
                    animation_fade_out.start();
                }
            }
            break;
            default:
                break;
        }
    }
}
