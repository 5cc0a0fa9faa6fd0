/*
 * Lists the user's collected courses in an XListView with pull-to-refresh and load-more, plus a
 * back-to-top button that fades in once the list is scrolled away from the top and fades out on
 * return. Each fetch shows a progress dialog and reads the flag, result and errorMsg fields of the
 * string response. It then either replaces or appends rows, depending on the shared page counter.
 * The scroll listener and the fade-out listener both update lastVisibleItemPosition, which decides
 * whether a fade should start when scrolling stops.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.LazyFragment;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.base.view.xListView.XListView;
import com.sylefen.saas_reconfiguration.modules.course.adapter.CourseAdapter;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class CourseCollectionFragment extends LazyFragment {

    private XListView course_List;
    private ArrayList<CourseItemBean> courseList = new ArrayList<CourseItemBean>();
    private CourseAdapter courseAdapter;
    private Button top_Button;

    private ObjectAnimator animation_fade_in;
    private ObjectAnimator animation_fade_out;

    private int pageSize = 10;
    private int page = 1;
    /**
     * First visible position recorded at the last idle scroll or fade-out end; comparing against
     * it makes the fades run only when the list crosses to or from the top.
     */
    private int lastVisibleItemPosition = 0;

    @Override
    protected int getContentViewRes() {
        return R.layout.frg_course_collection;
    }

    @Override
    protected void onLazyLoadData() {
        getCourseCollection();
    }

    @Override
    protected void initView() {
        course_List = getViewById(R.id.list_course_collection);
        top_Button = getViewById(R.id.top_btn); // 置顶动画按钮

        top_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first row, hides the button at once, and starts the fade-out unless
                // it is already running.
                course_List.setSelection(0);
                top_Button.setVisibility(View.GONE);
                if (!animation_fade_out.isRunning()) {
                    animation_fade_out.start();
                }
            }
        });

        // The animator resources are cast to ObjectAnimator, so their root element must be an
        // objectAnimator or the cast throws ClassCastException.
        animation_fade_in = (ObjectAnimator) AnimatorInflater.loadAnimator(mContext, R.animator.btn_top_fade_in);
        animation_fade_in.setTarget(top_Button);
        animation_fade_out = (ObjectAnimator) AnimatorInflater.loadAnimator(mContext, R.animator.btn_top_fade_out);
        animation_fade_out.setTarget(top_Button);
        animation_fade_out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the fade-out, the current position is recorded and the button stops taking
                // clicks until the next fade-in makes it clickable again.
                lastVisibleItemPosition = course_List.getFirstVisiblePosition();
                top_Button.setClickable(false);
            }
        });

        courseAdapter = new CourseAdapter(mContext, courseList, pageSize);
        course_List.setAdapter(courseAdapter);
        course_List.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes the success handler replace the rows instead of appending them.
                page = 1;
                getCourseCollection();
            }

            @Override
            public void onLoadMore() {
                page++;
                getCourseCollection();
            }
        });

        course_List.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only the idle state is handled, so the button logic runs once the list
                    // settles, not during touch scrolls or flings.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (course_List.getFirstVisiblePosition() == 0) { // 第一个子项可见
                            // Fades out only when arriving at the top: idle at 8 and then idle at
                            // 0 fades out, while idle at 0 twice in a row does nothing.
                            if (lastVisibleItemPosition != 0) {
                                animation_fade_out.start();
                            }
                        } else {
                            top_Button.setVisibility(View.VISIBLE);
                            // Fades in only when leaving the top: 0 to 5 fades in, while 5 to 8
                            // just keeps the button visible.
                            if (lastVisibleItemPosition == 0) {
                                top_Button.setClickable(true);
                                animation_fade_in.start();
                            }
                        }
                        lastVisibleItemPosition = course_List.getFirstVisiblePosition();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 列表被滑动时调用
            }
        });
    }

    /**
     * 获取收藏的课程列表
     */
    private void getCourseCollection() {
        // Shown for every page, including load-more, and dismissed in onFinish.
        ToastUtils.showProgressDialog(mContext, getString(R.string.loading_tips));
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // An empty response body skips all handling, including clearing the list on page
                // 1.
                if (!Utils.isEmpty(t)) {
                    if (page == 1) {
                        courseList.clear();
                    }
                    JSONObject json = JsonUtils.getObject(t);
                    boolean flag = json.optBoolean("flag");
                    String result = json.optString("result");
                    String msg = json.optString("errorMsg");
                    json.optInt("size");
                    if (flag) {
                        if (!Utils.isEmpty(result)) {
                            List<CourseItemBean> list = JsonUtils.json2List(result, CourseItemBean[].class);
                            int count = list.size();
                            // Fewer than pageSize rows means no more pages; for example, 4 of 10
                            // turns load-more off, and exactly 10 turns it on.
                            if (count < pageSize) {
                                course_List.setPullLoadEnable(false);
                            } else if (count == pageSize) {
                                course_List.setPullLoadEnable(true);
                            }
                            courseList.addAll(list);
                            courseAdapter.notifyDataSetChanged();
                        } else {
                            // flag true with an empty result is treated as having no more pages.
                            course_List.setPullLoadEnable(false);
                        }
                    } else {
                        // flag false shows the server's errorMsg and stops further load-more.
                        ViewInject.toast(msg);
                        course_List.setPullLoadEnable(false);
                    }
                    // The empty-state background is applied only when page 1 ended with no rows;
                    // otherwise the plain background is set.
                    if (page == 1 && Utils.listIsNullOrEmpty(courseList)) {
                        course_List.setBackgroundResource(R.drawable.no_content_bg);
                    } else {
                        course_List.setBackgroundResource(R.drawable.none);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                // A network failure shows a generic message and disables load-more; rows already
                // shown are kept.
                ToastUtils.showToast(mContext, getString(R.string.netWork_error));
                course_List.setPullLoadEnable(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops both list indicators and closes the dialog opened at the start of the
                // fetch.
                onLoad();
                ToastUtils.dismissProgressDialog();
            }
        };
        // The callback is built first and passed here; page and pageSize are read at the moment
        // the request is made.
        HttpUtils.getMyCourseCollection(page, pageSize, "", callBack);
    }

    private void onLoad() {
        course_List.stopRefresh();
        course_List.stopLoadMore();
    }
}
