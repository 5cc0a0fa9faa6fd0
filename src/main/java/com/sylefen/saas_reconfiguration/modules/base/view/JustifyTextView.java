/*
 * Text view that justifies its lines on API 26 and later when built from layout attributes, and
 * otherwise shows text as a plain TextView.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐显示的文字
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context) {
		super(context);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			setJustificationMode(1);
		}
	}
}
