// Stand-in for the host framework's app.base.common.analytics.EventTracker: records a named event in the log.
package app.base.common.analytics;

import android.content.Context;
import android.util.Log;

public class EventTracker {
	public static void onEvent(Context context, String event) {
		Log.d("EventTracker", event);
	}
}
