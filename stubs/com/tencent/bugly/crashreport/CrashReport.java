// Stand-in for Tencent Bugly's CrashReport: a caught exception is logged instead of being reported.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {

	public static void postCatchedException(Throwable thr) {
		Log.w("CrashReport", "caught exception", thr);
	}
}
