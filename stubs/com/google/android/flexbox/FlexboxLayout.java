// Stand-in for Flexbox's com.google.android.flexbox.FlexboxLayout: children laid out one after another (a vertical LinearLayout).
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FlexboxLayout extends LinearLayout {
	public FlexboxLayout(Context context) {
		this(context, null);
	}

	public FlexboxLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}
}
