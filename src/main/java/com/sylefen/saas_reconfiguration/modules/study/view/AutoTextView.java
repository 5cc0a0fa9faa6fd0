/*
 * TextSwitcher whose two child TextViews come from makeView and whose text slides vertically:
 * next() installs the in and out animations that the following setText then plays when it switches
 * views.
 */
package com.sylefen.saas_reconfiguration.modules.study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 上下滚动切换文字（待办任务轮播）：先调next()再setText，新文字从下方滚入
 */
public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	public AutoTextView(Context context) {
		this(context, null);
	}

	public AutoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registering the factory makes ViewSwitcher build its child TextViews through makeView;
		// without it setText has no TextView to write into.
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView t = new TextView(getContext());
		t.setGravity(Gravity.CENTER_VERTICAL);
		t.setSingleLine(true);
		// Unitless setTextSize is in scaled pixels, so 14 follows the user's font scale.
		t.setTextSize(14);
		return t;
	}

	/**
	 * 下一条：设置滚入滚出动画
	 */
	public void next() {
		// Offsets are fractions of the view's own height: incoming text starts 1 height below and
		// ends in place, outgoing text moves from in place to 1 height above, each over 300 ms;
		// fresh animation objects are built on every call.
		setInAnimation(slide(1f, 0f));
		setOutAnimation(slide(0f, -1f));
	}

	private Animation slide(float fromY, float toY) {
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		anim.setDuration(300);
		return anim;
	}
}
