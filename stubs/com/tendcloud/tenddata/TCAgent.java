// Stand-in for TalkingData's TCAgent: events are not sent anywhere.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {

	public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
	}
}
