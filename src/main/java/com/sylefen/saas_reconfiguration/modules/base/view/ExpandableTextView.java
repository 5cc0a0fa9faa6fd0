/*
 * Layout that folds the text of its expandable_text child to three lines and toggles it to full
 * length on a tap on either itself or that child. List rows are recycled, so setConvertText takes
 * the adapter's shared SparseBooleanArray and the row position and reads the stored state,
 * defaulting to collapsed. onClick writes each toggle back, so a reused view shows each row as it
 * was last left.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.saas_reconfiguration.R;

/**
 * 可展开/收起的文字：子View R.id.expandable_text 显示文字，点击切换展开，
 * 每行的展开状态记在调用者传入的SparseBooleanArray中
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	private static final int MAX_COLLAPSED_LINES = 3;
	private TextView mTv;
	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;
	private boolean mCollapsed = true;

	public ExpandableTextView(Context context) {
		super(context);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mTv = (TextView) findViewById(R.id.expandable_text);
		setOnClickListener(this);
		// The child is looked up once after inflation; without it the view still toggles the
		// stored state but shows no text.
		if (mTv != null) {
			mTv.setOnClickListener(this);
		}
	}

	public void setConvertText(SparseBooleanArray collapsedStatus, int position, String text) {
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		// A row with no entry in the array counts as collapsed.
		mCollapsed = collapsedStatus.get(position, true);
		if (mTv != null) {
			mTv.setText(text);
			mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
		}
		// Null or empty text hides the whole layout, not just the text.
		setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
	}

	@Override
	public void onClick(View v) {
		mCollapsed = !mCollapsed;
		if (mCollapsedStatus != null) {
			mCollapsedStatus.put(mPosition, mCollapsed);
		}
		if (mTv != null) {
			mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
		}
	}
}
