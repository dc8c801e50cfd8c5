/*
 * Mutable bundle of one request's activity, relative URL, request body, response object and
 * listener. RequestTask may swap result for an error response, and it sleeps delay milliseconds
 * before sending.
 */
package com.lenovo.pay.request;

import android.app.Activity;

import com.lenovo.pay.response.BaseResponse;

final class RequestHolder {

	public Activity activity;
	public String url;
	public BaseRequest param;
	public BaseResponse result;
	public ResponseCallback listener;
	public int delay = 0;

	public RequestHolder(Activity activity, String url, BaseRequest param, BaseResponse result,
			ResponseCallback listener) {
		super();
		this.activity = activity;
		this.url = url;
		this.param = param;
		this.result = result;
		this.listener = listener;
	}
}
