/*
 * A BaseResponse subclass holding the RequestTask it was created for.
 */
package com.lenovo.pay.request;

import com.lenovo.pay.response.BaseResponse;

final class NoNetworkResponse extends BaseResponse {

	final RequestTask task;

	NoNetworkResponse(RequestTask task) {
		super();
		this.task = task;
	}

}
