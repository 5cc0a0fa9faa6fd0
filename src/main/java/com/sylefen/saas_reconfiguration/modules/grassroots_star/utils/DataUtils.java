/*
 * Static helpers for sending reading footprints and for opening a course resource from its cover.
 * The single-record submitHistory sends one read mark and, when the server refuses it or the
 * request fails, stores it locally with send state 0. The batch submitHistory marks stored records
 * 1 and persists them, posts them in one request, deletes them on success, and resets them to 0 on
 * refusal or failure so a later batch picks them up again. courseThumbImageClick chooses a viewer
 * activity from resType and starts it for a result, with fromwhere as the request code.
 */
package com.sylefen.saas_reconfiguration.modules.grassroots_star.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.exception.DbException;
import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.DBUtil;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtml5Activity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayHtmlActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowVideoActivity;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.OffLineLibrary;
import com.sylefen.saas_reconfiguration.modules.grassroots_star.bean.UserOffLineLibrarys;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.StringUtils;

public class DataUtils {

    /**
     * 15 seconds expressed in milliseconds: 15 × 1000 = 15000.
     */
    public final static int SUBMIT_HISTORY_DELAY = 15 * 1000;

    /**
     * 直接发送阅读足迹
     * @param readTime
     * @param libraryId
     * @param context
     */
    public static void submitHistory(final long readTime, long libraryId, final Context context) {

        // Built before the request so the failure callback has a record to store; state 0 marks it
        // as not yet sent.
        final OffLineLibrary offLineLibrary = new OffLineLibrary();
        offLineLibrary.setLibraryId(libraryId);
        offLineLibrary.setReadTime(readTime);
        offLineLibrary.setSendState(0);
        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // An empty body takes neither branch, so nothing is stored in that case.
                if (!StringUtils.isEmpty(t)) {
                    JSONObject json = JsonUtils.getObject(t);
                    // A refused send is kept for a later batch, as a failed one is.
                    if (!json.optBoolean("flag")) {
                        // Calls this callback's own onFailure with the server's code and a null
                        // message, which stores the record.
                        onFailure(json.optInt("code"), null);
                    }
                    json.optInt("code");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                try {
                    // A DbException is only printed; the callback does not retry or report it
                    // further.
                    DBUtil.getDB().saveOrUpdate(offLineLibrary);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        };
        // The record exists only in memory until the callback runs and decides whether to store
        // it.
        HttpUtils.markLibraryRead(libraryId, callBack);
    }

    /**
     * 封面图片点击事件
     * @param context
     * @param dataMap
     */
    public static void courseThumbImageClick(Context context, Map<String, String> dataMap) {
        // courseId and resType are required; missing either, or a null context or map, returns
        // without doing anything.
        if (context == null || dataMap == null || TextUtils.isEmpty(dataMap.get("courseId"))
                || TextUtils.isEmpty(dataMap.get("resType"))) {
            return;
        }
        if (TextUtils.isEmpty(dataMap.get("coueseTitle"))) {
        }
        // resType must be a numeric string or parseInt throws. Type 8 may open without resUrl,
        // while every other type needs one: resType "3" with an empty resUrl does nothing.
        if (Integer.parseInt(dataMap.get("resType")) == 8 || !TextUtils.isEmpty(dataMap.get("resUrl"))) {
            Intent intent = new Intent();
            intent.putExtra("courseId", dataMap.get("courseId"));
            // The value stored under the map key coueseTitle is passed on as the courseTitle
            // extra.
            intent.putExtra("courseTitle", dataMap.get("coueseTitle"));
            intent.putExtra("fromwhere", dataMap.get("fromwhere"));
            // Every branch casts context to Activity and parses fromwhere as the request code, so
            // context must be an Activity and fromwhere numeric.
            switch (Integer.parseInt(dataMap.get("resType"))) {
            case 1:
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                intent.setClass(context, ShowVideoActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            case 2:
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                intent.setClass(context, ShowImgActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            // Types 3 and 4 share DisplayImageActivity, which receives resType to tell them apart,
            // along with pages.
            case 3:
            case 4:
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                intent.putExtra("resType", dataMap.get("resType"));
                intent.putExtra("pages", dataMap.get("pages"));
                intent.setClass(context, DisplayImageActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            case 5:
                // Builds the page address from folder and name: resUrl "a/b" with resName "x"
                // gives "a/b/x.html".
                intent.putExtra("resUrl", dataMap.get("resUrl") + "/" + dataMap.get("resName") + ".html");
                intent.putExtra("resType", dataMap.get("resType"));
                intent.setClass(context, DisplayHtmlActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            case 6:
                // Type 6 passes resUrl unchanged to the same HTML activity as type 5.
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                intent.putExtra("resType", dataMap.get("resType"));
                intent.setClass(context, DisplayHtmlActivity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            case 8:
                intent.putExtra("resUrl", dataMap.get("resUrl"));
                // The contents extra is added only when the map holds a non-empty value.
                if (!Utils.isEmpty(dataMap.get("contents"))) {
                    intent.putExtra("contents", dataMap.get("contents"));
                }
                intent.setClass(context, DisplayHtml5Activity.class);
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(dataMap.get("fromwhere")));
                break;
            default:
                // Reached for an unlisted type such as 7, but only when resUrl is non-empty; the
                // user sees a toast and no activity starts.
                ViewInject.toast(context.getString(R.string.dataUtil_noDataType));
                break;
            }
        }
    }

    /**
     * 批量发送本地未发送的阅读足迹
     * @param list
     * @param context
     */
    public static void submitHistory(final List<OffLineLibrary> list, final Context context) {

        for (int j = 0; j < list.size(); j++) {
            // State 1 marks the records as being sent, and it is stored before the request goes
            // out.
            list.get(j).setSendState(1);
        }
        try {
            // A database error is printed and the request is still sent.
            DBUtil.getDB().saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserOffLineLibrarys offLineLibrarys = new UserOffLineLibrarys();
        // The records are copied into an array because UserOffLineLibrarys holds them in that
        // form.
        OffLineLibrary[] offlines = new OffLineLibrary[list.size()];

        for (int i = 0; i < list.size(); i++) {
            offlines[i] = list.get(i);
        }
        offLineLibrarys.setOffLineLibrarys(offlines);

        HttpCallBack callBack = new HttpCallBack() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                JSONObject json = JsonUtils.getObject(t);
                boolean result = json.optBoolean("flag");
                json.optInt("code");
                if (result) {
                    try {
                        // Once the server accepts the batch, the sent records are removed from the
                        // database.
                        DBUtil.getDB().deleteAll(list);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A refusal is handled the same way as a transport failure, resetting the
                    // records to 0.
                    onFailure(json.optInt("code"), null);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                for (int j = 0; j < list.size(); j++) {
                    // Returning the records to state 0 marks them as unsent again, so a later
                    // batch can include them.
                    list.get(j).setSendState(0);
                }
                try {
                    DBUtil.getDB().saveOrUpdateAll(list);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        };
        HttpUtils.markOffLineLibraryRead(offLineLibrarys, callBack);
    }
}
