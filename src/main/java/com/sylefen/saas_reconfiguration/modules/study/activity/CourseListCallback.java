/*
 * Handles course search responses for SearchCourseResultActivity by writing straight into its
 * package-visible list, adapter, list view and page counter. On success it parses the body as an
 * array of courses, replaces the list on page 1 or appends on later pages, and advances paging.
 * Both outcomes hide the loading view, stop the list's refresh and load-more indicators, and show
 * the empty-content background when no courses are held.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.network.ApiCallback2;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.util.List;

final class CourseListCallback extends ApiCallback2 {
    final SearchCourseResultActivity activity;

    CourseListCallback(SearchCourseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result, int id) {
        activity.dismissLoading();
        List<CourseItemBean> list = JsonUtils.json2List(result, CourseItemBean[].class);
        if (activity.pageNo == 1) {
            activity.courseList.clear();
        }
        // Only a page of 10 or more items advances pageNo, so the next load-more asks for the
        // following page. For example, 10 items on page 1 set pageNo to 2 and enable load-more,
        // then 4 items on page 2 leave pageNo at 2 and disable it.
        if (list.size() >= 10) {
            activity.pageNo++;
            activity.listView.setPullLoadEnable(true);
        } else {
            activity.listView.setPullLoadEnable(false);
        }
        activity.courseList.addAll(list);
        activity.adapter.notifyDataSetChanged();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.setBackgroundResource(activity.courseList.isEmpty()
                ? R.drawable.no_content_bg
                : R.drawable.none);
    }

    @Override
    public void onFailure(int id, String err) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, err);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.setBackgroundResource(activity.courseList.isEmpty()
                ? R.drawable.no_content_bg
                : R.drawable.none);
    }
}
