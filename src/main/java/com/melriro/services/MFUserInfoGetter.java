/*
 * Supplies the request pieces that MFBaseHttpClient asks for when fetching user info. getUrl and
 * collectParameters build the request, parseResponse turns the reply bytes into a JSONObject, and
 * getResult maps that object to an MFUserInfoResult. Either step returns null when its input can't
 * be handled.
 */
package com.melriro.services;

import android.app.Activity;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MFUserInfoGetter extends MFBaseHttpClient<MFUserInfo, MFUserInfoResult, JSONObject>{
	private static final String ENCODING = "utf-8";
	private String url;
	
	public MFUserInfoGetter(Activity activity) {
		super(activity);
	}

	@Override
	Map<String, String> collectParameters(MFUserInfo userInfo) {
		Log.d("MELRIRO", "user id: "+ userInfo.getChannelUserId());
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", MFGlobal.getInstance().getChannelCode());
		params.put("token", userInfo.getToken());
		String userID = userInfo.getChannelUserId();
		if (userID != null)
			params.put("userId", userID);
		params.put("productCode", MFGlobal.getInstance().getProductCode());
		return params;
	}

	@Override
	MFUserInfoResult getResult(JSONObject json) {
		MFUserInfoResult result = null;
		try {
			String channelUserId = json.getString("channelUserId");
			String token = null;
			if (json.has("token"))
				token = json.getString("token");
			result = new MFUserInfoResult(channelUserId, token);

			if (json.has("userId"))
				result.setUserId(json.getString("userId"));
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@Override
	JSONObject parseResponse(byte[] data) {
		String clientResult = null;
		try {
			// The bytes are decoded as UTF-8 before parsing. Reply text that is not a JSON object
			// makes this method return null.
			clientResult = new String(data,ENCODING);
			Log.i("MELRIRO", "basejsonclient parse : " + clientResult);
			return new JSONObject(clientResult);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	String getFailedMessage() {
		return "获取用户信息失败";
	}

	@Override
	String getLoadingMessage() {
		return "正在获取用户信息";
	}

	@Override
	String getUrl() {
		// The URL is rebuilt on each call by appending "Login/" to MFGlobal's base URL, so a
		// changed base URL takes effect on the next request.
		url = MFGlobal.getInstance().getUrl() + "Login/";
		return url;
	}
}
