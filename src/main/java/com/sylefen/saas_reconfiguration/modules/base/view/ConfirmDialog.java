package com.sylefen.saas_reconfiguration.modules.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A title, a message and confirm/cancel buttons; the listeners get the pressed button's view.
 * Cancel closes the dialog when no cancel listener is set.
 */
public class ConfirmDialog {
	private final AlertDialog dialog;
	private View.OnClickListener confirmListener, cancelListener;

	public ConfirmDialog(Context context, String title, String message, String confirm, String cancel) {
		this(context, 0, title, message, confirm, cancel);
	}

	/** iconRes: 0 for none. */
	public ConfirmDialog(Context context, int iconRes, String title, String message, String confirm, String cancel) {
		dialog = new AlertDialog.Builder(context).setIcon(iconRes).setTitle(title).setMessage(message)
				.setPositiveButton(confirm, null).setNegativeButton(cancel, null).create();
	}

	public void setConfirmListener(View.OnClickListener l) {
		confirmListener = l;
	}

	public void setOnConfirmListener(View.OnClickListener l) {
		confirmListener = l;
	}

	public void setOnConfirmClickListener(View.OnClickListener l) {
		confirmListener = l;
	}

	public void setCancelListener(View.OnClickListener l) {
		cancelListener = l;
	}

	public void setOnCancelListener(View.OnClickListener l) {
		cancelListener = l;
	}

	/** The buttons exist once shown: their clicks go to the listeners. */
	public void show() {
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (confirmListener != null) confirmListener.onClick(v);
			}
		});
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListener != null) cancelListener.onClick(v);
				else dialog.dismiss();
			}
		});
	}

	public void showDialog() {
		show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}
}
