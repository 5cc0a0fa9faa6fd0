// Stand-in for Baidu push's PushManager: no push service is reached; registering answers at once with a bind result for the app's PushMessageReceiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Intent bind = new Intent(PushMessageReceiver.ACTION_RECEIVE);
		bind.setPackage(context.getPackageName());
		bind.putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND);
		bind.putExtra("appid", apiKey);
		bind.putExtra("user_id", "stub-user");
		bind.putExtra("channel_id", "stub-channel");
		bind.putExtra("request_id", String.valueOf(System.currentTimeMillis()));
		context.sendBroadcast(bind);
	}
}
