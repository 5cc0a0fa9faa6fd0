/*
 * Opens a single LiteOrm database file on first use and queries it for device and exam cache
 * records. Device queries filter by the orgId string stored in SPUtils, parsed as a long and
 * defaulting to "0". Exam cache calls filter by the stored "userid" (default "-1") together with
 * an examId, and use cascade mode so related records are included.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.base.bean.OrgDeviceVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.UserExamCacheBean;

import java.util.ArrayList;
import java.util.List;

public class LiteDBUtils {

    private static LiteOrm db;

    /**
     * Created lazily from SaasApplication._app and then reused.
     */
    public static LiteOrm getDB() {

        if (db == null) {
            db = LiteOrm.newSingleInstance(SaasApplication._app, "new_scho_db.db");
        }

        return db;
    }

    /**
     * 取得Device
     *
     * @return
     */
    public static List<OrgDeviceVo> getDevice() {
        // Long.parseLong throws NumberFormatException if the stored orgId is not numeric.
        return getDB().query(new QueryBuilder(OrgDeviceVo.class)
                .whereEquals("orgId", Long.parseLong(SPUtils.getString("orgId", "0"))));
    }

    public static long getDeviceConnt() {
        return getDB().queryCount(new QueryBuilder(OrgDeviceVo.class)
                .whereEquals("orgId", Long.parseLong(SPUtils.getString("orgId", "0"))));
    }


    /**
     * 删除所有Device数据
     */
    public static void deleteAllDevice() {
        // Removes every OrgDeviceVo row, whatever its orgId.
        getDB().delete(OrgDeviceVo.class);
    }

    public static void deleteExamCachce(long examId) {
        // Deletes the current user's cache rows for this exam, cascading to related records.
        getDB().cascade().delete(new WhereBuilder(UserExamCacheBean.class, "userId = ? and examId = ?", new Object[]{SPUtils.getString("userid", "-1"), examId}));
        getDB().cascade().delete(WhereBuilder.create(UserExamCacheBean.class).andEquals(UserExamCacheBean.COLUMN_USERID, SPUtils.getString("userid", "-1")).andEquals(UserExamCacheBean.COLUMN_EXAMID, examId));
    }

    public static ArrayList<UserExamCacheBean> getUserExamCache(long examId) {

        // Returns rows for the current user and exam, sorted ascending by order number.
        return getDB().cascade().query(new QueryBuilder(UserExamCacheBean.class).whereEquals(UserExamCacheBean.COLUMN_USERID, SPUtils.getString("userid", "-1"))
                .whereAppendAnd().whereEquals(UserExamCacheBean.COLUMN_EXAMID, examId).appendOrderAscBy(UserExamCacheBean.COLUMN_ORDERNO));
    }
}
