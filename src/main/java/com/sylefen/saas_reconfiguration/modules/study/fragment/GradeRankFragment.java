/*
 * Shows a paged ranking of courses, with a back-to-top button that fades in once the list leaves
 * the top. loadCourseRank requests page pageNo of 10, and its callback replaces or appends
 * courseList and decides whether load-more is allowed. Refresh resets pageNo to 1, and load-more
 * increments it before the request. A scroll listener compares the first visible row at each idle
 * stop with the one recorded at the previous stop to decide when to fade the button, and tapping a
 * row opens that course's details.
 */
package com.sylefen.saas_reconfiguration.modules.study.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.StringUtils;
import com.sylefen.saas_reconfiguration.commonUtils.network.CourseApi;
import com.sylefen.saas_reconfiguration.modules.base.BaseFragment;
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

public class GradeRankFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private XListView listView;
    private CourseRankAdapter adapter;
    private Button topButton;
    private ObjectAnimator fadeInAnimator;// 淡入淡出
    private ObjectAnimator fadeOutAnimator;// 淡入淡出
    private int pageSize = 10;
    private int pageNo = 1;
    private ArrayList<CourseItemBean> courseList = new ArrayList<CourseItemBean>();
    /**
     * First visible row recorded at the last idle scroll stop or fade-out end; 0 means the list
     * was at the top, which drives the fade decisions.
     */
    private int firstVisiblePosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_course_rank;
    }

    @Override
    protected void initViews() {
        topButton = (Button) findView(R.id.top_btn);
        topButton.setOnClickListener(this);

        fadeInAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.btn_top_fade_in);
        fadeInAnimator.setTarget(topButton);
        fadeOutAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(getActivity(),
                R.animator.btn_top_fade_out);
        fadeOutAnimator.setTarget(topButton);
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Records the position and stops the faded-out button from taking taps, so an
                // invisible button cannot jump the list.
                firstVisiblePosition = listView.getFirstVisiblePosition();
                topButton.setClickable(false);
            }
        });

        listView = (XListView) findView(R.id.lv_list);
        // The adapter receives pageNo's value at construction time, which is 1; later changes to
        // the int field do not reach it.
        adapter = new CourseRankAdapter(getActivity(), courseList, pageNo, 4);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // This progress indicator is hidden in the callback's onFinish().
                ToastUtils.showProgressDialog(context, getString(R.string.loading_tips));
                loadCourseRank();
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request and is not lowered on failure. onFailure
                // turns load-more off instead, and a refresh sets pageNo back to 1.
                pageNo++;
                loadCourseRank();

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        //如果此时是视图已经到达顶部
                        if (listView.getFirstVisiblePosition() == 0) {//回到顶部，之前不在顶部时淡出按钮
                            // Fades out only on the move from elsewhere to the top, so stopping at
                            // the top twice does not replay it.
                            if (firstVisiblePosition != 0) {
                                fadeOutAnimator.start();

                            }
                        } else {//不在顶部，显示按钮
                            topButton.setVisibility(View.VISIBLE);
                            // Fades in only on the move away from the top. The button is made
                            // clickable first because the fade-out listener left it unclickable.
                            if (firstVisiblePosition == 0) {//上一个位置已经到顶部了，再往上滑，就要出现图片了
                                topButton.setClickable(true);
                                fadeInAnimator.start();
                            }
                        }
                        // The next idle stop compares against this value; for example, stopping at
                        // row 5 and then at row 0 fades the button out once.
                        firstVisiblePosition = listView.getFirstVisiblePosition();
                        break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    @Override
    protected void initData() {
        loadCourseRank();
        // Resets the list's refresh and load-more indicators right after issuing the request;
        // onFinish resets them again when the response completes.
        stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_list) {
            // The clicked position is shifted down by two before indexing the adapter; when the
            // adapter returns null for that index, nothing opens.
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
     * 课程排行
     */
    private void loadCourseRank() {
        HttpCallBack callback = new HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(result)) {
                    JSONObject obj = JsonUtils.getObject(result);
                    // Page 1 clears the list before flag is checked, so a page-1 response with a
                    // false flag leaves the list empty.
                    if (pageNo == 1) {
                        courseList.clear();
                    }
                    Boolean flag = obj.optBoolean("flag");

                    if (flag) {
                        String res = null;
                        try {
                            res = obj.getString("result");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(res)) {
                            List<CourseItemBean> vos = JsonUtils.json2List(res, CourseItemBean[].class);
                            int size = vos.size();
                            // Load-more is enabled only for exactly 10 items and disabled for
                            // fewer; a longer page leaves it as it was.
                            if (size < pageSize) {
                                listView.setPullLoadEnable(false);
                            } else if (size == pageSize) {
                                listView.setPullLoadEnable(true);
                            }
                            courseList.addAll(vos);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty result turns load-more off, the same as a false or missing
                            // flag below.
                            listView.setPullLoadEnable(false);
                        }
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The attachment check guards getString, and the load-more switch sits inside it
                // too, so a detached fragment skips both.
                if (isAdded()) {
                    listView.setPullLoadEnable(false);
                    ToastUtils.showToast(context, getString(R.string.netWork_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                stopRefresh();
                ToastUtils.dismissProgressDialog();
                // The empty background shows only when page 1 ended with no courses.
                if (pageNo == 1 && courseList.isEmpty()) {
                    listView.setBackgroundResource(R.drawable.no_content_bg);
                } else {
                    listView.setBackgroundResource(R.drawable.none);
                }
            }

        };
        addRequest(CourseApi.getCourseRank(pageNo, pageSize, callback));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_btn:
                // Jumps to the first row and hides the button at once. The fade-out starts only if
                // one is not already running, and its end listener records the position and
                // disables the button.
                listView.setSelection(0);

                topButton.setVisibility(View.GONE);
                if (!fadeOutAnimator.isRunning()) {
                    fadeOutAnimator.start();
                }
                break;
            default:
                break;
        }
    }
}
