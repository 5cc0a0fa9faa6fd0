// Stands in for the pingan toast helper over android.widget.Toast.
package com.pingan.common.core.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
