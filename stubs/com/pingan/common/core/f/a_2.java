// Stands in for the pingan toast helper (com.pingan.common.core.f.a_2) over android.widget.Toast.
package com.pingan.common.core.f;

import android.content.Context;
import android.widget.Toast;

public final class a_2 {

	public static void a(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
