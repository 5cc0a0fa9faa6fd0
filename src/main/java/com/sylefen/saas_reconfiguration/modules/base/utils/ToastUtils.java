/*
 * Shared toast and progress-dialog helpers held in two static fields, so at most one toast and one
 * managed progress dialog show at a time. showProgressDialog closes the previous dialog before
 * opening a new one, while getPrSchoProgress returns a separate dialog that these fields do not
 * track.
 */
package com.sylefen.saas_reconfiguration.modules.base.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.sylefen.saas_reconfiguration.modules.base.view.Dialog.SchoProgress;

/**
 * 提示与加载框（同一时间只有一个加载框）
 */
public class ToastUtils {
	private static Toast toast;
	private static SchoProgress progress;

	public static void showToast(Context context, String msg) {
		if (context == null) {
			return;
		}
		// 新提示替换正在显示的提示
		if (toast != null) {
			toast.cancel();
		}
		// Built on the application context, so the toast keeps no reference to the calling screen.
		toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * 操作成功的提示
	 */
	public static void showOKToast(Context context, String msg) {
		showToast(context, msg);
	}

	public static void showProgressDialog(Context context, String msg) {
		dismissProgressDialog();
		// The old dialog is already dismissed; a closing activity gets no new one, which leaves
		// progress null.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		progress = SchoProgress.createDialog(context, msg);
		progress.show();
	}

	public static void dismissProgressDialog() {
		if (progress != null) {
			if (progress.isShowing()) {
				try {
					progress.dismiss();
				} catch (Exception e) {
					// 所属的Activity已销毁
				}
			}
			// Cleared even when dismiss threw, so the next call starts from no dialog.
			progress = null;
		}
	}

	/**
	 * 修改当前加载框的提示文字
	 */
	public static void changeTips(String msg) {
		if (progress != null) {
			progress.setMessage(msg);
		}
	}

	/**
	 * 一个新的加载框，由调用者显示和关闭
	 */
	public static SchoProgress getPrSchoProgress(Context context) {
		return SchoProgress.createDialog(context);
	}
}
