// Stands in for the pingan RelativeLayout that tells when the soft keyboard shows or hides (by its height change).
package com.pingan.xueyuan.res;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardRelativeLayout extends RelativeLayout {

	public interface OnSoftKeyboardListener {
		void onKeyboardShow();

		void onKeyboardHide();
	}

	private OnSoftKeyboardListener listener;

	public KeyboardRelativeLayout(Context context) {
		super(context);
	}

	public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener == null || oldh == 0) {
			return;
		}
		if (oldh - h > getRootView().getHeight() / 4) {
			listener.onKeyboardShow();
		} else if (h - oldh > getRootView().getHeight() / 4) {
			listener.onKeyboardHide();
		}
	}
}
