/*
 * Receives the parsed or error response once a RequestTask finishes.
 */
package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;

public interface ResponseCallback {

	public void onResponse(BaseResponse result);
}
