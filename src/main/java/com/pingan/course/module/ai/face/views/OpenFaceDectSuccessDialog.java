/*
 * Builds a non-cancellable confirmation dialog in code from the given mark and tip texts; the
 * confirm button is the only way out, and it runs the caller's callback.
 */
package com.pingan.course.module.ai.face.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

/**
 * Success dialog after a face verification: a mark, a tip and a confirm button that runs the callback.
 */
public class OpenFaceDectSuccessDialog extends Dialog {

	public interface CallBack {
		void comfirm();
	}

	public OpenFaceDectSuccessDialog(Context context, final CallBack callBack, String mark, String tip) {
		super(context);
		// The back key and taps outside cannot close it, so leaving the dialog that way cannot
		// skip the callback.
		setCancelable(false);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView markText = new TextView(context);
		markText.setText(mark);
		root.addView(markText);
		TextView tipText = new TextView(context);
		tipText.setText(tip);
		root.addView(tipText);
		Button button = new Button(context);
		button.setText(R.string.confirm);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed first, so the dialog is already closed when the callback runs.
				dismiss();
				callBack.comfirm();
			}
		});
		root.addView(button);
		setContentView(root);
	}
}
