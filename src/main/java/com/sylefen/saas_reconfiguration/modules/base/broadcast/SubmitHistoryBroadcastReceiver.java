/*
 * On each broadcast, if the network is available, loads unsent course records and the current
 * user's unsent offline library records from the local database. Each non-empty list is passed to
 * its module's submit method. Rows are selected by sendState 0, and marking them as sent is not
 * done here.
 */
package com.sylefen.saas_reconfiguration.modules.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.commonUtils.CheckNetworkUtils;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.modules.base.config.SPConfig;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecordInfoVo;
import com.sylefen.saas_reconfiguration.modules.course.utils.CourseUtils;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.OffLineLibrary;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.utils.DataUtils;

import java.util.List;

/**
 * 提交历史记录到服务器的广播消息接收者
 */
public class SubmitHistoryBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a network nothing is read, so unsent rows stay as they are until a later
        // broadcast.
        if (CheckNetworkUtils.IsNetworkAvailable(context)) {
            try {
                // Course records are not filtered by user, unlike the offline records below.
                List<CourseRecordInfoVo> courselist =
                        DBUtil.getDB()
                                .findAll(Selector.from(CourseRecordInfoVo.class).where("sendState", "=", 0));
                // The user id comes from preferences under SPConfig.USER_ID and defaults to "0"
                // when none is stored.
                List<OffLineLibrary> datalist =
                        DBUtil.getDB()
                                .findAll(Selector.from(OffLineLibrary.class).where("sendState", "=", 0).and("userId",
                                        "=", SPUtils.getString(SPConfig.USER_ID, "0")));
                if (!Utils.listIsNullOrEmpty(courselist))
                    CourseUtils.submitHistory(courselist, context);
                if (!Utils.listIsNullOrEmpty(datalist))
                    DataUtils.submitHistory(datalist, context);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
