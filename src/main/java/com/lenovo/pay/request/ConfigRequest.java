/*
 * Builds the configuration request body from an app ID, the inherited auth name and two version
 * strings, for BaseRequest.toJsonString to wrap.
 */
package com.lenovo.pay.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigRequest extends BaseRequest{
	
	private String configVer;
	private String appConfigVer;
	private String appId;
	
	public final void setConfigVer(String configVer){
		this.configVer = configVer;
	}
	
	public final void setAppConfigVer(String appConfigVer){
		this.appConfigVer = appConfigVer;
	}
	
	public final void setAppId(String appId){
		this.appId = appId;
	}
	
	@Override
	public final JSONObject toJsonObject() throws JSONException{
		JSONObject json = new JSONObject();
		if(!TextUtils.isEmpty(this.appId)){
			json.put("appID",this.appId);
		}
		if(!TextUtils.isEmpty(this.authName)){
			json.put("authName", this.authName);
		}
		// Unlike appID and authName, the versions go in unchecked: a null version drops its key in
		// org.json, but an empty string is sent as "".
		json.put("configVer", this.configVer);
		json.put("appConfigVer", this.appConfigVer);
		return json;
	}

}
