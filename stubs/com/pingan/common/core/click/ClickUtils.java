// Stands in for the pingan click helper: preventRepeat disables the view for a moment against double taps.
package com.pingan.common.core.click;

import android.view.View;

public final class ClickUtils {

	public static void preventRepeat(final View view) {
		view.setEnabled(false);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setEnabled(true);
			}
		}, 500);
	}
}
