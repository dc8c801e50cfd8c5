/*
 * Runs one RequestHolder as an AsyncTask. onPreExecute checks connectivity. doInBackground posts
 * the JSON body to baseUrl plus the holder's path and parses the reply into the holder's response.
 * onPostExecute passes that response to the listener on the UI thread. Failures become response
 * objects with codes -2 (no network), -99 (no reply) or -1 (exception), so a set listener still
 * receives a result.
 */
package com.lenovo.pay.request;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.crypto.RsaSigner;
import com.lenovo.pay.mobile.cashier.CashierSession;
import com.lenovo.pay.mobile.util.DeviceUtil;
import com.lenovo.pay.mobile.util.Logger;

import java.util.Hashtable;

final class RequestTask extends AsyncTask<Void, Void, Void> {

	final RequestManager manager;
	private boolean networkAvailable = false;
	private RequestHolder request;

	/**
	 * The pay server's base URL: the system property "lenovo.pay.baseUrl", default "https://pay.example/".
	 */
	static String baseUrl() {
		return System.getProperty("lenovo.pay.baseUrl", "https://pay.example/");
	}

	public RequestTask(RequestManager manager, RequestHolder request) {
		super();
		this.manager = manager;
		this.request = request;
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (request != null) {
			networkAvailable = DeviceUtil.isNetworkAvailable(request.activity);
			// Without network doRequest skips all work, and this -2 response is what the listener
			// receives.
			if (!networkAvailable) {
				Logger.info("Network invalid, return RetCode = -2");
				request.result = new NoNetworkResponse(this);
				request.result.setResultCode(-2);
			}
			if (request.listener != null) {
			}
		}
	}

	private Void doRequest() {
		if (networkAvailable) {
			// delay is in milliseconds; an interrupted sleep is ignored and the request goes
			// ahead.
			if (request.delay > 0) {
				try {
					Thread.sleep(request.delay);
				} catch (Exception ignore) {
				}
			}

			try {

				HttpRequester httpRequester = new HttpRequester();

				String body = request.param.toJsonString();
				Logger.log("paysdkhttp", baseUrl() + request.url);
				Logger.log("paysdkhttp", body);
				HttpResult httpResult = null;

				try {
					Hashtable<String, String> headers = new Hashtable<String, String>();
					// Exact name match, so only the pay and charge endpoints are signed. The
					// signature covers param.toString() rather than the JSON body and uses the
					// manager's session key; an empty signature leaves the header out.
					if ("mobile_charge.xhtml".equalsIgnoreCase(request.url)||"mobile_pay.xhtml".equalsIgnoreCase(request.url)) {
						// add sign
						String sessionSign = RsaSigner.sign(request.param.toString(), manager.sessionKey,"utf-8");

						if (!TextUtils.isEmpty(sessionSign)) {
							headers.put("sign", sessionSign);
						}
						Logger.log("paysdkhttp", "Session sign:" + sessionSign);
					}

					// post throws for a malformed URL; that is caught here, which leaves
					// httpResult null and yields -99.
					httpResult = httpRequester.post(baseUrl() + request.url, body, headers);
				} catch (Exception e) {
					Logger.log("paysdkhttp", e.toString());
				}
				if (httpResult != null) {
					String content = httpResult.getContent();
					Logger.log("paysdkhttp", content);
					request.result.parse(content);
					// Code 2 triggers one retry with a fresh st token from LenovoIDApi. The token
					// replaces authName, and the body and signature are rebuilt.
					if (request.result.getResultCode() == 2) {
						// 重新获取登录凭据后再次请求
						String sToken = LenovoIDApi.getStData(CashierSession.getInstance().context,"cashier.example", true);
						if (sToken != null) {
							request.param.setAuthName(sToken);
							body = request.param.toJsonString();
							Logger.log("paysdkhttp", baseUrl() + request.url);
							Logger.log("paysdkhttp", body);
							
							try {
								Hashtable<String, String> headers = new Hashtable<String, String>();
								if ("mobile_charge.xhtml".equalsIgnoreCase(request.url)||"mobile_pay.xhtml".equalsIgnoreCase(request.url)) {
									// add sign
									String sessionSign = RsaSigner.sign(request.param.toString(), manager.sessionKey,"utf-8");
									if (!TextUtils.isEmpty(sessionSign)) {
										headers.put("sign", sessionSign);
									}
									Logger.log("paysdkhttp", "Session sign:" + sessionSign);
								}
								httpResult = httpRequester.post(baseUrl() + request.url, body, headers);
							} catch (Exception e) {
								Logger.log("paysdkhttp", e.toString());
							}
							
							// If the retry gets no reply, the response keeps the code-2 result
							// parsed from the first attempt.
							if (httpResult != null) {
								content = httpResult.getContent();
								Logger.log("paysdkhttp", content);
								request.result.parse(content); 
							}
						}
					}
				} else {
					request.result = new NoReplyResponse(this);
					request.result.setResultCode(-99);
				}
			} catch (Exception ex) {
				// Parse errors and other failures replace the response with a -1 error object.
				Logger.log("paysdkhttp", ex.toString());
				request.result = new ErrorResponse(this);
				request.result.setResultCode(-1);
			}
		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return doRequest();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (request != null) {
			if (request.listener != null) {
				request.listener.onResponse(request.result);
			}
		}
	}

}
