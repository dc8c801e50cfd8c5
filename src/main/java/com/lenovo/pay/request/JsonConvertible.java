/*
 * Lets a request render its payload as a JSON object.
 */
package com.lenovo.pay.request;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConvertible {
	
	JSONObject toJsonObject() throws JSONException;
}
