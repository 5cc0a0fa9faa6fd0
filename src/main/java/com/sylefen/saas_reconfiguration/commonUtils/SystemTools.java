/*
 * Reports network state from the ConnectivityManager of the application context. One check covers
 * any available network, and two cover Wi-Fi or mobile data. CheckNetworkAndSet runs the general
 * check and, when no network is available, shows a dialog that can open the system settings. It
 * returns the result without waiting for the user's choice.
 */
package com.sylefen.saas_reconfiguration.commonUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylefen.saas_reconfiguration.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

public class SystemTools {

    /**
     * 检查网络链接是否可用
     */
    public static boolean checkNetworkAvailable() {
        boolean flag = false;
        ConnectivityManager con = (ConnectivityManager) SaasApplication._app
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, so the result stays false.
        if (con.getActiveNetworkInfo() != null)
            flag = con.getActiveNetworkInfo().isAvailable();
        return flag;
    }

    //判断是否是wifi链接
    public static boolean checkWifiAvailable() {
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) SaasApplication._app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // The network must be connected and of type Wi-Fi; a connected mobile or other network
        // returns false.
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    //判断是否是流量
    public static boolean checkMobileNetworkAvailabel() {
        boolean flag = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) SaasApplication._app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // The network must be connected and of type mobile, so Wi-Fi and other types return false.
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 检查APP网络。若当前网络未连接接，系统提示框提示用户对网络进行设置。
     */
    public static boolean CheckNetworkAndSet(Context context) {
        // The dialog only appears when no network is available, and the method returns right after
        // showing it.
        boolean flag = SystemTools.checkNetworkAvailable();

        if (!flag) {
            AlertDialog.Builder b = new AlertDialog.Builder(context);
            b.setIcon(android.R.drawable.ic_dialog_alert);
            b.setTitle(SaasApplication._app.getString(R.string.checkNetWorkAndSet_title));
            b.setMessage(SaasApplication._app.getString(R.string.checkNetWorkAndSet_msg));
            b.setPositiveButton(SaasApplication._app.getString(R.string.checkNetWorkAndSet_ok),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent mIntent = new Intent(
                                    android.provider.Settings.ACTION_SETTINGS);
                            // Needed because the activity is started from the application context
                            // and not from an Activity.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SaasApplication._app.startActivity(mIntent);
                        }
                    });
            b.setNegativeButton(SaasApplication._app.getString(R.string.checkNetWorkAndSet_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only closes the dialog; the method has already returned false.
                            dialog.cancel();
                        }
                    });

            b.create();
            b.show();
        }
        return flag;
    }
}
