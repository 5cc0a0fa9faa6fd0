/*
 * Helpers for class and course screens. recordCourse reports a course visit to the server; when
 * the reply has a true flag, it marks the course read and broadcasts a refresh. getClassState maps
 * the current clock against a time window to a state code. set, getNoticeNum and getQuesitionNum
 * keep per-class counters in a private SharedPreferences file chosen by the caller. The two
 * isCoursenable methods decide whether a course group may be opened. All methods are static and
 * share no state beyond that preferences file.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.TaskDetailItemVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseGroupVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseItemVo;

import java.util.List;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;

public class ClassUtil
{
    /**
     * The record is sent asynchronously and the callback runs later, so course and context are
     * captured as finals and must still be usable when the reply arrives.
     */
    public static void recordCourse( String courseid , int state , String result , String contentId, final Context context, Long userId, final CourseVo course )
    {
        HttpUtils.getCourseRecord(userId, courseid, state, contentId, new HttpCallBack()
        {
            @Override
            public void onSuccess( String response )
            {
                super.onSuccess( response );
                JSONObject json = JsonUtils.getObject( response );
                // A response that does not parse to a JSON object is ignored: no state change, no
                // broadcast and no toast.
                if( json != null )
                {
                    if( json.optBoolean( "flag" ) )
                    {
                        // 成功得到记录之后，更新课程的阅读状态，并发送广播进行页面刷新更新课程状态
                        course.setHasReaded( true );
                        System.out.println( "上传记录成功" );
                        // The intent carries only the action and no extras, so receivers learn
                        // only that a refresh is due.
                        Intent intent = new Intent();
                        intent.setAction( "com.lib.scho.refresh" );
                        context.sendBroadcast( intent );
                    } else
                    {
                        System.out.println( "上传记录失败" );
                    }
                }
            }

            @Override
            public void onFailure( int errorNo , String strMsg )
            {
                super.onFailure( errorNo , strMsg );
                // A network failure reaches the user only as a toast of the library's message, and
                // the course stays unread.
                ViewInject.toast( strMsg );
            }
        } );
    }

    /**
     * Returns 3 before the window, 4 inside it and 5 once the end is reached, with the end
     * exclusive. For example, with start 1000 and end 2000, now 1999 gives 4 and now 2000 gives 5.
     */
    public static int getClassState(long startTimeInMillis, long endTimeInMillis) {

        int courseState = 0;

        long current = System.currentTimeMillis();
        if (current < startTimeInMillis) {
            courseState = 3;
        } else if (current >= startTimeInMillis
                && current < endTimeInMillis) {
            courseState = 4;
        } else if (current >= endTimeInMillis) {
            courseState = 5;
        }
        return courseState;
    }

    /**
     * The int is written under the exact key given, so a counter meant for getNoticeNum must be
     * stored under classId + "_1", and one for getQuesitionNum under classId + "_2". commit writes
     * synchronously, and any exception is only printed.
     */
    public static void set(Context activity ,String classSharedpre, String uuid, int values) {
        try {
            SharedPreferences sp = activity.getSharedPreferences(classSharedpre,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor spEd = sp.edit();
            spEd.putInt(uuid, values);
            spEd.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getNoticeNum(Context activity ,String classSharedpre, String classId) {
        int num = 0;
        SharedPreferences sp = null;
        try {
            // Any failure, including a value stored under this key with a non-int type, falls
            // through to the default 0.
            sp = activity.getApplicationContext().getSharedPreferences(classSharedpre,
                    Context.MODE_PRIVATE);
            num = sp.getInt(classId + "_1", 0);
        } catch (Exception e) {
        }
        return num;
    }

    public static int getQuesitionNum(Context activity ,String classSharedpre, String classId) {
        int num = 0;
        SharedPreferences sp = null;
        try {
            sp = activity.getApplicationContext().getSharedPreferences(classSharedpre,
                    Context.MODE_PRIVATE);
            // Same lookup as getNoticeNum but with the _2 suffix, so both counters for a class
            // live side by side in one file.
            num = sp.getInt(classId + "_2", 0);
        } catch (Exception e) {
        }
        return num;
    }

    public static boolean isCoursenable1(long courseID ,int curGroupPos ,
                                         List<TaskDetailItemVo> allCourseLists) {
        boolean isCoursenable = true;

        try {
            // The group at position 0 has no predecessor, so the method returns true for it
            // without looking at the list.
            if (curGroupPos != 0) {
                if (null != allCourseLists) {
                    if (allCourseLists.size() > 0) {
                        TaskDetailItemVo TaskDetailItemVo = allCourseLists
                                .get(curGroupPos - 1);
                        if (TaskDetailItemVo != null) {
                            if (null != allCourseLists) {
                                if (allCourseLists.size() > 0) {
                                    for (TaskDetailItemVo courseItem : allCourseLists) {
                                        if (courseItem.getObjId() == courseID) {
                                            if (!TextUtils.isEmpty("" + courseItem.getState())) {
                                                if (("" + courseItem.getState()).equals("Y")) {
                                                    if (courseItem.getState() == 2) {

                                                    } else {
                                                        isCoursenable = false;
                                                        return isCoursenable;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as an index past the list end, is printed, and the method falls
            // back to returning true.
            e.printStackTrace();

        }
        return isCoursenable;
    }

    /**
     * 判断课程是否可展开，如果有未完成的强制课程则撑开失败，并给出提示信息
     *
     * @param context
     */
    public static boolean isCoursenable(Context context, int currentGroupPos, List<CourseGroupVo> groups) {
        // 获取课程的时间
        long currentStartTime = groups.get(currentGroupPos).startTime;

        // Predecessors are chosen by start time, not by list position. Every group starting
        // strictly earlier than the current one is checked, and groups with an equal start time
        // are skipped. currentGroupPos must be a valid index, or the get above throws.
        boolean isCoursenable = true;
        for (int i = 0; i < groups.size(); i++) {
            long startTime = groups.get(i).startTime;
            // 如果课程的开始时间小于当前课程的开始时间，表示是先前课程
            if (startTime < currentStartTime) {
                List<CourseItemVo> courseItems = groups.get(i).courseItems;
                if (null != courseItems && courseItems.size() > 0) {
                    for (CourseItemVo courseItem : courseItems) {
                        // Only items marked "Y" can block, and state 2 counts as finished. For
                        // example, if the current group starts at 200 and a group starting at 100
                        // holds a compulsory item in state 1, a toast is shown and false is
                        // returned at that item.
                        if (!TextUtils.isEmpty(courseItem.isCompulsory) && courseItem.isCompulsory.equals("Y")) {
                            // 如果是已完成，那就继续判断下一个
                            if (courseItem.state == 2) {
                                continue;
                            } else {
                                // 如果是有未完成课程，那就给出提示，课程的展开不成功
                                isCoursenable = false;
                                ToastUtils.showToast(context, context.getString(R.string.enterprise_cousreExpandable_incomplete));
                                return isCoursenable;
                            }
                        } else {
                            continue;
                        }
                    }
                } else {
                    continue;
                }
            } else {
                continue;
            }
        }
        return isCoursenable;
    }
}
