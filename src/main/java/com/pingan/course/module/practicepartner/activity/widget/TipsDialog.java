/*
 * Dialog built in code that shows a question's tips, or a placeholder text when it has none;
 * tapping the text dismisses it.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.course.module.practicepartner.R;

/**
 * Shows the answer tips of a question; a tap closes it.
 */
public class TipsDialog extends Dialog {

	public TipsDialog(Activity activity, GetQuestionList.Entity.Question question) {
		super(activity);
		setTitle(R.string.robot_tip_title);
		TextView text = new TextView(activity);
		// 16 dp turned into pixels by the screen density, for example 32 px at density 2.
		int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		// Null and empty tips both fall back to the placeholder.
		if (TextUtils.isEmpty(question.tips)) {
			text.setText(R.string.practice_tips_empty);
		} else {
			text.setText(question.tips);
		}
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(text);
	}
}
