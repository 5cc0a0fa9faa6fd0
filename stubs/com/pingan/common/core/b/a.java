// Stands in for the pingan logger (com.pingan.common.core.b.a) over android.util.Log.
package com.pingan.common.core.b;

import android.util.Log;

public final class a {

	public static void a(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void c(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
