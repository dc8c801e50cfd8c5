/*
 * Builds the order query body from the merchant order id and the app ID, each sent only when
 * non-empty; the inherited auth name is never added.
 */
package com.lenovo.pay.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class OrderQueryRequest extends BaseRequest{
	
	private String cpOrderId;
	private String appId;
	
	public final void setCpOrderId(String cpOrderId){
		this.cpOrderId = cpOrderId;
	}
	
	public final void setAppId(String appId){
		this.appId = appId;
	}

	@Override
	public final JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		if(!TextUtils.isEmpty(this.cpOrderId)){
			// This key is spelled cpOrderId, unlike cpOrderID in the other request bodies.
			json.put("cpOrderId", this.cpOrderId);
		}
		if(!TextUtils.isEmpty(this.appId)){
			json.put("appID",this.appId);
		}
		return json;
	}

}
