/*
 * Progress dialog built through createDialog, which applies the SchoProgressDialog theme, inflates
 * its layout, centers the window and sets an optional message. When no message is given, a default
 * loading message is used.
 */
package com.sylefen.saas_reconfiguration.modules.base.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;

/**
 * 等待对话框，可带提示信息或不带提示信息
 * 
 */
public class SchoProgress extends Dialog {
	private Context context = null;
	private TextView tvMessage;

	/**
	 * Dialogs built here never get tvMessage, so setMessage does nothing on them.
	 */
	public SchoProgress(Context context) {
		super(context);
		this.context = context;
	}

	private SchoProgress(Context context, int theme) {
		super(context, theme);
	}

	public static SchoProgress createDialog(Context context) {
		return createDialog(context, "正在加载中");
	}

	public static SchoProgress createDialog(Context context, String msg) {
		SchoProgress schoProgress = new SchoProgress(context, R.style.SchoProgressDialog);
		schoProgress.setContentView(R.layout.scho_progress_dialog);
		schoProgress.getWindow().getAttributes().gravity = Gravity.CENTER;
		schoProgress.tvMessage = (TextView) schoProgress.findViewById(R.id.tv_message);
		schoProgress.setMessage(msg);
		return schoProgress;
	}

	/**
	 * An empty or null message hides the text view; returns this so calls can be chained.
	 */
	public SchoProgress setMessage(String msg) {
		if (tvMessage != null) {
			if (TextUtils.isEmpty(msg)) {
				tvMessage.setVisibility(View.GONE);
			} else {
				tvMessage.setVisibility(View.VISIBLE);
				tvMessage.setText(msg);
			}
		}
		return this;
	}
}
