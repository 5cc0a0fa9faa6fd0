/*
 * Asks the server whether a newer app version exists, may show an update dialog, and reports the
 * outcome to the caller's Handler as NO_UPDATE or UPDATE. checkversion builds the request from
 * device and package details, and its callback parses the reply and passes it to showDialog. In
 * MoreActivity the dialog always appears. Elsewhere, importance 999 shows a one-button dialog;
 * importance 1 shows only on a new calendar day or while the reminder flag is set, and any other
 * level reports NO_UPDATE. Preferences keep that flag and the last-shown time. The handler field
 * is replaced on each check and read by later button clicks.
 */
package com.sylefen.saas_reconfiguration.modules.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.commonUtils.JsonUtils;
import com.sylefen.saas_reconfiguration.commonUtils.SPUtils;
import com.sylefen.saas_reconfiguration.commonUtils.Utils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.HttpUtils;
import com.sylefen.saas_reconfiguration.commonUtils.networkUtils.SchoParams;
import com.sylefen.saas_reconfiguration.modules.base.config.Config;
import com.sylefen.saas_reconfiguration.modules.base.view.SchoDialog;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MoreActivity;

import java.net.URLDecoder;

import org.joda.time.DateTime;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpCallBack;

/**
 * 版本更新工具类
 */

public class VersionUpdateUtils {

    /**
     * 一天的秒数
     */
    public static final long CHECK_TIME_RUN = 24 * 60 * 60;

    /**
     * 无需更新
     */
    public static final int NO_UPDATE = 0;

    /**
     * 需要更新
     */
    public static final int UPDATE = 1;

    /**
     * 保存更新设置
     */
    public static final String SAVE_VERSION_UPDATE_SETTING = "user_save_version";

    private Handler handler;

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static VersionUpdateUtils instance = null;

    public static VersionUpdateUtils getInstance() {
        if (instance == null)
            instance = new VersionUpdateUtils();
        return instance;
    }

    // 默认的下载最新版地址
    private String updateUrl = "https://www.vendor.example/sm/downloadurl.jsp?channelid=13";
    /**
     * Overwritten with Config.discriminationStr on each check before it is sent.
     */
    private String discriminationStr = "000";

    /**
     * 检查版本号
     *
     * @param context
     * @param handler
     * @param forse
     */

    @SuppressLint("NewApi")
    public void checkversion(final Context context, Handler handler, boolean forse) {
        // With a null handler no request is made and no message is ever sent.
        if (handler != null) {
            this.handler = handler;
            String osCode = "android";
            int osVersioin = Build.VERSION.SDK_INT;
            String equipmentDetail = Build.MODEL;
            PackageInfo info = null;
            PackageManager pmg = context.getPackageManager();

            try {
                info = pmg.getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {

                e.printStackTrace();

            }

            // Uses the package info read above for this app's own package name.
            String appBuildVersion = info.versionName;// 版本号
            int versionCode = info.versionCode; // 版本号

            discriminationStr = Config.discriminationStr;

            SchoParams params = new SchoParams();

            params.put("osCode", osCode);

            params.put("osVersioin", osVersioin + "");

            params.put("equipmentDetail", equipmentDetail);

            params.put("appBuildVersion", appBuildVersion);

            params.put("appBuildId", versionCode + "");

            // The bundle id is always sent empty.
            params.put("appBundleId", "");

            params.put("discriminationStr", discriminationStr);

            HttpCallBack callBack = new HttpCallBack() {

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);

                    // An empty body or one JsonUtils cannot parse skips this block and reaches the
                    // NO_UPDATE below.
                    if (!Utils.isEmpty(t)) {

                        JSONObject json = JsonUtils.getObject(t);

                        if (json != null) {

                            // 重要程度
                            int important = json.optInt("important");
                            // 是否有新版本
                            boolean hasNewVersion = json.optBoolean("hasNewVersion");
                            // 版本更新网址
                            String url = json.optString("downloadURL");
                            String vname = json.optString("versionName");
                            // 更新内容
                            String description = json.optString("description");
                            // Only a reply that flags a new version reaches the dialog logic;
                            // showDialog then decides whether anything is shown.
                            if (hasNewVersion) {
                                showDialog(important, url, vname, context, forse, description);
                            } else {
                                VersionUpdateUtils.this.handler.sendEmptyMessage(NO_UPDATE);
                            }
                            return;
                        }

                    }
                    VersionUpdateUtils.this.handler.sendEmptyMessage(NO_UPDATE);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    // NO_UPDATE is sent before the toast, so the caller continues even after a
                    // network failure.
                    VersionUpdateUtils.this.handler.sendEmptyMessage(NO_UPDATE);

                    ToastUtils.showToast(context, context.getString(R.string.netWork_error));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

            };

            HttpUtils.checkUpdate(params, callBack);
        }

    }

    /**
     * Chooses the dialog by caller and importance; each path either shows a dialog whose buttons
     * send the handler message or sends NO_UPDATE at once.
     */
    private void showDialog(int important, final String url, String versionName, final Context context, boolean forsee, String description) {
        if (context instanceof MoreActivity) {
            final SchoDialog sd = new SchoDialog(context, 2, context.getString(R.string.version_update_title), description,
                    context.getString(R.string.version_update_update), context.getString(R.string.version_update_cancle),
                    context.getString(R.string.version_update_notip));
            sd.setCanceledOnTouchOutside(false);
            // 点击版本更新按钮
            sd.setOkListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // 结束所有的activity
                    Intent finishGuideIntent = new Intent();
                    // The broadcast is sent before the download page is opened.
                    finishGuideIntent.setAction("com.sylefen.lib.finishActivity");

                    context.sendBroadcast(finishGuideIntent);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url;
                    if (url != null && !url.equals("")) {
                        String urls = null;
                        try {
                            urls = URLDecoder.decode(url, "utf-8");
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                        if (Utils.isRightWeb(urls)) {
                            // 地址加上https
                            if (!urls.startsWith("http")) {
                                urls = "https://" + urls;
                            }
                            content_url = Uri.parse(urls);
                        } else {
                            content_url = Uri.parse(updateUrl);
                        }

                    } else {
                        content_url = Uri.parse(updateUrl);
                    }

                    intent.setData(content_url);
                    // In MoreActivity both buttons store false, so isShowDialog returns false
                    // afterwards and only the day check can show the importance-1 dialog.
                    saveShowDialogSet(false, context);
                    context.startActivity(intent);
                    sd.dismiss();

                    handler.sendEmptyMessage(UPDATE);
                }
            });
            // 点击取消按钮
            sd.setCancelListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sd.dismiss();
                    saveShowDialogSet(false, context);
                    Message ms = new Message();
                    ms.what = NO_UPDATE;
                    // arg1 99 tells the caller the user pressed cancel, unlike the other NO_UPDATE
                    // messages, whose arg1 is 0.
                    ms.arg1 = 99;
                    handler.sendMessage(ms);
                }
            });
            // Recording the show time makes isCheckVersionTime false for the rest of the calendar
            // day.
            saveUpdateTimeSet(context);
            sd.show();

        } else {
            // important =999 强制更新
            if (important == 999) {
                // Type-1 dialog with only an OK listener: no cancel path and no preference writes,
                // so it appears on every check that returns importance 999.
                final SchoDialog sd = new SchoDialog(context, 1, description);
                sd.setCanceledOnTouchOutside(false);
                sd.setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 结束所有的activity
                        Intent finishGuideIntent = new Intent();
                        finishGuideIntent.setAction("com.sylefen.lib.finishActivity");

                        context.sendBroadcast(finishGuideIntent);

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url;
                        if (url != null && !url.equals("")) {
                            String urls = null;
                            try {
                                urls = URLDecoder.decode(url, "utf-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (Utils.isRightWeb(urls)) {
                                // 地址加上https
                                if (!urls.startsWith("http")) {
                                    urls = "https://" + urls;
                                }
                                content_url = Uri.parse(urls);
                            } else {
                                content_url = Uri.parse(updateUrl);
                            }

                        } else {
                            content_url = Uri.parse(updateUrl);
                        }

                        intent.setData(content_url);
                        context.startActivity(intent);
                        sd.dismiss();

                        handler.sendEmptyMessage(UPDATE);
                    }
                });
                sd.show();
            } else if (important == 1) {

                // Shown if the last show fell on an earlier day, or if the reminder flag is true,
                // which is its default when never saved.
                if (isCheckVersionTime(context) || isShowDialog(context)) {

                    final SchoDialog sd = new SchoDialog(context, 2, context.getString(R.string.version_update_title), description, context.getString(R.string.version_update_update),
                            context.getString(R.string.version_update_cancle), context.getString(R.string.version_update_notip));
                    sd.setCanceledOnTouchOutside(false);
                    // 点击版本更新按钮
                    sd.setOkListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // 结束所有的activity
                            Intent finishGuideIntent = new Intent();
                            finishGuideIntent.setAction("com.sylefen.lib.finishActivity");

                            context.sendBroadcast(finishGuideIntent);

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url;
                            if (url != null && !url.equals("")) {
                                String urls = null;
                                try {
                                    urls = URLDecoder.decode(url, "utf-8");
                                } catch (Exception e) {

                                    e.printStackTrace();
                                }
                                if (Utils.isRightWeb(urls)) {
                                    // 地址加上https
                                    if (!urls.startsWith("http")) {
                                        urls = "https://" + urls;
                                    }
                                    content_url = Uri.parse(urls);
                                } else {
                                    content_url = Uri.parse(updateUrl);
                                }

                            } else {
                                content_url = Uri.parse(updateUrl);
                            }

                            intent.setData(content_url);
                            // A ticked checkbox stores false, so the dialog returns only on a
                            // later day; unticked stores true and keeps it showing on every check.
                            saveShowDialogSet(!sd.isChecked(), context);
                            context.startActivity(intent);
                            sd.dismiss();

                            handler.sendEmptyMessage(UPDATE);
                        }
                    });
                    // 点击取消按钮
                    sd.setCancelListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            sd.dismiss();
                            // Same rule as the OK button: the checkbox state decides whether the
                            // dialog can come back the same day.
                            saveShowDialogSet(!sd.isChecked(), context);
                            Message ms = new Message();
                            ms.what = NO_UPDATE;
                            ms.arg1 = 99;
                            handler.sendMessage(ms);
                        }
                    });
                    // 点击选框按钮
                    sd.setCheckBoxListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        }
                    });

                    saveUpdateTimeSet(context);
                    sd.show();
                } else {
                    // Already shown today and the user opted out, so the caller gets NO_UPDATE
                    // without a dialog.
                    handler.sendEmptyMessage(NO_UPDATE);

                }

            } else {
                // Importance levels other than 999 and 1 never show a dialog outside MoreActivity.
                handler.sendEmptyMessage(NO_UPDATE);
            }
        }

    }

    /**
     * 保存在一天之内不再提醒的设置
     *
     * @param flag
     */
    public void saveShowDialogSet(boolean flag, Context context) {
        // The key is separate from the one getRemainFlag reads.
        SPUtils.setValue("com.sylefen.manager.update", flag);
    }

    /**
     * 是否在一天之内不再提醒
     *
     * @param context
     * @return
     */
    public boolean isShowDialog(Context context) {
        // Defaults to true, so the reminder is on until a button stores false.
        return SPUtils.getBoolean("com.sylefen.manager.update", true);
    }

    /**
     * 保存检查版本更新的的时间
     *
     * @param context
     */
    public void saveUpdateTimeSet(Context context) {

        // Stored in milliseconds, which isCheckVersionTime turns back into a DateTime.
        SPUtils.setValue("lastUpdateTime", System.currentTimeMillis());
    }

    /**
     * 自动检查版本更新的时间
     *
     * @param context
     */
    public boolean isCheckVersionTime(Context context) {
        // A missing value defaults to 0, the epoch, so the first check is always on a later day.
        long lastUpdateTime = SPUtils.getLong("lastUpdateTime", 0);

        DateTime last = new DateTime(lastUpdateTime);
        DateTime now = new DateTime(System.currentTimeMillis());

        // Compares calendar days in the default time zone, not elapsed time. For example, last
        // shown at 23:50 and checked at 00:10 gives true after only 20 minutes.
        return now.withTimeAtStartOfDay().isAfter(last.withTimeAtStartOfDay());
    }
}
