package com.sylefen.saas_reconfiguration.function.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;

/**
 * Shown by a list with no rows: the empty picture, a description and a tip below it.
 */
public class EmptyView extends LinearLayout {
	private ImageView iv_empty;
	private TextView tv_desc;
	private TextView tv_tips;
	private int contentType;

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		iv_empty = new ImageView(context);
		iv_empty.setImageResource(R.drawable.no_content_bg);
		tv_desc = new TextView(context);
		tv_tips = new TextView(context);
		addView(iv_empty);
		addView(tv_desc);
		addView(tv_tips);
	}

	/** The kind of empty content (人文关怀); every kind shows the same picture here. */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setDesc(String desc) {
		tv_desc.setText(desc);
	}

	public void setTips(String tips) {
		tv_tips.setText(tips);
	}
}
