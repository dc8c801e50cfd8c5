// Stand-in (stubs/): the analytics SDK's event parameters.
package com.lenovo.lps.reaper.sdk.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event parameters: indexed and extra key/value pairs,
 * kept in the order given.
 */
public final class ParamMap {

	public final Map<String, String> values = new LinkedHashMap<String, String>();

	public void put(int index, String key, String value) {
		values.put(key, value);
	}

	public void putExtra(String key, String value) {
		values.put(key, value);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
