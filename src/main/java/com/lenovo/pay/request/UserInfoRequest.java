/*
 * Builds a body holding only the auth name; with none set, the body is an empty object that is
 * still placed under "body".
 */
package com.lenovo.pay.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoRequest extends BaseRequest{

	@Override
	public final JSONObject toJsonObject() throws JSONException {
		JSONObject json = new JSONObject();
		if(!TextUtils.isEmpty(this.authName)){
			json.put("authName", this.authName);
		}
		return json;
	}

}
