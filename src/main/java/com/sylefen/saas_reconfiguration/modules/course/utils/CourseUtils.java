/*
 * Keeps track of which courses a user has read, both on the device and on the server.
 * recordCourseState writes a RecordVo row with state 2, and isCourseRead later looks for that row.
 * The single-course submitHistory overloads send a read to HttpUtils; when the send fails or the
 * server answers with flag false, they queue a CourseRecordInfoVo row. The list overload sends
 * queued rows as one batch: it marks them 1 before sending, deletes them when the server accepts,
 * and resets them to 0 when it does not. courseThumbImageClick opens a viewer activity chosen by
 * resource type.
 */
package com.sylefen.saas_reconfiguration.modules.course.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.RecordVo;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtml5Activity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowVideoActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordInfoVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.OffLineCoursesVo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 课程工具方法
 */
public class CourseUtils {

    /**
     * 提交历史记录的延遟时间(ms)
     */
    public static final int SUBMIT_HISTORY_DELAY = 15 * 1000;

    /**
     * 提交用户课程学习记录,即通知服务器当前课程已学习<br>
     */
    public static void submitHistory(String actionTime, final String courseId,
                                     final Context context) {
        // A courseId that is not numeric throws NumberFormatException here, before any request is
        // made.
        int id = Integer.parseInt(courseId);
        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // 通知已学完课程
                if (!StringUtils.isEmpty(t)) {
                    final JSONObject json = JsonUtils.getObject(t);
                    final boolean flag = json.optBoolean("flag");
                    final int isSuccess = json.optInt("code");
                    // A refused send is kept for a later batch, as a failed one is.
                    if (!flag) {
                        // A refusal takes the failure path, with the server code passed as
                        // errorNo.
                        onFailure(isSuccess, null);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // 当前网络异常,由于仅用于学习记录,所以可以不用提示
                // 将当前的记录保存起来,下次打开的时候则找出所有的未-->重传
                CourseRecordInfoVo courseRecordInfo = new CourseRecordInfoVo();
                // This overload leaves the record's send state unset, unlike keepForResend below.
                courseRecordInfo.setUserId(SPUtils.getString("userid","0"));
                courseRecordInfo.setCourseId(courseId);
                courseRecordInfo.setReadTime(System.currentTimeMillis() + "");
                try {
                    // A database error is only logged, in which case this read is not queued for
                    // resend.
                    DBUtil.getDB().saveOrUpdate(courseRecordInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpUtils.submitHistory(id, callBack);
        // Runs as soon as the request is started, not in the callback, so the course is marked
        // read on the device whatever the server answers.
        recordCourseState(courseId);
    }

    /**
     * 提交学习记录，即未读以及已读 <br>
     */
    public static void submitHistory(String actionTime, final CourseVo course,
                                     final Context context, final boolean isCourseinfo) {
        // Same parse as the other overload; a non-numeric id throws before any request.
        int id = Integer.parseInt(course.getCourseId());

        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // 通知已学完课程
                if (!StringUtils.isEmpty(t)) {
                    final JSONObject json = JsonUtils.getObject(t);
                    final boolean flag = json.optBoolean("flag");
                    final int isSuccess = json.optInt("code");
                    // Only the in-memory course is flagged here; nothing is written to the
                    // database on this path.
                    if (flag) {
                            course.setHasReaded(true);
                    } else {
                        // A refused send is kept for a later batch, as a failed one is.
                        keepForResend();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // On a network failure the course is marked read and, except on the course info
                // screen, saved to the local course table before the read is queued.
                course.setHasReaded(true);
                // 保存至课程本地数据库
                if (!isCourseinfo) {
                    try {
                        DBUtil.getDB().saveOrUpdate(course);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // 当前网络异常,由于仅用于学习记录,所以可以不用提示
                // 将当前的记录保存起来,下次打开的时候则找出所有的未-->重传
                keepForResend();
            }

            // sendState 0 marks the row as pending for the batch submitHistory(list, context).
            private void keepForResend() {
                CourseRecordInfoVo courseRecordInfo = new CourseRecordInfoVo();
                courseRecordInfo.setUserId(SPUtils.getString("userid","0"));
                courseRecordInfo.setCourseId(course.getCourseId());
                courseRecordInfo.setReadTime(System.currentTimeMillis() + "");
                courseRecordInfo.setSendState(0);
                try {
                    DBUtil.getDB().saveOrUpdate(courseRecordInfo);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpUtils.submitHistory(id, callBack);
        // The parsed id is used, so a courseId of "007" is recorded locally as "7".
        recordCourseState(id + "");
    }

    /**
     * 记录课程已读的状态
     *
     * @param courseId 当前课程的Id
     */
    public static void recordCourseState(String courseId) {
        // Same keys and "0" defaults that CourseAdapter uses, so rows written here match its
        // isCourseRead lookups.
        String userId = SPUtils.getString("userid","0");
        String orgId = SPUtils.getString("orgId","0");
        try {
            RecordVo action = DBUtil
                    .getDB()
                    .findFirst(
                            Selector.from(RecordVo.class).where("objectId", "=", courseId)
                                    .and("userId", "=", userId)
                                    .and("orgId", "=", orgId));
            // An existing row is kept as it is; this method never changes the state of a row.
            if (action != null) {
                // 已存在
                return;
            }
        } catch (DbException e) {
            // If the lookup fails, execution falls through and a new row is saved anyway.
            e.printStackTrace();
        }
        // 保存
        RecordVo Record = new RecordVo();
        Record.setUserId(userId);
        Record.setOrgId(orgId);
        Record.setObjectId(courseId);
        // State 2 is the value isCourseRead checks for.
        Record.setState(2);
        try {
            DBUtil.getDB().saveOrUpdate(Record);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当点击每一行中的缩略图时候调用此方法
     *
     * @param context
     * @param map
     */
    public static void courseThumbImageClick(Context context, Map<String, String> map) {
        // A courseId and a resType are required; without them the method returns with no message.
        if (null == context || null == map || TextUtils.isEmpty(map.get("courseId"))
                || TextUtils.isEmpty(map.get("resType")))
            return;
        if (TextUtils.isEmpty(map.get("coueseTitle"))) {
        }
        // resType must parse as an int; only type 8 may come without a resUrl.
        if (!(Integer.parseInt(map.get("resType")) == 8)) {
            if (TextUtils.isEmpty(map.get("resUrl")))
                return;
        }
        Intent intent = new Intent();
        intent.putExtra("courseId", map.get("courseId"));
        intent.putExtra("courseTitle", map.get("coueseTitle"));
        intent.putExtra("fromwhere", map.get("fromwhere"));
        // Every branch casts context to Activity and parses "fromwhere" as the request code, so
        // both must hold.
        switch (Integer.parseInt(map.get("resType"))) {
            case 1:
                intent.putExtra("resUrl", map.get("resUrl"));
                intent.setClass(context, ShowVideoActivity.class);
                ((Activity) context).startActivityForResult(intent,
                        Integer.parseInt(map.get("fromwhere")));
                break;
            case 2:
                // 单图浏览
                intent.putExtra("resUrl", map.get("resUrl"));
                intent.setClass(context, ShowImgActivity.class);
                ((Activity) context).startActivityForResult(intent,
                        Integer.parseInt(map.get("fromwhere")));
                break;
            case 3:
            // Types 3 and 4 share the document viewer, which also receives the page count.
            case 4:
                // docs
                intent.putExtra("resUrl", map.get("resUrl"));
                intent.putExtra("resType", map.get("resType"));
                intent.putExtra("pages", map.get("pages"));
                intent.setClass(context, DisplayImageActivity.class);
                ((Activity) context).startActivityForResult(intent,
                        Integer.parseInt(map.get("fromwhere")));
                break;
            case 5:
                // The page path is built from the pieces, for example resUrl "base/pkg" with
                // resName "index" gives "base/pkg/index.html".
                intent.putExtra("resUrl",
                        map.get("resUrl") + "/" + map.get("resName") + ".html");
                intent.putExtra("resType", map.get("resType"));
                intent.setClass(context, DisplayHtmlActivity.class);
                ((Activity) context).startActivityForResult(intent,
                        Integer.parseInt(map.get("fromwhere")));
                break;
            // Type 6 passes resUrl as given to the same HTML viewer.
            case 6:
                intent.putExtra("resUrl", map.get("resUrl"));
                intent.putExtra("resType", map.get("resType"));
                intent.setClass(context, DisplayHtmlActivity.class);
                ((Activity) context).startActivityForResult(intent,
                        Integer.parseInt(map.get("fromwhere")));
                break;
            case 8:
                intent.putExtra("resUrl", map.get("resUrl"));
                // contents is added only when it is non-empty.
                if (!Utils.isEmpty(map.get("contents"))) {
                    intent.putExtra("contents", map.get("contents"));
                }
                intent.setClass(context, DisplayHtml5Activity.class);
                ((Activity) context).startActivityForResult(intent,
                        Integer.parseInt(map.get("fromwhere")));
                break;
            // Other types, such as 7, show a toast; they reach it only when resUrl is non-empty.
            default:
                ToastUtils.showToast(context, context
                        .getString(R.string.courseUtil_noCourse));
                break;
        }
    }

    /**
     * 当离线访问的时候,将所有数据库中的数据向服务器提交
     *
     * @param list
     * @param context
     */
    public static void submitHistory(final List<CourseRecordInfoVo> list,
                                     final Context context) {
        // Rows are stored with state 1 before sending, so while they are in flight they are not
        // marked as pending (0).
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSendState(1);
        }
        try {
            DBUtil.getDB().saveOrUpdateAll(list);
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        // 通知已学完课程
        OffLineCoursesVo offLineCoursesVo = new OffLineCoursesVo();
        offLineCoursesVo.setOffLineCourses(list);
        String courseJson = JsonUtils.objectToJson(offLineCoursesVo);
        HttpCallBack callBack = new HttpCallBack() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // Unlike the single-course overloads, this callback does not check for an empty
                // response.
                final JSONObject json = JsonUtils.getObject(t);
                final boolean flag = json.optBoolean("flag");
                final int isSuccess = json.optInt("code");
                if (flag) {
                    // 删除本地已读记录
                    try {
                        // Deletes exactly the rows that were submitted.
                        DBUtil.getDB().deleteAll(list);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A refusal is handled the same way as a network failure.
                    onFailure(isSuccess, null);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // 当前网络异常,由于仅用于学习记录,所以可以不用提示
                // 将当前的记录保存起来,下次打开的时候则找出所有的未-->重传
                for (int i = 0; i < list.size(); i++) {
                    // Resetting to 0 makes the rows pending again for the next batch.
                    list.get(i).setSendState(0);
                }
                try {
                    DBUtil.getDB().saveOrUpdateAll(list);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        };
        // The whole list is sent as one JSON body wrapped in OffLineCoursesVo; an empty list is
        // still sent.
        HttpUtils.submitHistorys(courseJson, callBack);
    }

    /**
     * 根据课程Id判断课程是否已读
     *
     * @param userId
     * @param orgId
     * @param courseId
     * @return
     */
    public static boolean isCourseRead(String userId, String orgId,
                                       String courseId) {
        // Defaults to false, and a database error also gives false.
        boolean isRead = false;
        try {
            RecordVo action = DBUtil
                    .getDB()
                    .findFirst(
                            Selector.from(RecordVo.class)
                                    .where("userId", "=", userId)
                                    .and("orgId", "=", orgId)
                                    .and("objectId", "=", courseId));
            // The course counts as read only when a row exists for this user, org and course and
            // its state is 2.
            if (action != null && action.getState() == 2) {
                isRead = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isRead;
    }
}
