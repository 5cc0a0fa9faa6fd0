/*
 * Logs each incoming broadcast's action and the new and previous adapter states. It then calls
 * SaasApplication._app.startBluetoothSign only for a state change whose new state is on.
 */
package com.sylefen.saas_reconfiguration.modules.base.broadcast;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

/**
 * 蓝牙打开时启动蓝牙签到
 */
public class BluetoothReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("test", intent.getAction());
        // A missing state extra is logged as 0, which matches no adapter state constant, so it can
        // never pass the check below.
        Log.d("test", intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) + "");
        Log.d("test", intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, 0) + "");
        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED) && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
            SaasApplication._app.startBluetoothSign();
        }
    }

}
