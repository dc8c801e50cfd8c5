// Stand-in (stubs/): the analytics SDK's tracker; keeps events in memory instead of uploading.
package com.lenovo.lps.reaper.sdk;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.api.ParamMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics SDK's tracker: instead of uploading, it keeps every event it
 * is given, in order, for the app and tests to read back.
 */
public final class AnalyticsTracker {

	private static final AnalyticsTracker instance = new AnalyticsTracker();

	/** One kept event: "category/action/label/value {params}". */
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static AnalyticsTracker getInstance() {
		return instance;
	}

	public void initialize(Context context, String key) {
	}

	public void trackEvent(String category, String action, String label, int value, ParamMap params) {
		events.add(category + "/" + action + "/" + label + "/" + value + " " + params);
	}

	public void trackThrowable(Throwable throwable) {
	}
}
