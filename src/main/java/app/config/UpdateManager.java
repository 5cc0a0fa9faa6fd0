/*
 * Handles app self-update. postUpdateRequest sends the device and build details, and
 * handleUpdateResponse turns the reply into a dialog or a callback. When the user confirms,
 * startDownload fetches the APK while showing progress in a notification, then opens the system
 * installer. Static fields hold the notification objects, title and APK path of the most recent
 * download, shared between startDownload and its callback.
 */
package app.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.sylefen.manager_gqbt.R;
import com.sylefen.saas_reconfiguration.config.bean.UpdateVo;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.api.endpoints.HttpClient;
import app.api.endpoints.RequestListener;
import app.api.endpoints.RequestParams;
import app.core.base.util.FileUtils;
import app.core.base.util.JsonUtils;
import app.core.base.config.store.VersionPolicy;
import app.core.base.net.request.callback.DownloadCallback;
import app.core.base.ui.widget.toast.ToastUtils;
import app.core.base.ui.dialog.update.UpdateDialog;

import java.io.File;
import java.util.Map;

/**
 * 版本更新
 */

public class UpdateManager {

    /**
     * Overwritten by each startDownload call; the getters at the end return these values.
     */
    public static NotificationCompat.Builder notificationBuilder;
    public static NotificationManager notificationManager;
    public static String apkPath;
    public static String notifyTitle;

    public static void checkUpdate(Context context, String result, boolean isAutoCheck, UpdateCallback callback) {
        handleUpdateResponse(context, result, isAutoCheck, callback);
    }

    public static void downloadApk(Context context, String downloadURL,
                                   String versionName) {
        startDownload(context, downloadURL, versionName);
    }

    /**
     * Sends device and build details; a successful reply goes to handleUpdateResponse, and a
     * failure reaches callback.onError.
     */
    public static void postUpdateRequest(final Context context,
                                         final boolean isAutoCheck,
                                         final UpdateCallback callback) {
        // If the package lookup fails, the version fields are sent as empty strings instead of
        // aborting.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.put("osCode", "android");
        params.put("osVersioin", android.os.Build.VERSION.SDK_INT + "");
        params.put("equipmentDetail", android.os.Build.MODEL);
        params.put("appBuildVersion", packageInfo == null ? "" : packageInfo.versionName);
        params.put("appBuildId", packageInfo == null ? "" : packageInfo.versionCode + "");
        params.put("appBundleId", "");
        params.put("discriminationStr", "gqbt");
        HttpClient.requestAppUpdate(params, new RequestListener() {
            @Override
            public void onSuccess(String result, int code, String message) {
                UpdateManager.checkUpdate(context, result, isAutoCheck, callback);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onError(message);
            }

        });
    }

    @SuppressWarnings("all")
    public static void startDownload(final Context context, String downloadUrl,
                                     String versionName) {
        notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Android O and later need a notification channel before the builder below can post to
        // "gqbt"; this one turns off lights, vibration and sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = SaasApplication.appContext.getString(R.string.scho_notify);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("gqbt", channelName, importance);
            //关闭指示灯
            channel.enableLights(false);
            //设置震动
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            //设置声音
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        notifyTitle = context.getResources().getString(com.alivc.ffmpeg.R.string.app_name) + "_" + versionName;
        // A timestamp file name makes each download a new file in the APK folder.
        apkPath = FileUtils.getApkDirPath() + "/" + System.currentTimeMillis() + ".apk";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "gqbt");
        builder.m(R.drawable.icon);
        builder.d(true);
        notificationBuilder = builder;

        HttpClient.downloadWithProgress(apkPath, downloadUrl, new DownloadCallback() {
            // Belongs to this download only and is used to post a notification only when the
            // percentage rises.
            private int lastProgress = 0;

            @Override
            public void onStart() {
                super.onStart();
                ToastUtils.show(context.getString(R.string.check_update_utils_002));
                notificationBuilder.n(null);
                notificationBuilder.setVibrate(new long[]{0});
                notificationBuilder.j(true);
                notificationBuilder.g(notifyTitle);
                notificationBuilder.m(R.drawable.icon);
                notificationBuilder.i(true);
                notificationBuilder.k(2);
                notificationBuilder.setProgress(100, 0, false);
                notificationManager.notify(1001, notificationBuilder.a());
            }

            @Override
            public void onProgress(long total, long current) {
                super.onProgress(total, current);
                // For example, total 2000 and current 500 give 25, so the notification shows 25%.
                int progress = (int) (current * 100 / total);
                if (progress <= 100 && progress > lastProgress) {
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.f(context.getString(R.string.check_update_utils_001) + progress + "%");
                    notificationManager.notify(1001, notificationBuilder.a());
                }
                lastProgress = progress;
            }

            // Removes the progress notification (id 1001) and tells the user the download failed.
            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                notificationManager.cancel(1001);
                ToastUtils.show(context.getString(R.string.check_update_utils_004));
            }

            // Opens the package installer for the downloaded file and then removes the progress
            // notification.
            @Override
            public void onSuccess(Map<String, String> header, byte[] binaryData) {
                super.onSuccess(header, binaryData);
                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.f(context.getString(R.string.check_update_utils_003));
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri apkUri;
                // From Android N, a file URI cannot be passed to another app, so a FileProvider
                // content URI is used with a read permission grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    apkUri = FileProvider.getUriForFile(context, "com.sylefen.manager_gqbt.fileProvider", new File(apkPath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    apkUri = Uri.fromFile(new File(apkPath));
                }
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
                notificationManager.cancel(1001);
            }
        });
    }

    /**
     * A missing reply or one without a new version gives onNoUpdate. Importance 999 always shows
     * the forced dialog. Importance 1 shows the dialog on an automatic check, and on a manual
     * check only when VersionPolicy allows it. Any other value shows the dialog only on an
     * automatic check.
     */
    public static void handleUpdateResponse(Context context, String result,
                                            final boolean isAutoCheck,
                                            final UpdateCallback callback) {
        final UpdateVo updateVo = JsonUtils.parseObject(result, UpdateVo.class);
        if (updateVo == null) {
            callback.onNoUpdate();
            return;
        }
        if (!updateVo.isHasNewVersion()) {
            callback.onNoUpdate();
            return;
        }
        if (updateVo.getImportant() == 999) {
            //显示系统升级弹窗
            showUpdateDialog(context, updateVo, callback);
        } else if (updateVo.getImportant() == 1) {
            if (isAutoCheck) {
                //自动检测升级直接弹窗
                showDownloadDialog(context, updateVo, callback);
            } else {
                if (VersionPolicy.canShowUpdate()) {
                    showDownloadDialog(context, updateVo, callback);
                } else {
                    callback.onNoUpdate();
                }
            }
        } else {
            if (isAutoCheck) {
                showDownloadDialog(context, updateVo, callback);
            } else {
                callback.onNoUpdate();
            }
        }
    }

    /**
     * This is the forced-update dialog: cancel does nothing. Confirm calls onFinish before the APK
     * download starts.
     */
    public static void showUpdateDialog(final Context context, final UpdateVo updateVo,
                                        final UpdateCallback callback) {
        UpdateDialog dialog = new UpdateDialog(context, updateVo.getVersionName(),
                updateVo.getDescription(),
                new UpdateDialog.UpdateDialogListener() {
                    @Override
                    public void onConfirm() {
                        callback.onFinish();
                        downloadApk(context, updateVo.getDownloadURL(), updateVo.getVersionName());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        dialog.setDismissible(true);
        dialog.setForceUpdate();
        dialog.show();
    }

    /**
     * Confirm starts the download. Cancel records the update as ignored in VersionPolicy and then
     * reports onAccept.
     */
    public static void showDownloadDialog(final Context context,
                                          final UpdateVo updateVo,
                                          final UpdateCallback callback) {
        UpdateDialog dialog = new UpdateDialog(context, updateVo.getVersionName(),
                updateVo.getDescription(),
                new UpdateDialog.UpdateDialogListener() {
                    @Override
                    public void onConfirm() {
                        callback.onFinish();
                        downloadApk(context, updateVo.getDownloadURL(), updateVo.getVersionName());
                    }

                    @Override
                    public void onCancel() {
                        VersionPolicy.markUpdateIgnored();
                        callback.onAccept();
                    }
                });
        dialog.setDismissible(true);
        dialog.show();
    }

    /**
     * Each checkUpdate ends in one of these: a dialog outcome, no update, or an error message.
     */
    public interface UpdateCallback {
        void onAccept();

        void onNoUpdate();

        void onFinish();

        void onError(String message);
    }

    /**
     * These return null until startDownload has run once.
     */
    public static NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    public static NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public static String getNotifyTitle() {
        return notifyTitle;
    }

    public static String getApkPath() {
        return apkPath;
    }
}
