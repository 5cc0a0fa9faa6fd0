// Stand-in for Baidu push's PushManager: registering for push does nothing here (no push service is reached).
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
