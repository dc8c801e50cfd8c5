/*
 * Base class for payment requests. Subclasses supply the payload through toJsonObject, and
 * toJsonString nests it under "body" in a shared envelope object, then serializes it.
 */
package com.lenovo.pay.request;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest implements JsonConvertible,Serializable{
	
	protected JSONObject envelope =  new JSONObject();
	protected String authName;
	protected boolean sent = false;
	protected String data = null;
	
	public final String getData() {
		return data;
	}

	public final void setData(String data) {
		this.data = data;
	}

	public final boolean getSent() {
		return sent;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}
	
	public final void setAuthName(String authName){
		this.authName = authName;
	}
	
	public final String toJsonString() throws JSONException{
		JSONObject body = toJsonObject();
		if(body != null){
			// The envelope is a field, so a body put here stays in it; a later call whose
			// toJsonObject returns null still emits the earlier body.
			envelope.put("body",body);
		}
		return  envelope.toString();
	}

}
