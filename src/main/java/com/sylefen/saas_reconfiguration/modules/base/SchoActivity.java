/*
 * Base activity on KJActivity. onCreate saves this as _context and _act, then drops saved
 * support-fragment state before the superclass restores it. showToast shows messages on the UI
 * thread through one reused Toast. onDestroy dismisses the shared progress dialog.
 */
package com.sylefen.saas_reconfiguration.modules.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.sylefen.saas_reconfiguration.modules.base.utils.ToastUtils;

import java.util.List;

import org.kymjs.kjframe.KJActivity;

/**
 * Activity基类
 */
public abstract class SchoActivity extends KJActivity {
    private Toast toast;
    protected Context _context;
    protected Activity _act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        _context = this;
        _act = this;

        // The key must be removed before super.onCreate. Otherwise the support library finds the
        // saved fragment state and recreates those fragments itself.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 均需传入Fragment，为了解决Fragment嵌套Fragment中无法接到Result的问题
     *
     * @param frag
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null)
                    handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    protected void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call creates the Toast and later calls retarget it, so quick
                // successive messages replace the text instead of queueing new toasts.
                if (toast == null) {
                    toast = Toast.makeText(_context, msg, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(msg);
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        ToastUtils.dismissProgressDialog();
        super.onDestroy();
    }
}
