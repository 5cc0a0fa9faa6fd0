// Stands in for the pingan event tracker: sends nowhere, writes the event to the log.
package com.pingan.common.core.track;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventReporter {

	private final int eventId;
	private final int labelId;
	private final Map<String, Object> params = new LinkedHashMap<>();

	private EventReporter(int eventId, int labelId) {
		this.eventId = eventId;
		this.labelId = labelId;
	}

	public static EventReporter create(int eventId, int labelId) {
		return new EventReporter(eventId, labelId);
	}

	public EventReporter put(String key, Object value) {
		params.put(key, value);
		return this;
	}

	public void send(int pointId) {
		Log.d("EventReporter", pointId + " " + eventId + "/" + labelId + " " + params);
	}
}
